/*
 * Exercises the SDK's HTTP rules through the same provider and manager calls the app makes,
 * against the shared CloudServer, with one key pair registered for the whole class. Before each
 * test, settings() installs a fresh settings object and calls configAuthorization(null), so a URL
 * or secret that one test changes is not carried into the next. The requests report through
 * callbacks. start turns a callback into a CompletableFuture; call waits up to 20 seconds for a
 * success and fails the test on an error, while failure does the reverse and returns the
 * ArgHTTPError. Accounts are numbered from a counter, so tests never share a user.
 */
package com.dorrovo.argracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrovo.argracesdk.device.ArgDeviceRegistration;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.family.ArgRoomManager;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgBaseAuthProvider;
import com.dorrovo.argracesdk.login.ArgCacheProvider;
import com.dorrovo.argracesdk.login.ArgPhoneAuthProvider;
import com.dorrovo.argracesdk.login.ArgPhoneCodeAuthProvider;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import cloud.CloudServer;

/**
 * The SDK's request rules, through its providers as the app calls them, against the cloud stand-in:
 * the response envelope, the token refresh on 1003 with its retry, the form signing fields and the
 * code-login sequence; and the encrypted store the session is kept in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ArgApplication.class)
public class SdkRulesTest {
    /**
     * Class-wide. The static block below registers its key pair before any test runs, and
     * settings() must use that same pair for signed calls to pass.
     */
    static final CloudServer SERVER = CloudServer.shared();

    static {
        SERVER.registerApp("testKey", "testSecret");
    }
    /**
     * Backs newAccount; incrementAndGet yields 1, 2, 3 and so on, so every account in a run gets a
     * different number.
     */
    static final AtomicInteger ACCOUNTS = new AtomicInteger();

    @Before
    public void settings() {
        // A new object each time, so changes one test makes to the service URL or appSecret are
        // dropped before the next test.
        ArgSystemSettings settings = new ArgSystemSettings().defaultSystemSettings();
        settings.appKey = "testKey";
        settings.appSecret = "testSecret";
        settings.languageType = ArgSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        settings.isAutoRefreshToken = true;
        settings.context = RuntimeEnvironment.getApplication();
        // Both URLs come from system properties. unreachableServerIsNetworkError later replaces
        // the service URL on this same object.
        settings.setUserServiceUrl(System.getProperty("argrace.server.url"));
        settings.setWebSocketUrl(System.getProperty("argrace.websocket.url"));
        ArgSessionManager.sharedInstance().systemSettings = settings;
        // Runs before any login. The code-login test depends on the authorization still being null
        // after a failed attempt.
        ArgSessionManager.sharedInstance().configAuthorization(null);
    }

    @Test
    public void envelopeGivesObjectOnSuccessAndCodeAndMessageOnServerError() throws Exception {
        String account = newAccount("pw123456");
        ArgAuthorization auth = call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw123456", "", null), cb));
        assertEquals(account, auth.getUserName());
        // Login must store in the session the same access token it hands back.
        assertEquals(auth.getAccessToken(), ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());
        assertEquals(account, SdkRulesTest.<ArgUser>call(new ArgBaseAuthProvider()::fetchUserProfile).getAccountName());

        ArgHTTPError wrong = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "other", "", null), cb));
        // A wrong password must carry the server's own error code, plus a non-null message,
        // through the error branch.
        assertEquals(CloudServer.PASSWORD_WRONG, wrong.getErrorCode());
        assertNotNull(wrong.getErrorMsg());
        // An account that was never added to the server must map to NO_REGISTER.
        ArgHTTPError unknown = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider("19900000000", "pw", "", null), cb));
        assertEquals(ArgHTTPError.ErrorType.NO_REGISTER.getErrorCode(), unknown.getErrorCode());
    }

    @Test
    public void unreachableServerIsNetworkError() throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port. Closing the socket before the request
        // leaves nothing listening there, so the connection is refused and the SDK must report
        // NET_WORK_ERROR.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ArgSessionManager.sharedInstance().systemSettings.setUserServiceUrl("http://127.0.0.1:" + port + "/");
        ArgHTTPError error = SdkRulesTest.<Object>failure(cb -> new ArgPhoneCodeAuthProvider("13800000000", "").fetchCode("13800000000", 1, cb));
        assertEquals(ArgHTTPError.ErrorType.NET_WORK_ERROR.getErrorCode(), error.getErrorCode());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetriedWithTheNewOne() throws Exception {
        String account = newAccount("pw");
        String first = SdkRulesTest.<ArgAuthorization>call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw", "", null), cb)).getAccessToken();
        // Expired tokens make the next call fail with the token-expired code, which the SDK has to
        // refresh past and then retry.
        SERVER.expireTokens(account);

        // The profile call still succeeds, and the session now holds a different access token than
        // the one the login returned.
        assertEquals(account, SdkRulesTest.<ArgUser>call(new ArgBaseAuthProvider()::fetchUserProfile).getAccountName());
        String second = ArgSessionManager.sharedInstance().getAuthorization().getAccessToken();
        assertNotEquals(first, second);

        // a withdrawn token cannot be refreshed: the caller gets 1003 with the interceptor's message
        SERVER.revokeTokens(account);
        ArgHTTPError error = SdkRulesTest.<ArgUser>failure(new ArgBaseAuthProvider()::fetchUserProfile);
        assertEquals(ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode(), error.getErrorCode());
        assertEquals("token失效", error.getErrorMsg());
    }

    @Test
    public void storedAuthorizationIsRefreshedWithItsOwnTokenAtStart() throws Exception {
        String account = newAccount("pw");
        ArgAuthorization stored = SdkRulesTest.<ArgAuthorization>call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw", "", null), cb));
        // Clears the session, so only the cached authorization given to ArgCacheProvider can
        // restore it.
        ArgSessionManager.sharedInstance().configAuthorization(null);

        ArgAuthorization fresh = SdkRulesTest.<ArgAuthorization>call(
                cb -> new ArgCacheProvider(stored).authenticate(ArgLoginManager.initialize(), cb));
        // The cached token is refreshed rather than reused. The result must be a new token with an
        // update time set, and the session must hold it.
        assertNotEquals(stored.getAccessToken(), fresh.getAccessToken());
        assertNotNull(fresh.getUpdateAt());
        assertEquals(fresh.getAccessToken(), ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());

        SERVER.revokeTokens(account);
        // The same stored authorization can no longer be refreshed after revocation, and must fail
        // with TOKEN_INVALID.
        ArgHTTPError error = SdkRulesTest.<ArgAuthorization>failure(
                cb -> new ArgCacheProvider(stored).authenticate(ArgLoginManager.initialize(), cb));
        assertEquals(ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode(), error.getErrorCode());
    }

    @Test
    public void formPostsAndGetsAreSignedWithTheAppSecret() throws Exception {
        // the stand-in checks the sign of this app key (registered above) on every call
        String account = newAccount("pw");
        SdkRulesTest.<ArgAuthorization>call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw", "", null), cb));
        // Called with Object as the result type, hence the casts. The token from this response
        // feeds the second request.
        ArgTuyaDeviceConfig config = (ArgTuyaDeviceConfig) SdkRulesTest.<Object>call(
                cb -> new ArgDeviceRegistration().getDeviceConfigToken(cb));
        ArgTuyaTokenDevices devices = (ArgTuyaTokenDevices) SdkRulesTest.<Object>call(
                cb -> new ArgDeviceRegistration().fetchDevicesOfToken(config.getToken(), cb));
        // No device has joined with this token, so its success list may be null or empty; either
        // passes.
        assertTrue(devices.getSuccessDevices() == null || devices.getSuccessDevices().isEmpty());

        // Only the secret changes and the key stays testKey, so the sign the SDK computes no
        // longer matches and the server answers SIGN_MISSING.
        ArgSessionManager.sharedInstance().systemSettings.appSecret = "not-the-secret";
        ArgHTTPError error = SdkRulesTest.<Object>failure(cb -> new ArgDeviceRegistration().getDeviceConfigToken(cb));
        assertEquals(CloudServer.SIGN_MISSING, error.getErrorCode());
    }

    @Test
    public void codeLoginChecksTheSentCodeBeforeLoggingIn() throws Exception {
        String account = newAccount("pw");
        SdkRulesTest.<Object>call(cb -> new ArgPhoneCodeAuthProvider(account, "").fetchCode(account, 1, cb));
        // The server keeps the last code it sent, which lets the test log in with the real code.
        String code = SERVER.lastCode(account);
        assertNotNull(code);

        ArgHTTPError wrong = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneCodeAuthProvider(account, code.equals("000000") ? "111111" : "000000"), cb));
        assertEquals(ArgHTTPError.ErrorType.AUTH_CODE_ERROR.getErrorCode(), wrong.getErrorCode());
        // A failed code check must leave the session without an authorization.
        assertNull(ArgSessionManager.sharedInstance().getAuthorization());

        ArgAuthorization auth = call(cb -> ArgLoginManager.initialize().login(new ArgPhoneCodeAuthProvider(account, code), cb));
        assertEquals(account, auth.getUserName());
        assertEquals(auth.getAccessToken(), ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());
        // the login spent the code
        ArgHTTPError spent = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(new ArgPhoneCodeAuthProvider(account, code), cb));
        // Reusing a spent code gives AUTH_CODE_INVALID, which is distinct from the AUTH_CODE_ERROR
        // returned for a wrong code.
        assertEquals(ArgHTTPError.ErrorType.AUTH_CODE_INVALID.getErrorCode(), spent.getErrorCode());
    }

    @Test
    public void deviceFramesOfTheWebSocketReachTheDeviceListener() throws Exception {
        String account = newAccount("pw");
        SdkRulesTest.<ArgAuthorization>call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw", "", null), cb));
        String houseId = SERVER.addHouse(account, "Home");
        String deviceId = SERVER.addDevice(houseId, null, "smoke_zb", "Smoke");
        // The room list is fetched through the SDK before the socket opens. getDevice further down
        // reads this device from the session.
        SdkRulesTest.<List<ArgRoomInfo>>call(cb -> ArgRoomManager.initialize().fetchHouseRoomListAndDeives(houseId, cb));
        CompletableFuture<String> status = new CompletableFuture<>();
        // A dynamic proxy answers every ArgDeviceListener method with null. Only
        // onDeviceStatusChange completes the future, with its first argument and the device id
        // joined by a space, for example "false" followed by the id.
        ArgSessionManager.sharedInstance().getArgDeviceManager().setDeviceListener((ArgDeviceListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ArgDeviceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDeviceStatusChange")) {
                        status.complete(args[0] + " " + ((ArgDevice) args[1]).getDeviceId());
                    }
                    return null;
                }));
        ArgApplication app = (ArgApplication) RuntimeEnvironment.getApplication();
        app.initWebSocketPush();
        // Polls every 100 ms for at most 100 tries, about 10 seconds. It stops early once
        // connected and never fails on its own; a missing connection shows up as a timeout on
        // status.
        for (int i = 0; i < 100 && !app.isConnect(); i++) {
            Thread.sleep(100);
        }
        SERVER.setOnline(deviceId, false);
        // Taking the device offline must reach the listener within 10 seconds and set the
        // session's copy to online state "0".
        assertEquals("false " + deviceId, status.get(10, TimeUnit.SECONDS));
        assertEquals("0", ArgSessionManager.sharedInstance().getDevice(deviceId).getOnlineState());
        // Closes the push connection so it does not outlive this test.
        app.disconnectWebSocket();
    }

    @Test
    public void storageKeepsValuesEncryptedUntilDeleted() {
        ArgStorage storage = new ArgStorage();
        storage.saveEncryptData("STORAGE_LOGIN_USER", "{\"accessToken\":\"secret-token\"}");
        // The value is read back through a second ArgStorage, so it must outlive the instance that
        // wrote it.
        assertEquals("{\"accessToken\":\"secret-token\"}", new ArgStorage().getDecrytData("STORAGE_LOGIN_USER"));
        // The raw string in the arg_encrypt_storage preferences must not contain the plain token;
        // the assertion message shows that raw value.
        String raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("arg_encrypt_storage", Context.MODE_PRIVATE).getString("STORAGE_LOGIN_USER", "");
        assertFalse(raw, raw.contains("secret-token"));
        storage.deleteEncryptData("STORAGE_LOGIN_USER");
        // After the delete, a read of the same key gives null.
        assertNull(storage.getDecrytData("STORAGE_LOGIN_USER"));
    }

    private static String newAccount(String password) {
        // The prefix is followed by the counter padded to four digits, so the first call gives
        // "13800130001" and the twelfth gives "13800130012".
        String account = "1380013" + String.format("%04d", ACCOUNTS.incrementAndGet());
        SERVER.addUser(account, password);
        return account;
    }

    /**
     * Bridges the callback API to a future. A success completes it with the result, and a failure
     * completes it exceptionally with the ArgHTTPError, which get() then wraps in an
     * ExecutionException.
     */
    private static <T> CompletableFuture<T> start(Consumer<ArgHttpCallback<T>> request) {
        CompletableFuture<T> future = new CompletableFuture<>();
        request.accept(new ArgHttpCallback<T>() {
            @Override
            public void argHttpSuccessCallback(T result) {
                future.complete(result);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                future.completeExceptionally(error);
            }
        });
        return future;
    }

    private static <T> T call(Consumer<ArgHttpCallback<T>> request) throws Exception {
        try {
            // A TimeoutException after 20 seconds is not caught and fails the test as it is.
            return start(request).get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the cause so the test failure shows the server's message. The cast holds
            // because start completes the future exceptionally only with an ArgHTTPError.
            throw new AssertionError("request failed: " + ((ArgHTTPError) e.getCause()).getErrorMsg(), e.getCause());
        }
    }

    private static <T> ArgHTTPError failure(Consumer<ArgHttpCallback<T>> request) throws Exception {
        try {
            T result = start(request).get(20, TimeUnit.SECONDS);
            // This AssertionError is not caught, because only ExecutionException is, so an
            // unexpected success fails the test.
            throw new AssertionError("expected a failure, got " + result);
        } catch (ExecutionException e) {
            return (ArgHTTPError) e.getCause();
        }
    }
}
