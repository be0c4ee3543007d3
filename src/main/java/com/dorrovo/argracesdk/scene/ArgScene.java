/*
 * Wraps the scene endpoints of the user service: listing a house's scenes, reading one scene's
 * detail, looking up product properties and devices for building a scene, and creating, updating,
 * deleting and running scenes. Every method follows one pattern: return at once without a request
 * if the callback is null, build a small parameter map, call the matching service method with an
 * endpoint path, subscribe on the RxJava io scheduler and forward the result or ArgHTTPError to
 * the callback. No observeOn is applied, so callbacks run off the main thread, and the class keeps
 * no state of its own.
 */
package com.dorrovo.argracesdk.scene;

import com.google.gson.Gson;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;
import com.dorrovo.argracesdk.utils.LogUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArgScene {

    /**
     * Lists the house's scenes with isCommonScene sent as the boolean false, so this map is typed
     * with Object values rather than strings.
     */
    public void fetchSceneList(String houseId, final ArgHttpCallback<List<ArgSceneDataInfo>> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        // houseId may be null here; HashMap accepts a null value, and how it is then sent depends
        // on the service method.
        Map<String,Object> params = new HashMap<>();
        params.put("houseId",houseId);
        params.put("isCommonScene",false);
        // subscribe with an observer returns nothing, so no handle is kept and the request cannot
        // be cancelled from here.
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .fetchSceneList("/api/oem_app/scene/list",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgSceneDataInfo>>() {
                    @Override
                    public void onSuccess(List<ArgSceneDataInfo> data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                       argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    /**
     * Same path and houseId as fetchSceneList, through a separate service method; only
     * isCommonScene differs, true here against false there.
     */
    public void fetchFrequentlySceneList(String houseId, final ArgHttpCallback<List<ArgSceneDataInfo>> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("houseId",houseId);
        params.put("isCommonScene",true);
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .fetchFrequentlySceneList("/api/oem_app/scene/list",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgSceneDataInfo>>() {
                    @Override
                    public void onSuccess(List<ArgSceneDataInfo> data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    /**
     *
     * @param sceneId 场景id
     */
    public void fetchSceneDetailInfo(String sceneId, final ArgHttpCallback<ArgSceneDataDetail> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Only the scene id is sent, the same single field that deleteScene and executeScene send.
        params.put("sceneId",sceneId);
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .fetchSceneDetailInfo("/api/oem_app/scene/detail",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgSceneDataDetail>() {
                    @Override
                    public void onSuccess(ArgSceneDataDetail data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    /**
     * 获取产品属性
     * @param productKey 产品key
     */
    public void fetchProductPropertys(String productKey,final ArgHttpCallback<List<ArgDeviceProperty>> argHttpCallback){
        // As everywhere in this class, a null callback means no request at all, so there is no
        // fire-and-forget form of these calls.
        if (argHttpCallback == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("productKey",productKey);
        // The language is read from the shared session settings at call time, so changing it
        // afterwards does not affect a request already sent.
        params.put("language", ArgSessionManager.sharedInstance().systemSettings.languageType.getValue());
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .fetchProductPropertys("/api/oem_app/product/property/list",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgDeviceProperty>>() {
                    @Override
                    public void onSuccess(List<ArgDeviceProperty> data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    /**
     * Creation and update share one payload shape, the serialized ArgSceneDataPoint, so a field
     * added to that class is sent by both.
     */
    public void createNewScene(ArgSceneDataPoint sceneDataPoint, final ArgHttpCallback<Object> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        // The whole data point goes as one JSON string under sceneParam rather than as separate
        // fields; Gson by default omits null fields, so an unset field is left out of the string.
        params.put("sceneParam",new Gson().toJson(sceneDataPoint));
        // Logs the same JSON by serializing the object a second time.
        LogUtil.d("=="+ new Gson().toJson(sceneDataPoint));
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .createNewScene("/api/oem_app/scene/create",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                       argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    /**
     * Deletes by scene id; the callback receives the raw response object and must interpret it
     * itself.
     */
    public void deleteScene(String sceneId, final ArgHttpCallback<Object> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("sceneId",sceneId);
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .deleteScene("/api/oem_app/scene/delete",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
    public void updateScene(ArgSceneDataPoint sceneDataPoint, final ArgHttpCallback<Object> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Encodes the data point exactly as createNewScene does; only the endpoint path and
        // service method differ.
        params.put("sceneParam",new Gson().toJson(sceneDataPoint));
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .updateScene("/api/oem_app/scene/update",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 设备控制--执行指定的场景
     * @param sceneId
     * @param argHttpCallback
     */
    public void executeScene(String sceneId, final ArgHttpCallback<Object> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String > params = new HashMap<>();
        params.put("sceneId",sceneId);
        // Sends only the scene id under the execute path and forwards whatever object the service
        // returns.
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .executeScene("/api/oem_app/scene/execute",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 通过模块号获取设备列表
     * @param key
     * @param argHttpCallback
     */
    public void fetchSceneDeviceByModel(String key,String houseID, final ArgHttpCallback<List<ArgSceneDeviceEntity>> argHttpCallback){
        if (argHttpCallback == null){
            return;
        }
        Map<String,String > params = new HashMap<>();
        // The key argument is sent under the name model, alongside the house id, so devices are
        // looked up by model within one house.
        params.put("model",key);
        params.put("houseId",houseID);
        // Unlike the other scene calls, this one targets a path under /api/v1 instead of
        // /api/oem_app.
        ArgHTTPClient.userServiceClient()
                .sServerInstance
                .fetchSceneDeviceByModel("/api/v1/scene/device",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgSceneDeviceEntity>>() {
                           // The device list or the ArgHTTPError is passed straight through with
                           // no mapping.
                           @Override
                           public void onSuccess(List<ArgSceneDeviceEntity> data) {
                                   argHttpCallback.argHttpSuccessCallback(data);
                               }

                           @Override
                           public void onFailure(ArgHTTPError e) {
                                   argHttpCallback.argHttpFailureCallbak(e);
                               }

                       }
                );
    }


}
