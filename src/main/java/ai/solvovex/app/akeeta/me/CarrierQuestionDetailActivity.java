/*
 * Displays one question entity passed as a Serializable under the key
 * "CarrierQuestionDetailActivity" in the params bundle. Its title goes on the toolbar and in a
 * heading, and its content is rendered as HTML. buildStartIntent adds no extra, so the caller has
 * to supply the entity.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityQuestionDetailBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.text.HtmlCompat;

import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;

/**
 * 常见问题详情：标题和内容来自 extra "CarrierQuestionDetailActivity"
 */
public class CarrierQuestionDetailActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityQuestionDetailBinding> {

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierQuestionDetailActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // With no bundle, or nothing stored under the key, detail stays null and the views keep
        // their layout defaults.
        AppQuestionDetailEntity detail = params == null ? null
                : (AppQuestionDetailEntity) params.getSerializable("CarrierQuestionDetailActivity");
        if (detail != null) {
            dataBinding.tbToolbar.setTitle(detail.getTitle());
            dataBinding.tvQuestionTitle.setText(detail.getTitle());
            // Null content is rendered as empty text. Legacy mode separates block-level elements
            // with blank lines.
            String content = detail.getContent() == null ? "" : detail.getContent();
            dataBinding.tvQuestionContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
    }
}
