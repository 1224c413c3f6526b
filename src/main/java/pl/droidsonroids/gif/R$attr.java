package pl.droidsonroids.gif;

public final class R$attr {
    /**
     * These ids must match the entries in GifView and GifTextureView.
     */
    public static final int freezesAnimation = 2130903596;
    public static final int gifSource = 2130903601;
    public static final int isOpaque = 2130903642;
    public static final int loopCount = 2130903773;
}
