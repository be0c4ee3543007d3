/*
 * Screen for adding a member to a house by user name. init fills the fields from the launching
 * Intent through ARouter and pre-fills the name box. setupListener sends the toolbar option click
 * to the view model, and the observed result shows a toast and, on success, posts a
 * MemberChangeEvent and closes. The option button is enabled only while userName is non-empty, and
 * userName follows every edit of the name box. With qrCode set, the name box takes no typed input
 * and the request also carries nickName.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.SimpleTextWatcher;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityInvitedMemberBinding;
import ai.solvovex.app.akeeta.events.MemberChangeEvent;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class CarrierInvitedMemberActivity extends BoneImmersiveMvvmActivity<CarrierInvitedMemberViewModel, ActivityInvitedMemberBinding> {

    String nickName;

    String userName;

    String houseId;

    boolean qrCode;

    @Override
    protected void init(Bundle params) {
        // This must run before any field is read below, because it is what fills them from the
        // Intent extras.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (!TextUtils.isEmpty(userName)) {
            dataBinding.etUserName.setText(userName);
        }
        // This is called directly so the button state matches userName whether or not the text
        // watcher is attached yet.
        checkOptionEnable();
    }

    private void checkOptionEnable() {
        if (!TextUtils.isEmpty(userName)) {
            dataBinding.tbToolbar.enableOptionView();
        } else {
            dataBinding.tbToolbar.disableOptionView();
        }
    }

    @Override
    protected void setupListener() {
        if (qrCode) {
            // TYPE_NULL keeps the soft keyboard from opening, so the name passed in stays as
            // given.
            dataBinding.etUserName.setInputType(InputType.TYPE_NULL);
        }
        setupToolbar(dataBinding.tbToolbar, false, v -> {
            finish();
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v -> {
            // An empty or null houseId falls back to CURRENT_HOUSE_ID from the MMKVUtils crypt
            // instance named HOME_CONFIG. The fallback is stored in the field, so later taps reuse
            // it.
            if (houseId == null || houseId.isEmpty()) {
                houseId = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_ID");
            }
            LogUtils.d("HouseDetail invited 当前房屋的HouseId:" + houseId);
            // qrCode chooses between the two view-model calls, and only the addShareMember path
            // sends nickName.
            if (qrCode) {
                viewModel.addShareMember(houseId, nickName, userName);
            } else {
                viewModel.inviteShareMember(houseId, userName);
            }
        });
        dataBinding.etUserName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This keeps userName equal to the box text, so the option click sends what is
                // shown and the button tracks emptiness.
                userName = s.toString();
                checkOptionEnable();
            }
        });
        // The loading view shown in onLoading is hidden in onComplete, not in onSuccess or
        // onFailure.
        viewModel.getAddShareMemberResult().observe(this, model -> model.handle(new DefaultOnModelCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                super.onLoading();
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel responseModel) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, getString(R.string.family_settings_invite_success));
                // The event is posted before finish so EventBus subscribers learn that the member
                // set changed.
                EventBus.getDefault().post(new MemberChangeEvent());
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Each listed code maps to a fixed string resource, and 16032 and 16012 show the
                // same repeat message.
                if (errorCode == 16032) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.family_settings_invite_repeat));
                } else if (errorCode == 1004) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.family_settings_invite_not_exist));
                } else if (errorCode == 1202) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.invited_un_register));
                } else if (errorCode == 16012) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.family_settings_invite_repeat));
                } else if (errorCode == 16036) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.can_not_ivite_yourself));
                } else if (errorCode == 16039) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.user_out_limit));
                } else {
                    // Any other code shows the server's message when it is non-empty, or else a
                    // generic failure toast.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, errorMessage);
                    } else {
                        ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.family_settings_invite_failed));
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        }));

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invited_member;
    }
}
