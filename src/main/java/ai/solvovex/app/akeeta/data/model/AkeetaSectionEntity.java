/*
 * Lets one section-list adapter mix title rows and data rows. The constructor a caller picks fixes
 * isHeader for the item's lifetime.
 */
package ai.solvovex.app.akeeta.data.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 分组列表项：头部只有标题（header），普通项带数据（t，头部为null）
 */
public class AkeetaSectionEntity<T> extends JSectionEntity {

    private final boolean isHeader;
    public T t;
    public String header;

    public AkeetaSectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }

    /**
     * Passing false here gives a non-header row whose t is null.
     */
    public AkeetaSectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
