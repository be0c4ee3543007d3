/*
 * Maps member type codes to role names and answers permission checks from the stored type, where
 * only "0" and "1" grant management rights.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.GlobalConfig;

/**
 * 当前家庭中自己的成员权限（首页加载成员后存入HOME_CONFIG的familyUserPermissionType："0"创建者，
 * "1"管理员，"2"普通成员）：创建者和管理员可管理房间、设备、布防和邀请成员
 */
public class CarrierHouseMemberPermissionUtils {

    private CarrierHouseMemberPermissionUtils() {
    }

    /**
     * 成员类型的名称："0"创建者，"1"管理员，"2"普通成员，其它为空
     */
    public static String fetchMemberTypeName(String type) {
        // Compares the constant first, so a null type falls through to the empty string.
        if ("0".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_owner);
        } else if ("1".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_manage);
        } else if ("2".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_normal);
        }
        return "";
    }

    /**
     * 未存入时按普通成员处理
     */
    private static boolean isOwnerOrManager() {
        // Reads the encrypted HOME_CONFIG store each call, so a newly saved type applies on the
        // next check.
        String type = MMKVUtils.getCryptInstance(GlobalConfig.SP_NAME_HOME_CONFIG)
                .getString(GlobalConfig.SP_KEY_FAMILY_USER_PERMISSION, "2");
        return "0".equals(type) || "1".equals(type);
    }

    /**
     * This and the four checks below all return the same owner-or-manager result.
     */
    public static boolean checkUserCanManageRoom() {
        return isOwnerOrManager();
    }

    public static boolean checkUserCanSetDefence() {
        return isOwnerOrManager();
    }

    public static boolean checkUserCanSetDevice() {
        return isOwnerOrManager();
    }

    public static boolean checkUserCanAddDevice() {
        return isOwnerOrManager();
    }

    public static boolean checkUserCanInviteMember() {
        return isOwnerOrManager();
    }
}
