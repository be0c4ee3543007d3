/*
 * Wraps one named SharedPreferences file with typed getters and setters, and every write reuses
 * the single Editor created in the constructor. Each put method has a commit form that writes
 * synchronously and returns whether the write succeeded, and an Apply form that queues the write
 * and returns nothing. Doubles are stored as strings, and a missing key yields null, -1, false or
 * 0 depending on the getter.
 */
package ai.solvovex.app.akeetabone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtil {

    public static SPUtil newInstance(Context context, String name) {
        return new SPUtil(context, name);
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SPUtil(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(name, 0);
        editor = prefs.edit();
        editor.apply();
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        // commit blocks until the write finishes and returns true on success.
        return editor.commit();
    }

    public void putStringApply(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public void putIntApply(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return prefs.getInt(key, -1);
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public void putBooleanApply(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean putDouble(String key, double value) {
        // For example, 2.5 is stored as the text "2.5", so getString on the same key returns that
        // text.
        editor.putString(key, String.valueOf(value));
        return editor.commit();
    }

    public void putDoubleApply(String key, double value) {
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public double getDouble(String key) {
        // A missing key hands "0" to ConversionUtil.stringToDouble.
        return ConversionUtil.stringToDouble(prefs.getString(key, "0"));
    }

    public boolean putLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public void putLongApply(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        // As with getInt, a stored -1 looks the same as a missing key.
        return prefs.getLong(key, -1);
    }

    /**
     * Stores each entry under key.toString(), so keys must not be null. A null value goes through
     * putString with null, which removes that key. Value types not listed, such as Double, are
     * skipped, and all entries go out in one commit.
     */
    public boolean saveMap(Map<?,?> map) {
        for (Map.Entry<?,?> entry : map.entrySet()) {
            Object object=entry.getValue();
            if (object == null) editor.putString(entry.getKey().toString(), null);
            else if (object instanceof Integer) editor.putInt(entry.getKey().toString(), (int)object);
            else if (object instanceof String) editor.putString(entry.getKey().toString(), (String) object);
            else if (object instanceof Boolean) editor.putBoolean(entry.getKey().toString(), (boolean)object);
            else if (object instanceof Long) editor.putLong(entry.getKey().toString(), (long)object);
            else if (object instanceof Float) editor.putFloat(entry.getKey().toString(), (float) object);
        }
        return editor.commit();
    }

    public void saveMapApply(Map<?,?> map) {
        for (Map.Entry<?,?> entry : map.entrySet()) {
            Object object=entry.getValue();
            if (object == null) editor.putString(entry.getKey().toString(), null);
            else if (object instanceof Integer) editor.putInt(entry.getKey().toString(), (int)object);
            else if (object instanceof String) editor.putString(entry.getKey().toString(), (String) object);
            else if (object instanceof Boolean) editor.putBoolean(entry.getKey().toString(), (boolean)object);
            else if (object instanceof Long) editor.putLong(entry.getKey().toString(), (long)object);
            else if (object instanceof Float) editor.putFloat(entry.getKey().toString(), (float) object);
        }
        // Same mapping as saveMap, but written with apply, so no result is returned.
        editor.apply();
    }

    public boolean clear() {
        editor.clear();
        // The clear is applied before any other pending edits in the same commit, which removes
        // every key in this file.
        return editor.commit();
    }
}
