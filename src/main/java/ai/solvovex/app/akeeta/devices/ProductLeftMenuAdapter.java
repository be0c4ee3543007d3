/*
 * Shows category names and marks one row as selected through the row view's selected state.
 * setSelected rebinds only the previously selected row and the newly selected row.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

/**
 * 添加设备左侧的产品分类，选中的一项高亮。
 */
public class ProductLeftMenuAdapter extends BaseQuickAdapter<ArgProductInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any setSelected call.
     */
    private int mSelected;

    /**
     * @param lang "zh" 或 "en"；名称已由云端按请求的语言给出
     */
    public ProductLeftMenuAdapter(String lang) {
        super(R.layout.item_product_left_menu);
    }

    public void setSelected(int position) {
        int old = mSelected;
        mSelected = position;
        // Both rows are rebound, so the old highlight is cleared and the new one drawn. Passing
        // the same position twice just rebinds that row twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArgProductInfo item) {
        holder.setText(R.id.tv_menu_name, item.getName());
        holder.itemView.setSelected(holder.getAdapterPosition() == mSelected);
    }
}
