package pl.droidsonroids.gif;

public final class R {

    public static final class attr {
        /**
         * These ids must match the entries in GifView and GifTextureView.
         */
        public static final int freezesAnimation = 2130903596;
        public static final int gifSource = 2130903601;
        public static final int isOpaque = 2130903642;
        public static final int loopCount = 2130903773;
    }

    /**
     * Each index constant is a position in its array, so reordering an array breaks its indices.
     */
    public static final class styleable {
        public static final int[] GifTextureView;
        public static final int[] GifView;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        static {
            GifTextureView = new int[]{attr.gifSource, attr.isOpaque};
            GifView = new int[]{attr.freezesAnimation, attr.loopCount};
        }
    }
}
