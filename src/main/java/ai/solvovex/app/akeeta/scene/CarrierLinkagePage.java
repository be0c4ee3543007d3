/*
 * Wires two lists of an activity to that activity's CarrierLinkageViewModel for one detector
 * model: the detectors found and the linkage scenes made for them. The constructor sets up
 * adapters, click routing and three LiveData observers; running or deleting a scene reports
 * through the action LiveData, whose success calls refresh to reload linkages for mModel.
 * Observers are bound to the activity's lifecycle and stop with it.
 */
package ai.solvovex.app.akeeta.scene;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;

import java.util.List;

/**
 * 燃气 / 水浸联动页的内容：家里该型号的探测器（能设置布防的用户可为它添加联动，去 /scene/select/device）、
 * 为它们做的联动（执行、删除）；家里没有这种探测器时显示空文字。页面每次回到前台时调用 refresh()。
 */
public class CarrierLinkagePage {
    private final CarrierLinkageViewModel mViewModel;
    private final String mModel;

    public CarrierLinkagePage(BoneImmersiveMvvmActivity<CarrierLinkageViewModel, ?> activity, String model,
                              RecyclerView detectorList, RecyclerView linkageList, View emptyView) {
        // The page uses the activity's view model instead of owning one, so both see the same
        // LiveData.
        mViewModel = activity.viewModel;
        mModel = model;
        // Users who cannot set defence give the adapter 0 in place of the linkage_add text
        // resource.
        CarrierSceneDeviceAdapter detectors = new CarrierSceneDeviceAdapter(
                CarrierHouseMemberPermissionUtils.checkUserCanSetDefence() ? R.string.linkage_add : 0);
        CarrierLinkageAdapter linkages = new CarrierLinkageAdapter();
        detectorList.setLayoutManager(new LinearLayoutManager(activity));
        detectorList.setAdapter(detectors);
        linkageList.setLayoutManager(new LinearLayoutManager(activity));
        linkageList.setAdapter(linkages);

        // Any child click on a detector row opens device selection with that detector's id and
        // name; the clicked view's id is not checked.
        detectors.setOnItemChildClickListener((adapter, view, position) -> ARouter.getInstance().build("/scene/select/device")
                .withString("deviceId", detectors.getItem(position).getDeviceId())
                .withString("deviceName", detectors.getItem(position).getName())
                .navigation(activity));
        // Only tv_run and tv_delete are registered as child views, so any id other than tv_run
        // means delete.
        linkages.setOnItemChildClickListener((adapter, view, position) -> {
            String sceneId = linkages.getItem(position).getSceneId();
            if (view.getId() == R.id.tv_run) {
                mViewModel.executeScene(sceneId);
            } else {
                mViewModel.deleteScene(sceneId);
            }
        });
        mViewModel.bindDevices().observe(activity, response -> response.handle(new DefaultOnModelCallback<List<ArgSceneDeviceEntity>>() {
            @Override
            public void onSuccess(List<ArgSceneDeviceEntity> data) {
                detectors.setList(data);
                // Emptiness is judged by the detector list, not the linkages: with no detector of
                // this model the empty text shows.
                emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
        mViewModel.bindLinkages().observe(activity, response -> response.handle(new DefaultOnModelCallback<List<ArgSceneDataDetail>>() {
            @Override
            public void onSuccess(List<ArgSceneDataDetail> data) {
                linkages.setList(data);
            }
        }));
        mViewModel.bindAction().observe(activity, response -> response.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onLoading() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, activity.getString(R.string.common_action_result_success));
                // After a run or delete only linkages are reloaded, so a deleted scene disappears;
                // detectors are not fetched again.
                refresh();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(activity.getApplicationContext(), code, R.string.execute_fail));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading is hidden here, after the base onComplete, rather than in each outcome
                // handler.
                activity.hideLoading();
            }
        }));
    }

    public void refresh() {
        // Fetches linkages for this page's model only; the detector list is not reloaded by this
        // call.
        mViewModel.fetchLinkages(mModel);
    }
}
