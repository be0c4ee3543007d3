package ai.solvovex.app.akeeta.me.data;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.login.ArgBaseAuthProvider;
import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;
import com.dorrovo.argracesdk.login.entity.AppQuestionEntity;

/**
 * 账户数据源：用户信息、昵称、常见问题
 */
public class CarrierAccountDataSource extends BaseDataSource {

    private ArgBaseAuthProvider getAuthProvider() {
        return new ArgBaseAuthProvider();
    }

    public void fetchUserInfo(OnRepositoryListener<ArgUser> listener) {
        getAuthProvider().fetchUserProfile(new SimpleArgHttpCallback<>(listener));
    }

    public void updateUserNickName(String nickName, OnRepositoryListener<ArgUser> listener) {
        getAuthProvider().updateUserNickName(nickName, new SimpleArgHttpCallback<>(listener));
    }

    public void fetchUsuallyQuestionList(OnRepositoryListener<AppQuestionEntity> listener) {
        getAuthProvider().fetchUsuallyQuestionList(new SimpleArgHttpCallback<>(listener));
    }

    public void fetchUsuallyQuestionDetail(String id, OnRepositoryListener<AppQuestionDetailEntity> listener) {
        getAuthProvider().fetchUsuallyQuestionDetail(id, new SimpleArgHttpCallback<>(listener));
    }
}
