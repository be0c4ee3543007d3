/*
 * Form for creating a house. The user types a name, picks a province and city with JDCityPicker,
 * toggles three preset rooms and edits the address through a dialog. Every change to the name or
 * region text goes to viewModel.checkInput, whose inputEnable LiveData turns the toolbar option
 * button on or off. The option click reaches onClick's default branch, which gathers the form and
 * calls addHouseAndRooms. The observed result shows a toast and, on success, returns RESULT_OK and
 * closes.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityFamilyAddBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.weather.Interface.OnCityItemClickListener;
import ai.solvovex.app.akeeta.weather.bean.DistrictBean;
import ai.solvovex.app.akeeta.weather.style.cityjd.JDCityPicker;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dorrovo.argracesdk.common.entity.IProvince;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建家庭
 */
public class CarrierNewFamilyActivity extends BoneImmersiveMvvmActivity<CarrierNewFamilyViewModal, ActivityFamilyAddBinding> implements View.OnClickListener {


    /**
     * The Intent is built from the application context, so callers need no Context of their own.
     * Because success sets RESULT_OK, a caller starting it for a result can tell that a house was
     * added.
     */
    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierNewFamilyActivity.class);
    }

    private JDCityPicker cityPicker;

    /**
     * These fields are set only by the city picker callback, so they stay null until a region is
     * chosen.
     */
    private String province;
    private String city;

    /**
     * Holds the id of the picked city item from getCurrentId, not the county's id.
     */
    private String code;


    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(IProvince province, IProvince city, DistrictBean county) {
                CarrierNewFamilyActivity.this.province = province.getName();
                CarrierNewFamilyActivity.this.city = city.getName();
                // For a city the picker reports as Macao or a municipality, city becomes empty, so
                // the label and the request carry only the province name. code is still taken from
                // the city item.
                if (cityPicker.isMacao(CarrierNewFamilyActivity.this.city) || cityPicker.isMunicipality(CarrierNewFamilyActivity.this.city)) {
                    CarrierNewFamilyActivity.this.city = "";
                }
                CarrierNewFamilyActivity.this.code = city.getCurrentId();
                // Setting this text fires the tvProvince watcher, which re-runs checkInput with
                // the new region.
                dataBinding.tvProvince.setText(CarrierNewFamilyActivity.this.province + CarrierNewFamilyActivity.this.city);
            }
        });
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The option click is routed to onClick, and its default branch submits the form.
        dataBinding.tbToolbar.setOptionOnClickListener(this);
        // The button stays disabled until inputEnable reports true from checkInput.
        dataBinding.tbToolbar.disableOptionView();
        dataBinding.cetNewFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers send the trimmed name and the trimmed region together, so a change
                // in either field re-checks the pair.
                viewModel.checkInput(dataBinding.cetNewFamilyName.getText().toString().trim(), dataBinding.tvProvince.getText().toString().trim());
            }
        });

        dataBinding.tvProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.checkInput(dataBinding.cetNewFamilyName.getText().toString().trim(), dataBinding.tvProvince.getText().toString().trim());
            }
        });


        // The country shown here is read back from this view on submit, not kept in a field.
        dataBinding.tvCountry.setText(Controller.getCountryName());

        dataBinding.tvProvince.setOnClickListener(this);
        dataBinding.clNewFamilyRoomsItem1.setOnClickListener(this);
        dataBinding.clNewFamilyRoomsItem2.setOnClickListener(this);
        dataBinding.clNewFamilyRoomsItem3.setOnClickListener(this);
        dataBinding.etDetailAddress.setOnClickListener(this);

        initObserveCallback();
    }

    private void initObserveCallback() {
        // No onComplete is overridden, so each outcome callback hides the loading view itself.
        viewModel.getAddedResultModel().observe(this, result -> result.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel model) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_success);
                // This tells a caller that started the screen for a result that the house was
                // created.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                // Codes 16027 and 16035 get their own messages, while any other code, like a
                // thrown error, shows the generic failure text.
                if (errorCode == 16027) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.new_family_same_name));
                } else if (errorCode == 16035) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.out_of_family));
                } else {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.common_action_result_failure));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.common_action_result_failure));
            }
        }));
        viewModel.getInputEnable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean inputEnable) {
                // true enables the option button and false disables it, so only the view model
                // decides whether submitting is allowed.
                if (inputEnable) {
                    dataBinding.tbToolbar.enableOptionView();
                } else {
                    dataBinding.tbToolbar.disableOptionView();
                }
            }
        });
    }

    private void doAddFamilyData() {
        // Each visible check mark adds its room's localized name in the fixed order bedroom,
        // second bedroom, kitchen. For example, ticking only rows 1 and 3 sends two names, and
        // ticking none sends an empty array.
        List<String> roomNames = new ArrayList<>();

        if (dataBinding.ivNewFamilyRoomsChecked1.getVisibility() == View.VISIBLE) {
            roomNames.add(getText(R.string.new_family_room_name_bedroom).toString());
        }

        if (dataBinding.ivNewFamilyRoomsChecked2.getVisibility() == View.VISIBLE) {
            roomNames.add(getText(R.string.second_bed_room).toString());
        }

        if (dataBinding.ivNewFamilyRoomsChecked3.getVisibility() == View.VISIBLE) {
            roomNames.add(getText(R.string.new_family_room_name_kitchen).toString());
        }

        // The array is sized exactly to the list, so toArray fills this array and returns it
        // rather than allocating another.
        String[] rooms = new String[roomNames.size()];

        String country = dataBinding.tvCountry.getText().toString();
        String address = dataBinding.etDetailAddress.getText().toString();

        // The name is sent untrimmed, although checkInput saw the trimmed text. province, city and
        // code are whatever the picker last set.
        viewModel.addHouseAndRooms(dataBinding.cetNewFamilyName.getText().toString(), country, province, city, code, address, roomNames.toArray(rooms));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_family_add;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                cityPicker.showCityPicker();
                break;
            case R.id.cl_new_family_rooms_item1:
                // A tap toggles the row's check mark between VISIBLE and GONE. That visibility is
                // the only record of the selection, and doAddFamilyData reads it back.
                int changeVisibility = dataBinding.ivNewFamilyRoomsChecked1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                dataBinding.ivNewFamilyRoomsChecked1.setVisibility(changeVisibility);
                break;
            case R.id.cl_new_family_rooms_item2:
                changeVisibility = dataBinding.ivNewFamilyRoomsChecked2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                dataBinding.ivNewFamilyRoomsChecked2.setVisibility(changeVisibility);
                break;
            case R.id.cl_new_family_rooms_item3:
                changeVisibility = dataBinding.ivNewFamilyRoomsChecked3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                dataBinding.ivNewFamilyRoomsChecked3.setVisibility(changeVisibility);
                break;
            case R.id.et_detail_address:
                // The dialog opens pre-filled with the current address, and its result replaces
                // the field text.
                // Type 11 pre-fills from the title, so the String goes to the title constructor
                // (with <String> it would match the data constructor too and not compile).
                new CommonDialog<Object>(dataBinding.etDetailAddress.getText().toString(), CommonDialog.DIALOG_ADD_FAMILY_ADDRESS, this, new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String response) {
                        // The string concatenation turns a null response into the text "null"
                        // instead of passing null to setText.
                        dataBinding.etDetailAddress.setText("" + response);
                    }
                }).show(getSupportFragmentManager(), "family_address");
                break;
            // Any other view that reaches this listener submits the form.
            default:
                doAddFamilyData();
                break;
        }
    }
}
