/*
 * Wraps an encrypted MMKV file opened by name, with typed put and get calls and fixed defaults for
 * missing keys.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.common.GlobalConfig;

import com.tencent.mmkv.MMKV;

/**
 * 加密的 MMKV 存储，每个名称一个文件（如 LOGIN_USER_CONFIG、HOME_CONFIG）。
 */
public class MMKVUtils {

    private final MMKV mmkv;

    private MMKVUtils(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static MMKVUtils getCryptInstance(String name) {
        // Each call builds a new wrapper over the file named name, opened in single-process mode
        // with the app's encryption key.
        return new MMKVUtils(MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE, GlobalConfig.MMKV_CRYPT_KEY));
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, double value) {
        mmkv.encode(key, value);
    }

    public void put(String key, boolean value) {
        mmkv.encode(key, value);
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public int getInt(String key) {
        // Missing key yields 0.
        return mmkv.decodeInt(key, 0);
    }

    public boolean getBool(String key) {
        // Missing key yields false.
        return mmkv.decodeBool(key, false);
    }

    public void clear() {
        // Removes every key in this named file only.
        mmkv.clearAll();
    }
}
