/*
 * An empty view model that only passes the application to its base class and adds no state or
 * methods.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Wi-Fi 名称与密码页面的 ViewModel：页面只用到它的生命周期，Wi-Fi 信息来自 WifiConnectivityHelper。
 */
public class CarrierWifiViewModel extends BoneViewModel {
    public CarrierWifiViewModel(@NonNull Application application) {
        super(application);
    }
}
