/*
 * Binds menu entries into the item_me_menu layout. In each pair, the first value is the title text
 * and the second is a drawable resource ID.
 */
package ai.solvovex.app.akeeta.main.ui.me;

import ai.solvovex.app.akeeta.R;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * “我的”页面菜单宫格：每项为（标题，图标）
 */
public class CarrierMeMenuAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

    public CarrierMeMenuAdapter(List<Pair<String, Integer>> data) {
        super(R.layout.item_me_menu, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Pair<String, Integer> item) {
        // The icon Integer is unboxed for setImageResource, so each pair needs a non-null second
        // value.
        holder.setText(R.id.tv_me_menu_title, item.first)
                .setImageResource(R.id.iv_me_menu_icon, item.second);
    }
}
