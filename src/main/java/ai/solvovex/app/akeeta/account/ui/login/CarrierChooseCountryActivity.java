/*
 * Builds the country list by pairing the country_names and country_codes resource arrays by index,
 * and shows it with a quick adapter that ticks the row whose code equals the one passed in.
 * Tapping a row stores its name and code through Controller.setCountry, sets RESULT_OK and closes.
 * The toolbar back button closes without setting a result, so the caller sees RESULT_CANCELED.
 */
package ai.solvovex.app.akeeta.account.ui.login;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityChooseCountryBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区：列出国家名和区号，选中后保存到 Controller 并返回（RESULT_OK）。
 * Callers re-read Controller.getCountryName()/getCountryCode() in onResume.
 */
public class CarrierChooseCountryActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityChooseCountryBinding> {

    /**
     * The code to tick. When it is null, no row's code matches, so no row is ticked.
     */
    private String currentPhoneCode;

    public static Intent buildStartIntent(String currentPhoneCode) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierChooseCountryActivity.class);
        intent.putExtra("phoneCode", currentPhoneCode);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_country;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (params != null) {
            currentPhoneCode = params.getString("phoneCode");
        }
        String[] names = getResources().getStringArray(R.array.country_names);
        String[] codes = getResources().getStringArray(R.array.country_codes);
        List<String[]> countries = new ArrayList<>();
        // Stops at the shorter array, so any unpaired entry is dropped; for example, 200 names and
        // 199 codes give 199 rows.
        for (int i = 0; i < names.length && i < codes.length; i++) {
            countries.add(new String[]{names[i], codes[i]});
        }
        BaseQuickAdapter<String[], BaseViewHolder> adapter =
                new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_choose_country, countries) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, String[] country) {
                        // The tick is hidden unless the row's code and currentPhoneCode are equal
                        // as exact strings; a code written differently ticks nothing.
                        holder.setText(R.id.tv_country_name, country[0])
                                .setText(R.id.tv_country_code, country[1])
                                .setGone(R.id.iv_country_selected, !TextUtils.equals(country[1], currentPhoneCode));
                    }
                };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // position indexes the same list the adapter was built from, and that list is not
            // changed after it is built.
            String[] country = countries.get(position);
            Controller.setCountry(country[0], country[1]);
            setResult(RESULT_OK);
            finish();
        });
        dataBinding.rvCountry.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvCountry.setAdapter(adapter);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, (View v) -> finish());
    }
}
