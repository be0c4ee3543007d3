/*
 * Loads images into views through Glide, using one resource for loading, error and null-address
 * states.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.R;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 加载用户头像，地址为空或加载失败时显示默认头像
     */
    public static void loadAvator(ImageView imageView, String url) {
        // Uses the default avatar as placeholder.
        load(imageView, R.mipmap.ic_default_avatar, url);
    }

    /**
     * 加载网络图片，加载中、地址为空或失败时显示 placeholder
     */
    public static void load(ImageView imageView, int placeholder, String url) {
        // A null view is ignored and no request is made.
        if (imageView == null) {
            return;
        }
        // Glide uses placeholder while loading, error on failure and fallback when url is null.
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder)
                .into(imageView);
    }
}
