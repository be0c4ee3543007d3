/* Stand-in for the JPush Android client: the result of a UPS register/unregister call. */
package cn.jpush.android.ups;

public class TokenResult {
    private final String token;
    private final int returnCode;

    public TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    public String getToken() {
        return token;
    }

    /** 0 on success */
    public int getReturnCode() {
        return returnCode;
    }
}
