/*
 * Holds the app-wide constants: intent extra keys, date and time patterns, result codes, server
 * URLs and shared-preference settings. All the URL fields are built from one domain value when the
 * class loads, so they change together. MyApplication reads the preference name and mode when it
 * opens its SharedPreferences.
 */
package com.team.tradima.app;

/**
 * AppConstant file, use for constants
 */
public abstract class AppConstant {

    public static final String PACKAGE_NAME = "com.team.tradima";
    public static final String DATE_TIME_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_SERVER = "yyyy-MM-dd";
    public static final String PRODUCT_MODEL = "_product_model";
    public static final String JOB_MODEL = "_JOB_MODEL";
    public static final String PRODUCT_ID = "_product_id";
    public static final String CATEGORY_MODEL = "_category_model";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String ACTION = "action";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String STEP_EXTRA = "_step_extra";
    public static final String STEP_MAX_EXTRA = "_step_max_extra";
    public static final String DEVICE_TYPE = "Android";
    public static final String isEditMode = "_is_edit_mode";
    public static final String VIEW_TYPE_EXTRA = "_view_type_extra";
    public static final String USER_MODEL = "_user_model";
    public static final String GROUP_MODEL = "_group_model";
    public static final String LOGIN_DTO = "_LOGIN_DTO";
    public static final String TRIP_MODEL_EXTRA = "_trip_model_extra";
    public static final String USER_DATE = "user_data";

    public static final int DESIRED_PASSWORD_LENGTH = 5;

    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final double JOB_AREA_DISTANCE = 999.0;

    public static final String TIME_FORMAT_LOCAL = "hh:mm a";
    public static final String TIME_FORMAT_SERVER = "HH:mm";
    public static final String DATE_TIME_FORMAT_LOCAL = "MMM-dd-yyyy";

    /**
     * The literals are long so that the product, 2,592,000,000, is computed without overflowing
     * int, whose maximum is 2,147,483,647.
     */
    public static final long MONTH_MILLIS = (1000L * 3600L * 24L * 30L); // 30 days

    /**
     * Read once when the class loads, and the built-in default is used when the system property is
     * unset. It must end in a slash because every URL below appends a path straight onto it. It
     * must also stay declared above those fields, which use it in their initializers.
     */
    private static final String DOMAIN = System.getProperty("tradima.domain", "https://portal.vendorhub.example/");

    /**
     * Retrofit requires its base URL to end in a slash, and the trailing one here meets that rule.
     */
    public static final String BASE_URL = DOMAIN + "api/v1/";

    public static final String PRODUCT_IMAGE_URL = DOMAIN + "imgs/products/";
    public static final String USER_PRODUCT_IMAGE_URL = DOMAIN + "imgs/users/items/";
    public static final String CATEGORY_IMAGE_URL = DOMAIN + "imgs/categories/";
    public static final String GALLERY_IMAGE = DOMAIN + "imgs/photos/";
    public static final String IMAGE_URL = DOMAIN + "imgs/users/";
    public static final String DEFAULT_IMAGE_URL = IMAGE_URL + "default.png";


    /**
     * Protected, so code in this package such as MyApplication can read it without subclassing
     * this abstract class.
     */
    protected final static int PREFERENCE_MODE = android.content.Context.MODE_PRIVATE;
    protected final static String PREFERENCE_NAME = "tradima";


    public enum Role {
        Admin(1), Frenchie(2), Employee(3), Customer(4);
        private final int mCode;

        Role(int code) {
            mCode = code;
        }
    }

    /**
     * Layouts class , used use list like empty,progress,error
     */
    public static class Layouts {
        /**
         * Three distinct negative values that name the placeholder states a list can show instead
         * of its items.
         */
        public static int error = -1;
        public static int progressLayout = -2;
        public static int emptyLayout = -3;
    }

}
