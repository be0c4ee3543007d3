/*
 * Binds each linkage scene to a row: its name, then one formatted line per action joined into a
 * single text. Run and delete are registered as child clicks, so the page handles them in its
 * item-child listener.
 */
package ai.solvovex.app.akeeta.scene;

import ai.solvovex.app.akeeta.R;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;

/**
 * 联动列表：名称、联动的设备和它要设成的属性值，执行和删除。
 */
public class CarrierLinkageAdapter extends BaseQuickAdapter<ArgSceneDataDetail, BaseViewHolder> {

    public CarrierLinkageAdapter() {
        super(R.layout.item_linkage_scene);
        addChildClickViewIds(R.id.tv_run, R.id.tv_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArgSceneDataDetail item) {
        holder.setText(R.id.tv_scene_name, item.getName());
        // Lines are appended with no separator, so any spacing must come from the linkage_action
        // string; no actions gives empty text.
        StringBuilder actions = new StringBuilder();
        for (ArgSceneDataPoint action : item.getActions()) {
            actions.append(getContext().getString(R.string.linkage_action, action.getName(), action.getProperty(), action.getValue()));
        }
        holder.setText(R.id.tv_scene_action, actions);
    }
}
