/*
 * Wraps the house-sharing endpoints of the user service. Each public method with a body builds a
 * string map from its arguments and sends it through the shared user-service client on the RxJava
 * IO scheduler. The result is relayed to the caller's callback, so these methods return at once
 * and the outcome arrives later through argHttpSuccessCallback or argHttpFailureCallbak on an
 * anonymous BaseObserver. No state is kept between calls, so the methods need no particular order.
 * No observeOn is applied, so this class never moves callbacks back to the calling or main thread.
 */
package com.dorrovo.argracesdk.share;

import android.text.TextUtils;

import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgShareManager {


    /**
     * 通过扫描二维码和输入帐号添加用户到图家庭成员
     * <p>
     * /api/v1/house/user/add
     *
     * @param houseId
     * @param name
     * @param phone
     * @param argHttpCallback
     */
    public void createHouseShareQR(String houseId, String name, String phone,
            final ArgHttpCallback<Object> argHttpCallback) {
        // A null callback makes the method return before any map is built, so no request is sent
        // at all; every request method below opens with the same guard.
        if (argHttpCallback == null) {
            return;
        }

        // A new HashMap is built per call, and values are stored as given, so a null houseId or
        // phone is put into the map as null.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("houseId", houseId);
        // TextUtils.isEmpty treats both null and "" as empty, so the name key is left out entirely
        // rather than sent blank, while houseId and phone are always added.
        if (!TextUtils.isEmpty(name)) {
            paramsMap.put("name", name);
        }
        paramsMap.put("phone", phone);
        // subscribeOn(Schedulers.io()) starts the subscription, and with it the network call, off
        // the caller's thread; each result is handed straight to the callback without a thread
        // switch.
        ArgHTTPClient.userServiceClient().sServerInstance.addHouseShareUser("/api/v1/house/user/add", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response body is forwarded untyped as Object, so callers must cast it
                // themselves.
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });

    }

    /**
     * 向被邀请人发送邀请
     * <p>
     * /api/v1/house/send_share_invite
     *
     * @param houseId
     * @param phone
     * @param argHttpCallback
     */
    public void inviteHouseUser(String houseId, String phone, final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("houseId", houseId);
        // The phone number goes under the key acceptAccount here, not under the phone key that the
        // add and delete requests use.
        paramsMap.put("acceptAccount", phone);
        // This reuses the same addHouseShareUser client method as the add request; only the path
        // string and parameters differ, so the path argument selects the endpoint.
        ArgHTTPClient.userServiceClient().sServerInstance.addHouseShareUser("/api/v1/house/send_share_invite", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });

    }

    /**
     * 被邀请人已查收加入图家庭成员
     * <p>
     * /api/v1/house/accept
     *
     * @param houseId
     * @param argHttpCallback
     */
    public void houseAccept(String houseId, final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Only houseId is sent, with no account or phone field.
        paramsMap.put("houseId", houseId);
        ArgHTTPClient.userServiceClient().sServerInstance.addHouseShareUser("/api/v1/house/accept", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });

    }

    /**
     * 删除共享用户
     * <p>
     * /api/v1/house/user/delete
     *
     * @param houseId
     * @param phone
     * @param argHttpCallback
     */
    public void removeHouseShareUser(String houseId, String phone, final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("houseId", houseId);
        paramsMap.put("phone", phone);
        // Uses the client's removeHouseShareUser call with the delete path; both keys are always
        // present, possibly with null values.
        ArgHTTPClient.userServiceClient().sServerInstance.removeHouseShareUser("/api/v1/house/user/delete", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });

    }

    /**
     * 用户管理
     * <p>
     * /api/v1/house/user/manager
     *
     * @param houseId
     * @param phone
     * @param action
     * @param argHttpCallback
     */
    public void manageFamilyMember(String houseId, String phone, String action,
            final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("houseId", houseId);
        paramsMap.put("phone", phone);
        // The action string is passed through unchecked; no accepted values are enforced here.
        paramsMap.put("action", action);
        ArgHTTPClient.userServiceClient().sServerInstance.manageFamilyMember("/api/v1/house/user/manager", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });

    }

    /**
     * 家庭申请推送消息拒绝
     * <p>
     * /api/v1/message/alarm/reject
     *
     * @param messagePushId
     */
    public void pushReject(String messagePushId, final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The push message id is the only parameter, and the request goes through the
        // removeHouseShareUser client method with the reject path.
        paramsMap.put("messagePushId", messagePushId);
        ArgHTTPClient.userServiceClient().sServerInstance.removeHouseShareUser("/api/v1/message/alarm/reject", paramsMap).subscribeOn(
                Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                argHttpCallback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                argHttpCallback.argHttpFailureCallbak(e);
            }
        });
    }

    public void createHouseShareQR(String qrPin, ArgHttpCallback<Object> createHouseShareQR) {}

    public void shareHouse(String houseId, ArgHttpCallback<Object> shareHouse) {
    }

    public void shareDevice(String boxId, ArgHttpCallback<Object> shareDevice) {
    }
}
