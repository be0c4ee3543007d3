/*
 * A read-only FAQ item with an id, title and content. It is Serializable, so whole instances can
 * be written out with Java serialization.
 */
package com.dorrovo.argracesdk.login.entity;

import java.io.Serializable;

/**
 * 常见问题 (列表项与详情), 通过 Intent 传递
 */
public class AppQuestionDetailEntity implements Serializable {
    private long id;
    private String title;
    private String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
