/*
 * Shows the user's families in two lists, those they manage and those they have joined, and opens
 * either a family's settings or the new-family screen. setupListener builds both lists, subscribes
 * to the view model's family results and triggers the first load. Each load splits the returned
 * families on isManager between the two adapters. A RESULT_OK from either child screen marks the
 * data as changed and reloads it. Leaving through the toolbar back or the system back returns
 * RESULT_OK to the caller only when something changed.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleFamilyModel;
import ai.solvovex.app.akeeta.databinding.ActivityFamilyManageBinding;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarrierFamilyManageActivity extends BoneImmersiveMvvmActivity<CarrierFamilyManageViewModal, ActivityFamilyManageBinding> implements View.OnClickListener {

    CarrierManagedFamiliesAdapter myselfAdapter;
    CarrierManagedFamiliesAdapter joinedAdapter;
    /**
     * Request codes let onActivityResult tell which child screen returned; the settings code is
     * public while the new-family code is private.
     */
    private static final int REQUEST_CODE_OPEN_NEW_FAMILY = 1001;
    public static final int REQUEST_CODE_OPEN_FAMILY_SETTINGS = 1000;
    /**
     * Set once any child screen reports RESULT_OK and never reset, so a single change is enough
     * for exitAndBack to report RESULT_OK.
     */
    private boolean dataChanged = false;
    public static Intent buildStartIntent() {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierFamilyManageActivity.class);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_family_manage;
    }

    @Override
    protected void setupListener() {
        // Toolbar back and the system back button both go through exitAndBack, so they report the
        // same result.
        setupToolbar(dataBinding.tbToolbar, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAndBack();
            }
        });

        QuickAdapter.OnItemClickListener onMyItemClickListener = new QuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Each list's listener reads from its own adapter, so a position always maps to
                // the list that was tapped.
                doGotoFamilyDetailPage(myselfAdapter.getDataItem(position));
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        };

        QuickAdapter.OnItemClickListener onJoinedItemClickListener = new QuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                doGotoFamilyDetailPage(joinedAdapter.getDataItem(position));
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        };

        RecyclerView rvMyFamilies = dataBinding.rvFamilyMyselfList;
        rvMyFamilies.setItemAnimator(new DefaultItemAnimator());
        rvMyFamilies.setLayoutManager(new LinearLayoutManager(this));
        myselfAdapter = new CarrierManagedFamiliesAdapter();
        myselfAdapter.setOnItemClickListener(onMyItemClickListener);
        rvMyFamilies.setAdapter(myselfAdapter);

        RecyclerView rvJoinedFamilies = dataBinding.rvFamilyJoinedList;
        rvJoinedFamilies.setItemAnimator(new DefaultItemAnimator());
        rvJoinedFamilies.setLayoutManager(new LinearLayoutManager(this));
        joinedAdapter = new CarrierManagedFamiliesAdapter();
        joinedAdapter.setOnItemClickListener(onJoinedItemClickListener);
        rvJoinedFamilies.setAdapter(joinedAdapter);

        // Both adapters must exist before observing, because onSuccess writes the loaded families
        // straight into them.
        initObserveCallback();
        refreshData();
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, this.getResColor(android.R.color.white));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here; only RESULT_OK triggers a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Both request codes are handled the same way: cancel any pending toast, flag the change,
        // then reload.
        if (requestCode == REQUEST_CODE_OPEN_FAMILY_SETTINGS) {
            ToastUtil.cancelToast();
            dataChanged = true;
            refreshData();
        } else if (requestCode == REQUEST_CODE_OPEN_NEW_FAMILY) {
            ToastUtil.cancelToast();
            dataChanged = true;
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initObserveCallback() {
        viewModel.getFamilyModels().observe(this, familyModels -> familyModels.handle(new ResponseCallback<List<CarrierSimpleFamilyModel>>() {
            @Override
            public void onSuccess(List<CarrierSimpleFamilyModel> result) {

                // Families with isManager true go to the first list and all others to the joined
                // list; for example, three results with one manager give lists of one and two. An
                // empty result hands both adapters an empty list.
                List<CarrierSimpleFamilyModel> myFamilires = new ArrayList<>();
                List<CarrierSimpleFamilyModel> joinedFamilires = new ArrayList<>();
                for (CarrierSimpleFamilyModel familyModel : result) {
                    if (familyModel.isManager()) {
                        myFamilires.add(familyModel);
                    } else {
                        joinedFamilires.add(familyModel);
                    }
                }
                myselfAdapter.setChildItems(myFamilires);
                joinedAdapter.setChildItems(joinedFamilires);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.e("get family failure" + errorCode + " , " + errorMsg);
            }

        }));
    }

    private void refreshData() {
        // The user id is read from the encrypted MMKV store "LOGIN_USER_CONFIG" under the key
        // "LOGIN_USER_NAME" on every refresh.
        String userId = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
        viewModel.loadHouses(userId);
    }

    // 点击已有的家庭
    private void doGotoFamilyDetailPage(CarrierSimpleFamilyModel data) {
        // Along with the family id, passes how many managed families are currently shown,
        // whichever list was tapped.
        Intent intent = CarrierFamilySettingsActivity.buildStartIntent(data.getId(), myselfAdapter.getItemCount());
        startActivityForResult(intent, REQUEST_CODE_OPEN_FAMILY_SETTINGS);
    }

    private void doGotoNewFamilyPage() {
        Intent intent = CarrierNewFamilyActivity.buildStartIntent();
        startActivityForResult(intent, REQUEST_CODE_OPEN_NEW_FAMILY);
    }
    private void exitAndBack() {
        // Without a change the default back handling runs and no result is set here.
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        exitAndBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_family_manage_options, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_new_item); // 点击添加家庭
        // A menu item with a custom action view does not reach onOptionsItemSelected on its own,
        // so its click is forwarded here.
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item_new_item:
                this.doGotoNewFamilyPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
