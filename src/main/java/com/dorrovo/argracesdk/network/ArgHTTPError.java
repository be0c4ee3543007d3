/*
 * An exception carrying a numeric code and a message, used both for server replies and for local
 * network failures. ErrorType names the known server codes, and 400 marks local network errors.
 */
package com.dorrovo.argracesdk.network;

/**
 * 请求失败: 服务器返回的 code/errmsg, 或本地网络错误 (ErrorType.NET_WORK_ERROR).
 */
public class ArgHTTPError extends Exception {

    /**
     * 服务器错误码
     */
    public enum ErrorType {
        /**
         * BaseObserver assigns this code to every throwable that is not already an ArgHTTPError.
         */
        NET_WORK_ERROR(400),
        TOKEN_INVALID(1003),
        NO_REGISTER(1004),
        AUTH_CODE_INVALID(1017),
        AUTH_CODE_ERROR(1018),
        HOUSE_EXIST_MEMBERS(1203),
        MORE_HOUSE_EXIST_MEMBERS(1204),
        ROOM_EXIST_DEVICE(1301),
        GATEWAY_EXISTS_DEVICE(1402),
        CODE_SMS_LIMIT_DAY(2009),
        CODE_SMS_LIMIT_MINTER(2010);

        private final int errorCode;

        ErrorType(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final int errorCode;
    private final String errorMsg;

    public ArgHTTPError(int errorCode, String errorMsg) {
        // The message also becomes the Exception message, so getMessage and getErrorMsg return the
        // same text.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
