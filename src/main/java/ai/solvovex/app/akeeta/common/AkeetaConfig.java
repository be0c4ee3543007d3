/*
 * Holds compile-time settings for the app: the credential pairs for each region and environment,
 * the push app ids, the object-storage location and a network timeout. IS_PROD decides which
 * switches are on.
 */
package ai.solvovex.app.akeeta.common;

public abstract class AkeetaConfig {

    /**
     * APP_KEY
     */
    public static final String APP_KEY_CN = "YOUR_APP_KEY_CN";
    public static final String APP_KEY_US = "YOUR_APP_KEY_US";
    public static final String APP_KEY_CN_DEV = "YOUR_APP_KEY_CN_DEV";
    public static final String APP_KEY_US_DEV = "YOUR_APP_KEY_US_DEV";

    /**
     * AppSecret
     */
    public static final String APP_SECRET_CN = "YOUR_APP_SECRET_CN";
    public static final String APP_SECRET_US = "YOUR_APP_SECRET_US";

    public static final String APP_SECRET_CN_DEV = "YOUR_APP_SECRET_CN_DEV";
    public static final String APP_SECRET_US_DEV = "YOUR_APP_SECRET_US_DEV";
    public static final int NETWORK_TIMEOUT = 30;

    /**
     * 生产环境
     */
    public static final String APP_KEY = APP_KEY_CN;
    /**
     * APP_KEY and APP_SECRET both choose the CN production pair, so a region or environment switch
     * has to change both together.
     */
    public static final String APP_SECRET = APP_SECRET_CN;


    /**
     * 极光推送APPID
     */
    public static final String JPUSH_APP_ID = "YOUR_JPUSH_APP_ID";
    public static final String JPUSH_APP_ID_PRO = "YOUR_JPUSH_APP_ID_PRO";

    public static final String OSS_BASE_URL = "https://china-macro.oss-cn-shanghai.aliyuncs.com/";
    public static final String BUCKET_NAME = "china-macro";



    /**
     * Flipping this to false disables push and turns on ReactNative debug mode, because both
     * constants are derived from it.
     */
    public static final boolean IS_PROD = true;
    public static final boolean PUSH_ENABLED = IS_PROD; // 是否启用推送

    public static final boolean RN_DEBUG = !IS_PROD; // 是否启用ReactNative 的调试模式
}
