/*
 * Adds a fixed top gap above every list item except the first.
 */
package ai.solvovex.app.akeetabone.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距: 竖直列表在条目之间留出空白
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * Instances are built only through newVerticalInstance, and space is given in pixels.
     */
    private SimpleItemDecoration(int space) {
        this.space = space;
    }

    public static SimpleItemDecoration newVerticalInstance(int space) {
        return new SimpleItemDecoration(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views being removed return NO_POSITION, -1, and like position 0 they get no gap.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position > 0 ? space : 0, 0, 0);
    }
}
