/*
 * One catalog category with its id, name and picture plus the ArgChildProduct entries it contains;
 * ArgCoverProductInfo holds a list of these.
 */
package com.dorrovo.argracesdk.product.entity;

import java.util.List;

/**
 * 产品目录的一类及其产品
 */
public class ArgProductInfo {
    private String id;
    private String name;
    private String picUrl;
    /**
     * Null unless filled, since nothing here initializes it.
     */
    private List<ArgChildProduct> products;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<ArgChildProduct> getProducts() {
        return products;
    }
}
