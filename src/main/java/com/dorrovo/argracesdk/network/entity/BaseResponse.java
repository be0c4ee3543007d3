/*
 * Gson model of the server's common reply wrapper, with the payload typed as T.
 */
package com.dorrovo.argracesdk.network.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器统一返回格式: {"code":200,"errmsg":"...","object":{...}}. code 200 为成功, 1003 为 token 失效.
 */
public class BaseResponse<T> {
    @SerializedName("code")
    private int code;

    /**
     * ArgCustomRespInterceptor 生成的 token 失效回复写的是 "msg".
     */
    @SerializedName(value = "errmsg", alternate = {"msg"})
    private String errmsg;

    /**
     * Stays null when the reply has no "object" key.
     */
    @SerializedName("object")
    private T object;

    /**
     * The no-argument constructor lets Gson create the object before it fills the fields by
     * reflection.
     */
    public BaseResponse() {
    }

    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getObject() {
        return object;
    }
}
