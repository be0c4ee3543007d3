/*
 * Sets item offsets so that a grid's columns get equal horizontal gaps at both edges and between
 * columns, with a vertical gap under every item. Items that meet the first-row test get a gap
 * above as well. Outside a GridLayoutManager, each item is treated as one full-width column.
 */
package ai.solvovex.app.akeeta.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距: 列之间与四周留相同的水平间距, 行之间留竖直间距 (跨列的条目占整行)
 */
public class ColumnedDeviceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public ColumnedDeviceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // 每列分到的左右间距之和相同, 各列宽度相等
        int lastIndex = spanIndex + spanSize;
        // Example with three columns and spacing 30: column 0 gets left 30 and right 10, column 1
        // gets 20 and 20, and column 2 gets 10 and 30. Each column therefore loses 40 in width,
        // and neighbours add up to 30 between them. A full-row item (index 0, size 3) gets 30 on
        // each side.
        outRect.left = horizontalSpacing - spanIndex * horizontalSpacing / spanCount;
        outRect.right = lastIndex * horizontalSpacing / spanCount;
        int position = parent.getChildAdapterPosition(view);
        // Top spacing goes only to items whose adapter position is below spanCount and equals
        // their span index. A position of -1 gets none.
        outRect.top = position >= 0 && position < spanCount && spanIndex == position ? verticalSpacing : 0;
        outRect.bottom = verticalSpacing;
    }
}
