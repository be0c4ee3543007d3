/*
 * Shows a grid catalog of products grouped under category headers, and opens the panel of a tapped
 * product in virtual mode, with no real device behind it. init builds the adapter for the current
 * language and asks the view model for the product list with argument 0. setupListener turns each
 * ArgProductInfo of the result into header and product entries through
 * CarrierDeviceListViewModel.sections, and replaces the adapter data with them. A tap on a product
 * entry asks ReactNativeManager to open a PackageInfo built from the product key, and a failed
 * open is reported only by a toast.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.AkeetaSectionEntity;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceVirtualBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.react.ReactNativeManager;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 虚拟体验设备（/device/virtual）：添加设备页的产品目录（分类为头部），点选产品后以虚拟模式（virtual=true，无设备）打开它的面板。
 */
public class CarrierDeviceVirtualActivity extends BoneImmersiveMvvmActivity<CarrierDeviceListViewModel, ActivityDeviceVirtualBinding> {

    /**
     * Holds both header entries and product entries in one flat list; a header entry has no
     * product in t, and the click handler relies on that.
     */
    private ProductRightMenuAdapter mAdapter;
    private ReactNativeManager mReactNativeManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_virtual;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // setupListener dereferences both this and mAdapter, so it depends on init having run
        // first.
        mReactNativeManager = ReactNativeManager.with(this, getApplication());
        // 与添加设备页相同: 简体中文为 "zh", 其余为 "en"
        String lang = ResUtil.equalsLocale(ResUtil.getCurrentLanguage(getApplicationContext()), Locale.SIMPLIFIED_CHINESE) ? "zh" : "en";
        mAdapter = new ProductRightMenuAdapter(lang);
        dataBinding.list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        dataBinding.list.setAdapter(mAdapter);
        // The result arrives later through bindMenuList, which is observed in setupListener.
        viewModel.fetchProductList(0);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // Only success is overridden here; loading and failure keep DefaultOnModelCallback's
        // behaviour.
        viewModel.bindMenuList().observe(this, menuResponse -> menuResponse.handle(new DefaultOnModelCallback<List<ArgProductInfo>>() {
            @Override
            public void onSuccess(List<ArgProductInfo> data) {
                // Each category adds its own entries in the order the categories arrive.
                // setNewInstance replaces the data rather than appending, so a second delivery
                // shows only the latest list.
                List<AkeetaSectionEntity<ArgChildProduct>> list = new ArrayList<>();
                for (ArgProductInfo info : data) {
                    list.addAll(CarrierDeviceListViewModel.sections(info));
                }
                mAdapter.setNewInstance(list);
            }
        }));
        // position indexes the flat section list, so taps on header rows also reach this listener.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArgChildProduct product = mAdapter.getItem(position).t;
            // 分类头部没有产品
            if (product != null) {
                // The second slot is null and the flag is true, so no device id goes with the
                // open. The outcome comes back through bindOpenResult below.
                mReactNativeManager.open(new ReactNativeManager.PackageInfo(product.getProductKey(), null, true));
            }
        });
        // Success needs no action; only a failure shows the open_panel_fail toast.
        mReactNativeManager.bindOpenResult().observe(this, response -> response.handle(new DefaultOnModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(R.string.open_panel_fail);
            }
        }));
    }
}
