/*
 * Lists rooms from the home view model's rooms LiveData, each with a device count in singular or
 * plural form. Any entry without a room ID is drawn as a room-management row. A tap first asks the
 * parent home fragment whether the new household was set up; if not, it shows that fragment's
 * improve-family-info dialog instead of navigating. Otherwise an entry without an ID opens room
 * management, and a real room opens its detail page.
 */
package ai.solvovex.app.akeeta.main.ui.home.tabs;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentHomeRoomsBinding;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeV1Fragment;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeViewModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.room.CarrierRoomDetailActivity;
import ai.solvovex.app.akeeta.room.CarrierRoomManageActivity;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 首页“房间”标签页：当前家庭的房间及设备数量，末尾的空白项进入房间管理
 */
public class CarrierHomeRoomsFragment extends BoneMvvmFragment<CarrierHomeViewModel, FragmentHomeRoomsBinding> {

    private RoomsAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_rooms;
    }

    @Override
    protected void init(Bundle params) {
        super.init(params);
        // setupListener uses this adapter, so init has to run before it.
        adapter = new RoomsAdapter();
        dataBinding.rvHomeRooms.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rvHomeRooms.setAdapter(adapter);
    }

    @Override
    protected void setupListener() {
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast expects the parent to be a CarrierHomeV1Fragment. With no parent, the
                // check is skipped and the tap navigates directly.
                CarrierHomeV1Fragment homeFragment = (CarrierHomeV1Fragment) getParentFragment();
                if (homeFragment != null && !homeFragment.getInitNewHouseSuccess()) {
                    homeFragment.showImproveFamilyInfoDialog();
                    return;
                }
                // An empty or null room ID marks the management entry rather than a real room.
                CarrierHomeRoomModel room = adapter.getDataItem(position);
                if (TextUtils.isEmpty(room.getRoomID())) {
                    startActivity(CarrierRoomManageActivity.buildStartIntent());
                } else {
                    startActivity(CarrierRoomDetailActivity.buildStartIntent(room.getRoomID(), room.getRoomName()));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Each emission replaces the whole adapter list. Because this fragment is the lifecycle
        // owner, the observer is removed once the fragment is destroyed.
        viewModel.getRooms().observe(this, rooms -> adapter.refreshDataSource(rooms));
    }

    static class RoomsAdapter extends QuickAdapter<CarrierHomeRoomModel> {

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.view_home_room_item;
        }

        @Override
        public void convert(QuickViewHolder holder, CarrierHomeRoomModel data, int position) {
            // The return keeps the count branch from running for the management entry.
            if (TextUtils.isEmpty(data.getRoomID())) {
                holder.setText(R.id.tv_room_name, R.string.home_room_manage)
                        .hideView(R.id.tv_room_device_count);
                return;
            }
            int count = data.getDeviceCount();
            // Counts of 0 and 1 use the singular string and anything larger uses the plural one.
            // For example, 3 picks the multi string and formats 3 into it.
            String format = holder.itemView.getContext().getString(count <= 1
                    ? R.string.home_room_label_device_count_single : R.string.home_room_label_device_count_multi);
            // showView is needed because a recycled holder may still have the count hidden from an
            // earlier management entry.
            holder.setText(R.id.tv_room_name, data.getRoomName())
                    .setText(R.id.tv_room_device_count, String.format(format, count))
                    .showView(R.id.tv_room_device_count);
        }
    }
}
