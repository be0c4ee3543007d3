/*
 * Binds room rows for the manage list. Each row's root is a SwipeMenuLayout with a delete button
 * behind a swipe. Each row's look and behaviour depend on two flags: edit mode, which the activity
 * toggles, and whether the user may manage rooms. Clicks inside a row all reach one onClick, which
 * reads the row's position from the tag convert stores on the row root. It then expands the swipe
 * menu, reports a delete, or forwards a plain row click. Touching the drag handle passes the
 * holder to the drag listener.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.utils.ConversionUtil;
import ai.solvovex.app.akeetabone.utils.ViewSizeUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CarrierRoomManageItemAdapter extends QuickAdapter<CarrierSimpleRoomModel> implements View.OnClickListener {
    private boolean isEditMode;
    private boolean isSelfOwner;

    public interface OnSwipeMenuClickListener {
        void onDeleteItem(int position);
    }

    public interface OnRoomDragFlagClickListener {
        void onRoomDragFlagClick(RecyclerView.ViewHolder viewHolder);
    }

    private OnSwipeMenuClickListener swipeMenuClickListener;
    /**
     * Receives the holder when the drag handle is pressed; the activity wires it to
     * ItemTouchHelper.startDrag.
     */
    public OnRoomDragFlagClickListener listener;
    private RecyclerView recyclerView;
    /**
     * Pixel sizes and colour computed once on the first bind; a whiteBgColor of 0 means they are
     * not loaded yet.
     */
    private int marginStartOnEdit;
    private int marginStart;
    private int whiteBgColor;

    // Looks up to four parents for the item's SwipeMenuLayout, whose tag holds the adapter position.
    private int getPositionByRootTag(View view) {
        SwipeMenuLayout parent = null;
        if (view instanceof SwipeMenuLayout) {
            parent = (SwipeMenuLayout) view;
        } else {
            ViewParent pp = view.getParent();
            for (int i=0; i<4; i++) {
                if (pp instanceof SwipeMenuLayout) {
                    parent = (SwipeMenuLayout) pp;
                    break;
                }
                pp = pp.getParent();
            }
        }

        // Returns -1 when no SwipeMenuLayout is found, and objectToInt is given -1 as its default,
        // so onClick ignores the click.
        return parent != null ? ConversionUtil.objectToInt(parent.getTag(), -1) : -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(QuickViewHolder holder, CarrierSimpleRoomModel item, int position) {
        SwipeMenuLayout rootView = (SwipeMenuLayout) holder.itemView;
        View clRoomContentRoot = holder.getView(R.id.cl_room_manage_item_content_root);
        View ll_text_content_root = holder.getView(R.id.ll_text_content_root);
        View iv_flag_minus = holder.getView(R.id.iv_flag_minus);
        View btn_swipe_delete = holder.getView(R.id.btn_swipe_delete);
        View iv_flag_option = holder.getView(R.id.iv_flag_option);
        // Only ACTION_DOWN starts a drag, so one press starts at most one. Returning false lets
        // the touch carry on to the view as usual.
        iv_flag_option.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onRoomDragFlagClick(holder);
                }
            }
            return false;
        });
        ViewGroup.MarginLayoutParams ll_text_content_root_params = (ViewGroup.MarginLayoutParams) ll_text_content_root.getLayoutParams();
        // Android's white is a non-zero colour value, so this loading block runs only on the first
        // bind.
        if (whiteBgColor == 0) {
            Context ctx = holder.itemView.getContext();
            whiteBgColor = ctx.getResources().getColor(android.R.color.white);
            marginStart = ViewSizeUtil.dp2px(ctx, 20);
            marginStartOnEdit = ViewSizeUtil.dp2px(ctx, 12);
        }

        holder.setText(R.id.tv_room_name, item.getRoomName());
        int deviceCount = item.getDeviceCount();
        // Example: a deviceCount of 0 or 1 picks the single string and 2 picks the multi string,
        // and the count is formatted into the chosen one.
        holder.setText(R.id.tv_room_device_count, String.format(holder.getText(deviceCount <= 1 ? R.string.home_room_label_device_count_single : R.string.home_room_label_device_count_multi), deviceCount));
        // Stores the bind-time position, which onClick reads back through getPositionByRootTag.
        rootView.setTag(position);
        iv_flag_minus.setOnClickListener(this);
        btn_swipe_delete.setOnClickListener(this);
        clRoomContentRoot.setOnClickListener(this);
        // Rows can be swiped open only in edit mode, and only for owners.
        rootView.setSwipeEnable(isEditMode && isSelfOwner);
        if (isEditMode) {
            clRoomContentRoot.setBackgroundColor(whiteBgColor);
            iv_flag_minus.setVisibility(isSelfOwner ? View.VISIBLE : View.GONE);
            ll_text_content_root_params.setMarginStart(marginStartOnEdit);
        } else {
            clRoomContentRoot.setBackgroundResource(R.drawable.shape_ripple_rectangle_white);
            iv_flag_minus.setVisibility(View.GONE);
            ll_text_content_root_params.setMarginStart(marginStart);
        }
        // Owners outside edit mode see the arrow and owners in edit mode see the drag handle.
        // Guests always end with the arrow, because the check below overrides this one.
        if (isSelfOwner && !isEditMode) {
            holder.hideView(R.id.iv_flag_option).showView(R.id.iv_flag_arrow);
        } else {
            holder.showView(R.id.iv_flag_option).hideView(R.id.iv_flag_arrow);
        }
        if (!isSelfOwner) {
            holder.hideView(R.id.iv_flag_option).showView(R.id.iv_flag_arrow);
        }
        // Reassigns the params so the margin change takes effect.
        ll_text_content_root.setLayoutParams(ll_text_content_root_params);
    }

    public void setSwipeMenuClickListener(OnSwipeMenuClickListener swipeMenuClickListener) {
        this.swipeMenuClickListener = swipeMenuClickListener;
    }

    public void setRoomDragFlagClickListener(OnRoomDragFlagClickListener listener) {
        this.listener = listener;
    }

    public void setRecyclerViewRef(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Changes the flag without redrawing, so the caller must reload or notify. closeEditMode below
     * redraws, but only if edit mode was on.
     */
    public void closeEditModeOnly() {
        isEditMode = false;
    }

    public void closeEditMode() {
        if (!isEditMode) return;
        isEditMode = false;
        notifyDataSetChanged();
    }

    public void toggleEditMode() {
        if (isEditMode) {
            // Closes the swipe menu held in SwipeMenuLayout's cache before leaving edit mode, so
            // no row is left expanded.
            SwipeMenuLayout view = SwipeMenuLayout.getViewCache();
            if (view != null) {
                view.smoothClose();
            }
        }
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setSelfOwner(boolean selfOwner) {
        isSelfOwner = selfOwner;
    }

    @Override
    public void onClick(View v) {
        int position = getPositionByRootTag(v);
        if (position < 0) return;

        // Guests get a hint toast for any click inside a row and nothing else happens, so the
        // activity's item listener never sees their clicks.
        if (!isSelfOwner) {
            ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, MainApplication.getAppContext().getString(R.string.toast_guest_no_add));
            return;
        }

        int id = v.getId();

        if (id == R.id.iv_flag_minus) {
            if (recyclerView == null) return;
            // The holder is null when the row is not laid out, and then nothing expands.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).smoothExpand();
            }
        } else if (id == R.id.btn_swipe_delete) {
            if (swipeMenuClickListener != null)
                swipeMenuClickListener.onDeleteItem(position);
        } else if (id == R.id.cl_room_manage_item_content_root) {
            // Row taps are forwarded only outside edit mode, so edit mode never opens room
            // settings.
            if (!isEditMode && itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_room_manage_item;
    }
}
