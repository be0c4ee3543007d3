package ai.solvovex.app.akeeta.message;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityFragmentBinding;
import ai.solvovex.app.akeeta.message.fragments.CarrierSystemMessageDetailFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Intent;
import android.os.Bundle;

/**
 * 系统消息详情，内容为CarrierSystemMessageDetailFragment
 */
public class CarrierSystemMessageDetailActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityFragmentBinding> {

    public static Intent buildStartIntent(String msgId, String content, String time, String contentTitle) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierSystemMessageDetailActivity.class);
        intent.putExtra("msgId", msgId);
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        intent.putExtra("contentTitle", contentTitle);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            CarrierSystemMessageDetailFragment fragment = new CarrierSystemMessageDetailFragment();
            fragment.setArguments(params);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commitNow();
        }
    }

    @Override
    protected void setupListener() {
    }
}
