/*
 * Sets per-item offsets for a product grid: every item gets 8 dp below it, and the 8 dp horizontal
 * gap is shared evenly across the columns of a row.
 */
package ai.solvovex.app.akeeta.devices;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 产品网格的间距：每行 spanCount 个，左右边距均分，每项底部留白。
 */
public class CarrierProductItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpace = ConvertUtils.dp2px(8);

    public CarrierProductItemDecoration(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The column comes from the adapter position alone, so it matches the visual column only
        // when every item takes one span. For example, with 3 columns and mSpace = 24 px, column 0
        // gets left 24 and right 8, column 1 gets 16 and 16, and column 2 gets 8 and 24. Each gap
        // between neighbours is then 24, equal to the outer edges.
        int column = parent.getChildAdapterPosition(view) % mSpanCount;
        outRect.left = mSpace - column * mSpace / mSpanCount;
        outRect.right = (column + 1) * mSpace / mSpanCount;
        outRect.bottom = mSpace;
    }
}
