/*
 * Reports whether the session's service location is set and is anything other than CN.
 */
package ai.solvovex.app.akeeta.utils;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;

/**
 * 应用所在的地区
 */
public class AppUtils {

    /**
     * 海外服务区 (非中国区) 的网关面板与提示用 Lenovo 品牌
     */
    public static boolean isLenovoRegion() {
        ArgSystemSettings settings = ArgSessionManager.sharedInstance().getSystemSettings();
        // A missing settings object or location yields false, the same as CN.
        return settings != null && settings.serviceLocation != null
                && settings.serviceLocation != ArgSystemSettings.ServiceLocation.CN;
    }
}
