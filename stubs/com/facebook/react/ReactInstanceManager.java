/*
 * Stand-in for React Native (react-android is served only with a native JS engine that cannot run here; see README, "Stand-ins").
 * Loading a bundle reads the bundle file; no JS runs. Native modules are created from the packages and reached the
 * way JS would reach them, through getCurrentReactContext().getNativeModule(...).
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String ASSETS_PREFIX = "assets://";

    private final ReactInstanceManagerBuilder settings;
    private ReactApplicationContext reactContext;
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder settings) {
        this.settings = settings;
        this.lifecycleState = settings.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Loads the bundle and creates the native modules, once, when the first root view starts. */
    void attachRootView(ReactRootView rootView, String moduleName, Bundle initialProperties) {
        if (reactContext == null) {
            loadBundle();
            reactContext = new ReactApplicationContext(settings.application);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : settings.packages) {
                modules.addAll(reactPackage.createNativeModules(reactContext));
            }
            reactContext.addNativeModules(modules);
            reactContext.setCurrentActivity(settings.currentActivity);
        }
        rootView.render(moduleName, initialProperties);
    }

    private void loadBundle() {
        String bundle = settings.jsBundleFile;
        if (bundle == null) {
            return;
        }
        if (bundle.startsWith(ASSETS_PREFIX)) {
            try (InputStream in = settings.application.getAssets().open(bundle.substring(ASSETS_PREFIX.length()))) {
                if (in.read() < 0) {
                    throw new IOException("empty bundle");
                }
                return;
            } catch (IOException e) {
                throw new RuntimeException("Unable to load script. Make sure the bundle " + bundle + " is packaged", e);
            }
        }
        if (!new File(bundle).isFile()) {
            throw new RuntimeException("Unable to load script from file: " + bundle);
        }
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (reactContext != null) {
            reactContext.setCurrentActivity(null);
        }
    }

    /** No JS back handler runs here, so the default handling happens, as when JS does not consume it. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void destroy() {
        reactContext = null;
    }
}
