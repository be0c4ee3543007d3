/*
 * Wraps the integer outcome of a logout in an immutable holder.
 */
package ai.solvovex.app.akeeta.account.ui.login;

/**
 * 退出登录的结果：0 成功，其它为错误码。
 */
public class CarrierLogoutResult {

    private final int code;

    public CarrierLogoutResult(int code) {
        this.code = code;
    }
}
