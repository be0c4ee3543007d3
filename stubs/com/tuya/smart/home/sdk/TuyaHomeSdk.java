/*
 * Stand-in for the Tuya Home SDK and, behind it, the devices and Tuya's device cloud (the real SDK is not served;
 * see README, "Stand-ins"). Only the members the app calls. A Wi-Fi or gateway device given the pairing token
 * joins the app's cloud the way a device would: an HTTP request to the cloud stand-in named by the system
 * property argrace.server.url, so that the app's poll of that token finds it. A Wi-Fi device or gateway is in
 * pairing mode once reset through resetDevice; a BLE device is "in range" once advertised through BleOperator.advertise.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TuyaHomeSdk {
    private static final UserInstance USER = new UserInstance();
    private static final ActivatorInstance ACTIVATOR_INSTANCE = new ActivatorInstance();
    private static final Activator ACTIVATOR = new Activator();
    private static final BleOperator BLE_OPERATOR = new BleOperator();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TuyaHomeSdk() {
    }

    public static UserInstance getUserInstance() {
        return USER;
    }

    public static ActivatorInstance getActivatorInstance() {
        return ACTIVATOR_INSTANCE;
    }

    public static Activator getActivator() {
        return ACTIVATOR;
    }

    public static BleOperator getBleOperator() {
        return BLE_OPERATOR;
    }

    public static void onDestroy() {
        BLE_OPERATOR.scanning = false;
    }

    /** Devices in pairing mode (reset by their user), each a product key and a name, waiting for a network. */
    private static final List<String[]> RESET_DEVICES = new CopyOnWriteArrayList<>();

    /** A Wi-Fi device or gateway of this product is reset next to the phone and waits to be paired. */
    public static void resetDevice(String productKey, String name) {
        RESET_DEVICES.add(new String[]{productKey, name});
    }

    /** The account half of Tuya's cloud: accounts by uid, one signed-in user. */
    public static final class UserInstance {
        private final Map<String, String> passwords = new ConcurrentHashMap<>();
        private volatile User user;

        public boolean isLogin() {
            return user != null;
        }

        public User getUser() {
            return user;
        }

        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            if (uid == null || uid.isEmpty() || passwd == null || passwd.isEmpty()) {
                MAIN.post(() -> callback.onError("ILLEGAL_PARAMS", "uid and password are required"));
                return;
            }
            // Accounts live only in this process's memory, keyed by country code and uid, and the
            // first sign-in registers the password, whereas the real SDK checks them with Tuya's
            // cloud.
            String known = passwords.putIfAbsent(countryCode + ":" + uid, passwd);
            if (known != null && !known.equals(passwd)) {
                MAIN.post(() -> callback.onError("USER_PASSWD_WRONG", "wrong password"));
                return;
            }
            User signedIn = new User(uid);
            user = signedIn;
            MAIN.post(() -> callback.onSuccess(signedIn));
        }

        public void logout(ILogoutCallback callback) {
            if (user == null) {
                MAIN.post(() -> callback.onError("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            user = null;
            MAIN.post(callback::onSuccess);
        }
    }

    /** Pairing: tokens of Tuya's cloud for BLE devices, and the Wi-Fi / gateway activators. */
    public static final class ActivatorInstance {
        final Set<String> issuedTokens = new HashSet<>();

        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            if (!USER.isLogin()) {
                MAIN.post(() -> callback.onFailure("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            // The token is made locally from the home id in hex plus 16 random hex digits, not
            // fetched from Tuya's cloud as the real SDK does.
            String token = Long.toHexString(homeId) + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            synchronized (issuedTokens) {
                issuedTokens.add(token);
            }
            MAIN.post(() -> callback.onSuccess(token));
        }

        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            String mode = builder.getActivatorModel() == ActivatorModelEnum.TY_AP ? "AP" : "EZ";
            return new JoiningDevice(builder.getToken(), builder.getSsid(), builder.getPassword(), mode,
                    builder.getTimeOut(), builder.getListener());
        }

        public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
            return new JoiningDevice(builder.getToken(), "", "", "GW", builder.getTimeOut(), builder.getListener());
        }
    }

    public static final class Activator {
        public MultiModeActivator newMultiModeActivator() {
            return new MultiModeActivator();
        }
    }

    /** A BLE + Wi-Fi device in range: given a token of Tuya's cloud, it joins that cloud and gets its id. */
    public static final class MultiModeActivator {
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            boolean known;
            synchronized (ACTIVATOR_INSTANCE.issuedTokens) {
                known = bean.token != null && ACTIVATOR_INSTANCE.issuedTokens.remove(bean.token);
            }
            if (!known || !BLE_OPERATOR.inRange(bean.uuid)) {
                MAIN.post(() -> listener.onFailure(known ? 2 : 1, known ? "device not found" : "token invalid", bean));
                return;
            }
            if (bean.ssid == null || bean.ssid.isEmpty()) {
                MAIN.post(() -> listener.onFailure(3, "no Wi-Fi network", bean));
                return;
            }
            // The device id is made up locally as "ble" plus the advertised uuid, unlike the real
            // SDK, where Tuya's cloud assigns it.
            DeviceBean device = new DeviceBean("ble" + bean.uuid);
            MAIN.post(() -> listener.onSuccess(device));
        }
    }

    /** Devices whose BLE advertisements the phone sees. */
    public static final class BleOperator {
        private final List<ScanDeviceBean> advertising = new CopyOnWriteArrayList<>();
        private volatile boolean scanning;

        /** A device is switched on next to the phone (the stand-in's way of putting one in range). */
        public void advertise(ScanDeviceBean device) {
            advertising.add(device);
        }

        boolean inRange(String uuid) {
            for (ScanDeviceBean bean : advertising) {
                if (bean.getUuid().equals(uuid)) {
                    return true;
                }
            }
            return false;
        }

        public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
            scanning = true;
            for (ScanDeviceBean bean : advertising) {
                MAIN.post(() -> {
                    if (scanning) {
                        response.onResult(bean);
                    }
                });
            }
            MAIN.postDelayed(() -> scanning = false, setting.getTimeout());
        }

        public void stopLeScan() {
            scanning = false;
        }
    }

    /** A Wi-Fi device or gateway in pairing mode: it takes the network and the token and reports to the cloud. */
    private static final class JoiningDevice implements ITuyaActivator {
        private final String token;
        private final String ssid;
        private final String password;
        private final String mode;
        private final long timeOutSeconds;
        private final ITuyaSmartActivatorListener listener;
        private volatile boolean stopped;

        JoiningDevice(String token, String ssid, String password, String mode, long timeOutSeconds,
                      ITuyaSmartActivatorListener listener) {
            this.token = token;
            this.ssid = ssid;
            this.password = password;
            this.mode = mode;
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
        }

        @Override
        public void start() {
            stopped = false;
            new Thread(this::join, "device-" + mode).start();
        }

        private void join() {
            long deadline = System.currentTimeMillis() + timeOutSeconds * 1000;
            String[] device = null;
            while (device == null && !stopped && System.currentTimeMillis() < deadline) {
                device = RESET_DEVICES.isEmpty() ? null : RESET_DEVICES.remove(0);
                if (device == null) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if (device == null) {
                report(() -> listener.onError("TIMEOUT", "no device in pairing mode"));
                return;
            }
            report(() -> listener.onStep("device_find", token));
            try {
                JsonObject answer = post("standin/device/join", "token", token, "productKey", device[0], "name", device[1],
                        "ssid", ssid, "password", password, "mode", mode);
                JsonElement data = answer.get("object");
                if (answer.get("code").getAsInt() != 200 || data == null || data.isJsonNull()) {
                    String message = answer.has("errmsg") ? answer.get("errmsg").getAsString() : "join refused";
                    report(() -> listener.onError(answer.get("code").getAsString(), message));
                    return;
                }
                String devId = data.isJsonObject()
                        ? (data.getAsJsonObject().has("deviceId") ? data.getAsJsonObject().get("deviceId") : data.getAsJsonObject().get("id")).getAsString()
                        : data.getAsString();
                report(() -> listener.onStep("device_bind_success", devId));
                report(() -> listener.onActiveSuccess(new DeviceBean(devId)));
            } catch (Exception e) {
                report(() -> listener.onError("NETWORK", String.valueOf(e.getMessage())));
            }
        }

        private void report(Runnable callback) {
            if (!stopped && listener != null) {
                MAIN.post(() -> {
                    if (!stopped) {
                        callback.run();
                    }
                });
            }
        }

        private JsonObject post(String path, String... fields) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("argrace.server.url") + path).openConnection();
            connection.setConnectTimeout((int) Math.max(1000, timeOutSeconds * 1000));
            connection.setReadTimeout((int) Math.max(1000, timeOutSeconds * 1000));
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void onDestroy() {
            stopped = true;
        }
    }
}
