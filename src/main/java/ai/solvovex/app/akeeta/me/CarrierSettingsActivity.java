/*
 * A settings screen with three actions. Change password opens the account forget-password route
 * with the signed-in account name and a verification flag. Destroy account opens its own route,
 * and logout asks the view model to sign out. The logout LiveData drives a loading indicator; on
 * success the screen unregisters the push device listener and restarts at login in a fresh task.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivitySettingsBinding;
import ai.solvovex.app.akeeta.push.CarrierPushManager;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 设置：修改密码、注销账号、退出登录
 */
public class CarrierSettingsActivity extends BoneImmersiveMvvmActivity<CarrierSettingsViewModel, ActivitySettingsBinding> {

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierSettingsActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // 已登录用户修改密码：先验证当前账号
        dataBinding.itemChangePassword.setOnClickListener(v -> ARouter.getInstance().build("/account/forget_pwd")
                .withString("accountName", viewModel.getLoggedInUserName())
                .withBoolean("verifyAccount", true)
                .navigation());
        // No arguments are passed to the destroy-account route.
        dataBinding.itemDestroyAccount.setOnClickListener(v -> ARouter.getInstance().build("/account/destroy").navigation());
        dataBinding.btnLogout.setOnClickListener(v -> viewModel.logout());
        viewModel.getLogoutResult().observe(this, response -> response.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading(false);
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                // The push device listener is removed only after a successful logout; a failed
                // logout leaves it registered.
                CarrierPushManager.getInstance().unregisterDeviceListener();
                Intent intent = CarrierLoginActivity.buildStartIntent();
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so Back from the login screen cannot return into the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // The server message is not shown; every failure gets the same logout_failed
                // toast.
                ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.logout_failed));
            }

            @Override
            public void onComplete() {
                // Pairs with showLoading in onLoading.
                hideLoading();
            }
        }));
    }
}
