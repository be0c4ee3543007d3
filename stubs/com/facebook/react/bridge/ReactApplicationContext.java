/* Stand-in for React Native (react-android is served only with a native JS engine that cannot run here; see README, "Stand-ins"). */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
