/*
 * Common shape for region picker items: an id and a display name.
 */
package com.dorrovo.argracesdk.common.entity;

/**
 * 地区选择的一项
 */
public interface IProvince {
    String getCurrentId();

    String getName();
}
