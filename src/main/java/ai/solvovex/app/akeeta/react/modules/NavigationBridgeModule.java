/*
 * Exposes page navigation to React Native JavaScript under the module name returned by getName.
 * PushPage turns a route path plus a flat map of parameters into an ARouter postcard and navigates
 * to it. BackPage closes the current activity, and BackRootPage restarts MainActivity in a fresh
 * task. Both back methods hop to the UI thread before touching the activity and do nothing when no
 * activity is attached.
 */
package ai.solvovex.app.akeeta.react.modules;

import ai.solvovex.app.akeeta.main.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

/**
 * Android 实现桥接模块
 */
public class NavigationBridgeModule extends ReactContextBaseJavaModule {
    public NavigationBridgeModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every caller
        // on that side.
        return "NavigationBridgeModule";
    }

    // 使用 @ReactMethod 标记的方法，将对JS端可用
    @ReactMethod
    public void PushPage(String type, ReadableMap map){
        //ReadableMap 持有实现了 Map 接口的哈希映射的只读访问权限。
        Log.e("ReadableMapByModule","右侧的事件url:" + type + "  param:" + map.toString());
         // Each key is copied into the postcard according to its JS type; keys holding any other
         // type, such as null, nested maps or arrays, add no extra.
         ReadableMapKeySetIterator iterator = map.keySetIterator();
         Postcard postcard = ARouter.getInstance().build(type);
         while (iterator.hasNextKey()){
             String key = iterator.nextKey();
             ReadableType readableType = map.getType(key);
             switch (readableType) {
                 case Boolean:
                     postcard.withBoolean(key,map.getBoolean(key));
                     break;
                 case Number:
                     // JS numbers are passed on as int extras read with getInt, so the target page
                     // must read them as ints.
                     postcard.withInt(key,map.getInt(key));
                     break;
                 case String:
                     postcard.withString(key,map.getString(key));
                     break;
             }
         }

         postcard.navigation();

    }

    @ReactMethod
    public void BackPage(ReadableMap map){
        Log.e("ReadableMapByModule","返回按钮的事件");
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Bridge methods are not called on the main thread, so finish is posted to it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    @ReactMethod
    public void BackRootPage(ReadableMap map){
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // NEW_TASK together with CLEAR_TASK drops every activity in the current task
                    // and starts MainActivity as its only entry.
                    activity.startActivity(new Intent(activity,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                }
            });
        }
    }
}
