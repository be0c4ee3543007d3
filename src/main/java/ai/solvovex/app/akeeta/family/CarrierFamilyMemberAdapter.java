/*
 * Binds each household member to a list card showing avatar, mobile number, a role label and a
 * display name, and decides whether the row is clickable. setSelfOwner supplies the viewer's own
 * role and phone number, which convert reads on every bind, so they must be set before rows are
 * drawn. A manager viewer can open only ordinary members and their own row, an ordinary viewer can
 * open none, and other viewers can open every row.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.GlobalConfig;
import ai.solvovex.app.akeetabone.base.QuickAdapter;

import android.view.View;

import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

import java.util.List;

/**
 * 构建家庭成员列表适配器
 * 根据自己的身份控制列表项能否进入成员设置页
 */
public class CarrierFamilyMemberAdapter extends QuickAdapter<ArgHouseMember> {

    public CarrierFamilyMemberAdapter() {
        super();
    }

    public CarrierFamilyMemberAdapter(List<ArgHouseMember> datas) {
        super(datas);
    }

    /**
     * A role code, not a boolean, compared with the GlobalConfig member types; the initial 2
     * applies until setSelfOwner is called.
     */
    private int isSelfOwner = 2;

    /**
     * Empty until setSelfOwner is called, which turns off the "me" label because convert checks
     * for emptiness first.
     */
    private String phoneNum = "";

    /**
     * Only stores the values and does not rebind rows already shown.
     */
    public void setSelfOwner(int isSelfOwner, String phoneNum) {
        this.isSelfOwner = isSelfOwner;
        this.phoneNum = phoneNum;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_family_member_item_card;
    }

    @Override
    public void convert(QuickViewHolder quickViewHolder, ArgHouseMember argHouseMember, int position) {
        quickViewHolder.setImageSource(R.id.iv_family_member_avatar, R.mipmap.ic_default_avatar, argHouseMember.getIcon());
        quickViewHolder.setText(R.id.tv_family_member_mobile, argHouseMember.getMobile());

        //这里需要根据身份处理下
        int role = argHouseMember.getType();
        // Role codes outside the three known types get an empty label.
        if (role == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR) {
            quickViewHolder.setText(R.id.tv_family_member_role, R.string.family_settings_label_role_owner);
        } else if (role == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE) {
            quickViewHolder.setText(R.id.tv_family_member_role, R.string.family_settings_label_role_manage);
        } else if (role == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER) {
            quickViewHolder.setText(R.id.tv_family_member_role, R.string.family_settings_label_role_normal);
        } else {
            quickViewHolder.setText(R.id.tv_family_member_role, "");
        }

        String nickName = argHouseMember.getNickName();
        // The viewer's own row is labelled "me" whatever its nickname; other rows fall back to the
        // mobile number when the nickname is null or empty.
        if (!phoneNum.isEmpty() && argHouseMember.getMobile().equals(phoneNum)) {
            quickViewHolder.setText(R.id.tv_family_member_nick_name, MainApplication.getAppContext().getString(R.string.main_nav_title_me));
        } else {
            if (nickName != null && !nickName.isEmpty()) {
                quickViewHolder.setText(R.id.tv_family_member_nick_name, argHouseMember.getNickName());
            } else {
                quickViewHolder.setText(R.id.tv_family_member_nick_name, argHouseMember.getMobile());    //用户实际上是手机号
            }
        }

        // Reset on every bind so that a holder reused for another row does not keep an earlier
        // hidden arrow or disabled state.
        quickViewHolder.getView(R.id.iv_family_member_right_arrow).setVisibility(View.VISIBLE);
        quickViewHolder.itemView.setEnabled(true);

        //判断当前的用户身份，默认要以自己的身份读取别人的控制信息
        if (isSelfOwner == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE) {
            //非自己身份，不能进入设置页
            if ((role != GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER) && !argHouseMember.getMobile().equals(phoneNum)) {
                // Manager viewer: rows for owners and other managers are disabled unless the
                // mobile matches the viewer's own. For example, the owner's row is locked while
                // the manager's own row stays enabled.
                quickViewHolder.getView(R.id.iv_family_member_right_arrow).setVisibility(View.GONE);
                quickViewHolder.itemView.setEnabled(false);
            }
        } else if (isSelfOwner == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER) {
            // Ordinary viewer: every row is locked, including their own.
            quickViewHolder.getView(R.id.iv_family_member_right_arrow).setVisibility(View.GONE);
            quickViewHolder.itemView.setEnabled(false);
        }
    }
}
