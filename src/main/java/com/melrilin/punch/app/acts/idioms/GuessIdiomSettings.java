package com.melrilin.punch.app.acts.idioms;

/**
 * <p>猜成语远程配置 (guess_idiom_remote_config_key)</p>
 */
public class GuessIdiomSettings {
    public int defaultLimit;
    public int hitWeight;
    public int missWeight;
}
