package ai.solvovex.app.akeeta.account.ui;

import androidx.lifecycle.LiveData;

/**
 * 设置密码步骤（CarrierModifyPasswordFragment）与宿主 ViewModel 之间的约定。
 */
public interface CarrierPasswordInputProtocol {

    void onNext(String password);

    void refreshPasswordDataChanged(CharSequence password);

    /**
     * null: empty input, 0: valid, other: string resource id of the broken rule.
     */
    LiveData<Integer> getFormError();
}
