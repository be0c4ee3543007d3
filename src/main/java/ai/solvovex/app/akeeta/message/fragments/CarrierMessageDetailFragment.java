/*
 * Shows one device's message log as a day-grouped timeline with pull-to-refresh and paged loading.
 * A refresh asks the view model for page 1, and load-more asks for the page after the last one
 * received; both results arrive through the same observed LiveData. Page 1 replaces the adapter
 * contents and later pages are appended. Each successful response ends the pending load and, when
 * hasMore is false, marks that there is no more data. The section adapter draws date headers and
 * message rows, and the rows' first and last flags hide segments of the timeline.
 */
package ai.solvovex.app.akeeta.message.fragments;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.AkeetaSpannableStringSectionEntity;
import ai.solvovex.app.akeeta.databinding.FragmentListToolbarBinding;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterViewModel;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageDetail;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageModel;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.mvvm.SimpleMvvmTask;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.Collections;
import java.util.List;

public class CarrierMessageDetailFragment extends
    BoneMvvmFragment<CarrierMessageCenterViewModel, FragmentListToolbarBinding> {

  /**
   * Read from the arguments and passed unchanged to every detail query; stays null when no
   * arguments were given.
   */
  String deviceId;
  private String houseId;
  /**
   * Page number of the last successful response. Load-more falls back to it when the LiveData
   * holds no model.
   */
  private int loadedPage;
  SmartRefreshLayout refreshLayout;
  MessageDetailAdapter mAdapter = new MessageDetailAdapter();

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_list_toolbar;
  }

  @Override
  protected void init(Bundle params) {
    super.init(params);

    if (params != null) {
      deviceId = params.getString("deviceId");
      houseId = params.getString("houseId");

      // The title argument falls back to the message_detail string when it is absent.
      String title = params.getString("title", getString(R.string.message_detail));
      dataBinding.tbToolbar.setTitle(title);
    }

    viewModel.init();

    RecyclerView content = dataBinding.listContent.list;
    content.setLayoutManager(new LinearLayoutManager(getContext()));
    content.setAdapter(mAdapter);
  }

  @Override
  protected void setupListener() {
    dataBinding.tbToolbar.setNavigationOnClickListener(v -> requireActivity().finish());

    refreshLayout = dataBinding.listContent.refreshLayout;
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      viewModel.queryPushMessageDetail(deviceId, houseId, 1);
    });
    refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
    refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    // Load-more starts in the no-more-data state before any response has arrived.
    refreshLayout.finishLoadMoreWithNoMoreData();
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      // Prefers the page number in the last delivered model. Without one it uses loadedPage, and
      // when nothing has loaded yet it just ends the load.
      ResponseModel<CarrierMessageModel> currentData = viewModel.getMassageDetailList().getValue();
      if (currentData == null || currentData.getData() == null) {
        if (loadedPage < 1) {
          refreshLayout.finishLoadMore();
          return;
        }
        viewModel.queryPushMessageDetail(deviceId, houseId, loadedPage + 1);
        return;
      }
      viewModel.queryPushMessageDetail(deviceId, houseId, currentData.getData().getCurrentPage() + 1);
    });
    // The first load is an automatic refresh posted 50 ms later, and it requests page 1.
    refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 50);

    viewModel.getMassageDetailList().observe(this, responseModel -> {
      // A null value empties the list.
      if (responseModel == null) {
        mAdapter.setList(null);
        return;
      }

      responseModel.handle(new SimpleMvvmTask<CarrierMessageModel>() {
        @Override
        public void onSuccess(ResponseModel<CarrierMessageModel> response) {
          refreshLayout.finishRefresh();
          CarrierMessageModel data = response.getData();
          // A success with no model ends both the refresh and paging.
          if (data == null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
          }

          loadedPage = data.getCurrentPage();
          if (!data.hasMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
          } else {
            refreshLayout.finishLoadMore();
          }

          List<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>> detailList;
          if (data.getDetailList() != null) {
            detailList = data.getDetailList();
          } else {
            detailList = Collections.emptyList();
          }

          // first page replaces the list, later pages append
          if (data.getCurrentPage() == 1) {
            mAdapter.setList(detailList);
          } else {
            mAdapter.addData(detailList);
          }

          // The rows now belong to the adapter. Dropping the model's reference means a later
          // delivery of this same value carries no rows to add again.
          data.setDetailList(null);
        }

        @Override
        public void onError(String errorMsg, int errCode) {
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
        }
      });
    });
  }

  static class MessageDetailAdapter extends
      BaseSectionQuickAdapter<AkeetaSpannableStringSectionEntity<CarrierMessageDetail>,
          BaseViewHolder> {


    public MessageDetailAdapter() {
      super(R.layout.layout_message_list_header_v1,
          R.layout.layout_messae_detail_item,
          null);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper,
        AkeetaSpannableStringSectionEntity<CarrierMessageDetail> item) {
      // text1 gets the styled date; text2 gets the weekday the repository stored in the header's
      // time field.
      helper.setText(android.R.id.text1, item.header);
      helper.setText(android.R.id.text2, item.t.getTime());
    }

    @Override
    protected void convert(BaseViewHolder helper,
        AkeetaSpannableStringSectionEntity<CarrierMessageDetail> item) {
      // Index 0 on a loaded first page is always a header, because the repository cleared its day
      // keys for that page. So position 1 is the first message row, and only that row shows the
      // item_top variant.
      int position = getItemPosition(item);
      final boolean top = position == 1;

      final boolean isLast = item.t.isLast();
      final boolean isFirst = item.t.isFirst();
      final boolean single = isFirst && isLast;

      // setGone(id, true) hides the view. The first row of a day loses the line above, the last
      // row loses the line below, and a row that is both also hides top_v_line.
      helper.setGone(R.id.v_line_top, isFirst);
      helper.setGone(R.id.v_line_bottom, isLast);
      helper.setGone(R.id.top_v_line, single);

      helper.setGone(R.id.item_top, !top);
      helper.setGone(R.id.item_other, top);

      helper.setText(R.id.create_time, item.t.getTime());
      helper.setText(R.id.content, item.t.getContent());
    }
  }
}
