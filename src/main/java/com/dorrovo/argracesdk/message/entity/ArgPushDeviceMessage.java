/*
 * One page of device messages: the page size and total record count as ints, plus the items on
 * this page.
 */
package com.dorrovo.argracesdk.message.entity;

import java.util.List;

/**
 * 设备消息分页
 */
public class ArgPushDeviceMessage {
    private int pageSize;
    private int totalRecords;
    private List<ArgPushDeviceMessageDetail> data;

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<ArgPushDeviceMessageDetail> getData() {
        return data;
    }
}
