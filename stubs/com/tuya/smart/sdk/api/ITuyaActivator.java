/* Stand-in for the Tuya SDK's pairing activator (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
