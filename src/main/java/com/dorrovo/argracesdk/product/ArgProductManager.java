/*
 * Fetches product data from the user service: the product list, device templates by product id or
 * by BLE product id and UUID, network setup guides, and UI package versions. Each method builds a
 * string map of query parameters and calls one endpoint on ArgHTTPClient.userServiceClient(),
 * subscribed on the io scheduler. A BaseObserver then hands the result to the caller's
 * ArgHttpCallback. Each method returns at once, doing nothing, when that callback is null. Only
 * the product list is cached, in the static field and in shared preferences under "product_list",
 * so a later call can answer before the network does.
 */
package com.dorrovo.argracesdk.product;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.entity.BaseResponse;
import com.dorrovo.argracesdk.product.entity.ArgBleChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgCoverProductInfo;
import com.dorrovo.argracesdk.product.entity.ArgProductGuide;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;
import com.dorrovo.argracesdk.product.entity.ArgProductUIDownloadInfo;
import com.dorrovo.argracesdk.utils.PreferencesUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 产品业务类
 */
public class ArgProductManager {

    /**
     * Process-wide memory copy of the last product list the server returned. It is shared by every
     * instance because it is static, and it is written only in the network success path of
     * fetchProductList.
     */
    public static List<ArgProductInfo> argProductInfoList;

    /**
     * 获取产品列表
     *
     * @param permissionType 类型
     */
    public void fetchProductList(Context context, String permissionType, String version, final ArgHttpCallback<List<ArgProductInfo>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        // Cached data is delivered first and the network request below still runs, so the callback
        // can fire twice. For example, with 3 products in preferences and 4 on the server, the
        // caller gets the list of 3 and later the list of 4. An empty or null cache gives no early
        // call.
        if (argProductInfoList != null && argProductInfoList.size() > 0) {
            argHttpCallback.argHttpSuccessCallback(argProductInfoList);
        } else {
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "product_list"))) {
                // This local shadows the static field, so a list restored from preferences is only
                // handed to the caller and does not fill the memory cache. Later calls read
                // preferences again until the network answers.
                List<ArgProductInfo> argProductInfoList = new Gson().fromJson(PreferencesUtils.getString(context, "product_list"),
                        new TypeToken<List<ArgProductInfo>>() {
                        }.getType());
                if (argProductInfoList != null && argProductInfoList.size() > 0) {
                    argHttpCallback.argHttpSuccessCallback(argProductInfoList);
                }
            }
        }

        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("type", permissionType);
        params.put("language", ArgSessionManager.sharedInstance().systemSettings.languageType.getValue());
        // The timestamp is sent only when a version is given; a null or empty version leaves it
        // out of the request.
        if (!TextUtils.isEmpty(version)) {
            params.put("timestamp", version);
        }
        // No observeOn is applied, so this code does not move the callbacks to the main thread.
        argHTTPClient.sServerInstance.fetchProductList("/api/v1/product/all", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgCoverProductInfo>() {
                    @Override
                    public void onSuccess(ArgCoverProductInfo productInfos) {
                        // A null body ends the call with neither success nor failure reported to
                        // the caller.
                        if (productInfos == null) {
                            return;
                        }
                        // The fresh list replaces the memory cache and is saved as JSON before the
                        // caller is told, so a call made from inside the callback already sees the
                        // new data.
                        argProductInfoList = productInfos.getData();

                        PreferencesUtils.putString(context, "product_list", new Gson().toJson(productInfos.getData()));
                        argHttpCallback.argHttpSuccessCallback(productInfos.getData());
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 获取设备模板文件
     *
     * @param pid 产品
     */
    public void fetchDeviceTemplate(String pid, final ArgHttpCallback<ArgChildProduct> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        // The template is passed through as received and nothing is cached, so every call goes to
        // the network.
        argHTTPClient.sServerInstance.fetchProductInfo("/api/oem_app/product/getInfo", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgChildProduct>() {
                    @Override
                    public void onSuccess(ArgChildProduct productTemplateInfo) {
                        argHttpCallback.argHttpSuccessCallback(productTemplateInfo);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 获取Ble设备模板文件
     *
     * @param productId BLE产品
     * @param uuid      UUID
     */
    public void fetchBleDeviceTemplate(String productId, String uuid, final ArgHttpCallback<ArgBleChildProduct> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("uuid", uuid);
        argHTTPClient.sServerInstance.fetchBleProductInfo("/api/v1/device/registeBLE", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgBleChildProduct>() {
                    @Override
                    public void onSuccess(ArgBleChildProduct productTemplateInfo) {
                        argHttpCallback.argHttpSuccessCallback(productTemplateInfo);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }

                });
    }

    /**
     * 获取网络配置说明
     *
     * @param templateId 模板id
     */
    public void fetchProductGuide(String templateId, final ArgHttpCallback<List<ArgProductGuide>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        // Guides are requested in the language from the session's system settings, the same value
        // the product list sends.
        params.put("language", ArgSessionManager.sharedInstance().systemSettings.languageType.getValue());
        argHTTPClient.sServerInstance.fetchProductGuide("/api/v1/product/network", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgProductGuide>>() {
                    @Override
                    public void onSuccess(List<ArgProductGuide> productGuides) {
                        argHttpCallback.argHttpSuccessCallback(productGuides);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 获取产品UI版本
     *
     * @param mobileOS   平台
     */
    public void fetchProductUIVersion(String productKey, String mobileOS, final ArgHttpCallback<ArgProductUIDownloadInfo> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        // Both keys are required. If either is null or empty, the caller gets an ArgHTTPError with
        // code -1 and no request is made.
        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(mobileOS)) {
            argHttpCallback.argHttpFailureCallbak(new ArgHTTPError(-1, "参数为空"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("mobileOS", mobileOS);
        // A stream error is replaced by an empty BaseResponse before the observer sees it. Which
        // callback fires for a failed request then depends on how BaseObserver reads an empty
        // response.
        ArgHTTPClient.userServiceClient().sServerInstance.fetchProductUIVersion("/api/v1/product/rn/download", params)
                .onErrorReturnItem(new BaseResponse<>())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgProductUIDownloadInfo>() {
                    @Override
                    public void onSuccess(ArgProductUIDownloadInfo appUIVersionInfo) {
                        argHttpCallback.argHttpSuccessCallback(appUIVersionInfo);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
