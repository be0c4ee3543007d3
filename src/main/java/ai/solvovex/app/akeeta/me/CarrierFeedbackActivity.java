/*
 * Shows the feedback screen: a prompt whose middle part is the support e-mail address, coloured
 * differently from the surrounding text. A long press on the prompt copies the address to the
 * clipboard and shows a confirmation toast. The toolbar back action finishes the activity.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityFeedbackBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class CarrierFeedbackActivity extends BoneImmersiveMvvmActivity<CarrierFeedbackViewModel, ActivityFeedbackBinding>
        implements View.OnClickListener {
    private long time = 0;

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierFeedbackActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        try {
            String prompt1 = getString(R.string.feed_back_prompt_part_1);
            String prompt2 = getString(R.string.feed_back_prompt_part_2);
            // The address in this string and in the clipboard copy must stay identical, and the
            // span offsets below depend on its length.
            SpannableString spannableString = new SpannableString(prompt1 + "help@support.example" + prompt2);
            ForegroundColorSpan grayColor = new ForegroundColorSpan(getResColor(R.color.color_FF333333));
            ForegroundColorSpan redColor = new ForegroundColorSpan(getResColor(R.color.color_FFC71142));
            // 20 is the length of the e-mail address
            spannableString.setSpan(grayColor, 0, prompt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For example, if prompt1 is 10 characters, red covers 10 to 30 and the trailing gray
            // span covers 30 to 30 plus the length of prompt2.
            spannableString.setSpan(redColor, prompt1.length(), prompt1.length() + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the trailing part take the
            // gray colour rather than staying uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.color_FF333333)), prompt1.length() + 20, prompt1.length()
                            + 20 + prompt2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            dataBinding.tvEmail.setText(spannableString);
            dataBinding.ivFeedback.setOnClickListener(v -> {
            });
            dataBinding.tvEmail.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("help@support.example");
                ToastUtil.showToast(getString(R.string.copy_success));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
        } catch (Exception e) {
            // If any step here throws, for example span bounds out of range, the error is only
            // printed and the prompt and long-press copy are not set up.
            e.printStackTrace();
        }

    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());

    }

    @Override
    public void onClick(View v) {

    }
}
