/*
 * Supplies one native module, NavigationBridgeModule bound to the given React context, to each
 * ReactInstanceManager that adds this package.
 */
package ai.solvovex.app.akeeta.react;

import ai.solvovex.app.akeeta.react.modules.NavigationBridgeModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 注册给设备面板（JS）使用的原生模块
 */
public class CarrierReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList is immutable, so adding a module means building a different list.
        return Collections.singletonList(new NavigationBridgeModule(reactContext));
    }
}
