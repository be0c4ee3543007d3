/*
 * Product service help screen with two sources of questions. Seven fixed question rows open
 * bundled HTML pages in the hybrid web route, with the UI language passed as a query parameter. A
 * list loaded from the account repository fills a RecyclerView. Tapping a list entry fetches that
 * question's detail, and the detail observer then opens the detail activity. Observers are
 * attached before the list fetch starts, so the first result is not missed.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityProductServiceBinding;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Locale;

public class CarrierProductServiceActivity extends BoneImmersiveMvvmActivity<CarrierProductServiceViewModel, ActivityProductServiceBinding>
        implements View.OnClickListener {
    /**
     * Created in setupListener; the list observer and item taps rely on it existing before
     * fetchUsuallyQuestionList runs.
     */
    private CarrierProductServiceAdapter adapter;

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierProductServiceActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_service;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.question1.setOnClickListener(this);
        dataBinding.question2.setOnClickListener(this);
        dataBinding.question3.setOnClickListener(this);
        dataBinding.question4.setOnClickListener(this);
        dataBinding.question5.setOnClickListener(this);
        dataBinding.question6.setOnClickListener(this);
        dataBinding.question7.setOnClickListener(this);
        adapter = new CarrierProductServiceAdapter(R.layout.item_product_service);
        dataBinding.rvProductService.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvProductService.setAdapter(adapter);
        viewModel.getAppQuestionEntityMutableLiveData().observe(this, appQuestionEntity -> {
            // A null response or null data is ignored, so the previously shown list stays in
            // place.
            if (appQuestionEntity != null && appQuestionEntity.getData() != null) {
                adapter.setNewInstance(appQuestionEntity.getData());
            }
        });
        viewModel.getAppQuestionEntityDetailMutableLiveData().observe(this, appQuestionDetailEntity -> {
            Intent intent = CarrierQuestionDetailActivity.buildStartIntent();
            // The detail screen must read the extra under this exact key. putExtra needs the
            // entity to be Serializable or Parcelable for this overload to compile.
            intent.putExtra("CarrierQuestionDetailActivity", appQuestionDetailEntity);
            startActivity(intent);
        });
        // The entity id is sent as a string; the detail then arrives asynchronously through the
        // detail LiveData above, not as a return value.
        adapter.setOnDeviceAddClickedListener(entity -> viewModel.fetchUsuallyQuestionDetail(String.valueOf(entity.getId())));
        viewModel.fetchUsuallyQuestionList();
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a page file with the same number, and every page gets the same lang
        // parameter from getCurrentLanguage.
        if (v == dataBinding.question1) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question1.html?lang=" + language).navigation();
        } else if (v == dataBinding.question2) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question2.html?lang=" + language).navigation();
        } else if (v == dataBinding.question3) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question3.html?lang=" + language).navigation();
        } else if (v == dataBinding.question4) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question4.html?lang=" + language).navigation();
        } else if (v == dataBinding.question5) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question5.html?lang=" + language).navigation();
        } else if (v == dataBinding.question6) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question6.html?lang=" + language).navigation();
        } else if (v == dataBinding.question7) {
            String language = getCurrentLanguage();
            ARouter.getInstance().build("/hybrid/h5").withString("url", "file:///android_asset/servePage/question7.html?lang=" + language).navigation();
        }
    }

    /**
     * Returns the locale's language code unchanged, except Chinese, which gets a region suffix the
     * pages expect. For example, zh_TW gives "zh-TW", zh_HK or plain zh gives "zh-CN", and ja
     * stays "ja".
     */
    private String getCurrentLanguage() {
        Locale locale = ResUtil.getCurrentLanguage(this);
        String lan = locale.getLanguage();
        String country = locale.getCountry();
        switch (lan) {
            case "en":
                lan = "en";
                break;
            case "de":
                lan = "de";
                break;
            case "fr":
                lan = "fr";
                break;
            case "it":
                lan = "it";
                break;
            case "es":
                lan = "es";
                break;
            case "zh":
                if (TextUtils.equals(country, "TW")) {
                    lan = "zh-TW";
                } else {
                    lan = "zh-CN";
                }
                break;
        }
        return lan;
    }
}
