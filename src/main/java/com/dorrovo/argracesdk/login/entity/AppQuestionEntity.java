/*
 * A read-only wrapper holding the list of FAQ items.
 */
package com.dorrovo.argracesdk.login.entity;

import java.util.List;

/**
 * 常见问题列表
 */
public class AppQuestionEntity {
    private List<AppQuestionDetailEntity> data;

    public List<AppQuestionDetailEntity> getData() {
        return data;
    }
}
