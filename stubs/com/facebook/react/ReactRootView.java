/*
 * Stand-in for React Native (react-android is served only with a native JS engine that cannot run here; see README, "Stand-ins").
 * The renderer is not rebuilt: the root view shows the started module's name and its initial properties.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        reactInstanceManager.attachRootView(this, moduleName, initialProperties);
    }

    void render(String moduleName, Bundle initialProperties) {
        this.moduleName = moduleName;
        removeAllViews();
        StringBuilder text = new StringBuilder(moduleName);
        if (initialProperties != null) {
            for (String key : initialProperties.keySet()) {
                text.append('\n').append(key).append(": ").append(initialProperties.get(key));
            }
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public void unmountReactApplication() {
        removeAllViews();
        moduleName = null;
    }
}
