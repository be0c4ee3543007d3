/*
 * Shows and edits one family's settings: its name, room count, address and members, plus buttons
 * to invite, delete or leave. The family ID and the user's family count arrive as extras, and each
 * load goes through the view model to an observer that fills the page and sets the controls for
 * the user's role. The rename, room, member and address screens report back through
 * onActivityResult, and a member-change event triggers a reload. Name, room and address changes
 * set dataChanged, so leaving the page returns RESULT_OK to the caller. Deleting or leaving the
 * family also returns RESULT_OK and closes the page.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.data.model.CarrierFamilySettingsModel;
import ai.solvovex.app.akeeta.databinding.ActivityFamilySettingsBinding;
import ai.solvovex.app.akeeta.events.MemberChangeEvent;
import ai.solvovex.app.akeeta.room.CarrierRoomManageActivity;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.ExPopupWindow;
import ai.solvovex.app.akeeta.widget.OptionsPopupWindow;
import ai.solvovex.app.akeeta.common.GlobalConfig;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭的设置
 */
public class CarrierFamilySettingsActivity extends BoneImmersiveMvvmActivity<CarrierFamilySettingsViewModal, ActivityFamilySettingsBinding> implements View.OnClickListener {
    // 我的家庭数量
    private int myselfFamilyCount;
    /**
     * ID of the family being edited. It is read from the extras, and every load, route and request
     * sends it. If it is empty, refreshData closes the page.
     */
    private String familyID;
    String familyName;

    String country;
    String province;
    String city;
    String address;

    /**
     * Request codes that onActivityResult uses to tell the four sub-screens apart. They only need
     * to differ from each other within this activity.
     */
    private final int REQUEST_CODE_FAMILY_RENAME = 1000;
    private final int REQUEST_CODE_FAMILY_ROOM_MANAGE = 1001;
    private final int REQUEST_CODE_FAMILY_MEMBER_DETAIL = 1002;
    private final int REQUEST_CODE_FAMILY_ADDRESS = 1003;

    /**
     * List of members. Its click listener opens that member's detail page.
     */
    CarrierFamilyMemberAdapter membersAdapter;
    ExPopupWindow popupWindowDeleted;
    ExPopupWindow popupWindowLeave;
    private OptionsPopupWindow popupWindowOptions;

    /**
     * Becomes true when the name, rooms or address changed. exitAndBack then returns RESULT_OK
     * instead of doing a plain back. It is never set back to false.
     */
    private boolean dataChanged = false;

    /**
     * 当前权限
     */
    int mineCurrentPermission = 2;

    /**
     * 拥有改变信息权限
     */
    boolean canAlterInfo = false;

    /**
     * Builds the intent that starts this page. It writes both extras with the same key getters
     * that init reads them with, so the keys cannot drift apart.
     */
    public static Intent buildStartIntent(String familyID, int myselfFamilyCount) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierFamilySettingsActivity.class);
        intent.putExtra(CarrierFamilySettingsActivity.getExtraKeyOfFamilyID(), familyID);
        intent.putExtra(CarrierFamilySettingsActivity.getExtraKeyOfMyselfFamilyCount(), myselfFamilyCount);
        return intent;
    }

    /**
     * Extra keys are exposed as methods so that callers and init share one definition.
     */
    public static String getExtraKeyOfFamilyID() {
        return "familyID";
    }

    public static String getExtraKeyOfMyselfFamilyCount() {
        return "myselfFamilyCount";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_family_settings;
    }

    @Override
    protected void setupListener() {
        // The toolbar back arrow goes through exitAndBack, the same path as the system back press,
        // so both return the same result.
        setupToolbar(dataBinding.tbToolbar, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAndBack();
            }
        });
        dataBinding.btnFamilyInviteMember.setOnClickListener(this);
        dataBinding.btnFamilyDelete.setOnClickListener(this);
        dataBinding.btnFamilyLeave.setOnClickListener(this);
        dataBinding.clFamilyNameRoot.setOnClickListener(this);
        dataBinding.clFamilyRoomsRoot.setOnClickListener(this);

        // Tapping a member opens its detail page. Long press does nothing.
        QuickAdapter.OnItemClickListener itemClickListener = new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ArgHouseMember member = membersAdapter.getDataItem(position);
                doGotoMemberDetailPage(member);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        };
        RecyclerView membersList = dataBinding.rvFamilyMembersList;
        membersList.setItemAnimator(new DefaultItemAnimator());
        membersList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_gray_line));
        membersList.addItemDecoration(itemDividerDecoration);
        membersAdapter = new CarrierFamilyMemberAdapter();
        membersAdapter.setOnItemClickListener(itemClickListener);
        membersList.setAdapter(membersAdapter);

        // Observers are attached before the first load so the result of refreshData is not missed.
        initObserveCallback();
        refreshData();
    }

    /**
     * Reads the extras and subscribes to EventBus. onDestroy removes the subscription. A missing
     * family ID becomes "", and a missing count becomes 0.
     */
    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Without a bundle, familyID stays null and myselfFamilyCount stays 0. refreshData then
        // finishes the page, and the delete popup counts this as the last family.
        if (null != params) {
            familyID = params.getString(getExtraKeyOfFamilyID(), "");
            myselfFamilyCount = params.getInt(getExtraKeyOfMyselfFamilyCount());
        }
        EventBus.getDefault().register(this);
    }

    private void initObserveCallback() {
        // The family-detail stream. Loading shows the spinner, success fills the page, and failure
        // or error only hides the spinner, leaving the earlier content in place.
        viewModel.getFamilyModel().observe(this, new Observer<ResponseModel<CarrierFamilySettingsModel>>() {
            @Override
            public void onChanged(ResponseModel<CarrierFamilySettingsModel> responseModel) {
                responseModel.handle(new ResponseCallback<CarrierFamilySettingsModel>() {
                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(CarrierFamilySettingsModel data) {
                        hideLoading();
                        // Reads the logged-in user name from encrypted MMKV storage. The model
                        // looks up that name to get the user's role in this family, and the member
                        // adapter marks the same user as self.
                        String currentUserName = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
                        int currentRole = data.fetchMinePermissionType(currentUserName);
                        mineCurrentPermission = currentRole;


                        // Administrators keep every control. They also get the address arrow and
                        // address click, and canAlterInfo allows the name, room and address
                        // editors.
                        if (currentRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR) {
                            dataBinding.ivFamilyAddressRightArrow.setVisibility(View.VISIBLE);
                            dataBinding.clFamilyAddressRoot.setOnClickListener(CarrierFamilySettingsActivity.this);
                            canAlterInfo = true;
                        } else if (currentRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE) {
                            dataBinding.btnFamilyDelete.setVisibility(View.GONE);
                            dataBinding.btnFamilyLeave.setVisibility(View.VISIBLE);
                            dataBinding.clFamilyAddressRoot.setOnClickListener(CarrierFamilySettingsActivity.this);
                            canAlterInfo = true;
                        } else {
                            dataBinding.clFamilyAddressRoot.setOnClickListener(null);
                            dataBinding.clFamilyNameRoot.setEnabled(false);
                            dataBinding.ivFamilyNameRightArrow.setVisibility(View.GONE);
                            dataBinding.clFamilyRoomsRoot.setEnabled(false);
                            dataBinding.ivFamilyRoomsRightArrow.setVisibility(View.GONE);
                            dataBinding.btnFamilyInviteMember.setVisibility(View.GONE);
                            dataBinding.btnFamilyDelete.setVisibility(View.GONE);
                            dataBinding.btnFamilyLeave.setVisibility(View.VISIBLE);
                            dataBinding.ivFamilyAddressRightArrow.setVisibility(View.GONE);
                        }

                        familyName = data.getName();
                        dataBinding.tvFamilyName.setText(familyName);

                        int roomCount = data.getRoomCount();
                        // Picks the singular or plural label, then formats the count into it. A
                        // count of 0 or 1 uses the singular string, and 3 uses the plural one.
                        CharSequence labelRoomCount = getText(roomCount <= 1 ?
                                R.string.switch_family_label_room_count_single :
                                R.string.switch_family_label_room_count_multi);
                        dataBinding.tvFamilyRooms.setText(String.format(labelRoomCount.toString(), roomCount));
                        // The role and user name go to the adapter before the new member list, so
                        // rows are drawn with the current ownership.
                        membersAdapter.setSelfOwner(currentRole, currentUserName);
                        membersAdapter.refreshDataSource(data.getMembers());

                        //刷新地址信息
                        country = data.getCountry();
                        province = data.getProvince();
                        city = data.getCity();
                        address = data.getAddress();
                        refreshFamilyAddress();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }
                });
            }
        });
        // The delete stream. On success it confirms, closes the popup and finishes the page with
        // RESULT_OK.
        viewModel.getDeletedResultModel().observe(this, new Observer<ResponseModel<CarrierActionResultModel>>() {
            @Override
            public void onChanged(ResponseModel<CarrierActionResultModel> argActionResultModelResponseModel) {
                argActionResultModelResponseModel.handle(new ResponseCallback<CarrierActionResultModel>() {
                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(CarrierActionResultModel data) {
                        hideLoading();
                        ToastUtil.showToast(R.string.common_action_result_success);
                        if (null != popupWindowDeleted) {
                            popupWindowDeleted.dismiss();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    // Server code 16033 shows a prompt to remove devices first. Any other failure
                    // code shows the generic failure toast.
                    @Override
                    public void onFailure(int code, String error) {
                        hideLoading();
                        // 家庭下仍绑定有设备
                        if (code == 16033) {
                            ToastUtil.showToast(R.string.please_remove_device);
                        } else {
                            ToastUtil.showToast(R.string.common_action_result_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        ToastUtil.showToast(R.string.common_action_result_failure);
                    }
                });
            }
        });
        // The leave stream. It mirrors delete: on success it closes the leave popup and finishes
        // with RESULT_OK, and on any failure it shows the generic failure toast.
        viewModel.getLeaveResultModel().observe(this, new Observer<ResponseModel<CarrierActionResultModel>>() {
            @Override
            public void onChanged(ResponseModel<CarrierActionResultModel> argActionResultModelResponseModel) {
                argActionResultModelResponseModel.handle(new ResponseCallback<CarrierActionResultModel>() {
                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(CarrierActionResultModel data) {
                        hideLoading();
                        ToastUtil.showToast(R.string.common_action_result_success);
                        if (null != popupWindowLeave) {
                            popupWindowLeave.dismiss();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        hideLoading();
                        ToastUtil.showToast(R.string.common_action_result_failure);
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        ToastUtil.showToast(R.string.common_action_result_failure);
                    }
                });
            }
        });
    }

    /**
     * Reloads the whole family. It is called on first setup, after room or member screens return,
     * and on each MemberChangeEvent.
     */
    private void refreshData() {
        // With no family ID nothing can be loaded, so the page just closes.
        if (TextUtils.isEmpty(familyID)) {
            //字段为空无效
            finish();
            return;
        }
        // The second argument is passed as false on every load here.
        viewModel.loadHouseDetail(familyID,false);
    }

    //刷新设置页地址信息
    final void refreshFamilyAddress() {
        //原先的地址显示
        String tvAddress = dataBinding.tvFamilyAddress.getText().toString();

        //新地址
        StringBuilder newAddress = new StringBuilder();
        // Joins province, city and street with nothing between them, and skips null or empty
        // parts. For example "P", null and "S" give "PS". Country is kept but not shown.
        newAddress.append(TextUtils.isEmpty(province) ? "" : province);
        newAddress.append(TextUtils.isEmpty(city) ? "" : city);
        newAddress.append(TextUtils.isEmpty(address) ? "" : address);
        dataBinding.tvFamilyAddress.setText(newAddress.toString());
        // The text shown before this call is compared with the new text. dataChanged only becomes
        // true when the text really differs, so a reload with the same address is not a change.
        if (!tvAddress.equals(newAddress.toString())) {
            dataChanged = true;
        }
    }

    //打开名称修改
    private void doOpenFamilyRenamePage() {
        startActivityForResult(CarrierCommonRenameActivity.buildStartIntentOfFamilyName(familyID, familyName),
                REQUEST_CODE_FAMILY_RENAME);
    }

    //打开成员详情
    private void doGotoMemberDetailPage(ArgHouseMember member) {
        startActivityForResult(CarrierFamilyMemberActivity.buildStartIntent(familyID, member, mineCurrentPermission),
                REQUEST_CODE_FAMILY_MEMBER_DETAIL);
    }

    //打开房间管理页面
    private void doGotoFamilyRoomManagePage() {
        startActivityForResult(CarrierRoomManageActivity.buildStartIntent(familyID, true),
                REQUEST_CODE_FAMILY_ROOM_MANAGE);
    }

    //打开删除弹框
    private void doOpenDeletedPopupWindow() {
        // With one family or none, delete shows a dialog instead of the confirm popup. A count of
        // 0 from missing extras also takes this path.
        if (myselfFamilyCount <= 1) {
            //展示无法删除提醒
            showRemoveFamilyDialog(R.string.dialog_remove_last_family);
            return;
        }
        // The popup is built once and reused. Its description is set to two lines so the longer
        // delete warning is not cut off.
        if (popupWindowDeleted == null) {
            popupWindowDeleted = ExPopupWindow.ofConfirmDelete(this,
                    getString(R.string.popup_delete_family_header_title),
                    getString(R.string.popup_delete_family_header_desc),
                    this);
            TextView tvAction = (TextView) popupWindowDeleted.getChildViewOfContent(R.id.tv_popup_header_desc);
            tvAction.setLines(2);
            tvAction.setSingleLine(false);
        }
        popupWindowDeleted.showAtBottom(this);
    }

    // 删除家庭提示弹框
    private void showRemoveFamilyDialog(int dTitle) {
        // A one-button dialog with an empty callback. Confirming only closes it.
        CommonDialog dialog = new CommonDialog<>(null, 3, this, (s) -> {
        });
        dialog.setOnInitListener(() -> {
            dialog.setTitleTextAppearance(R.style.CommonDialogTitleBoldTextAppearance)
                    .setConfirmButtonText(R.string.common_action_dialog_confirm)
                    .setTitle(dTitle);
        });
        dialog.show(getSupportFragmentManager(), "removeFamilyDialog");
    }

    //打开离开弹框
    private void doOpenLeavePopupWindow() {
        // Delete and leave share the confirm-popup layout and button ID. Relabelling the leave
        // button to the leave string is what lets onClick tell them apart.
        if (popupWindowLeave == null) {
            popupWindowLeave = ExPopupWindow.ofConfirmDelete(this,
                    getString(R.string.popup_leave_family_header_title),
                    getString(R.string.popup_leave_family_header_desc),
                    this);
            popupWindowLeave.setTextOfChildView(R.id.btn_popup_action_delete, getString(R.string.leave));
        }
        popupWindowLeave.showAtBottom(this);
    }

    //打开邀请用户popup
    private void doOpenInvitedPopupWindow() {
        // Built once with two options in a fixed order, and the listener depends on that order.
        // Position 0 is the QR code and position 1 is the account.
        if (popupWindowOptions == null) {
            popupWindowOptions = new OptionsPopupWindow();
            List<String> acLabels = new ArrayList<>();
            acLabels.add(getString(R.string.family_settings_invite_member_code));
            acLabels.add(getString(R.string.family_settings_invite_member_account));
            popupWindowOptions.setupOptions(this, acLabels).setOptionItemListener(new OptionsPopupWindow.OnOptionItemListener() {
                @Override
                public void onOptionItemClick(int position) {
                    popupWindowOptions.dismiss();
                    // Position 0 opens the QR scanner with houseId and inviteMember=true. Any
                    // other position opens the invite-by-account route.
                    if (position == 0) {
                        //Invite by QR code
                        ARouter.getInstance().build("/scan/qr")
                                .withString("houseId", familyID)
                                .withBoolean("inviteMember", true)
                                .navigation();
                    } else {
                        //Invite by account
                        ARouter.getInstance().build("/family/InvitedMember")
                                .withString("houseId", familyID)
                                .navigation();
                    }
                }
            });
        }
        popupWindowOptions.showAtBottom(this);
    }

    /**
     * A back press with changes finishes with RESULT_OK. Otherwise it falls through to the default
     * back handling, which leaves the result unset.
     */
    private void exitAndBack() {
        if (dataChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in init, so the destroyed activity no longer receives
        // MemberChangeEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        exitAndBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored completely. The page stays as it was and
        // dataChanged does not change.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FAMILY_RENAME) {
            if (null != data) {
                String currentNameValue = data.getStringExtra(CarrierCommonRenameActivity.getExtraKeyFamilyName());
                dataBinding.tvFamilyName.setText(currentNameValue);
                boolean familyNameChanged = true;
                // Only an identical name counts as unchanged; a change in case is a rename too.
                // An empty previous name always counts as changed, and an earlier change stays set.
                if (!TextUtils.isEmpty(familyName) && familyName.equals(currentNameValue)) {
                    familyNameChanged = false;
                }
                dataChanged |= familyNameChanged;
                familyName = currentNameValue;
            }
        } else if (requestCode == REQUEST_CODE_FAMILY_ROOM_MANAGE) {
            // Any successful return from room management counts as a change and reloads the room
            // count.
            dataChanged = true;
            refreshData();
        } else if (requestCode == REQUEST_CODE_FAMILY_MEMBER_DETAIL) {
            // Member edits reload the list but do not set dataChanged themselves.
            refreshData();
        } else if (requestCode == REQUEST_CODE_FAMILY_ADDRESS) {
            // Takes the four address fields from the result. refreshFamilyAddress then sets
            // dataChanged only if the shown text changes.
            if (null != data) {
                //返回address数据
                country = data.getStringExtra("country");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                address = data.getStringExtra("address");
                refreshFamilyAddress();
            }
        }
    }

    /**
     * Delivered on the main thread because the handler updates the UI through the load observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberChangeEvent event) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_family_invite_member:
                doOpenInvitedPopupWindow();
                break;
            case R.id.btn_family_leave:
                doOpenLeavePopupWindow();
                break;
            case R.id.btn_family_delete:
                doOpenDeletedPopupWindow();
                break;
            case R.id.btn_popup_action_delete:
                // Both confirm popups send their action button here. The button text picks the
                // action: the delete string calls deleteHouse, the leave string calls leaveHouse,
                // and any other text does nothing.
                String btnPopupAction = ((Button) v).getText().toString();
                if (getString(R.string.delete).equals(btnPopupAction)) {
                    viewModel.deleteHouse(familyID);
                } else if (getString(R.string.leave).equals(btnPopupAction)) {
                    viewModel.leaveHouse(familyID);
                }
                break;
            case R.id.cl_family_name_root:
                // Users who cannot edit get a hint toast. The page does not open.
                if (!canAlterInfo) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                    return;
                }
                doOpenFamilyRenamePage();
                break;
            case R.id.cl_family_rooms_root:
                if (!canAlterInfo) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                    return;
                }
                doGotoFamilyRoomManagePage();
                break;
            case R.id.cl_family_address_root: {
                if (!canAlterInfo) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                    return;
                }
                // Opens the address editor with the current values and this request code, so the
                // result comes back to onActivityResult as an address update.
                ARouter.getInstance().build("/family/updateAddress")
                        .withString("houseId", familyID)
                        .withString("houseName", familyName)
                        .withString("country", country)
                        .withString("province", province)
                        .withString("city", city)
                        .withString("address", address).navigation(this, REQUEST_CODE_FAMILY_ADDRESS);
            }
            break;
        }
    }
}
