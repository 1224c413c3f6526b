package com.melrilin.punch.app.acts.newIdioms.listener;

import java.util.List;

/**
 * <p>答题过程回调</p>
 */
public interface IdiomPlayListener {
    void onIdle();

    /**
     * Called with the level whose time ran out.
     */
    void onTimeout(int level);

    /**
     * All blanks of the level hold their right words; words are the level's idioms.
     */
    void onWordCompleted(int level, List<String> words);

    void onRewardRequested();
}
