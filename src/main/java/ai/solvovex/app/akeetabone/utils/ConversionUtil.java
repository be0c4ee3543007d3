/*
 * Lenient parsers that return a default value instead of throwing.
 */
package ai.solvovex.app.akeetabone.utils;

/**
 * 类型转换, 转换失败给默认值
 */
public class ConversionUtil {

    public static int stringToInt(String value) {
        if (value == null) return 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" fails and gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double stringToDouble(String value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int objectToInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // Numbers are narrowed by intValue, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Null and any other type give the default.
        return defaultValue;
    }
}
