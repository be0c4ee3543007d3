/*
 * Resolves base URLs for the user service, the OSS service and the websocket service from an
 * ArgSystemSettings instance. A static initializer fills three lookup tables once, keyed by the
 * names of the service type and location enums. The user-service and websocket resolvers first
 * return an explicit override from the settings and otherwise look up the table entry for the
 * current type and location. OSS resolution uses only its table. Any combination missing from a
 * table raises IllegalArgumentException, so callers never receive a null URL.
 */
package com.dorrovo.argracesdk.utils;

import com.dorrovo.argracesdk.ArgSystemSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ArgSystemUtils {
    /**
     * Joins the type and location names with a dot, e.g. ServiceType.UAT with ServiceLocation.CN
     * gives "UAT.CN".
     */
    private static final String URL_KEY_TEMPLATE = "%s.%s";
    /**
     * Written only in the static block below; it has CN entries for Field, TEST, UAT and
     * Development, and US entries for Field, TEST and Development.
     */
    private static final Map<String, String> USER_SERVICE_BASE_URL = new HashMap<>();
    /**
     * The OSS table covers only Field and Development, for both CN and US, so TEST or UAT settings
     * make oSSServiceBaseUrl throw.
     */
    private static final Map<String, String> OSS_SERVICE_URL_MAP = new HashMap<>();
    /**
     * The websocket table has the same keys as the user-service table: all four types for CN, and
     * Field, TEST and Development for US.
     */
    private static final Map<String, String> WEBSOCKET_BASE_URL = new HashMap<>();

    static {
        // User center CN branch
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.CN),
                "https://app-api.iot-vendor.example:8088/");
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.TEST, ArgSystemSettings.ServiceLocation.CN),
                "https://test-api.iot-partner.example:8088/");
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.UAT, ArgSystemSettings.ServiceLocation.CN),
                "https://uat-api.iot-vendor.example:8088/");
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.CN),
                "http://10.200.0.143:8088/");

        // User center US branch
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.US),
                "https://us-api.iot-vendor.example/");
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.TEST, ArgSystemSettings.ServiceLocation.US),
                "http://203.0.113.10:8181/");
        USER_SERVICE_BASE_URL.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.US),
                "http://dev-us.iot-vendor.example/");

        // OSS center CN branch
        OSS_SERVICE_URL_MAP.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.CN),
                "http://203.0.113.20/");
        OSS_SERVICE_URL_MAP.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.CN),
                "http://203.0.113.20/");

        // OSS center US branch
        OSS_SERVICE_URL_MAP.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.US),
                "http://192.168.0.51:8080/");
        OSS_SERVICE_URL_MAP.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.US),
                "http://192.168.0.51:8080/");


        // Websocket CN branch
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.CN),
                "wss://app-api.iot-vendor.example:8088/");
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.TEST, ArgSystemSettings.ServiceLocation.CN),
                "wss://test-api.iot-partner.example:8088/");
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.UAT, ArgSystemSettings.ServiceLocation.CN),
                "wss://uat-api.iot-vendor.example:8088/");
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.CN),
                "ws://10.200.0.143:8088/");

        // Websocket US branch
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.Field, ArgSystemSettings.ServiceLocation.US),
                "wss://push.iot-vendor.example/");
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.TEST, ArgSystemSettings.ServiceLocation.US),
                "http://dev-us.iot-vendor.example/");
        WEBSOCKET_BASE_URL.put(key(ArgSystemSettings.ServiceType.Development, ArgSystemSettings.ServiceLocation.US),
                "http://dev-us.iot-vendor.example/");
    }

    public static String userServiceBaseUrl(ArgSystemSettings systemSettings) {
        // A non-null, non-empty getUserServiceUrl value takes priority over the table, so any type
        // and location works with it, including UAT with US, which has no table entry.
        if (systemSettings.getUserServiceUrl() != null && !systemSettings.getUserServiceUrl().isEmpty()) {
            return systemSettings.getUserServiceUrl();
        }
        // This falls back to the table, so systemSettings and both enum fields must be non-null,
        // because key() calls name() on each enum.
        String usrUrl = USER_SERVICE_BASE_URL.get(key(systemSettings.serviceType, systemSettings.serviceLocation));
        if (usrUrl == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return usrUrl;
    }

    /**
     * Unlike the other two resolvers, there is no override from the settings, so the result
     * depends only on type and location.
     */
    public static String oSSServiceBaseUrl(ArgSystemSettings systemSettings) {
        String ossUrl = OSS_SERVICE_URL_MAP.get(key(systemSettings.serviceType, systemSettings.serviceLocation));
        if (ossUrl == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return ossUrl;
    }

    public static String websocketServiceBaseUrl(ArgSystemSettings systemSettings) {
        // Same override rule as userServiceBaseUrl, using getWebSocketUrl; an empty string counts
        // as unset.
        if (systemSettings.getWebSocketUrl() != null && !systemSettings.getWebSocketUrl().isEmpty()) {
            return systemSettings.getWebSocketUrl();
        }
        String wsUrl = WEBSOCKET_BASE_URL.get(key(systemSettings.serviceType, systemSettings.serviceLocation));
        if (wsUrl == null) {
            throw new IllegalArgumentException("No specified base service URL found!");
        }
        return wsUrl;
    }

    /**
     * Locale.US keeps the formatting independent of the device's default locale; puts and gets
     * must build keys identically, which is why both go through this method.
     */
    private static String key(ArgSystemSettings.ServiceType serviceType, ArgSystemSettings.ServiceLocation serviceLocation) {
        return String.format(Locale.US, URL_KEY_TEMPLATE, serviceType.name(), serviceLocation.name());
    }
}
