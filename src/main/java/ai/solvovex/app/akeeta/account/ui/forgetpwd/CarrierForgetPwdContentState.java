/*
 * Carries one step of the forgot-password flow. The step number is fixed at construction, while
 * the account, code, new password and countdown flag are filled in as they become known. Every
 * other field starts as null or false.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

/**
 * 忘记密码流程当前所处步骤，以及至此已输入的账号、验证码和新密码。
 */
public class CarrierForgetPwdContentState {

    private final int bizStep;
    private String accountName;
    private String verificationCode;
    private String curPassword;
    private boolean countdown;

    public CarrierForgetPwdContentState(int bizStep) {
        this.bizStep = bizStep;
    }

    public int getBizStep() {
        return bizStep;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCurPassword() {
        return curPassword;
    }

    public void setCurPassword(String curPassword) {
        this.curPassword = curPassword;
    }

    /**
     * True only when a code was just sent, so the code step starts its resend countdown.
     */
    public boolean isCountdown() {
        return countdown;
    }

    /**
     * countdown defaults to false, so a state built without setCountdown(true) does not start the
     * resend countdown.
     */
    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
    }
}
