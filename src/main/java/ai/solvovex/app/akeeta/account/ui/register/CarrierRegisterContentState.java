/*
 * Carries one registration step number, fixed at construction, plus the account name and password
 * gathered so far. Those two are set afterwards and stay null until then.
 */
package ai.solvovex.app.akeeta.account.ui.register;

/**
 * 注册流程当前所处步骤，以及至此已输入的账号和密码。
 */
public class CarrierRegisterContentState {

    private final int step;
    private String accountName;
    private String password;

    public CarrierRegisterContentState(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
