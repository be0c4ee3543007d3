package ai.solvovex.app.akeeta.message.fragments;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.AkeetaSpannableStringSectionEntity;
import ai.solvovex.app.akeeta.databinding.FragmentListBinding;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterActivity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterViewModel;
import ai.solvovex.app.akeeta.message.data.CarrierMessageDataSource;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageModel;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.mvvm.SimpleMvvmTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的一个标签页：告警消息（一次全部返回）或系统消息（分页加载）
 */
public class CarrierMessageListFragment extends BoneMvvmFragment<CarrierMessageCenterViewModel, FragmentListBinding> {

    private String type = CarrierMessageDataSource.TYPE_ALARM;
    final CarrierMessageFragment.MessageAdapter mAdapter = new CarrierMessageFragment.MessageAdapter();

    public static CarrierMessageListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CarrierMessageListFragment fragment = new CarrierMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void init(Bundle params) {
        super.init(params);
        if (params != null) {
            type = params.getString("type", CarrierMessageDataSource.TYPE_ALARM);
        }
        dataBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.list.setAdapter(mAdapter);
    }

    private boolean isSystem() {
        return TextUtils.equals(type, CarrierMessageDataSource.TYPE_SYSTEM);
    }

    private void query(int page) {
        if (isSystem()) {
            viewModel.querySystemMessages(page);
        } else {
            viewModel.queryAlarmMessages(page);
        }
    }

    @Override
    protected void setupListener() {
        SmartRefreshLayout refreshLayout = dataBinding.refreshLayout;
        refreshLayout.setOnRefreshListener(layout -> query(1));
        // 告警消息一次全部返回，只有系统消息分页加载
        if (isSystem()) {
            refreshLayout.setOnLoadMoreListener(layout -> {
                ResponseModel<CarrierMessageModel> current = messages().getValue();
                int page = current == null || current.getData() == null ? 1 : current.getData().getCurrentPage();
                query(page + 1);
            });
        }
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                CarrierMessageCenterActivity.openMessageDetail(requireActivity(), mAdapter.getItem(position)));

        messages().observe(getViewLifecycleOwner(), responseModel -> responseModel.handle(new SimpleMvvmTask<CarrierMessageModel>() {
            @Override
            public void onSuccess(ResponseModel<CarrierMessageModel> response) {
                refreshLayout.finishRefresh();
                CarrierMessageModel data = response.getData();
                List<ArgPushMessageDetail> items = new ArrayList<>();
                if (data != null && data.getDeviceWarnList() != null) {
                    for (AkeetaSpannableStringSectionEntity<ArgPushMessageDetail> entity : data.getDeviceWarnList()) {
                        items.add(entity.t);
                    }
                }
                if (data == null || data.getCurrentPage() <= 1) {
                    mAdapter.setList(items);
                } else {
                    mAdapter.addData(items);
                }
                if (data != null && data.hasMore()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                dataBinding.layoutMessageEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorMsg, int errCode) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }));
        query(1);
    }

    private LiveData<ResponseModel<CarrierMessageModel>> messages() {
        return isSystem() ? viewModel.getSystemMessages() : viewModel.getAlarmMessages();
    }
}
