/*
 * Lists message-center entries and routes taps on them. A refresh, started automatically during
 * setup, asks the view model for the history log, and on success the observed list replaces the
 * adapter contents. Tapping an invite message opens the /family/inviteDialog route with its
 * content, house name and house id. Any other entry is handed to the hosting
 * CarrierMessageCenterV1Activity to open its detail. The adapter shows system rows, those whose
 * type equals CarrierMessageDataSource.TYPE_SYSTEM, with a fixed title and no room section.
 */
package ai.solvovex.app.akeeta.message.fragments;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentListToolbarBinding;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterV1Activity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterViewModel;
import ai.solvovex.app.akeeta.message.data.CarrierMessageDataSource;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.mvvm.SimpleMvvmTask;
import ai.solvovex.app.akeetabone.view.SimpleItemDecoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;

import java.util.List;

public class CarrierMessageFragment extends
    BoneMvvmFragment<CarrierMessageCenterViewModel, FragmentListToolbarBinding> {

  MessageAdapter mAdapter;

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_list_toolbar;
  }

  @Override
  protected void init(Bundle params) {
    super.init(params);
    dataBinding.tbToolbar.setTitle(R.string.message_center);
    mAdapter = new MessageAdapter();
    RecyclerView content = dataBinding.listContent.list;
    content.setLayoutManager(new LinearLayoutManager(getContext()));
    // A 1 dp divider is drawn between rows.
    content.addItemDecoration(SimpleItemDecoration.newVerticalInstance(dp2px(1)));
    content.setAdapter(mAdapter);
    //add a header for `header bar`
    View header = new View(getContext());
    // A blank view 10 dp tall is added as the adapter header, leaving space above the first row.
    header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp2px(10)));
    mAdapter.addHeaderView(header);
  }

  @Override
  protected void setupListener() {
    dataBinding.tbToolbar.setNavigationOnClickListener(v -> getActivity().finish());

    SmartRefreshLayout refreshLayout = dataBinding.listContent.refreshLayout;
    refreshLayout.setOnRefreshListener(layout -> {
      viewModel.queryPushMessageHistoryLog();
    });
    // Starts the first load as soon as the refresh listener is set; the observer below receives
    // its result.
    refreshLayout.autoRefresh();
    viewModel.getMassageList().observe(this, responseModel -> {
      responseModel.handle(new SimpleMvvmTask<List<ArgPushMessageDetail>>() {
        @Override
        public void onSuccess(ResponseModel<List<ArgPushMessageDetail>> response) {
          refreshLayout.finishRefresh();
          // Each success replaces the whole list; this screen does no paging.
          mAdapter.setList(response.getData());
        }

        @Override
        public void onError(String errorMsg, int errCode) {
          // On failure the spinner stops and the current rows stay in place.
          refreshLayout.finishRefresh();
        }
      });
    });

    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      ArgPushMessageDetail item = mAdapter.getItem(position);
      if (item.isInviteAddHomeMessage()) {
        ARouter.getInstance().build("/family/inviteDialog")
            .withString("content", item.getContent())
            .withString("houseName", item.getHouseName())
            .withString("houseId", item.getHouseId())
            .navigation();
      } else {
        // The host must be a CarrierMessageCenterV1Activity for this cast. When the fragment is
        // detached, getActivity() returns null and the tap is ignored.
        CarrierMessageCenterV1Activity activity = (CarrierMessageCenterV1Activity) getActivity();
        if (activity != null) {
          activity.openMessageDetail(item);
        }
      }
    });
  }

  public static class MessageAdapter
      extends BaseQuickAdapter<ArgPushMessageDetail, BaseViewHolder> {

    public MessageAdapter() {
      super(R.layout.layout_message_v1_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArgPushMessageDetail item) {
      // System rows (CarrierMessageDataSource.TYPE_SYSTEM) get the fixed system title and have
      // the room section hidden.
      boolean isSystem = TextUtils.equals(item.getType(), CarrierMessageDataSource.TYPE_SYSTEM);
      // name
      if (isSystem) {
        helper.setText(android.R.id.title, R.string.message_system);
      } else {
        helper.setText(android.R.id.title, item.getName());
      }
      // room name
      helper.setGone(R.id.room_content, isSystem);
      // The brackets around the room name appear only when the name is non-empty; for system rows
      // the whole room section is already hidden.
      if (TextUtils.isEmpty(item.getRoomName())) {
        helper.setGone(R.id.tv_brackets_start, true);
        helper.setGone(R.id.tv_brackets_end, true);
      } else {
        helper.setGone(R.id.tv_brackets_start, false);
        helper.setGone(R.id.tv_brackets_end, false);
      }
      helper.setText(R.id.room_name, item.getRoomName());
      // logo or icon
      if (isSystem && TextUtils.equals(item.getSubType(), "4")) {
        // System rows with subType "4" use the bundled invite icon. Every other row loads its
        // image, with ic_launcher passed alongside.
        helper.setImageResource(android.R.id.icon, R.mipmap.icon_invite);
      } else {
        ImageUtil.load(helper.getView(android.R.id.icon), R.mipmap.ic_launcher, item.getImage());
      }

      // Dashes in the time become slashes, so "a-b-c" shows as "a/b/c"; a null time shows as empty
      // text.
      helper.setText(R.id.create_time, (item.getTime() == null ? "" :
          item.getTime().replaceAll("-", "/")));
      helper.setText(R.id.content, item.getContent());
    }
  }
}
