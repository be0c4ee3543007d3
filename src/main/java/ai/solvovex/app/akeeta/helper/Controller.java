package ai.solvovex.app.akeeta.helper;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.GlobalConfig;

import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgStorage;

/**
 * 用户选择的国家/地区（名称与区号），保存在 ArgStorage 中。
 */
public class Controller {

    private Controller() {
    }

    /**
     * Empty until a country has been chosen.
     */
    public static String getCountryName() {
        return read(GlobalConfig.STORAGE_KEY_COUNTRY);
    }

    /**
     * Empty until a country has been chosen.
     */
    public static String getCountryCode() {
        return read(GlobalConfig.STORAGE_KEY_COUNTRY_CODE);
    }

    /**
     * The chosen country, or China when none has been chosen yet.
     */
    public static String getCountryNameDefaultChina() {
        String name = getCountryName();
        return TextUtils.isEmpty(name) ? MainApplication.getAppContext().getString(R.string.country_china) : name;
    }

    /**
     * The chosen country's code, or China's (+86) when none has been chosen yet.
     */
    public static String getCountryCodeDefaultChina() {
        String code = getCountryCode();
        return TextUtils.isEmpty(code) ? GlobalConfig.CN_COUNTRY_CODE : code;
    }

    public static void setCountry(String countryName, String countryCode) {
        ArgStorage storage = new ArgStorage();
        storage.saveEncryptData(GlobalConfig.STORAGE_KEY_COUNTRY, countryName);
        storage.saveEncryptData(GlobalConfig.STORAGE_KEY_COUNTRY_CODE, countryCode);
    }

    private static String read(String key) {
        String value = new ArgStorage().getDecrytData(key);
        return value == null ? "" : value;
    }
}
