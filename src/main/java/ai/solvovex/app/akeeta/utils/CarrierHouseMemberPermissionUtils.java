package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;

/**
 * 当前家庭中的成员权限：家庭的创建者才可管理房间、设备、布防和邀请成员
 */
public class CarrierHouseMemberPermissionUtils {

    private CarrierHouseMemberPermissionUtils() {
    }

    /**
     * 成员类型的名称："0"创建者，"1"管理员，"2"普通成员，其它为空
     */
    public static String fetchMemberTypeName(String type) {
        if ("0".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_owner);
        } else if ("1".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_manage);
        } else if ("2".equals(type)) {
            return MainApplication.getAppContext().getString(R.string.family_settings_label_role_normal);
        }
        return "";
    }

    private static boolean isMasterOfCurrentHouse() {
        return CarrierFamilyRepository.getInstance().isMaster();
    }

    public static boolean checkUserCanManageRoom() {
        return isMasterOfCurrentHouse();
    }

    public static boolean checkUserCanSetDefence() {
        return isMasterOfCurrentHouse();
    }

    public static boolean checkUserCanSetDevice() {
        return isMasterOfCurrentHouse();
    }

    public static boolean checkUserCanAddDevice() {
        return isMasterOfCurrentHouse();
    }

    public static boolean checkUserCanInviteMember() {
        return isMasterOfCurrentHouse();
    }
}
