/*
 * Starts the process: onCreate sets up the utility library, the key-value store, the downloader,
 * routing and the SDK settings in that order. It then starts push only if the privacy store
 * already records agreement. Push start-up is guarded by haveInitSdk, so it runs at most once per
 * instance, whether it is reached from onCreate or called later after agreement is given. Once
 * push is running, a tapped notification opens the main page with the notification's extras, and a
 * successful registration stores the push ID in the static jPushRegisterId. The instance is kept
 * in a static field for global context access and also holds alarm-dialog state that screens
 * share.
 */
package ai.solvovex.app.akeeta;

import ai.solvovex.app.akeeta.common.AkeetaConfig;
import ai.solvovex.app.akeeta.common.GlobalConfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dorrovo.argracesdk.ArgApplication;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.push.ArgNotificationCallback;
import com.dorrovo.argracesdk.push.entity.ArgCloudPushOption;
import com.liulishuo.okdownload.OkDownload;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

/**
 * 应用入口: 工具库、路由、SDK 配置、键值存储、推送
 */
public class MainApplication extends ArgApplication {

    private static final String TAG = "MainApplication";

    /**
     * 网关 RN 面板的组件名
     */
    public static final String RN_LENOVO_COMPONENT = "LenovoGatewayPanel";
    public static final String RN_XIAOZHI_COMPONENT = "XiaozhiGatewayPanel";

    /**
     * 本次进程是否已检查过应用更新
     */
    public static boolean checkApplicationUpdate = false;

    /**
     * 极光推送注册ID, 登录时上报
     */
    public static String jPushRegisterId;

    /**
     * 路由表 (与 ARouter 的 Gradle 插件注册的相同)
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    /**
     * Set in onCreate. Before that, getMainApplication returns null and getAppContext throws a
     * NullPointerException.
     */
    private static MainApplication sInstance;

    private boolean needShowAlarmDialog;
    private String alarmContent;
    /**
     * Becomes true when push start-up begins, and nothing here resets it. It gates both
     * initSdkAfterAgreePrivacy and reSetJPushRegisterId.
     */
    private boolean haveInitSdk;

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static MainApplication getMainApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext works for everything that runs after this line.
        sInstance = this;
        Utils.init(this);
        // MMKV has to be initialised before the privacy store is opened below.
        MMKV.initialize(this);
        initOkDownload();
        initARouter();
        // The SDK settings are placed on the session manager before push can be started further
        // down.
        initSdkSettings();
        // 同意隐私政策之后才启动推送等 SDK (登录页记录同意)
        MMKV privacy = MMKV.mmkvWithID(GlobalConfig.SP_FILE_NAME_PRIVACY);
        // The flag defaults to false, so on a first launch, with no stored agreement, push is not
        // started here.
        if (privacy.getBoolean(GlobalConfig.SP_KEY_PRIVACY_AGREE, false)) {
            initSdkAfterAgreePrivacy();
        }
    }

    /**
     * 下载器 (没有清单合并, 它的 ContentProvider 不在, 由这里给出上下文); 进程内只设一次
     */
    private void initOkDownload() {
        try {
            // Setting the singleton a second time in one process throws IllegalArgumentException.
            // The catch below takes it, so the first instance stays in use.
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        } catch (IllegalArgumentException alreadySet) {
            Log.i(TAG, "OkDownload already set up in this process");
        }
    }

    /**
     * 路由: 初始化后按类名注册路由表, 再取拦截器服务
     */
    private void initARouter() {
        ARouter.init(this);
        try {
            // ARouter keeps the Application of its first init; a host that makes a new Application in the
            // same process (Robolectric, per test) hands the new one over
            for (Class<?> holder : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
                Field context = holder.getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            }
            // The tables are registered before afterInit runs, because afterInit fetches the
            // interceptor service through the provider routes registered here.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflective failure is only logged. Start-up goes on with whatever routes were
            // registered before the failure.
            Log.e(TAG, "route tables not registered", e);
        }
    }

    /**
     * SDK 配置: 应用密钥、超时、语言, 服务地址取自系统属性 argrace.server.url / argrace.websocket.url
     */
    private void initSdkSettings() {
        // Starts from the SDK defaults and overrides the fields set below.
        ArgSystemSettings settings = new ArgSystemSettings().defaultSystemSettings();
        settings.appKey = AkeetaConfig.APP_KEY;
        settings.appSecret = AkeetaConfig.APP_SECRET;
        settings.pushAppKey = AkeetaConfig.JPUSH_APP_ID;
        settings.defaultNetworkTimeout = AkeetaConfig.NETWORK_TIMEOUT;
        // Production builds use the Field service; every other build uses Development.
        settings.serviceType = AkeetaConfig.IS_PROD ? ArgSystemSettings.ServiceType.Field : ArgSystemSettings.ServiceType.Development;
        settings.context = this;
        // token 过期 (1003) 时由 SDK 刷新后重发原请求 (ArgCustomRespInterceptor)
        settings.isAutoRefreshToken = true;
        // Only the language part of the default locale is compared. zh_CN or zh_TW gives CN, and
        // anything else, such as en_US or fr_FR, gives EN.
        settings.languageType = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())
                ? ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN
                : ArgSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        // Both URLs come from JVM system properties, which are null unless something in the
        // process sets them.
        settings.setUserServiceUrl(System.getProperty("argrace.server.url"));
        settings.setWebSocketUrl(System.getProperty("argrace.websocket.url"));
        ArgSessionManager.sharedInstance().systemSettings = settings;
    }

    public boolean isHaveInitSdk() {
        return haveInitSdk;
    }

    /**
     * 同意隐私政策后启动推送
     */
    public void initSdkAfterAgreePrivacy() {
        // Repeat calls return here, so the push option and the notification callback are set only
        // once per instance.
        if (haveInitSdk) {
            return;
        }
        haveInitSdk = true;
        cloudPushOptions(new ArgCloudPushOption(AkeetaConfig.JPUSH_APP_ID));
        // A tap on a shown notification and a tap on an offline notification both open the main
        // page. Content that arrives while the app is in the foreground opens nothing.
        setNotificationCallback(new ArgNotificationCallback() {
            @Override
            public void onNotificationOpen(String title, String content, Map<String, String> map) {
                openNotification(content, map);
            }

            @Override
            public void onNotificationContent(String title, String content, Map<String, String> map) {
            }

            @Override
            public void onOfflineNotificationClick(String title, String content, Map<String, String> map) {
                openNotification(content, map);
            }
        });
        // Runs only now that haveInitSdk is true, because reSetJPushRegisterId returns early
        // otherwise.
        reSetJPushRegisterId();
    }

    /**
     * 点击通知: 带上通知的附加字段打开主页, 由主页按 type 处理
     */
    private void openNotification(String content, Map<String, String> extras) {
        Intent intent = new Intent().setClassName(this, "ai.solvovex.app.akeeta.main.MainActivity");
        // NEW_TASK is needed to start an activity from the application context. SINGLE_TOP lets a
        // MainActivity already on top receive the intent instead of a new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            // Every extra is put on the intent as a string extra under the same key.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // An extra named content wins over the notification body. For example, extras {type=x,
        // content=a} with body b deliver content=a; without that key, b is added.
        if (!intent.hasExtra("content")) {
            intent.putExtra("content", content);
        }
        startActivity(intent);
    }

    /**
     * 重新注册推送, 取得注册ID
     */
    public void reSetJPushRegisterId() {
        // Before push start-up there is nothing to register, so the call does nothing.
        if (!haveInitSdk) {
            return;
        }
        registerPushService(new ArgHttpCallback<String>() {
            @Override
            public void argHttpSuccessCallback(String registrationId) {
                // A null or empty ID leaves the previous jPushRegisterId in place.
                if (!TextUtils.isEmpty(registrationId)) {
                    jPushRegisterId = registrationId;
                }
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                // A failure is only logged, and jPushRegisterId keeps its last value, which may
                // still be null.
                Log.e(TAG, "push registration failed: " + error.getErrorMsg());
            }
        });
    }

    /**
     * Plain state on the application singleton, so one screen can set it and another can read it
     * later. Nothing in this class clears it.
     */
    public void setNeedShowAlarmDialog(boolean needShowAlarmDialog) {
        this.needShowAlarmDialog = needShowAlarmDialog;
    }

    public boolean isNeedShowAlarmDialog() {
        return needShowAlarmDialog;
    }

    /**
     * 告警通知的文字, 设备面板打开时在告警弹窗中显示
     */
    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public String getAlarmContent() {
        return alarmContent;
    }
}
