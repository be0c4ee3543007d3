package ai.solvovex.app.akeeta.message;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityFragmentBinding;
import ai.solvovex.app.akeeta.message.fragments.CarrierMessageFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;

/**
 * 消息列表（/message/center_v1），内容为CarrierMessageFragment
 */
public class CarrierMessageCenterV1Activity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityFragmentBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new CarrierMessageFragment())
                    .commitNow();
        }
    }

    @Override
    protected void setupListener() {
    }

    public void openMessageDetail(ArgPushMessageDetail item) {
        CarrierMessageCenterActivity.openMessageDetail(this, item);
    }
}
