package com.dorrovo.argracesdk.network.callback;

/**
 * 网络可达状态回调 (ArgHTTPClient.startMonitorNetwork 的参数类型).
 */
public interface NetworkReachabilityStatusCallback {
}
