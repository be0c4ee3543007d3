/*
 * Error value handed to SocketListener.onSendDataError, pairing one of the two ERROR_ codes with a
 * text description.
 */
package com.dorrovo.argracesdk.push.websocket.response;

/**
 * 发送失败的说明
 */
public class ErrorResponse {
    /** 未连接时发送 */
    public static final int ERROR_NO_CONNECT = 0;
    /** 发送时出错 */
    public static final int ERROR_SEND_FAILED = 1;

    private int errorCode;
    private String description;

    public ErrorResponse(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 用完后清空内容
     */
    public void release() {
        // After release the code is -1, outside both constants, and the description is null.
        errorCode = -1;
        description = null;
    }
}
