/*
 * Shows the rooms of one house in a list and lets a user who may manage rooms reorder them by
 * dragging, delete them from a swipe menu, open a room's settings or add a new room. Loading,
 * deleting and sorting all go through the view model. Three observers set up in
 * initObserveCallback then update the list, the toolbar option and the empty-state view as each
 * result arrives. Edit mode lives in the adapter: the toolbar option turns it on, and pressing it
 * again sends the current order to be saved. dataChanged records that a delete, a sort or a child
 * page changed data, so that leaving reports RESULT_OK.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeeta.databinding.ActivityRoomManageBinding;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovo.argracesdk.network.ArgHTTPError;

import java.util.List;

public class CarrierRoomManageActivity extends BoneImmersiveMvvmActivity<CarrierRoomManageViewModal, ActivityRoomManageBinding> implements View.OnClickListener {
    private final int REQUEST_CODE_ROOM_SETTINGS = 1000;
    private final int REQUEST_CODE_NEW_ROOM = 1001;

    /**
     * Fills both extras from stored state: the current house ID from the encrypted "HOME_CONFIG"
     * store, an empty string if none is stored, and whether the user may manage rooms.
     */
    public static Intent buildStartIntent() {
        String houseID = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_ID", "");
        boolean isSelfOwner = CarrierHouseMemberPermissionUtils.checkUserCanManageRoom();
        return buildStartIntent(houseID, isSelfOwner);
    }

    /**
     * The extra keys "houseID" and "isSelfOwner" must match the keys init reads from its params.
     */
    public static Intent buildStartIntent(String houseId, boolean isSelfOwner) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierRoomManageActivity.class);
        intent.putExtra("houseID", houseId);
        intent.putExtra("isSelfOwner", isSelfOwner);
        return intent;
    }

    private String houseID;
    private boolean isSelfOwner = false;

    /**
     * Lets rows move up or down only while the adapter is in edit mode. Swiping gets no flags, and
     * long-press drag is off, so a drag starts only through startDrag, which the adapter triggers
     * when its drag handle is touched.
     */
    private static class RoomItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            CarrierRoomManageItemAdapter adapter = (CarrierRoomManageItemAdapter) recyclerView.getAdapter();
            // Returning 0 blocks any movement outside edit mode. The cast assumes the list's
            // adapter is a CarrierRoomManageItemAdapter.
            if(!adapter.isEditMode()) return 0;
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags,0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            CarrierRoomManageItemAdapter adapter = (CarrierRoomManageItemAdapter) recyclerView.getAdapter();
            // Reorders only the local list as the row passes each target. Nothing is saved until
            // the toolbar option sends the order through sortRooms.
            adapter.swapDataItemPosition(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_room_manage;
    }

    CarrierRoomManageItemAdapter adapter;

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // houseID comes from the start extras. If it is still empty, the stored current house is
        // used. isSelfOwner stays false unless the start extras set it.
        if (params != null) {
            houseID = params.getString("houseID");
            isSelfOwner = params.getBoolean("isSelfOwner");
        }
        if (TextUtils.isEmpty(houseID)) {
            houseID = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_ID", "");
        }
        // Guests get no add button from the start, and refreshContentByEditMode and
        // refreshTitleBarOption keep it hidden for them later.
        if (!isSelfOwner) {
            dataBinding.btnRoomManageAddRoom.setVisibility(View.GONE);
        }
        refreshData();
    }



    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the back arrow leaves edit mode without saving. closeEditModeOnly
                // does not redraw the rows, so the reload redraws them and also drops any unsaved
                // drag order.
                if (adapter.isEditMode()) {
                    adapter.closeEditModeOnly();
                    refreshContentByEditMode();
                    refreshData();
                } else {
                    exitAndBack();
                }
            }
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v -> {
            if (adapter.isEditMode()) {
                // Sends a cloned copy of the current order. Edit mode stays on until the sort
                // observer reports success.
                viewModel.sortRooms(houseID, adapter.getClonedDataList());
            } else {
                adapter.toggleEditMode();
                refreshContentByEditMode();
            }
        });

        dataBinding.btnRoomManageAddRoom.setOnClickListener(this);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_horizontal_gray_line);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(divider);

        RecyclerView rv= dataBinding.rvRoomManageList;
        RoomItemDragCallback callback = new RoomItemDragCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(decoration);

        adapter = new CarrierRoomManageItemAdapter();
        // Touching a row's drag handle starts the drag here, because long-press dragging is
        // disabled in RoomItemDragCallback.
        adapter.setRoomDragFlagClickListener(itemTouchHelper::startDrag);
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guests cannot open room settings. The adapter already stops guest clicks with a
                // toast, so this is a second guard.
                if (!isSelfOwner) {
                    return;
                }
                doOpenRoomSettingsPage(adapter.getDataItem(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setRecyclerViewRef(rv);
        adapter.setSwipeMenuClickListener(new CarrierRoomManageItemAdapter.OnSwipeMenuClickListener() {
            @Override
            public void onDeleteItem(int position) {
                // The position is kept so that the delete observer can remove that row on success.
                // A second delete sent before the first result arrives overwrites it.
                curDeletedPosition = position;
                doDeleteRoomItem(adapter.getDataItem(position));
            }
        });
        // Set before the adapter is attached, so the first rows bound already reflect the user's
        // rights.
        adapter.setSelfOwner(isSelfOwner);
        rv.setAdapter(adapter);
        rv.setOnClickListener(this);

        initObserveCallback();
    }

    /**
     * Adapter position of the row whose delete is in flight.
     */
    int curDeletedPosition;
    /**
     * Set by a successful delete or sort, or by RESULT_OK from a child page. It makes exitAndBack
     * and onBackPressed report RESULT_OK.
     */
    boolean dataChanged;

    private void initObserveCallback() {
        viewModel.getRoomModels().observe(this, (ResponseModel<List<CarrierSimpleRoomModel>> model) -> {
            model.handle(new ResponseCallback<List<CarrierSimpleRoomModel>>() {
                @Override
                public void onLoading() {
                    showLoading();
                }

                @Override
                public void onSuccess(List<CarrierSimpleRoomModel> data) {
                    adapter.refreshDataSource(data);
                    // Runs after the data source is replaced, because the toolbar option depends
                    // on the new item count.
                    refreshTitleBarOption();
                    hideLoading();
                    if (data.isEmpty()) {
                        showNoDevice();
                    } else {
                        dataBinding.llNoDataDefault.setVisibility(View.GONE);
                        dataBinding.llRoomManageListRoot.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A failed or erroring load shows the same empty state as an empty list.
                    hideLoading();
                    showNoDevice();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    showNoDevice();
                }
            });
        });

        viewModel.getRoomDeletedResultModel().observe(this, (ResponseModel<CarrierActionResultModel> model) -> {
            model.handle(new ResponseCallback<CarrierActionResultModel>() {
                @Override
                public void onLoading() {
                    showLoading();
                }

                @Override
                public void onSuccess(CarrierActionResultModel result) {
                    // Removes the row at once, then also reloads the full list from the server.
                    adapter.removeDataItem(curDeletedPosition);
                    dataChanged = true;
                    hideLoading();
                    refreshTitleBarOption();
                    refreshData();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    hideLoading();
                    // A server error meaning the room still holds devices gets its own message.
                    // Any other failure shows the generic one.
                    if (errorCode == ArgHTTPError.ErrorType.ROOM_EXIST_DEVICE.getErrorCode()) {
                        ToastUtil.showToast(R.string.devices_under_room);
                    } else {
                        ToastUtil.showToast(R.string.common_action_result_failure);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    ToastUtil.showToast(R.string.common_action_result_failure);
                }
            });
        });

        viewModel.getRoomSortedResultModel().observe(this, (ResponseModel<CarrierActionResultModel> model) -> {
            model.handle(new ResponseCallback<CarrierActionResultModel>() {
                @Override
                public void onLoading() {
                    showLoading();
                }

                @Override
                public void onSuccess(CarrierActionResultModel result) {
                    dataChanged = true;
                    // Leaves edit mode without redrawing; the reload that follows redraws the rows
                    // in normal mode.
                    adapter.closeEditModeOnly();
                    refreshContentByEditMode();
                    refreshData();
                    hideLoading();
                    ToastUtil.showToast(R.string.common_action_result_success);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    hideLoading();
                    // Reloads so the list goes back to the server's order. Edit mode stays on.
                    refreshData();
                    ToastUtil.showToast(R.string.common_action_result_failure);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    ToastUtil.showToast(R.string.common_action_result_failure);
                }
            });
        });
    }

    /**
     * Swaps the list for the empty-state hint and sets its image and text.
     */
    final void showNoDevice() {
        dataBinding.llNoDataDefault.setVisibility(View.VISIBLE);
        dataBinding.llRoomManageListRoot.setVisibility(View.GONE);
        dataBinding.ivHint.setImageResource(R.mipmap.ic_no_data_default);
        dataBinding.tvHint.setText(R.string.home_room_label_no_data);
    }

    final void refreshData() {
        viewModel.loadRooms(houseID);
    }

    /**
     * Items present: owners see the Edit/Finish option and guests don't. No items and not editing:
     * the option is hidden. No items while editing, for example after the last room is deleted:
     * edit mode is closed with a redraw, the option is hidden, and owners get the add button back.
     * That path does not call refreshContentByEditMode, so the add button is set here.
     */
    final void refreshTitleBarOption() {
        final int count = adapter.getItemCount();
        if (count > 0) {
            if (isSelfOwner) {
                dataBinding.tbToolbar.showOptionView();
            } else {
                dataBinding.tbToolbar.hideOptionView();
            }
        } else {
            if (!adapter.isEditMode()) {
                dataBinding.tbToolbar.hideOptionView();
            } else if (count == 0){
                adapter.closeEditMode();
                dataBinding.tbToolbar.hideOptionView();
                if (isSelfOwner)
                    dataBinding.btnRoomManageAddRoom.setVisibility(View.VISIBLE);
            }
        }
    }

    final void refreshContentByEditMode() {
        final boolean isEdit = adapter.isEditMode();
        // The option reads Finish in edit mode and Edit otherwise. The add button shows only
        // outside edit mode, and only for owners.
        dataBinding.tbToolbar.setOptionText(isEdit ? R.string.common_action_finish : R.string.common_action_edit);
        dataBinding.btnRoomManageAddRoom.setVisibility(!isEdit && isSelfOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets RESULT_OK only when something changed; otherwise the result is left untouched.
     */
    private void exitAndBack() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void doDeleteRoomItem(CarrierSimpleRoomModel item) {
        viewModel.deleteRoom(item.getRoomID());
    }

    private void doOpenRoomSettingsPage(CarrierSimpleRoomModel item) {
        startActivityForResult(CarrierRoomSettingsActivity.buildStartIntent(
                item.getRoomID(),
                item.getRoomName(),
                isSelfOwner
        ), REQUEST_CODE_ROOM_SETTINGS);
    }

    private void doGotoNewRoomPage() {
        startActivityForResult(CarrierNewRoomActivity.buildStartIntent(houseID), REQUEST_CODE_NEW_ROOM);
    }

    @Override
    public void onBackPressed() {
        // With no change, the default back handling applies.
        if (dataChanged) exitAndBack();
        else super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either child page, settings or new room, counts as a change and triggers
        // a reload. requestCode is not checked.
        if (resultCode == RESULT_OK) {
            dataChanged = true;
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled. Clicks on the list itself fall through to the default
        // case.
        switch (v.getId()) {
            case R.id.btn_room_manage_add_room:
                doGotoNewRoomPage();
                break;
            default:
                break;
        }
    }
}
