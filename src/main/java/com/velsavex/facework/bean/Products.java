/*
 * Serializable product entry with private fields and plain accessors. The field names follow the
 * snake_case keys of the sample below; sku_url does not appear in that sample.
 */
package com.velsavex.facework.bean;

import java.io.Serializable;

public class Products implements Serializable {

    /**
     * count : 2
     * price : 10.00
     * product_type : person
     * sku_name : 米色
     * product_name : 人脸识别摄像头（门禁类）
     */

    private int count;
    /**
     * Text, not a number: the sample shows "10.00", so callers must parse it before any sum and
     * keep the two decimal places when displaying it.
     */
    private String price;
    private String product_type;
    private String sku_name;
    /**
     * Not among the sample keys, so it may stay null when the source omits it.
     */
    private String sku_url;
    private String product_name;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_url(String sku_url) {
        this.sku_url = sku_url;
    }

    public String getSku_url() {
        return sku_url;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }
}
