/* Stand-in for React Native (react-android is served only with a native JS engine that cannot run here; see README, "Stand-ins"). */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
