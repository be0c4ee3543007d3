/*
 * One page of messages. Unlike ArgPushDeviceMessage, totalRecords and pageNo are strings here, so
 * they must be parsed before any arithmetic.
 */
package com.dorrovo.argracesdk.message.entity;

import java.util.List;

/**
 * 消息分页
 */
public class ArgPushMessage {
    private int pageSize;
    private String totalRecords;
    private String pageNo;
    private List<ArgPushMessageDetail> data;

    public int getPageSize() {
        return pageSize;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getPageNo() {
        return pageNo;
    }

    public List<ArgPushMessageDetail> getData() {
        return data;
    }
}
