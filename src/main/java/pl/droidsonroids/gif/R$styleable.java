package pl.droidsonroids.gif;

/**
 * Each index constant is a position in its array, so reordering an array breaks its indices.
 */
public final class R$styleable {
    public static final int[] GifTextureView;
    public static final int[] GifView;
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;

    static {
        // Index 0 holds the gifSource id and index 1 the isOpaque id, matching the constants
        // above.
        GifTextureView = new int[]{2130903601, 2130903642};
        GifView = new int[]{2130903596, 2130903773};
    }
}
