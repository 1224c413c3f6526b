package com.melrilin.punch.app.acts.newIdioms.model;

/**
 * <p>选字盘上的字块；applied 表示已填进地图</p>
 */
public class AnswerWordPiece extends WordPiece {
    /**
     * Public and also behind a setter; both read and write this one flag.
     */
    public boolean applied;

    public AnswerWordPiece(String word, int correctX, int correctY) {
        super(word, correctX, correctY);
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
