/*
 * Top-level catalog reply: a list of categories, each an ArgProductInfo with its products.
 */
package com.dorrovo.argracesdk.product.entity;

import java.util.List;

/**
 * 产品目录
 */
public class ArgCoverProductInfo {
    private List<ArgProductInfo> data;

    public List<ArgProductInfo> getData() {
        return data;
    }
}
