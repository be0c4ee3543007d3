/*
 * Three connectivity states: none, Wi-Fi or mobile data.
 */
package ai.solvovex.app.akeeta.networksdk;

/**
 * 网络状态：无网络、WIFI、移动网络
 */
public enum NetWorkState {
    NONE,
    WIFI,
    MOBILE
}
