/*
 * Lists question entries by title and passes a tapped entity to a listener set from outside. The
 * item-click hook is installed once in the constructor and reads the field when tapped, so the
 * listener can be set or replaced at any time.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.R;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;

/**
 * 常见问题列表，点击一项回调该问题
 */
public class CarrierProductServiceAdapter extends BaseQuickAdapter<AppQuestionDetailEntity, BaseViewHolder> {

    private OnDeviceAddClickedListener onDeviceAddClickedListener;

    public CarrierProductServiceAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) -> {
            if (onDeviceAddClickedListener != null) {
                // The entity is looked up by position at click time. Taps made before a listener
                // is set are dropped.
                onDeviceAddClickedListener.onClicked(getItem(position));
            }
        });
    }

    public void setOnDeviceAddClickedListener(OnDeviceAddClickedListener listener) {
        this.onDeviceAddClickedListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppQuestionDetailEntity item) {
        holder.setText(R.id.tv_question_title, item.getTitle());
    }

    public interface OnDeviceAddClickedListener {
        void onClicked(AppQuestionDetailEntity entity);
    }
}
