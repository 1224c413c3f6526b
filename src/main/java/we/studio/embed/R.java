package we.studio.embed;

public final class R {

    public static final class string {
        /**
         * Has the same id as app_name in com.cyriria.cloudmatch.R.
         */
        public static final int app_name = 2131755053;
    }
}
