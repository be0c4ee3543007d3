/*
 * Shows one system message's detail. The time and title passed in the arguments appear at once,
 * and then the view model is asked for the full detail by msgId. The observed content and title
 * are applied when non-null, and that title replaces the one from the arguments. Both observers
 * are registered before the query starts.
 */
package ai.solvovex.app.akeeta.message.fragments;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentSystemMessageDetailBinding;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterViewModel;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;

import android.os.Bundle;

/**
 * 系统消息详情
 */
public class CarrierSystemMessageDetailFragment extends
    BoneMvvmFragment<CarrierMessageCenterViewModel, FragmentSystemMessageDetailBinding> {

  /**
   * These empty defaults hold only when no arguments are given; a missing key in a supplied bundle
   * still sets null.
   */
  private String msgId = "";
  private String time = "";
  private String content = "";
  private String contentTitle = "";

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_system_message_detail;
  }

  @Override
  protected void init(Bundle params) {
    super.init(params);
    if (params != null) {
      msgId = params.getString("msgId");
      content = params.getString("content");
      time = params.getString("time");
      contentTitle = params.getString("contentTitle");
    }
    dataBinding.tbToolbar.setTitle(getString(R.string.message_detail));
    dataBinding.tvSystemMessageTime.setText(time);
    dataBinding.tvSystemMessageTitle.setText(contentTitle);

    viewModel.getDetailSystemMessage().observe(this, detailContent -> {
      if (detailContent != null) {
        dataBinding.tvSystemMessageContent.setText(detailContent);
      }
    });

    viewModel.getDetailSystemMessageTitle().observe(this, detailTitle -> {
      if (detailTitle != null) {
        dataBinding.tvSystemMessageTitle.setText(detailTitle);
      }
    });

    viewModel.queryPushSystemMessageDetail(msgId);
  }

  @Override
  protected void setupListener() {
    dataBinding.tbToolbar.setNavigationOnClickListener(v -> requireActivity().finish());
  }
}
