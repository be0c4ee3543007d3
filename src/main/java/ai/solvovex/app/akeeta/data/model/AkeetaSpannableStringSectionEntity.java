/*
 * Works like the plain-title section item, but the header is a SpannableString, so a title row can
 * carry styled spans.
 */
package ai.solvovex.app.akeeta.data.model;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 分组列表项：头部带一段样式文字（header），普通项带数据（t）
 */
public class AkeetaSpannableStringSectionEntity<T> extends JSectionEntity {

    private final boolean isHeader;
    public T t;
    public SpannableString header;

    public AkeetaSpannableStringSectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }

    /**
     * The flag comes from the caller; with false the row is not a header and its t stays null.
     */
    public AkeetaSpannableStringSectionEntity(boolean isHeader, SpannableString header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
