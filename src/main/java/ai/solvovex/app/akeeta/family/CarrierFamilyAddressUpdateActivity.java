/*
 * Edits a family's address: a country, a province and city pair chosen from a region picker, and a
 * free-text detail line. init shows the held values, falling back to the device's country name,
 * and to a hint when neither province nor city is held. Picking a region overwrites province, city
 * and code and enables the toolbar save option. Tapping save sends all fields plus the trimmed
 * detail text to editHouseAddress in the view model. On success the activity returns the saved
 * values as result extras and finishes; on failure it shows the error message as a toast.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityUpdateFamilyAddressBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.weather.Interface.OnCityItemClickListener;
import ai.solvovex.app.akeeta.weather.bean.DistrictBean;
import ai.solvovex.app.akeeta.weather.style.cityjd.JDCityPicker;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.common.entity.IProvince;

/**
 * 编辑家庭地址
 */
public class CarrierFamilyAddressUpdateActivity extends BoneImmersiveMvvmActivity<CarrierFamilyAddressUpdateViewModal, ActivityUpdateFamilyAddressBinding> {
    private JDCityPicker cityPicker;
    String houseId;
    String houseName;
    String country;
    String province;
    String city;
    String code;
    String address;

    /**
     * Uses the application context, so callers need no activity of their own to build the launch
     * intent.
     */
    public static Intent buildStartIntent(String houseId, String houseName) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierFamilyAddressUpdateActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_family_address;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        ARouter.getInstance().inject(this);
        // Province and city are joined with no separator, so "A" and "B" show as "AB"; either part
        // may be empty.
        StringBuilder provinceBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            provinceBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            provinceBuilder.append(city);
        }
        String simplePlaceName = provinceBuilder.toString();
        if(TextUtils.isEmpty(country)) {  // 国家为空啊
            // The fallback is stored in the country field itself, so it is also what save sends
            // and what the success result returns.
            country = Controller.getCountryName(); // 展示当前设备的国家名称
        }
        dataBinding.tvCountry.setText(country);

        if (!TextUtils.isEmpty(simplePlaceName)) {
            dataBinding.tvProvince.setText(simplePlaceName);
        } else {
            dataBinding.tvProvince.setText(R.string.choose_country_area_hint);
        }
        if (!TextUtils.isEmpty(address)) {
            dataBinding.etDetailAddress.setText(address);
        }
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, true, v -> finish());
        dataBinding.tbToolbar.setOptionOnClickListener(v -> {
            LogUtils.d("保存地区信息为->" + province + ",city->" + city + ",code->" + code);
            // Sends the fields as they currently stand, including a code that only a picker
            // selection sets; the detail text is read and trimmed at the moment of the tap.
            viewModel.editHouseAddress(houseId, houseName, country, province, city, code,
                    dataBinding.etDetailAddress.getText().toString().trim());
        });
        cityPicker = new JDCityPicker();  // 地区选择器
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(IProvince province, IProvince city, DistrictBean area) {
                Log.i("devA", "province = " + CarrierFamilyAddressUpdateActivity.this.province + ", city =  " + CarrierFamilyAddressUpdateActivity.this.city);
                CarrierFamilyAddressUpdateActivity.this.province = province.getName(); // 省
                CarrierFamilyAddressUpdateActivity.this.city = city.getName();         // 市直辖的需要处理
                // For Macao or a municipality the stored city becomes empty, so both the label and
                // the saved city carry only the province name.
                if (cityPicker.isMacao(CarrierFamilyAddressUpdateActivity.this.city) || cityPicker.isMunicipality(CarrierFamilyAddressUpdateActivity.this.city)) {  // 如果是直辖市，澳门就不用记录类别
                    CarrierFamilyAddressUpdateActivity.this.city = "";

                }
                // The code comes from the picked city even when the city name was cleared just
                // above.
                CarrierFamilyAddressUpdateActivity.this.code = city.getCurrentId();
                dataBinding.tvProvince.setText(CarrierFamilyAddressUpdateActivity.this.province + CarrierFamilyAddressUpdateActivity.this.city);  // 设置显示
                // Any pick enables save, even one that matches the held values.
                dataBinding.tbToolbar.enableOptionView();
            }
        });
        dataBinding.tvProvince.setOnClickListener((v) -> {
            cityPicker.showCityPicker();
        });
        // 保存成功后处理
        viewModel.getAddressResultModel().observe(this, carrierActionResultModelResponseModel ->
                carrierActionResultModelResponseModel.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                // The returned extras reflect any picker changes and the country fallback, and the
                // detail text is read again from the input rather than reused from the save call.
                Intent intent = new Intent();
                intent.putExtra("country", country);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("address", dataBinding.etDetailAddress.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }

        }));

        // 如果未设置地址禁用
        if(TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(address)) {
            dataBinding.tbToolbar.disableOptionView();
        }

    }



}
