/*
 * Holds the credentials of a login attempt and its outcome. setupAccessToken and setupError each
 * clear the other field, so at most one of token and error is set at any time.
 */
package ai.solvovex.app.akeeta.account.data.model;

import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 登录的用户：登录名、密码，以及登录成功后的 accessToken 或失败时的错误。
 */
public class LoggedInUser {

    private final String userName;
    private final String password;
    private String accessToken;
    private ArgHTTPError error;

    public LoggedInUser(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public void setupAccessToken(String accessToken) {
        this.accessToken = accessToken;
        this.error = null;
    }

    public void setupError(ArgHTTPError error) {
        this.error = error;
        this.accessToken = null;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
