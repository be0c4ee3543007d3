/*
 * Shows the home screen's devices as a two-column grid and sends taps on it to navigation,
 * view-model calls or a React Native device panel. setupListener builds the list and wires the
 * adapter callbacks, then observes view-model LiveData for the device list, switch results and
 * defence state, and the panel's open result, which drives a download progress dialog. A switch
 * tap stores its position in currClickSwitchPosition so the later modify result can update that
 * same row. The fragment registers on EventBus in init and unregisters in onDestroy, and defence
 * events in between re-request the defence state.
 */
package ai.solvovex.app.akeeta.main.ui.home.tabs;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentHomeDevicesBinding;
import ai.solvovex.app.akeeta.events.DefenceDeviceChangeEvent;
import ai.solvovex.app.akeeta.events.DefenceStateChangeEvent;
import ai.solvovex.app.akeeta.events.DevicesFetchEvent;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeV1Fragment;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeViewModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.react.ReactNativeManager;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.view.ColumnedDeviceItemDecoration;
import ai.solvovex.app.akeeta.widget.DownloadProgressDialog;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierHomeDevicesFragment extends BoneMvvmFragment<CarrierHomeViewModel, FragmentHomeDevicesBinding> {

    private RecyclerView recyclerView;
    CarrierHomeDevicesAdapter adapter;

    private ReactNativeManager mReactNativeManager;
    /**
     * Row of the last switch tap sent to the view model; -1 until the first tap on an online
     * device. Only one value is held, so a newer tap replaces it before an earlier result comes
     * back.
     */
    int currClickSwitchPosition = -1;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_devices;
    }

    @Override
    protected void init(Bundle params) {
        //初始化RN
        mReactNativeManager = ReactNativeManager.with(this, getActivity().getApplication());
        // Needed for the two @Subscribe methods below to receive events; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupListener() {

        // Uses getView() directly, so this must run after the fragment's view has been created.
        recyclerView = getView().findViewById(R.id.rv_home_devices);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter= new CarrierHomeDevicesAdapter();

        // Two columns: ordinary devices take one span each, so two fit per row; the span lookup
        // below widens special items.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
        recyclerView.setLayoutManager(manager);

        // The same 10 dp value, converted to pixels, is passed as both spacing arguments of the
        // decoration.
        int edge = dp2px(10);
        recyclerView.addItemDecoration(new ColumnedDeviceItemDecoration(edge, edge));

        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null parent makes the tap do nothing; a non-null parent is cast, so it must be
                // a CarrierHomeV1Fragment.
                CarrierHomeV1Fragment carrierHomeV1Fragment = (CarrierHomeV1Fragment) getParentFragment();
                if(carrierHomeV1Fragment != null) {
                    // No item opens until the parent reports the new house as set up; until then
                    // every tap shows the improve-info dialog.
                    if(!carrierHomeV1Fragment.getInitNewHouseSuccess()) {
                        carrierHomeV1Fragment.showImproveFamilyInfoDialog();
                        return;
                    }

                    CarrierHomeDeviceModel clickItem = adapter.getDataItem(position);
                    // Virtual and add-device items are checked before empty placeholders. Empty
                    // placeholders ignore taps; the defence card's own tap offers the devices to add
                    // to defence (its detail area has its own listener).
                    if(clickItem.isVirtual()) {
                        doOpenVirtualExperiencePage();
                    } else if(clickItem.isAddDevice()) {
                        doOpenNewDevicePage();
                    } else if(clickItem.isEmptyDevice()) {
                        return;
                    } else if(clickItem.isOpenDefenceDevice()) {
                        ARouter.getInstance().build("/devices/defence/select/devices").navigation();
                    } else {
                        // Node type "1" opens the gateway page with IDs and room name as extras;
                        // every other real device opens its React Native control panel.
                        if(TextUtils.equals(clickItem.getNodeType(), "1")) {
                            CarrierHomeDeviceModel current = adapter.getDataItem(position);
                            ARouter.getInstance().build("/devices/gateway")
                                    .withString("deviceId",clickItem.getDeviceID())
                                    .withString("productKey",clickItem.getProductKey())
                                    .withString("Name",clickItem.getDeviceID())
                                    .withString("roomName",current.getRoomName())
                                    .navigation();
                        } else {
                            doOpenDeviceControlPage(clickItem);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setOnSwitchClickListener(new CarrierHomeDevicesAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int position) {
                CarrierHomeDeviceModel carrierHomeDeviceModel = adapter.getDataItem(position);
                // Taps on offline devices are ignored. The value sent is the requested new state,
                // e.g. a device that is on sends "0". The local switch flag stays unchanged until
                // the result arrives.
                if(carrierHomeDeviceModel.isOnline()) {
                    currClickSwitchPosition = position;
                    viewModel.modifySwitchProperties(carrierHomeDeviceModel.getDeviceID(),
                            carrierHomeDeviceModel.isPropertySwitchOn() ? "0" : "1");
                }
            }

            @Override
            public void onAddDevice() {
                doOpenNewDevicePage();
            }
        });
        adapter.setOnDefenceClickListener(new CarrierHomeDevicesAdapter.OnDefenceClickListener() {
            @Override
            public void onDefenceDetailClick(boolean defenceOpen) {
                ARouter.getInstance().build("/devices/defence/setting")
                        .withBoolean("enable", defenceOpen).navigation();
            }

            @Override
            public void onDefenceSwitchClick(boolean defenceOpen) {
                viewModel.setDefenceStatus(defenceOpen);
            }
        });
        recyclerView.setAdapter(adapter);

        // Each new list replaces the adapter data, is announced through DevicesFetchEvent, and is
        // followed by a defence state request.
        viewModel.getDevices().observe(this, carrierHomeDeviceModels -> {
            adapter.refreshDataSource(carrierHomeDeviceModels);
            EventBus.getDefault().post(new DevicesFetchEvent());

            //拉取设备列表之后，也获得防御
            viewModel.getDefenceState();
        });

        viewModel.getModifyResult().observe(this, objectResponseModel -> {
            objectResponseModel.handle(new DefaultOnModelCallback<Object>() {
                @Override
                public void onSuccess(Object value) {
                    // On success the row at the stored position has its flag flipped and only that
                    // row is redrawn; on failure the row keeps its old state.
                    CarrierHomeDeviceModel carrierHomeDeviceModel = adapter.getDataItem(currClickSwitchPosition);
                    carrierHomeDeviceModel.setPropertySwitchOn(!carrierHomeDeviceModel.isPropertySwitchOn());
                    adapter.notifyItemChanged(currClickSwitchPosition);
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        });

        // Result stream of mReactNativeManager.open(); a null value is skipped.
        mReactNativeManager.bindOpenResult().observe(this, responseModel -> {

            if (responseModel == null) {
                return;
            }

            responseModel.handle(new DefaultOnModelCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                }

                @Override
                public void onLoading() {
                    super.onLoading();
                    // Loading opens the progress dialog at 0 before any progress arrives.
                    updateDownloadProgress(0);
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.open_panel_fail));
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.open_panel_fail));
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Passing 100 makes updateDownloadProgress close and release the dialog.
                    updateDownloadProgress(100);

                }

                @Override
                public void onProgress(int progress, long total, long current) {
                    hideLoading();
                    // The guard logs 0 when current is 0 instead of dividing by zero.
                    LogUtils.d("onProgress", progress, total, current, current == 0 ? 0 : total * 100 / current);
                    // Values of 100 or more are left to onComplete, so the dialog is not closed
                    // early here.
                    if (progress < 100) {
                        updateDownloadProgress(progress);
                    }
                }
            });
        });

        viewModel.getDefenceStateLiveData().observe(this, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(Pair<Boolean, Integer> booleanIntegerPair) {
                // The pair's Boolean and Integer are passed as the first and second arguments of
                // the adapter's defence state.
                adapter.setDefenceState(booleanIntegerPair.first, booleanIntegerPair.second);
            }
        });
    }

    private void doOpenVirtualExperiencePage() {
        ARouter.getInstance().build("/device/virtual").navigation();
    }

    /**
     * Used by both the add-device item and the adapter's onAddDevice callback, so both go through
     * the same permission check.
     */
    private void doOpenNewDevicePage() {
        //没有添加设备权限
        if (!CarrierHouseMemberPermissionUtils.checkUserCanAddDevice()){
            ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
            return;
        }
        ARouter.getInstance().build("/device/list")
                .navigation();
    }

    private void doOpenDeviceControlPage(CarrierHomeDeviceModel deviceModel) {

        // Reads the current house name from the encrypted "HOME_CONFIG" store and falls back to
        // the default house-name string when the key is missing.
        String houseName = MMKVUtils.getCryptInstance("HOME_CONFIG")
                .getString("CURRENT_HOUSE_NAME", getContext().getString(R.string.my_house_name));

        ReactNativeManager.PackageInfo info = new ReactNativeManager.PackageInfo(
                deviceModel.getProductKey(), deviceModel.getDeviceID(), houseName, deviceModel.getRoomName());
        // Opening may download the panel first; progress and errors come back through
        // bindOpenResult, observed in setupListener.
        mReactNativeManager.open(info);
    }


    /**
     * Created when first needed and set back to null after it closes at 100, so the next panel
     * open builds a new dialog.
     */
    private DownloadProgressDialog mProgressDialog;

    /**
     * Creates the dialog if needed, shows it if it is not added, then sets the progress. For
     * example, 40 shows 40%, and 100 or more sets 100 and then removes the dialog. The remove step
     * and reset run only while an activity is attached; otherwise the reference is kept.
     */
    final void updateDownloadProgress(int progress) {
        LogUtils.d("download::" + progress);
        if (mProgressDialog == null) {
            mProgressDialog = new DownloadProgressDialog();
        }

        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(getActivity());
        }

        if (progress < 100) {
            mProgressDialog.setProgress(progress);
        } else {
            mProgressDialog.setProgress(100);

            if (getActivity() != null) {
                mProgressDialog.remove(getActivity());
                mProgressDialog = null;
            }

        }

    }

    /**
     * Sets column widths from the adapter's view type at each position, so it must share the same
     * adapter instance that the RecyclerView uses.
     */
    public static class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        protected CarrierHomeDevicesAdapter adapter = null;
        protected GridLayoutManager layoutManager = null;

        public SectionedSpanSizeLookup(CarrierHomeDevicesAdapter adapter, GridLayoutManager layoutManager) {
            super();
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }


        /**
         * View type 5 spans the whole row, view type 6 spans two columns, the rest one column.
         */
        @Override
        public int getSpanSize(int position) {
            // The no-device item takes the manager's full span count (2 here), so it fills a row
            // by itself.
            if (CarrierHomeDevicesAdapter.ITEM_TYPE_NO_DEVICE == adapter.getItemViewType(position)) {
                return layoutManager.getSpanCount();
            } else if(CarrierHomeDevicesAdapter.ITEM_TYPE_OPEN_DEFENCE == adapter.getItemViewType(position)) {
                // A fixed width of 2 fills the row only because the grid has two columns; a wider
                // grid would place other items beside it.
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Delivered on the main thread; both defence events only ask the view model to reload the
     * defence state, and the result arrives through getDefenceStateLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefenceStateChangeEvent(DefenceStateChangeEvent event) {
        viewModel.getDefenceState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefenceDeviceChangeEvent(DefenceDeviceChangeEvent event) {
        viewModel.getDefenceState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery for this fragment and pairs with the register
        // call in init.
        EventBus.getDefault().unregister(this);
    }
}
