/*
 * Generic RecyclerView adapter that keeps its own list of items and leaves layout choice and
 * binding to subclasses through getLayoutId and convert. The constructor and the replacement
 * methods copy items into mDataList, and each mutation sends the matching notify call so the list
 * and RecyclerView stay in step. QuickViewHolder caches child views by id and offers chainable
 * setters for use from convert. A single OnItemClickListener, when set, is attached to each row's
 * item view on bind.
 */
package ai.solvovex.app.akeetabone.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 简单的 RecyclerView 适配器: 子类给出布局与绑定
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.QuickViewHolder> {

    /**
     * Owned by the adapter: callers' lists are copied in and never kept, and getClonedDataList
     * hands out a copy.
     */
    protected final List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    public QuickAdapter() {
    }

    public QuickAdapter(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    /**
     * 按 viewType 给出条目布局
     */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(QuickViewHolder holder, T data, int position);

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new QuickViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        convert(holder, getDataItem(position), position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because moves shift rows without rebinding
                // them; NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) itemClickListener.onItemClick(v, pos);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) itemClickListener.onItemLongClick(v, pos);
                // Consuming the long press stops a click from following it.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getDataItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= mDataList.size()) return null;
        return mDataList.get(position);
    }

    /**
     * 数据的副本 (调整顺序后提交用)
     */
    public List<T> getClonedDataList() {
        return new ArrayList<>(mDataList);
    }

    /**
     * 整体替换数据
     */
    public void refreshDataSource(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setChildItems(List<T> dataList) {
        refreshDataSource(dataList);
    }

    public void removeDataItem(int position) {
        if (position < 0 || position >= mDataList.size()) return;
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so convert sees their new positions; removing
        // index 1 of 5 rebinds 3 rows starting at index 1.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    /**
     * 拖动排序: 条目从 fromPosition 移到 toPosition
     */
    public void swapDataItemPosition(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mDataList.size() || toPosition >= mDataList.size()) return;
        // This is a move, not a swap: moving 0 to 2 on [A,B,C,D] gives [B,C,A,D], which matches
        // notifyItemMoved.
        mDataList.add(toPosition, mDataList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void addAll(Collection<? extends T> dataList) {
        if (dataList == null) return;
        // The start index is taken before appending, so 3 items plus 2 new ones notify an insert
        // at 3 with count 2.
        int start = mDataList.size();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        // Rebinds all rows so existing views get the new listener.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    public static class QuickViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views found per id for this row, so findViewById runs once per id.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public QuickViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
            // assignment.
            return (V) view;
        }

        public <V extends View> V findViewById(int id) {
            return getView(id);
        }

        public QuickViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        /**
         * An int here is a string resource id; numbers must be turned into text and passed to the
         * other overload.
         */
        public QuickViewHolder setText(int id, int textRes) {
            TextView view = getView(id);
            view.setText(textRes);
            return this;
        }

        /**
         * 字符串资源的文字
         */
        public String getText(@StringRes int resId) {
            return itemView.getContext().getString(resId);
        }

        /**
         * 有地址时加载网络图片, 否则显示占位图
         */
        public QuickViewHolder setImageSource(int id, int placeholder, String url) {
            ImageView view = getView(id);
            // A null or empty url shows the placeholder directly; otherwise Glide shows it while
            // loading and on failure.
            if (TextUtils.isEmpty(url)) {
                view.setImageResource(placeholder);
            } else {
                Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
            }
            return this;
        }

        public QuickViewHolder showView(int id) {
            getView(id).setVisibility(View.VISIBLE);
            return this;
        }

        public QuickViewHolder hideView(int id) {
            getView(id).setVisibility(View.GONE);
            return this;
        }

        public QuickViewHolder setViewOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }
    }
}
