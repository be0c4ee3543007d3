/*
 * Builds and caches the Retrofit client for the user service. userServiceClient() reads the
 * session's system settings. When no client exists, or the configured base URL no longer matches
 * the cached one, it creates a fresh instance with an OkHttp client, a Gson converter and an
 * RxJava2 call adapter, and exposes the generated CommonService through sServerInstance. Each
 * instance also owns an ArgNetConnectivity built from the settings' context, which the monitoring
 * and reachability methods delegate to. The static certificate-pinning and SSLContext helpers work
 * on a builder or context supplied by the caller, apart from userServiceClient.
 */
package com.dorrovo.argracesdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.network.callback.NetworkReachabilityStatusCallback;
import com.dorrovo.argracesdk.network.interceptor.ArgCustomRespInterceptor;
import com.dorrovo.argracesdk.network.interceptor.SecureSignInterceptor;
import com.dorrovo.argracesdk.network.service.CommonService;
import com.dorrovo.argracesdk.utils.ArgSystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArgHTTPClient {

    private String TAG = this.getClass().getSimpleName() + "===";

    /**
     * Sends OkHttp log lines to Logcat at debug level under one fixed tag.
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.d("HttpLogInfo", message);
        }
    }

    /**
     * Holds the parsed base URL of the built Retrofit instance; userServiceClient compares it as
     * text with the settings URL to decide whether to rebuild.
     */
    public String baseUrl;

    /**
     * Replaced wholesale on rebuild, so a CommonService reference a caller kept keeps talking to
     * the old base URL.
     */
    public static ArgHTTPClient _argHTTPClient;

    public CommonService sServerInstance;

    private ArgNetConnectivity netconnectivity;

    /**
     * Delegates to the connectivity helper, so userServiceClient() must have built this instance
     * first.
     */
    public void startMonitorNetwork(Context context, NetworkReachabilityStatusCallback argAliveCallback) {
        this.netconnectivity.startMonitoring(context);
    }


    /**
     * Answers from the connectivity helper's Wi-Fi state.
     */
    public boolean getNetworkReachabilityStatus() {
        return this.netconnectivity.isWifiEnabled();
    }

    public static ArgHTTPClient userServiceClient() {
        ArgSystemSettings localArgSystemSettings = ArgSessionManager.sharedInstance().systemSettings;
        // Example: if the settings URL moves from one server to another, the comparison fails and
        // a new client, service and connectivity helper replace the old ones; with an unchanged
        // URL the cached instance is returned.
        if (_argHTTPClient == null || !TextUtils.equals(_argHTTPClient.baseUrl, ArgSystemUtils.userServiceBaseUrl(localArgSystemSettings))) {
            _argHTTPClient = new ArgHTTPClient();
            // Requires session settings with a non-null context before the first call, since both
            // are dereferenced here.
            _argHTTPClient.netconnectivity = new ArgNetConnectivity(localArgSystemSettings.context);
            // Interceptors run in the order they are added. ArgCustomRespInterceptor (only when
            // isAutoRefreshToken is set) comes before SecureSignInterceptor, so its retry after a
            // token refresh is signed again with the new token. Connect and read timeouts are both
            // 30 seconds.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
            if (localArgSystemSettings.isAutoRefreshToken) {
                clientBuilder.addInterceptor(new ArgCustomRespInterceptor());
            }
            clientBuilder.addInterceptor(new SecureSignInterceptor());

            // TLSv1.2 socket factory backed by the platform's default trust store
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                trustManagerFactory.init((KeyStore) null);
                // Only the first trust manager is used, and it is cast to X509TrustManager because
                // OkHttp needs that type next to the socket factory.
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch(Exception e) {
                // On any failure the stack trace is printed and the builder keeps OkHttp's default
                // socket factory, so the client is still built.
                e.printStackTrace();
            }

            // Retrofit throws IllegalArgumentException unless the base URL ends in "/", so the
            // settings URL must keep that form.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ArgSystemUtils.userServiceBaseUrl(localArgSystemSettings))
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            _argHTTPClient.sServerInstance = retrofit.create(CommonService.class);
            // Stored from Retrofit's parsed URL rather than the raw settings string, and that is
            // the value compared on the next call.
            _argHTTPClient.baseUrl = retrofit.baseUrl().toString();
            Log.i("userServiceClient", _argHTTPClient.baseUrl);
        }
        return _argHTTPClient;
    }

    /**
     * 添加证书固定
     */
    public static void addCertificatePinner(OkHttpClient.Builder paramsBuilder) {
        //参数为证书指纹
        CertificatePinner.Builder okHttpBuilder = new CertificatePinner.Builder();
        // Both pins name the same host; OkHttp accepts a connection when any pin matches the
        // certificate chain, so either key passes.
        okHttpBuilder.add ("iot.devicecloud.example", "sha256/jTBeJgayDsNmYuwktZvDzcDJA7vKgfzLJeAIe+AlDXY=");
        okHttpBuilder.add ("iot.devicecloud.example", "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=");
        // Setting the pinner replaces any pinner already on the builder.
        paramsBuilder.certificatePinner(okHttpBuilder.build());
    }


    public ArgNetConnectivity getConnectivity() {
        return this.netconnectivity;
    }

    /**
     * 设置固定证书
     *
     * @param assertsCerName asserts文件夹cer名字
     */
    public static SSLContext getSLLContext(Context context, String assertsCerName, String localPath) {
        SSLContext sslContext = null;
        InputStream certificate = null;
        try {
            // A null or empty localPath, or a path to a missing file, falls back to the named
            // asset; only an existing file is read from disk.
            if (localPath == null || TextUtils.isEmpty(localPath)) {
                certificate = context.getAssets().open(assertsCerName);
            } else {
                File file = new File(localPath);
                if (!file.exists()) {
                    certificate = context.getAssets().open(assertsCerName);
                } else {
                    certificate = new FileInputStream(file);
                    Log.d("Robin", "file.exists():" + file.getPath());
                }
            }

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // Only the first certificate in the stream is read, and it is stored under alias "0"
            // as the sole trust anchor, so only chains issued by it are accepted.
            Certificate ca = certificateFactory.generateCertificate(certificate);
            keyStore.setCertificateEntry(Integer.toString(0), ca);

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (CertificateException e) {
            // Errors are only printed, so the method returns null when opening or parsing the
            // certificate fails before the context is created.
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whichever source was opened, and a close error is
            // only printed.
            if (certificate != null) {
                try {
                    certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sslContext;
    }
}
