package ai.solvovex.app.akeeta.message;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityMessageCenterBinding;
import ai.solvovex.app.akeeta.message.data.CarrierMessageDataSource;
import ai.solvovex.app.akeeta.message.fragments.CarrierMessageListFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 消息中心（/message/center）：设备告警和系统消息两个标签页、未读红点、全部已读
 */
public class CarrierMessageCenterActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityMessageCenterBinding> {

    private CarrierMessageCenterViewModel messageViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // 与页面中的Fragment共用（Fragment的ViewModel也以宿主Activity为作用域）
        messageViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CarrierMessageCenterViewModel.class);
        dataBinding.tvMessageTitle.setText(R.string.message_center);
        dataBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return CarrierMessageListFragment.newInstance(position == 0 ? CarrierMessageDataSource.TYPE_ALARM : CarrierMessageDataSource.TYPE_SYSTEM);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator(dataBinding.tabLayout, dataBinding.viewPager,
                (tab, position) -> tab.setText(position == 0 ? R.string.message_device : R.string.message_system)).attach();
    }

    @Override
    protected void setupListener() {
        dataBinding.ivBackPage.setOnClickListener(v -> finish());
        dataBinding.ivMessageClearAll.setOnClickListener(v -> messageViewModel.clearAllMessages());
        messageViewModel.getUnread().observe(this, hasUnread ->
                dataBinding.ivRedTitlePot.setVisibility(Boolean.TRUE.equals(hasUnread) ? View.VISIBLE : View.GONE));
        messageViewModel.queryUnread();
    }

    /**
     * 系统消息打开系统消息详情；邀请消息打开邀请弹框；其它打开该设备的消息时间线
     */
    public static void openMessageDetail(Context context, ArgPushMessageDetail item) {
        if (item.isInviteAddHomeMessage()) {
            ARouter.getInstance().build("/family/inviteDialog")
                    .withString("content", item.getContent())
                    .withString("houseName", item.getHouseName())
                    .withString("houseId", item.getHouseId())
                    .navigation(context);
        } else if (TextUtils.equals(item.getType(), CarrierMessageDataSource.TYPE_SYSTEM)) {
            context.startActivity(CarrierSystemMessageDetailActivity.buildStartIntent(item.getId(), item.getContent(), item.getTime(), item.getName()));
        } else {
            ARouter.getInstance().build("/message/device/detail")
                    .withString("deviceId", item.getDeviceId())
                    .withString("houseId", item.getHouseId())
                    .withString("title", item.getName())
                    .navigation(context);
        }
    }
}
