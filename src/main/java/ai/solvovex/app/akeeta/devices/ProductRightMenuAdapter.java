/*
 * Binds a sectioned product list. Header entries show their header text. Product entries show the
 * product name and a picture loaded by Glide, with a default icon if loading fails. The adapter
 * starts with null data and is filled later through setNewInstance.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.AkeetaSectionEntity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;

/**
 * 添加设备右侧：分类名作为头部，下面是产品（图标和名称）。
 */
public class ProductRightMenuAdapter extends BaseSectionQuickAdapter<AkeetaSectionEntity<ArgChildProduct>, BaseViewHolder> {

    /**
     * @param lang "zh" 或 "en"；名称已由云端按请求的语言给出
     */
    public ProductRightMenuAdapter(String lang) {
        super(R.layout.item_product_section_header, R.layout.item_product_right_menu, null);
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, @NonNull AkeetaSectionEntity<ArgChildProduct> item) {
        // A header entry carries its title in header, not in t.
        holder.setText(R.id.tv_section_name, item.header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AkeetaSectionEntity<ArgChildProduct> item) {
        // BaseSectionQuickAdapter calls convert only for non-header entries, so t is expected to
        // be set here.
        holder.setText(R.id.tv_product_name, item.t.getName());
        ImageView icon = holder.getView(R.id.iv_product_icon);
        // Glide.with(icon) ties the request to the view's lifecycle, and error swaps in the
        // default icon when the URL cannot be loaded.
        Glide.with(icon).load(item.t.getPicUrl()).error(R.mipmap.ic_scan_device_default).into(icon);
    }
}
