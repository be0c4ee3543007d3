/*
 * ImageView that starts an Animatable drawable when the view becomes visible and stops it
 * otherwise.
 */
package ai.solvovex.app.akeetabone.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可见时播放、不可见时停止帧动画的 ImageView
 */
public class AnimatedImageView extends AppCompatImageView {

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // This callback also fires when an ancestor's visibility changes.
        super.onVisibilityChanged(changedView, visibility);
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            // isShown checks every ancestor, so a visible view inside a hidden parent stays
            // stopped. The animation starts only here, not when a drawable is set.
            if (visibility == VISIBLE && isShown()) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}
