/*
 * Drives the home screen: the house name, the outdoor weather card, indoor environment readings
 * and the device and room tabs. The first load starts from the refresh layout through refreshData,
 * which asks the view model to initialise the house saved under CURRENT_HOUSE_ID. A successful
 * house detail stores the id and name in the encrypted HOME_CONFIG store, then calls doReloadData,
 * which queries weather, indoor data and devices, rooms and members. EventBus events, menu
 * switches and activity results come back in through initHouse or doReloadData. The flag
 * initNewHouseSuccess, cleared when new-house setup fails, makes most clicks show the
 * improve-family dialog instead.
 */
package ai.solvovex.app.akeeta.main.ui.home;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentHomeV1Binding;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.events.FamilyUpdateEvent;
import ai.solvovex.app.akeeta.events.MessageEvent;
import ai.solvovex.app.akeeta.events.WeatherUpdateEvent;
import ai.solvovex.app.akeeta.family.CarrierFamilyAddressUpdateActivity;
import ai.solvovex.app.akeeta.family.CarrierNewFamilyActivity;
import ai.solvovex.app.akeeta.family.CarrierSwitchFamilyActivity;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseDetailModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.networksdk.NetWorkState;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.LocationUtil;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.NetWorkMonitorManager;
import ai.solvovex.app.akeeta.utils.RomUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.utils.TuYaLoginSessionUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.FirmwareUpdateTipDialog;
import ai.solvovex.app.akeeta.widget.refreshview.HomeRefreshHeader;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 * 版本V1
 *
 */
public class CarrierHomeV1Fragment extends BoneMvvmFragment<CarrierHomeViewModel, FragmentHomeV1Binding> implements View.OnClickListener, MainActivity.NavigationMenuListener {


    private static final String TAG = CarrierHomeV1Fragment.class.getSimpleName();
    /**
     * Keys for the last known longitude and latitude, written by startFetchLocation after a
     * location fix.
     */
    private static final String SP_KEY_LAST_LNG = "WEATHER_LOCATION_LNG";
    private static final String SP_KEY_LAST_LAT = "WEATHER_LOCATION_LAT";
    /**
     * View ids that onClick still lets through while initNewHouseSuccess is false; any other click
     * then only shows the improve-family dialog.
     */
    private static final List<Integer> FILTER_ID = Arrays.asList(R.id.ll_weather_current, R.id.ll_weather_failed, R.id.ll_weather_location_fault);
    /**
     * Request code for the new-family screen; 1001 is used for the switch-family screen and the
     * literal 1000 for the address screen, and onActivityResult branches on these.
     */
    private static final int REQUEST_CODE_OPEN_NEW_FAMILY = 1;
    private final int REQUEST_CODE_SWITCH_FAMILY = 1001;
    /**
     * Starts true and turns false only when the init-new-house result fails; it turns true again
     * on that result's success or when the new-family screen returns OK.
     */
    boolean initNewHouseSuccess = true;
    /**
     * Created on first use by getSpUtil; read it through that method rather than directly.
     */
    private MMKVUtils spUtil;
    /**
     * The first onMenuChanged call only clears this flag, since init has already started a
     * refresh; later calls reload the house and unread count.
     */
    private boolean firstInitHome = true;
    /**
     * Starts true, so the first call to updateUIAfterNetworkChanged changes the views only when
     * the device starts offline.
     */
    private boolean mIsNetworkConnected = true;
    /**
     * Horizontal tab padding in pixels, from 5dp and 33dp in initTabLayout; the tab mediator
     * applies only the maximum.
     */
    private int mTabItemMinPaddingH;
    private int mTabItemMaxPaddingH;
    private RxPermissions mRxPermissions;
    /**
     * Subscription of the current permission request, disposed before a new request replaces it.
     */
    private Disposable mDisposable;
    /**
     * Both the throttle window and the delay for device update events, in milliseconds.
     */
    private static final long DEVICE_UPDATE_DURATION = 1_000L;
    /**
     * Time in milliseconds of the last device update event that was accepted, for the throttle in
     * onEvent(DeviceUpdateEvent).
     */
    private long deviceEventLastUpdateTime;
    /**
     * Set to the firmware dialog when one is shown, and cleared each time new firmware data
     * arrives.
     */
    FirmwareUpdateTipDialog firmwareUpdateTipDialog;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Built from this fragment once it is attached, so it is ready before checkPermission uses
        // it.
        mRxPermissions = new RxPermissions(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_v1;
    }

    @Override
    protected void init(@Nullable Bundle params) {
        super.init(params);
        // Registration lasts until onDestroy, so the four onEvent handlers below receive events
        // until the fragment itself is destroyed.
        EventBus.getDefault().register(this);
        // The cast assumes the host activity is MainActivity; onMenuChanged uses the same cast.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setStatusBarPlaceGone(true);
            ((MainActivity) getActivity()).setStatusBarFontIconDark(true);
        }
        // The auto refresh started here leads to refreshData, which loads the house; the view
        // model observers from setupListener handle the results.
        initRefreshLayout();
        initTabLayout();
        initViewPager();


        // The answer comes back through getHasLawPolicyUpdate and may open the privacy update
        // dialog.
        viewModel.getLawPolicyVersion();
        //fetch tuya home id
        TuYaLoginSessionUtils.fetchTyHomeId(new OnRepositoryListener<Long>() {
            @Override
            public void onSuccess(@Nullable Long data) {
            }

            @Override
            public void onFailure(int errorCode, @Nullable String message) {
            }
        });

        //init status
        updateUIAfterNetworkChanged(NetworkUtils.isConnected());
        // Network state changes arrive in onNetWorkStateChange; removeObserveCallback unregisters
        // this fragment when the view is destroyed.
        registerNetworkChange();
    }

    private void checkNotification() {
        // JPushInterface.isNotificationEnabled returns 0 when notifications are off, and only then
        // is the permission icon shown.
        dataBinding.ivHomeNotifyPermission.setVisibility(JPushInterface.isNotificationEnabled(MainApplication.getAppContext()) == 0 ? View.VISIBLE : View.GONE);
    }

    private void initRefreshLayout() {
        // Each pull or auto refresh calls refreshData, which reloads the whole house.
        dataBinding.refreshLayout.autoRefresh();
        dataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(getContext()));
        dataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });
    }

    private void initTabLayout() {
        mTabItemMaxPaddingH = dp2px(33F);
        mTabItemMinPaddingH = dp2px(5F);
        // The listener removes itself on its first call and returns false, which cancels just that
        // first draw pass of the tab layout.
        dataBinding.tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                dataBinding.tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void initViewPager() {
        HomeTabContentAdapter contentAdapter = new HomeTabContentAdapter(this);
        dataBinding.viewPager.setAdapter(contentAdapter);
        // Asking for a new layout on each page change makes the pager measure again for the
        // selected page.
        dataBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dataBinding.viewPager.requestLayout();
            }
        });
        // Position 0 is labelled devices and every other position rooms; each tab gets the maximum
        // horizontal padding on both sides.
        new TabLayoutMediator(dataBinding.tabLayout, dataBinding.viewPager, (tab, position) -> {
            TabLayout.TabView tabView = tab.view;
            tab.setText(position == 0 ? R.string.home_tab_item_devices : R.string.home_tab_item_rooms);
            ViewCompat.setPaddingRelative(tabView, mTabItemMaxPaddingH, tabView.getPaddingTop(), mTabItemMaxPaddingH, tabView.getPaddingBottom());
        }).attach();
        dataBinding.viewPager.setCurrentItem(0);
    }

    @Override
    protected void setupListener() {
        // The binding forwards clicks on its views to onClick, which dispatches by view id.
        dataBinding.setOnClickListener(this);
        initObserveCallback();
    }

    private void refreshData() {
        // Uses the house id stored by the last successful house detail; the default house name
        // string is passed with it.
        viewModel.initHouse(getSpUtil().getString("CURRENT_HOUSE_ID"), getString(R.string.my_house_name));
    }

    private void initObserveCallback() {
        viewModel.getNeedUpdateDeviceInfo().observe(this, deviceVersion -> {
            // The field is cleared first, so a dialog is held only when the user may set devices.
            // The click callbacks below remove the dialog they were created with.
            firmwareUpdateTipDialog = null;
            if (!CarrierHouseMemberPermissionUtils.checkUserCanSetDevice()) {
                return;
            }
            // A one-element array lets the anonymous click listener refer to the dialog that is
            // being created in the same expression.
            final FirmwareUpdateTipDialog[] dialogHolder = new FirmwareUpdateTipDialog[1];
            (firmwareUpdateTipDialog = dialogHolder[0] = new FirmwareUpdateTipDialog(deviceVersion, new FirmwareUpdateTipDialog.OnChildViewClickListener() {
                @Override
                public void onUpdateClick(ArgDeviceVersion version) {
                    //跳转到设备页面进行升级
                    ARouter.getInstance().build("/device/detail")
                            .withString("deviceId", version.getDeviceId())
                            .navigation();
                    // The device detail screen is opened first, then this dialog is removed from
                    // the activity.
                    dialogHolder[0].remove(getActivity());
                }

                @Override
                public void onCancelClick() {
                    dialogHolder[0].remove(getActivity());
                }
            })).show(getActivity());
        });

        viewModel.getHouseDetail().observe(this, detailModelApiResponseModel -> detailModelApiResponseModel.handle(new DefaultOnModelCallback<CarrierHomeHouseDetailModel>() {
            @Override
            public void onSuccess(CarrierHomeHouseDetailModel data) {
                // Only a house with a model is saved and reloaded; an empty result just stops the
                // refresh spinner.
                if (data != null && data.getHomeHouseModel() != null) {
                    LogUtils.d("HouseDetail 当前房屋的HouseId:" + data.getHomeHouseModel().getId());
                    // This id is later read by refreshData, doReloadData, the weather event and
                    // the location fallback, so it must be saved before doReloadData runs.
                    getSpUtil().put("CURRENT_HOUSE_ID", data.getHomeHouseModel().getId());
                    MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_HOUSE_NAME", data.getHomeHouseModel().getName());
                    doReloadData(data.getHomeHouseModel().getId());
                    dataBinding.setHomeName(data.getHomeHouseModel().getName());
                    // Puts a right arrow after the account name, next to the switch-family entry
                    // that opens on click.
                    dataBinding.tbToolbar.helloAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right_black, 0);
                } else {
                    //房屋信息是空的情况
                    dataBinding.refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                dataBinding.refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable error) {
                dataBinding.refreshLayout.finishRefresh();
            }
        }));

        viewModel.getWeatherInfoModel().observe(this, carrierWeatherInfoModelApiResponseModel -> carrierWeatherInfoModelApiResponseModel.handle(new ResponseCallback<CarrierWeatherInfoModel>() {
            @Override
            public void onLoading() {
                // Shows the loading state of the weather card until a success or failure replaces
                // it.
                dataBinding.setWeather(CarrierWeatherInfoModel.ofLoading());
            }

            @Override
            public void onSuccess(CarrierWeatherInfoModel data) {
                // The flags are set here on the returned model, since the binding reads them to
                // choose which weather layout to show.
                data.setSuccess(true);
                data.setLoading(false);
                data.setHasPermission(true);
                dataBinding.setWeather(data);
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                CarrierWeatherInfoModel failure = CarrierWeatherInfoModel.ofFailure();
                // Only code 16038 sets hasPermission to false; every other failure keeps it true,
                // and both cases end with success and loading false.
                if (code == 16038) {
                    failure.setHasPermission(false);
                    failure.setSuccess(false);
                    failure.setLoading(false);
                } else {
                    failure.setHasPermission(true);
                    failure.setLoading(false);
                    failure.setSuccess(false);
                }
                dataBinding.setWeather(failure);
            }

            @Override
            public void onError(Throwable error) {
                // A thrown error is shown like an ordinary failure that still has permission.
                CarrierWeatherInfoModel failure = CarrierWeatherInfoModel.ofFailure();
                failure.setHasPermission(true);
                failure.setLoading(false);
                failure.setSuccess(false);
                dataBinding.setWeather(failure);
            }

            @Override
            public void onComplete() {

            }
        }));

        // Either a rooms result or an explicit finish signal ends the pull-to-refresh spinner.
        viewModel.getRooms().observe(this, rooms -> dataBinding.refreshLayout.finishRefresh());
        viewModel.getFinishRefresh().observe(this, aBoolean -> {
            dataBinding.refreshLayout.finishRefresh();
        });

        //logic to get current user permission
        viewModel.getMembers().observe(this, houseMembers -> {
            // The login user name is compared with each member's mobile, ignoring case; for
            // example a member of type 0 stores "0" and IS_SELF_OWNER true.
            boolean found = false;
            if (houseMembers != null) {
                String currentAccount = ArgSessionManager.sharedInstance().getAuthorization().getUserName();
                for (ArgHouseMember member : houseMembers) {
                    if (member != null && currentAccount.equalsIgnoreCase(member.getMobile())) {
                        getSpUtil().put("familyUserPermissionType", "" + member.getType());
                        getSpUtil().put("IS_SELF_OWNER", member.getType() == 0);
                        found = true;
                        break;
                    }
                }
            }
            //user not found, put default permission type
            if (!found) {
                // A null list or no matching member stores type "2" and clears the owner flag.
                getSpUtil().put("familyUserPermissionType", "" + 2);
                getSpUtil().put("IS_SELF_OWNER", false);
            }
        });
        viewModel.getInitNewHouseResult().observe(this, apiResponseModel -> apiResponseModel.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Setting the flag here lets onClick pass every click through again.
                initNewHouseSuccess = true;
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                initNewHouseSuccess = false;
                // A failed setup also prompts the user at once to complete the family details.
                showImproveFamilyInfoDialog();
            }
        }));

        viewModel.getHouseEnvironment().observe(this, environmentApiResponseModel -> environmentApiResponseModel.handle(
                new DefaultOnModelCallback<ArgHouseEnvironment>() {

                    @Override
                    public void onSuccess(ArgHouseEnvironment data) {
                        // The animation is stopped in both success and failure, so it only spins
                        // during a load.
                        dataBinding.weatherView.stopRefreshAnimation();
                        dataBinding.weatherView.setIndoorWeather(data);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String message) {
                        dataBinding.weatherView.stopRefreshAnimation();
                    }

                    @Override
                    public void onLoading() {
                        super.onLoading();
                        dataBinding.weatherView.startRefreshAnimation();
                    }
                }
        ));
        // A false value returns early in showPrivacyUpdateDialog, so only true opens the dialog.
        viewModel.getHasLawPolicyUpdate().observe(this, this::showPrivacyUpdateDialog);
        viewModel.getShowUpdateLiveData().observe(this, this::showApplicationUpdateDialog);
        viewModel.getVivoBadge().observe(this, showBadge -> {
            if (showBadge) {
                // The badge dialog itself still checks the ROM and the stored one-time flag.
                showVivoApplicationBadgeDialog();
            }
        });
    }

    public void showImproveFamilyInfoDialog() {
        // Confirming opens the new-family screen with request code 1, and onActivityResult then
        // reinitialises the house on an OK result.
        CommonDialog<Void> improveFamilyInfoDialog = new CommonDialog<>(getString(R.string.home_dialog_improve_family_info), CommonDialog.DIALOG_COMMON, getContext(), unused -> {
            startActivityForResult(CarrierNewFamilyActivity.buildStartIntent(), REQUEST_CODE_OPEN_NEW_FAMILY);
        });
        improveFamilyInfoDialog.setOnInitListener(() -> improveFamilyInfoDialog.setConfirmButtonText(R.string.home_dialog_improve));
        // showNow commits the dialog at once instead of scheduling the transaction.
        improveFamilyInfoDialog.showNow(getParentFragmentManager(), "improveFamilyInfoDialog");
    }

    public boolean getInitNewHouseSuccess() {
        return this.initNewHouseSuccess;
    }


    /**
     * Package-visible reload that the house detail observer and onActivityResult use with the
     * current id or null.
     */
    final void doReloadData(String houseId) {
        if (TextUtils.isEmpty(houseId)) {
            // An empty or null id falls back to the stored current house id.
            houseId = getSpUtil().getString("CURRENT_HOUSE_ID");
        }
        LogUtils.d("doReloadData 主页数据重新开始加载,房屋ID：" + houseId);
        viewModel.queryWeather(houseId);
        viewModel.queryIndoorWeatherInfo(houseId);
        // The family state is reset before devices, rooms and members are loaded for the house,
        // with a second argument of 0.
        viewModel.resetFamily();
        viewModel.loadDevicesRoomsMembers(houseId, 0);
    }

    /**
     * Runs in onDestroyView; these observers were registered with the fragment itself as owner, so
     * they are removed by hand here.
     */
    private void removeObserveCallback() {
        viewModel.getHouseDetail().removeObservers(this);
        viewModel.getHouseModel().removeObservers(this);
        viewModel.getWeatherInfoModel().removeObservers(this);
        viewModel.getRooms().removeObservers(this);
        viewModel.getMembers().removeObservers(this);
        NetWorkMonitorManager.getInstance().unregister(this);
    }

    final MMKVUtils getSpUtil() {
        if (spUtil == null) {
            spUtil = MMKVUtils.getCryptInstance("HOME_CONFIG");
        }
        return spUtil;
    }


    @Override
    public void onMenuChanged() {
        // The status bar is set again on every menu switch, as in init.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setStatusBarPlaceGone(true);
            ((MainActivity) getActivity()).setStatusBarFontIconDark(true);
        }
        LogUtils.d("HomeOnMenuChanged 主页数据刷新，当前是否为第一次加载" + firstInitHome);
        if (!firstInitHome) {
            // Reloads the house and the unread message count each time the home menu is chosen
            // again after the first time.
            refreshData();
            viewModel.messageUnRead();
        } else {
            firstInitHome = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the icon updates after the user returns from the system
        // settings.
        checkNotification();
        viewModel.messageUnRead();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // The message event only triggers a re-read of the stored flag.
        checkHasNewMessage();
    }

    private void checkHasNewMessage() {
        // A stored flag decides the red dot on the bell; the message screen and event sender keep
        // it up to date, and this method only reads it.
        SPUtils spUtils = SPUtils.getInstance("sp_name_message_count");
        boolean hasNewMessage = spUtils.getBoolean("sp_key_message_exist", false);
        dataBinding.tbToolbar.redDot.setVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Observers and the network monitor are removed before the view goes away.
        removeObserveCallback();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
        LocationUtil.checkDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceUpdateEvent deviceUpdateEvent) {
        //discard update request if currently app is doing an update process already.
        long currentTime = System.currentTimeMillis();
        // Events inside the window are dropped; for example events at 0 ms and 600 ms give one
        // reload, and one at 1200 ms gives another.
        if (currentTime - deviceEventLastUpdateTime < DEVICE_UPDATE_DURATION) {
            return;
        }
        deviceEventLastUpdateTime = currentTime;
        // The reload runs one second after the accepted event; indoor data is queried only when a
        // house detail is loaded.
        dataBinding.getRoot().postDelayed(() -> {
            viewModel.loadDevicesRoomsMembers(null, 0);
            if (null != viewModel.getCurrentDetailHouse()) {
                viewModel.queryIndoorWeatherInfo(viewModel.getCurrentDetailHouse().getHomeHouseModel().getId());
            }
        }, DEVICE_UPDATE_DURATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyUpdateEvent familyUpdateEvent) {
        //进入当前界面需要刷新多个地方的数据。
        if (familyUpdateEvent.refreshTag && !this.getClass().getName().equals(familyUpdateEvent.getPostPage())) {
            viewModel.initHouse(familyUpdateEvent.checkFamilyId, getString(R.string.my_house_name));
        }
    }

    //天气信息需要定期局部更新。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeatherUpdateEvent weatherUpdateEvent) {
        // Weather is queried only when a current house id has been stored.
        String houseId = getSpUtil().getString("CURRENT_HOUSE_ID", "");
        if (houseId != null && !houseId.isEmpty()) {
            LogUtils.d("WeatherUpdateEvent 天气信息开始更新,当前房屋ID为：" + houseId);
            viewModel.queryWeather(houseId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_OPEN_NEW_FAMILY) {
            //成功开启新家庭，需要刷新当前数据。
            this.initNewHouseSuccess = true;
            // A null id is passed after a new family is created, together with the default house
            // name.
            viewModel.initHouse(null, getString(R.string.my_house_name));
        } else if (requestCode == REQUEST_CODE_SWITCH_FAMILY) {
            doJudgeRefreshFamily(data);
        } else {//requestCode=1000  修改地址后重新刷新数据
            // Any other OK result, such as request code 1000 from the address screen, reloads data
            // for the stored house.
            doReloadData(null);
        }
    }

    private void doJudgeRefreshFamily(@Nullable Intent data) {
        if (data == null) {
            return;
        }
        // Nothing happens when no intent or no family id comes back.
        String currentSelectFamilyId = data.getStringExtra(CarrierSwitchFamilyActivity.getExtraKeyOfFamilyID());
        if (TextUtils.isEmpty(currentSelectFamilyId)) {
            return;
        }
        // The id is saved before the house is reinitialised, so later reloads use the new family.
        getSpUtil().put("CURRENT_HOUSE_ID", currentSelectFamilyId);
        viewModel.initHouse(currentSelectFamilyId, getString(R.string.my_house_name));
    }

    private void gotoSwitchFamilyPage() {
        CarrierHomeHouseModel currentHouse = viewModel.getCurrentHouse();
        // Without a current house that has an id, the switch screen is not opened.
        if (currentHouse != null && !TextUtils.isEmpty(currentHouse.getId())) {
            startActivityForResult(CarrierSwitchFamilyActivity.buildStartIntent(currentHouse.getId(), currentHouse.getName()), REQUEST_CODE_SWITCH_FAMILY);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 家庭未初始化成功时，只允许点击过滤列表中的控件
        if (!initNewHouseSuccess && !FILTER_ID.contains(id)) {
            showImproveFamilyInfoDialog();
            return;
        }

        if (id == R.id.btnBell) {
            // The dot is refreshed from the stored flag before the message center opens.
            checkHasNewMessage();
            ARouter.getInstance().build("/message/center").navigation();
        } else if (id == R.id.iv_refresh) {
            CarrierHomeHouseDetailModel detailHouse = viewModel.getCurrentDetailHouse();
            if (detailHouse != null && detailHouse.getHomeHouseModel() != null) {
                viewModel.queryIndoorWeatherInfo(detailHouse.getHomeHouseModel().getId());
            }
        } else if (id == R.id.hello_account || id == R.id.iv_home_switch_family || id == R.id.text_home_family_name) {
            //需要更新当前房屋升级信息。
            gotoSwitchFamilyPage();
            // Marks that device upgrade info should be checked again; the switch screen opens
            // first, and its result arrives in onActivityResult.
            viewModel.setCheckDeviceUpgradeInfo(true);
        } else if (id == R.id.llAndDevice) {
            //增加设备
            if (!CarrierHouseMemberPermissionUtils.checkUserCanAddDevice()) {
                // Users without add permission get a hint toast and the device list stays closed.
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            ARouter.getInstance().build("/device/list").navigation();

        } else if (id == R.id.ivHomeNotifyPermission) {
            //通知权限管理
            showNotifyPermissionDialog();
        } else if (id == R.id.ll_weather_location_fault) {

            // Users who cannot manage rooms get the same hint toast.
            if (!CarrierHouseMemberPermissionUtils.checkUserCanManageRoom()) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }


            CarrierHomeHouseDetailModel currentDetailHouse = viewModel.getCurrentDetailHouse();
            if (currentDetailHouse != null && currentDetailHouse.getHomeHouseModel() != null) {
                // Opens the address screen with request code 1000, whose OK result reloads data
                // through doReloadData(null).
                startActivityForResult(CarrierFamilyAddressUpdateActivity.buildStartIntent(currentDetailHouse.getHomeHouseModel().getId(), currentDetailHouse.getHomeHouseModel().getName()), 1000);
            }
        }
    }


    private void showNotifyPermissionDialog() {
        CommonDialog<String> notificationDialog = new CommonDialog<>(getString(R.string.notificaiton_permission), CommonDialog.DIALOG_NOTIFICATION_PERSSION, getContext(), false, s -> {
            // The dialog result "0" leaves settings closed; every other result opens the app
            // notification settings.
            if (!"0".equals(s)) {
                JPushInterface.goToAppNotificationSettings(requireActivity());
            }
        });
        notificationDialog.show(requireActivity().getSupportFragmentManager(), "notificationDialog");
    }

    private void showPrivacyUpdateDialog(boolean needUpdate) {
        if (!needUpdate) {
            return;
        }
        // Accepting the dialog first updates the stored policy version, then starts the app
        // version check.
        CommonDialog<Integer> lawUpdateDialog = new CommonDialog<Integer>("", CommonDialog.DIALOG_PRIVACY_UPDATE, getContext(), false, s -> {
            //需要重新更新法律政策版本
            viewModel.updateLawPolicyVersion();
            ///检测应用是否需要更新
            viewModel.checkAppVersion();
        });
        lawUpdateDialog.show(getChildFragmentManager(), "");
    }


    //检查应用更新
    private void showApplicationUpdateDialog(AppVersionEntity versionInfo) {
        // The body is the new version number, a line break, and the release notes.
        String content = getString(R.string.new_version) + versionInfo.getVersion() + "\n" + getString(R.string.new_content) + versionInfo.getContent();
        CommonDialog<String> dialog = new CommonDialog<>(content, CommonDialog.DIALOG_UPDATE_APP, getContext(), false, result -> {
            if ("update".equals(result)) {
                ApplicationUpdateUtils.goToApplicationMarketUpdate(requireActivity());
            } else {
                showVivoApplicationBadgeDialog();
            }
        });
        dialog.show(requireActivity().getSupportFragmentManager(), "updateApp");
    }


    private void showVivoApplicationBadgeDialog() {
        MMKV mmkv = MMKV.mmkvWithID("privacy_config");
        // The flag defaults to true, so the badge dialog can appear once, on the matching ROM
        // only, before it is set to false.
        boolean vivoBadgeTag = mmkv.getBoolean("vivoBadgeTag", true);
        if (RomUtils.isVivo() && vivoBadgeTag) {
            CommonDialog<String> notificationDialog = new CommonDialog<>(getString(R.string.notificaiton_permission2), CommonDialog.DIALOG_NOTIFICATION_PERSSION, getContext(), false, s -> {
                if (!"0".equals(s)) {
                    JPushInterface.goToAppNotificationSettings(requireActivity());
                }
            });
            notificationDialog.show(requireActivity().getSupportFragmentManager(), "notificationDialog");
            // Written after the dialog is shown, so later calls skip it.
            mmkv.putBoolean("vivoBadgeTag", false);
        }
    }

    /**
     * 根据网络变化更新UI
     *
     * @param networkConnected 当前网络是否连接
     */
    private void updateUIAfterNetworkChanged(boolean networkConnected) {
        //无需处理
        if (mIsNetworkConnected == networkConnected) return;
        // The value is saved at once, but the views change in a post to the root view's message
        // queue.
        mIsNetworkConnected = networkConnected;
        dataBinding.getRoot().post(() -> {
            if (networkConnected) {
                dataBinding.weatherView.setVisibility(View.VISIBLE);
                dataBinding.llNoNetworkTips.setVisibility(View.GONE);
            } else {
                dataBinding.weatherView.setVisibility(View.GONE);
                dataBinding.llNoNetworkTips.setVisibility(View.VISIBLE);
            }
        });
    }

    private void registerNetworkChange() {
        NetWorkMonitorManager.getInstance().register(this);
    }

    public void onNetWorkStateChange(NetWorkState netWorkState) {
        // Only NONE counts as disconnected; every other state shows the weather view again.
        if (netWorkState == NetWorkState.NONE) {
            LogUtils.dTag("network", "on network disconnected");
            updateUIAfterNetworkChanged(false);
        } else {
            LogUtils.dTag("network", "on network connected");
            updateUIAfterNetworkChanged(true);
        }
    }

    private void checkPermission(boolean withLocation) {
        // Returns at once on API 23 (M) and below, so nothing is requested there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) return;
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Background location is asked for on Android Q and later until the stored flag is
            // set.
            if (!getSpUtil().getBool("BACKGROUND_LOCATION")) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

            }
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        permissions.add(Manifest.permission.READ_PHONE_STATE);


        if (mDisposable != null && !mDisposable.isDisposed()) {
            // Any earlier request still running is disposed so only one subscription is held.
            mDisposable.dispose();
        }
        mDisposable = mRxPermissions.requestEach(permissions.toArray(new String[permissions.size()]))
                .subscribe(pt -> {
                    // When the system reports that a rationale should be shown for background
                    // location, the flag is stored so later checks leave that permission out.
                    if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(pt.name) && pt.shouldShowRequestPermissionRationale) {
                        getSpUtil().put("BACKGROUND_LOCATION", true);
                    }

                });
    }

    /**
     * 没定位权限对话框
     */
    private void showLocationPermissionDialog() {
        // Stops when the fragment is detached, since the dialog needs the activity's fragment
        // manager.
        if (getActivity() == null) {
            return;
        }
        Context context = getContext();
        CommonDialog<Integer> commonDialog = new CommonDialog<>(null, CommonDialog.DIALOG_COMMON, context, unused -> {
            // 打开设置页面
            AppUtils.launchAppDetailsSettings();
        });
        commonDialog.setOnInitListener(() -> {
            // The title, button texts and style are set in the init listener, after the dialog has
            // been created.
            commonDialog.setTitleTextAppearance(R.style.CommonDialogTitleBoldTextAppearance)
                    .setConfirmButtonText(R.string.action_to_settings)
                    .setCancelButtonText(R.string.common_action_cancel);
            commonDialog.setTitle(context.getString(R.string.permission_tips, context.getString(R.string.location)));
        });
        commonDialog.show(getActivity().getSupportFragmentManager(), "location_dialog");
    }

    private void startFetchLocation() {
        // getActivity is used without a null check here, so this must run while the fragment is
        // attached.
        Application application = getActivity().getApplication();
        LocationUtil.getInstance(application).start(new LocationUtil.LocationListener() {
            @Override
            public void onSuccess(double latitude, double longitude) {
                // The coordinates are saved under the SP keys before the weather refresh for that
                // location starts.
                getSpUtil().put(SP_KEY_LAST_LNG, longitude);
                getSpUtil().put(SP_KEY_LAST_LAT, latitude);
                viewModel.refreshWeatherInfo(latitude, longitude);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed location is only logged, so the weather card keeps its current state.
                Log.d(TAG, "LocationUtil onFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg);
            }
        });
    }
}
