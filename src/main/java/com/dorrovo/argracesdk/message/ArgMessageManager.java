/*
 * Wraps the message-center HTTP requests behind one shared manager. Each request method builds a
 * string-to-string parameter map and gets the CommonService from ArgHTTPClient.userServiceClient()
 * on every call. It then subscribes to the returned Observable on the io scheduler and hands the
 * value or the ArgHTTPError to the caller's ArgHttpCallback through a BaseObserver. Every request
 * method returns without sending anything when the callback is null. The two device-log queries
 * refuse windows past 100 entries and answer them with a null success. No observeOn is applied
 * here, so callers should not assume callbacks arrive on the main thread.
 */
package com.dorrovo.argracesdk.message;

import android.annotation.SuppressLint;

import com.dorrovo.argracesdk.message.entity.ArgPushDeviceMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushSystemMessageDetail;
import com.dorrovo.argracesdk.message.entity.ArgUnreadMessage;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.entity.BaseResponse;
import com.dorrovo.argracesdk.network.service.CommonService;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgMessageManager {

    private ArgPushMessage argPushMessage;
    /**
     * Created lazily by the first sharedInstance() call and returned unchanged on every later
     * call.
     */
    private static ArgMessageManager argMessageManager;

    public static ArgMessageManager sharedInstance() {
        if (argMessageManager == null) {
            argMessageManager = new ArgMessageManager();
        }
        return argMessageManager;
    }

    /**
     * 查询设备的消息日志.
     */
    @SuppressLint("CheckResult")
    public void fetchPushMessageHostroyLog(int pageIndex, int pageSize, final ArgHttpCallback<ArgPushMessage> argHttpCallback) {
        if (argHttpCallback == null) return;

        // For example, pageIndex 5 with pageSize 20 gives 100 and is sent, while pageIndex 6 gives
        // 120 and yields a null success with no request, so callers must treat null as the end of
        // the log.
        if (pageSize * pageIndex > 100) {
            argHttpCallback.argHttpSuccessCallback(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // No page number is sent; the single pageSize value is the product, so pageIndex 3 and
        // pageSize 20 send "60" and the requested window grows with each page.
        params.put("pageSize", pageSize * pageIndex + "");
        // The client is fetched per call because userServiceClient() swaps in a new service
        // whenever the configured base URL changes, so a cached reference could point at the old
        // server.
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        Observable<BaseResponse<ArgPushMessage>> argPushMessageObservable = userService.messagePushList("api/v1/message/list", params);
        // subscribeOn moves the network call onto an io thread, and the method itself returns
        // before any callback fires.
        argPushMessageObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgPushMessage>() {
            @Override
            public void onSuccess(ArgPushMessage value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }


    /**
     * 查询报警消息列表.
     */
    @SuppressLint("CheckResult")
    public void fetchPushWarnMessageLog(final ArgHttpCallback<ArgPushMessage> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        // The alarm list is requested with an empty parameter map, so it takes no paging from the
        // caller.
        Observable<BaseResponse<ArgPushMessage>> alarmMessageObservable = userService.fetchPushWarnMessageLog("/api/v1/message/alarm", params);
        alarmMessageObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgPushMessage>() {
            @Override
            public void onSuccess(ArgPushMessage value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }

    /**
     * 单条报警消息已读.
     *
     * @param messageId：消息id：可选
     */
    @SuppressLint("CheckResult")
    public void fetchMessageSingleRead(final String messageId, final ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        // HashMap accepts a null value, so an absent messageId is put into the map as given.
        params.put("messageId", messageId);
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        Observable<BaseResponse<Object>> alarmMessageObservable = userService.fetchMessageSingleRead("/api/v1/message/alarm/read", params);
        alarmMessageObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }


    /**
     * 查询系统消息列表.
     */
    @SuppressLint("CheckResult")
    public void fetchPushSystemMessageLog(String pageNum, final ArgHttpCallback<ArgPushMessage> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        // pageNum is forwarded as the caller's string without checks, and unlike the device-log
        // queries this list has no 100-entry cap.
        params.put("pageNum", pageNum);
        // Page size is fixed at 20 here whatever the caller wants.
        params.put("pageSize", "20");
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        // The alarm-list service method is reused with the system path, since the path is passed
        // per call and both lists decode to ArgPushMessage.
        Observable<BaseResponse<ArgPushMessage>> alarmMessageObservable = userService.fetchPushWarnMessageLog("/api/v1/message/system", params);
        alarmMessageObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgPushMessage>() {
            @Override
            public void onSuccess(ArgPushMessage value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }

    /**
     * 查询某一设备的具体消息日志
     */
    @SuppressLint("CheckResult")
    public void fetchPushMessageDetail(String deviceId, String houseId, int pageNum, int pageSize, final ArgHttpCallback<ArgPushDeviceMessage> argHttpCallback) {
        if (argHttpCallback == null) return;
        // Same 100-entry cap as the device log, but here page number and size are sent separately,
        // so pageNum 2 with pageSize 50 is sent while pageNum 3 with pageSize 50 (150) yields a
        // null success.
        if (pageSize * pageNum > 100) {
            argHttpCallback.argHttpSuccessCallback(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("deviceId", deviceId);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        Observable<BaseResponse<ArgPushDeviceMessage>> argPushMessageObservable = userService.messagePushDetail("/api/v1/message/alarm/device", params);
        argPushMessageObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgPushDeviceMessage>() {
            @Override
            public void onSuccess(ArgPushDeviceMessage value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }


    /**
     * Reduces the ArgUnreadMessage reply to a single boolean for the caller.
     */
    @SuppressLint("CheckResult")
    public void messageUnRead(final ArgHttpCallback<Boolean> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        Observable<BaseResponse<ArgUnreadMessage>> inquireObservable = userService.messageUnRead("/api/v1/message/unread", params);
        inquireObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgUnreadMessage>() {
            @Override
            public void onSuccess(ArgUnreadMessage value) {
                // Defaults to false so that a null body or a null unread flag never reaches the
                // unboxing below, and a successful callback never receives null.
                boolean unread = false;
                if (value != null && value.getUnread() != null) {
                    unread = value.getUnread();
                }
                argHttpCallback.argHttpSuccessCallback(unread);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }


    @SuppressLint("CheckResult")
    public void messageDoRead(final ArgHttpCallback<Boolean> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        Observable<BaseResponse<Boolean>> readObservable = userService.messageDoRead("/api/v1/message/doRead", params);
        readObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // The Boolean from the server is passed through unchanged, so it may be null.
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }

    /**
     * 系统消息详情
     */
    @SuppressLint("CheckResult")
    public void messageSystemDetail(String msgId, final ArgHttpCallback<ArgPushSystemMessageDetail> argHttpCallback) {
        if (argHttpCallback == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        CommonService userService = ArgHTTPClient.userServiceClient().sServerInstance;
        // The detail is looked up by msgId alone, with no house or device scope.
        Observable<BaseResponse<ArgPushSystemMessageDetail>> readObservable = userService.messageSystemDetail("/api/v1/message/system/detail", params);
        readObservable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgPushSystemMessageDetail>() {
            @Override
            public void onSuccess(ArgPushSystemMessageDetail value) {
                argHttpCallback.argHttpSuccessCallback(value);
            }

            @Override
            public void onFailure(ArgHTTPError throwable) {
                argHttpCallback.argHttpFailureCallbak(throwable);
            }
        });
    }


    /**
     * Only resets the in-memory field; no request is sent and nothing changes on the server.
     */
    public void cleanPushMessage() {
        this.argPushMessage = null;
    }

}
