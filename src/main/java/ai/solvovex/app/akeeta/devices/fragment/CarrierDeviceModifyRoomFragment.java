/*
 * Lets the user pick which room a device is moved to, working through an activity-scoped view
 * model shared with the host screen. init reads the current room and placeholder id from the
 * arguments, seeds the adapter's selection and asks the shared model for the room list.
 * setupListener fills the list when rooms arrive, marks the tapped room as selected and enables
 * saving only when that room differs from the current one. When the host's save button fires, the
 * chosen room's id and name go to changeToRoom together with the placeholder id.
 */
package ai.solvovex.app.akeeta.devices.fragment;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentDeviceModifyRoomBinding;
import ai.solvovex.app.akeeta.devices.CarrierDeviceModifyViewModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.widget.recycleview.SimpleDividerItemDecoration;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 移动到房间
 */
public class CarrierDeviceModifyRoomFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentDeviceModifyRoomBinding> {
    /**
     * Read from the "placeHolderId" argument and passed unchanged to changeToRoom on save.
     */
    private String placeHolderId;
    /**
     * Room the device is in on entry; it is both the initial check mark and the baseline that
     * decides whether save is enabled.
     */
    private String mRoomId;

    CarrierDeviceModifyViewModel mRootViewModel;
    SelectRoomAdapter mAdapter;

    @Override
    protected void init(Bundle params) {
        if (params != null) {
            mRoomId = params.getString("roomId");
            placeHolderId = params.getString("placeHolderId");
        }
        // Scoped to the activity, so the save-enable state, save clicks and room list are shared
        // with the host rather than owned by this fragment.
        mRootViewModel = new ViewModelProvider(getActivity()).get(CarrierDeviceModifyViewModel.class);
        mAdapter = new SelectRoomAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dataBinding.roomList.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        dataBinding.roomList.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.roomList.setAdapter(mAdapter);
        // Set before the rooms load, so convert draws the current room as checked as soon as the
        // list arrives.
        mAdapter.mSelectRoomId = mRoomId;
        mRootViewModel.queryRooms();
    }

    @Override
    protected void setupListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarrierHomeRoomModel roomModel = mAdapter.getItem(position);
            // The id drives the check marks and the position is what save reads back;
            // notifyDataSetChanged redraws every row so the previous check mark clears.
            mAdapter.mSelectRoomId = roomModel.getRoomID();
            mAdapter.mSelectPosition = position;
            mAdapter.notifyDataSetChanged();
            // Save is enabled only for a different room, so tapping the current room again posts
            // false.
            mRootViewModel.bindSaveEnableState().postValue(!TextUtils.equals(roomModel.getRoomID(), mRoomId));
        });
        mRootViewModel.bindSaveBtnOnClick().observe(this, aVoid -> {
            // Reads the item at the last tapped position, so the result depends on the list not
            // having changed since that tap.
            CarrierHomeRoomModel roomModel = mAdapter.getItem(mAdapter.mSelectPosition);
            mRootViewModel.changeToRoom(placeHolderId, roomModel.getRoomID(), roomModel.getRoomName());
        });


        mRootViewModel.bindRooms().observe(this, carrierHomeRoomModels -> carrierHomeRoomModels.handle(new ResponseCallback<List<CarrierHomeRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeRoomModel> result) {
                mAdapter.setNewInstance(result);
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

            }
        }));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_modify_room;
    }

    public static class SelectRoomAdapter extends BaseQuickAdapter<CarrierHomeRoomModel, BaseViewHolder> {
        /**
         * Compared with each item's room id in convert through TextUtils.equals, which also treats
         * two null ids as equal.
         */
        private String mSelectRoomId;
        private int mSelectPosition;
        public SelectRoomAdapter() {
            super(R.layout.layout_modify_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CarrierHomeRoomModel item) {
            helper.setText(android.R.id.title, item.getRoomName());
            helper.setImageResource(android.R.id.icon, TextUtils.equals(mSelectRoomId, item.getRoomID()) ? R.mipmap.ic_checked_circle : R.mipmap.ic_check_normal);
        }
    }
}
