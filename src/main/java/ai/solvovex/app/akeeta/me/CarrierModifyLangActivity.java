/*
 * Lets the user pick the app language from the language_category string array. The adapter
 * receives the current locale and ticks the row whose index in
 * CarrierModifyLangViewModel.LANGUAGES matches it, so the array and LANGUAGES must keep the same
 * order. Tapping the current language just closes the page. Tapping another one sets RESULT_OK,
 * finishes, and asks the view model to apply the language and send it to the server.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityModifyListViewBinding;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Locale;

/**
 * 多语言：列出 R.array.language_category，选中的语言打勾；选择另一种语言后应用它并返回 RESULT_OK
 */
public class CarrierModifyLangActivity extends BoneImmersiveMvvmActivity<CarrierModifyLangViewModel, ActivityModifyListViewBinding> {

    private LanguageAdapter adapter;

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierModifyLangActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_list_view;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        dataBinding.tbToolbar.setTitle(R.string.modify_lang_title);
        adapter = new LanguageAdapter(ResUtil.getCurrentLanguage(this));
        adapter.refreshDataSource(Arrays.asList(getResources().getStringArray(R.array.language_category)));
        dataBinding.rvListView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvListView.setAdapter(adapter);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The comparison indexes LANGUAGES by position, so every tappable row must fall
                // within that array.
                if (CarrierModifyLangViewModel.isSameLanguage(adapter.current, position)) {
                    finish();
                    return;
                }
                // The result is set before finish so the caller receives RESULT_OK. changeLanguage
                // then runs while the activity still exists, because finish does not destroy it
                // right away.
                setResult(Activity.RESULT_OK);
                finish();
                viewModel.changeLanguage(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
    }

    static class LanguageAdapter extends QuickAdapter<String> {

        /**
         * Read once when the page opens and not refreshed while the list is shown.
         */
        final Locale current;

        LanguageAdapter(Locale current) {
            this.current = current;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_modify_lang;
        }

        @Override
        public void convert(QuickViewHolder holder, String data, int position) {
            holder.setText(R.id.tv_lang_name, data);
            // The length check stops extra strings in the array from indexing past LANGUAGES; such
            // rows are never ticked. With a current locale of zh_TW, only row 1 is ticked.
            if (position < CarrierModifyLangViewModel.LANGUAGES.length
                    && CarrierModifyLangViewModel.isSameLanguage(current, position)) {
                // Both branches set the tick so a recycled row does not keep the previous row's
                // state.
                holder.showView(R.id.iv_lang_checked);
            } else {
                holder.hideView(R.id.iv_lang_checked);
            }
        }
    }
}
