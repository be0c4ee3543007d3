/*
 * Lists the user's houses, marks the current one, and returns the picked house's id to the caller.
 * The current id is read from init's params, and the list arrives through the view model's houses
 * stream. A manage button opens family management and reloads the list when that screen returns
 * RESULT_OK. Picking the current house finishes without calling setResult, so the caller gets the
 * default canceled result.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivitySwitchFamilyBinding;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

/**
 * 切换家庭：列出用户的家庭，当前家庭打勾；选中另一个家庭后以 RESULT_OK 返回它的ID
 */
public class CarrierSwitchFamilyActivity extends BoneImmersiveMvvmActivity<CarrierSwitchFamilyViewModel, ActivitySwitchFamilyBinding> {

    /**
     * Used to match the family-management result in onActivityResult.
     */
    private static final int REQUEST_CODE_FAMILY_MANAGE = 1000;

    private String currentHouseId;
    private FamilyAdapter adapter;

    /**
     * Built with the application context, so no activity is needed. houseName is put in the
     * extras, but init reads only houseId.
     */
    public static Intent buildStartIntent(String houseId, String houseName) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierSwitchFamilyActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        return intent;
    }

    /**
     * The key under which the picked house id is returned; callers read the result extra with it.
     */
    public static String getExtraKeyOfFamilyID() {
        return "familyID";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_switch_family;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // With null params, currentHouseId stays null. Then no row is checked, and clicking any
        // row with a non-null id returns a result.
        currentHouseId = params == null ? null : params.getString("houseId");
        adapter = new FamilyAdapter();
        dataBinding.rvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvFamilyList.setAdapter(adapter);
        // Results arrive through the houses observer registered in setupListener.
        viewModel.loadHouses();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.btnFamilyManage.setOnClickListener(v ->
                startActivityForResult(CarrierFamilyManageActivity.buildStartIntent(), REQUEST_CODE_FAMILY_MANAGE));
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CarrierHomeHouseModel house = adapter.getDataItem(position);
                // TextUtils.equals is null-safe. Clicking the already-current house just finishes,
                // with no result data.
                if (!TextUtils.equals(house.getId(), currentHouseId)) {
                    Intent data = new Intent();
                    data.putExtra(getExtraKeyOfFamilyID(), house.getId());
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        // Loading shows the spinner, success replaces the adapter's data, and failure shows a
        // toast only for a non-empty message; onComplete hides the spinner.
        viewModel.getHouses().observe(this, response -> response.handle(new ResponseCallback<List<CarrierHomeHouseModel>>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(List<CarrierHomeHouseModel> data) {
                adapter.refreshDataSource(data);
            }

            @Override
            public void onFailure(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, message);
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 家庭管理中新建、删除或离开家庭后刷新列表
        if (requestCode == REQUEST_CODE_FAMILY_MANAGE && resultCode == Activity.RESULT_OK) {
            viewModel.loadHouses();
        }
    }

    /**
     * A non-static inner class, so convert can read the activity's currentHouseId.
     */
    class FamilyAdapter extends QuickAdapter<CarrierHomeHouseModel> {

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.view_switch_family_item;
        }

        @Override
        public void convert(QuickViewHolder holder, CarrierHomeHouseModel data, int position) {
            holder.setText(R.id.tv_family_name, data.getName());
            // Both branches are needed because RecyclerView rows are reused; hiding clears a check
            // mark left over from an earlier binding.
            if (TextUtils.equals(data.getId(), currentHouseId)) {
                holder.showView(R.id.iv_family_checked);
            } else {
                holder.hideView(R.id.iv_family_checked);
            }
        }
    }
}
