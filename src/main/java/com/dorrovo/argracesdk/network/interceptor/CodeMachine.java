/*
 * Computes a request signature: form fields and extra params are merged into one sorted map,
 * joined as a query-like string, followed by the app secret and hashed with MD5. The secret is
 * read from ArgSessionManager's shared instance on each call.
 */
package com.dorrovo.argracesdk.network.interceptor;

import com.dorrovo.argracesdk.ArgSessionManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

/**
 * 请求签名. 参与签名的是表单的全部字段加上 params (appKey, timestamp, accessToken ...), 不含 sign 本身:
 * 按参数名升序排列, 拼成 "k1=v1&k2=v2" (值为解码后的原文), 末尾接上 appSecret, 取 MD5 的小写十六进制.
 * 同名参数以 params 中的值为准.
 */
public class CodeMachine {

    public static String signByFormBody(FormBody formBody, Map<String, String> params) {
        // TreeMap orders keys by String.compareTo, by UTF-16 code unit, so "B" sorts before "a".
        TreeMap<String, String> sorted = new TreeMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                sorted.put(formBody.name(i), formBody.value(i));
            }
        }
        if (params != null) {
            // putAll runs after the form loop, which is what lets params overwrite a form field of
            // the same name.
            sorted.putAll(params);
        }
        // Keeps any sign already present in form or params out of its own hash.
        sorted.remove("sign");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Example: form b=2 and params a=1 give "a=1&b=2" plus the secret; a null value is
            // signed as "k=".
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        builder.append(ArgSessionManager.sharedInstance().systemSettings.appSecret);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte to 0-255, so each byte gives exactly two
                // hex digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
