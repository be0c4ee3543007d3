/*
 * Gathers app-wide constants: file names and keys for key-value storage of the house selection,
 * login data, privacy consent, message counts and app info, plus a country dial prefix, house
 * member type codes and the id used for unassigned rooms. The class is abstract and holds only
 * static final fields, so callers read them directly without creating an instance.
 */
package ai.solvovex.app.akeeta.common;

public abstract class GlobalConfig {

    /**
     * Country dial prefix, kept with its leading plus sign.
     */
    public static final String CN_COUNTRY_CODE = "+86";
    //当前用户所拥有的家庭id
    public static final String SP_KEY_CURRENT_HOUSE_ID = "CURRENT_HOUSE_ID";
    //当前展示的家庭名称
    public static final String SP_KEY_CURRENT_HOUSE_NAME = "CURRENT_HOUSE_NAME";
    //当前用户是否是自己创建的家庭
    public static final String SP_KEY_IS_SELF_OWNER = "IS_SELF_OWNER";
    //当前用户选中的家庭tuyaId
    public static final String SP_KEY_CURRENT_TUYA_HOME_ID = "CURRENT_TUYA_HOME_ID";

    public static final String SP_NAME_LOGIN_USER = "LOGIN_USER_CONFIG";
    //用户登陆信息
    public static final String SP_KEY_LOGIN_USER_NAME = "LOGIN_USER_NAME";
    public static final String SP_KEY_LOGIN_USER_PWD = "LOGIN_USER_PWD";
    public static final String SP_KEY_LOGIN_USER_TOKEN = "LOGIN_USER_TOKEN";
    //家庭成员类型
    public static final int SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR = 0;
    public static final int SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE = 1;
    public static final int SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER = 2;
    //未分配房间配置的ID
    public final static String ROOM_ID_UNASSIGNED = "99";
    /**
     * Privacy consent uses its own storage file name, separate from the login and home config
     * names.
     */
    public final static String SP_FILE_NAME_PRIVACY = "privacy_config";
    public final static String SP_KEY_PRIVACY_AGREE = "privacy_agree";//用户是否同意隐私政策
    public final static String SP_NAME_APP_INFO = "APP_INFO";
    public final static String SP_NAME_MESSAGE_COUNT = "sp_name_message_count";
    public final static String MMKV_CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY";

    // SharePreferences文件名
    public static final String SP_NAME_HOME_CONFIG = "HOME_CONFIG";
    public static final String SP_WIFI_PASSWORD = "WIFI_PASSWORD";

    public static final String SP_KEY_MESSAGE = "sp_key_message_exist";
    public static final String SP_KEY_LAW_POLICY_VERSION = "sp_key_law_policy_version";


    /**
     * Storage keys must not repeat within one storage file, or two settings would overwrite each
     * other.
     */
    public static final String KEY_CURRENT_VERSION = "CURRENT_VERSION";
    public static final String VIVO_BADGE_TAG = "vivoBadgeTag";
    public static final String NOTIFICAION_PERMISSION_PROMPT = "notification_prompt";
    public static final String SP_KEY_FAMILY_USER_PERMISSION = "familyUserPermissionType";
    public static final String STORAGE_KEY_LOGIN_USER = "STORAGE_LOGIN_USER";
    public static final String STORAGE_KEY_COUNTRY = "STORAGE_USER_COUNTRY";
    public static final String STORAGE_KEY_COUNTRY_CODE = "STORAGE_USER_COUNTRY_CODE";
}
