/*
 * Holds the outcome of checking the registration form: either a submittable flag, or error
 * resource ids per field.
 */
package ai.solvovex.app.akeeta.account.ui.register;

/**
 * 注册表单状态：整体是否可提交，或各输入项的错误文案资源 id（null 表示该项无错误提示）。
 */
public class CarrierRegisterFormState {

    private Integer usernameError;
    private Integer passwordError;
    private Integer agreementError;
    private boolean isDataValid;

    public CarrierRegisterFormState(Integer usernameError, Integer passwordError, Integer agreementError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.agreementError = agreementError;
        // A state built with errors is never submittable, even when all three ids are null.
        this.isDataValid = false;
    }

    public CarrierRegisterFormState(boolean isDataValid) {
        // The boolean form leaves every error id null.
        this.isDataValid = isDataValid;
    }

    public Integer getUsernameError() {
        return usernameError;
    }

    public Integer getPasswordError() {
        return passwordError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
