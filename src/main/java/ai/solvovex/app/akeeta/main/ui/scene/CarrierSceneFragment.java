/*
 * Shows the scene tab for the current house: its name, the defence (arming) summary with a toggle,
 * the list of defence device icons, and entry points to gas and water linkage pages. A
 * pull-to-refresh, onResume, a menu change, a house switch result or a FamilyUpdateEvent all end
 * in resumeRefreshData, which asks the view model for the house info. The view model answers
 * through LiveData observers registered in setupListener. The chosen house id is kept in an
 * encrypted MMKV store, so later refreshes without an explicit id reuse it. The fragment registers
 * with EventBus in init and unregisters in onDestroy.
 */
package ai.solvovex.app.akeeta.main.ui.scene;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentCarrierSceneBinding;
import ai.solvovex.app.akeeta.events.FamilyUpdateEvent;
import ai.solvovex.app.akeeta.family.CarrierSwitchFamilyActivity;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeDeviceIconsAdapter;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.refreshview.HomeRefreshHeader;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierSceneFragment
        extends BoneMvvmFragment<CarrierSceneViewModel, FragmentCarrierSceneBinding>
        implements MainActivity.NavigationMenuListener,View.OnClickListener {


    /**
     * Request code for the switch-family screen; onActivityResult matches on it to tell that
     * result apart from others.
     */
    private final int REQUEST_CODE_SWITCH_FAMILY = 1001;

    /**
     * Created lazily by getSpUtil; use that getter rather than this field, which stays null until
     * the first call.
     */
    private MMKVUtils spUtil;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_carrier_scene;
    }

    @Override
    protected void init(Bundle params) {
        // The base init must run first because dataBinding and viewModel are used right after it.
        super.init(params);
        EventBus.getDefault().register(this);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        dataBinding.refreshLayout.autoRefresh();
        dataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(getContext()));
        // Every manual pull refreshes the stored house, since null makes resumeRefreshData fall
        // back to the saved id.
        dataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> resumeRefreshData(null));
    }

    /**
     * A null or empty id falls back to the saved CURRENT_HOUSE_ID, so an event with no family id,
     * or a plain resume, reloads the same house.
     */
    private void resumeRefreshData(String defHouseId) {
        String homeID;
        if (defHouseId == null || defHouseId.isEmpty()) {
            homeID = getSpUtil().getString("CURRENT_HOUSE_ID");
        } else {
            homeID = defHouseId;

        }
        viewModel.obtainCurrentHouseInfo(homeID);
    }

    @Override
    protected void setupListener() {
        dataBinding.setOnClickListener(this);
        initObserveCallback();

        dataBinding.scvOneKeyControl.setOnClickListener(this);

        dataBinding.helloAccount.setOnClickListener(v -> gotoSwitchFamilyPage());
        dataBinding.helloAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right_black, 0);
        dataBinding.scvGasConnect.setOnClickListener(v -> {
            if (!CarrierHouseMemberPermissionUtils.checkUserCanSetDefence()) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            ARouter.getInstance().build("/scene/gas/linage").navigation();
        });
        dataBinding.scvWaterLinkage.setOnClickListener(v -> {
            if (!CarrierHouseMemberPermissionUtils.checkUserCanSetDefence()) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            ARouter.getInstance().build("/scene/water/linkage").navigation();
        });

        // The switch has already flipped when the click arrives, so isChecked is the requested
        // state. The switch is then set again from the status LiveData once the refreshed status
        // arrives.
        dataBinding.sceneDefenceSwitchButton.setOnClickListener(v -> {
            boolean status = dataBinding.sceneDefenceSwitchButton.isChecked();
            viewModel.setDefenceStatus(status);
            showLoading();
        });

        // Touches on the icon strip are handed to the one-key-control card, so tapping an icon
        // acts like tapping the card; the card's return value decides whether the touch is
        // consumed.
        dataBinding.rvSceneDefenceIcon.setOnTouchListener((v, event) -> dataBinding.scvOneKeyControl.onTouchEvent(event));

    }

    private void initObserveCallback() {
        viewModel.getRooms().observe(this, carrierHomeDeviceRooms -> {
        });

        viewModel.getHouseDetail().observe(this, response -> {
            // Runs for failed responses too, so the pull-to-refresh header never stays spinning.
            dataBinding.refreshLayout.finishRefresh();
            response.handle(new ModelResponseCallback<CarrierHomeHouseModel>() {

                @Override
                protected void onResponseSuccess() {
                    dataBinding.helloAccount.setText(response.getData().getName());
                }
            });
        });

        //布防总状态
        viewModel.getArgDefenceStatus().observe(this, status -> {
            if (status == null) {
                return;
            }

            // Negative counts are clamped. For example, a count of -1 shows "0" plus the label and
            // hides the switch.
            int count = Math.max(status.getCount(), 0);
            dataBinding.tvControlDeviceCount.setText(count + getString(R.string.count_defence_device));
            // The device-list observer below also sets this switch's visibility, so whichever
            // LiveData emits last decides it.
            dataBinding.sceneDefenceSwitchButton.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            dataBinding.sceneDefenceSwitchButton.setChecked(status.isState());
        });
        //布防设备列表
        viewModel.getDefenceDeviceLiveData().observe(this, data -> {
            // An empty list shows the setup hint and hides the switch. A non-empty list uses
            // INVISIBLE for the hint, so its layout space is kept.
            if (data.size() == 0) {
                dataBinding.tvSceneSettingDefence.setVisibility(View.VISIBLE);
                dataBinding.sceneDefenceSwitchButton.setVisibility(View.GONE);
            } else {
                dataBinding.tvSceneSettingDefence.setVisibility(View.INVISIBLE);
                dataBinding.sceneDefenceSwitchButton.setVisibility(View.VISIBLE);
            }

            // A new adapter and layout manager are built on every emission; the icon list is
            // replaced wholesale, not diffed.
            CarrierHomeDeviceIconsAdapter adapter = new CarrierHomeDeviceIconsAdapter(data);
            adapter.setOnItemClickListener((holder, position) -> {
            });
            dataBinding.rvSceneDefenceIcon.setItemAnimator(new DefaultItemAnimator());
            dataBinding.rvSceneDefenceIcon.setLayoutManager(new LinearLayoutManager(MainApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            dataBinding.rvSceneDefenceIcon.setAdapter(adapter);
        });

        //设置布防
        viewModel.getDefenceEnableLiveData().observe(this, response ->
                response.handle(new ModelResponseCallback<Boolean>() {
                    @Override
                    protected void onResponseSuccess() {
                        //刷新数据
                        viewModel.getDefenceStatus();
                    }

                    @Override
                    protected void onRequestFailure(int errorCode) {
                        // Loading is only closed here on failure; the switch keeps its flipped
                        // state until the next status refresh.
                        closeLoading();
                        ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.set_error));
                    }
                }));
    }

    @Override
    public void onMenuChanged() {
        resumeRefreshData(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeRefreshData(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hello_account:
                gotoSwitchFamilyPage();
                break;
            case R.id.scvOneKeyControl:
                if (!CarrierHouseMemberPermissionUtils.checkUserCanSetDefence()) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                    return;
                }
                // The switch's current checked state is passed as "enable" so the settings page
                // opens in the same mode.
                ARouter.getInstance().build("/devices/defence/setting").withBoolean("enable", dataBinding.sceneDefenceSwitchButton.isChecked()).navigation();
                break;
        }
    }


    //--------------------------切换家庭处理------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any screen are ignored, with no refresh.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SWITCH_FAMILY:
                doJudgeRefreshFamily(data);
                break;
            default:
                // Any other request that returned OK simply reloads the saved house.
                resumeRefreshData(null);
                break;
        }
    }

    private void doJudgeRefreshFamily(Intent data) {
        if (data == null) {
            return;
        }
        String houseId = data.getStringExtra(CarrierSwitchFamilyActivity.getExtraKeyOfFamilyID());
        if (TextUtils.isEmpty(houseId)) {
            return;
        }

        // The new id is saved before refreshing, so later null-id refreshes such as onResume keep
        // showing the switched house.
        getSpUtil().put("CURRENT_HOUSE_ID", houseId);
        resumeRefreshData(houseId);
    }

    private void gotoSwitchFamilyPage() {
        CarrierHomeHouseModel currentHouse = viewModel.getCurrentHouse();
        // Nothing happens until the view model knows a current house with a non-empty id, because
        // the switch screen needs its id and name.
        if (currentHouse == null || TextUtils.isEmpty(currentHouse.getId())) {
            return;
        }
        startActivityForResult(CarrierSwitchFamilyActivity.buildStartIntent(currentHouse.getId(), currentHouse.getName()), REQUEST_CODE_SWITCH_FAMILY);
    }

    final MMKVUtils getSpUtil() {
        if (spUtil == null) {
            spUtil = MMKVUtils.getCryptInstance("HOME_CONFIG");
        }
        return spUtil;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyUpdateEvent event) {
        // Events posted by this same class are skipped, so a change it announced is not loaded
        // twice. Only events with refreshTag set cause a reload, and they use the event's family
        // id.
        if (event.refreshTag && !getClass().getName().equals(event.getPostPage())) {
            resumeRefreshData(event.checkFamilyId);
        }
    }
}
