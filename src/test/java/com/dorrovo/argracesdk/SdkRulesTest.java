package com.dorrovo.argracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgBaseAuthProvider;
import com.dorrovo.argracesdk.login.ArgPhoneAuthProvider;
import com.dorrovo.argracesdk.login.ArgPhoneCodeAuthProvider;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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
    static final CloudServer SERVER = CloudServer.shared();
    static final AtomicInteger ACCOUNTS = new AtomicInteger();

    @Before
    public void settings() {
        ArgSystemSettings settings = new ArgSystemSettings().defaultSystemSettings();
        settings.appKey = "testKey";
        settings.appSecret = "testSecret";
        settings.languageType = ArgSystemSettings.ArgLanguageType.ArgLanguageType_EN;
        settings.isAutoRefreshToken = true;
        settings.context = RuntimeEnvironment.getApplication();
        settings.setUserServiceUrl(System.getProperty("argrace.server.url"));
        settings.setWebSocketUrl(System.getProperty("argrace.websocket.url"));
        ArgSessionManager.sharedInstance().systemSettings = settings;
        ArgSessionManager.sharedInstance().configAuthorization(null);
    }

    @Test
    public void envelopeGivesObjectOnSuccessAndCodeAndMessageOnServerError() throws Exception {
        String account = newAccount("pw123456");
        ArgAuthorization auth = call(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "pw123456", "", null), cb));
        assertEquals(account, auth.getUserName());
        assertEquals(auth.getAccessToken(), ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());
        assertEquals(account, SdkRulesTest.<ArgUser>call(new ArgBaseAuthProvider()::fetchUserProfile).getAccountName());

        ArgHTTPError wrong = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider(account, "other", "", null), cb));
        assertEquals(CloudServer.PASSWORD_WRONG, wrong.getErrorCode());
        assertNotNull(wrong.getErrorMsg());
        ArgHTTPError unknown = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneAuthProvider("19900000000", "pw", "", null), cb));
        assertEquals(ArgHTTPError.ErrorType.NO_REGISTER.getErrorCode(), unknown.getErrorCode());
    }

    @Test
    public void unreachableServerIsNetworkError() throws Exception {
        int port;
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
        SERVER.expireTokens(account);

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
    public void formPostCarriesAppKeyTimestampTokenAndSignOverAllFields() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            bodies.add(read(ex.getRequestBody()));
            byte[] reply = "{\"code\":200,\"errmsg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        recorder.start();
        try {
            ArgSessionManager.sharedInstance().systemSettings.setUserServiceUrl(
                    "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
            ArgSessionManager.sharedInstance().configAuthorization(
                    new com.google.gson.Gson().fromJson("{\"accessToken\":\"tok-1\"}", ArgAuthorization.class));
            long before = System.currentTimeMillis() / 1000;
            SdkRulesTest.<Object>call(cb -> new ArgPhoneCodeAuthProvider("13800000001", "").fetchCode("13800000001", 1, cb));

            String body = bodies.get(0);
            // the signing fields follow the caller's fields
            assertTrue(body, body.matches("(mobile=13800000001&type=1|type=1&mobile=13800000001)"
                    + "&appKey=testKey&timestamp=\\d+&accessToken=tok-1&sign=[0-9a-f]{32}"));
            Map<String, String> fields = new TreeMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
                        long timestamp = Long.parseLong(fields.get("timestamp"));
            assertTrue(timestamp >= before && timestamp <= System.currentTimeMillis() / 1000);
            String sign = fields.remove("sign");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            assertEquals(md5(text + "testSecret"), sign);
        } finally {
            recorder.stop(0);
        }
    }

    @Test
    public void codeLoginChecksTheSentCodeBeforeLoggingIn() throws Exception {
        String account = newAccount("pw");
        SdkRulesTest.<Object>call(cb -> new ArgPhoneCodeAuthProvider(account, "").fetchCode(account, 1, cb));
        String code = SERVER.lastCode(account);
        assertNotNull(code);

        ArgHTTPError wrong = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(
                new ArgPhoneCodeAuthProvider(account, code.equals("000000") ? "111111" : "000000"), cb));
        assertEquals(ArgHTTPError.ErrorType.AUTH_CODE_ERROR.getErrorCode(), wrong.getErrorCode());
        assertNull(ArgSessionManager.sharedInstance().getAuthorization());

        ArgAuthorization auth = call(cb -> ArgLoginManager.initialize().login(new ArgPhoneCodeAuthProvider(account, code), cb));
        assertEquals(account, auth.getUserName());
        assertEquals(auth.getAccessToken(), ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());
        // the login spent the code
        ArgHTTPError spent = SdkRulesTest.<ArgAuthorization>failure(cb -> ArgLoginManager.initialize().login(new ArgPhoneCodeAuthProvider(account, code), cb));
        assertEquals(ArgHTTPError.ErrorType.AUTH_CODE_INVALID.getErrorCode(), spent.getErrorCode());
    }

    @Test
    public void storageKeepsValuesEncryptedUntilDeleted() {
        ArgStorage storage = new ArgStorage();
        storage.saveEncryptData("STORAGE_LOGIN_USER", "{\"accessToken\":\"secret-token\"}");
        assertEquals("{\"accessToken\":\"secret-token\"}", new ArgStorage().getDecrytData("STORAGE_LOGIN_USER"));
        String raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("arg_encrypt_storage", Context.MODE_PRIVATE).getString("STORAGE_LOGIN_USER", "");
        assertFalse(raw, raw.contains("secret-token"));
        storage.deleteEncryptData("STORAGE_LOGIN_USER");
        assertNull(storage.getDecrytData("STORAGE_LOGIN_USER"));
    }

    private static String newAccount(String password) {
        String account = "1380013" + String.format("%04d", ACCOUNTS.incrementAndGet());
        SERVER.addUser(account, password);
        return account;
    }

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
            return start(request).get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError("request failed: " + ((ArgHTTPError) e.getCause()).getErrorMsg(), e.getCause());
        }
    }

    private static <T> ArgHTTPError failure(Consumer<ArgHttpCallback<T>> request) throws Exception {
        try {
            T result = start(request).get(20, TimeUnit.SECONDS);
            throw new AssertionError("expected a failure, got " + result);
        } catch (ExecutionException e) {
            return (ArgHTTPError) e.getCause();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
