/*
 * Receives push notification events, each with the title, the content and the extras as a string
 * map.
 */
package com.dorrovo.argracesdk.push;

import java.util.Map;

/**
 * @description 推送回调
 */
public interface ArgNotificationCallback {
    void onNotificationOpen(String title, String content, Map<String, String> map);

    void onNotificationContent(String title, String content, Map<String, String> map);

    void onOfflineNotificationClick(String title, String content, Map<String, String> map);

}
