/*
 * Turns an OkHttp request body into text by writing it into an Okio buffer.
 */
package com.dorrovo.argracesdk.network;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 请求体工具
 */
public class HttpUtils {

    /**
     * 把请求体按 UTF-8 读成字符串 (表单为 "a=1&b=2" 的编码形式). 空请求体得到 "".
     */
    public static String requestBody2String(RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            // A body that fails to write also gives "", the same as a null body, so callers can't
            // tell the two apart.
            return "";
        }
        return buffer.readUtf8();
    }
}
