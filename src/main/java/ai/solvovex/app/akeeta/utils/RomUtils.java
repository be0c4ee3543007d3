/*
 * Forwards vendor checks to utilcode's RomUtils, so callers use one app-local class.
 */
package ai.solvovex.app.akeeta.utils;

/**
 * 手机厂商判断 (交给 utilcode 的 RomUtils)
 */
public class RomUtils {

    public static boolean isHuawei() {
        return com.blankj.utilcode.util.RomUtils.isHuawei();
    }

    public static boolean isOppo() {
        return com.blankj.utilcode.util.RomUtils.isOppo();
    }

    public static boolean isVivo() {
        return com.blankj.utilcode.util.RomUtils.isVivo();
    }

    public static boolean isXiaomi() {
        return com.blankj.utilcode.util.RomUtils.isXiaomi();
    }
}
