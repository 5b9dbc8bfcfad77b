/*
 * Holds one product line of an order's details as private fields with getters and setters. The
 * field names repeat the snake_case keys of the sample in the comment below, apart from sku_url,
 * sku and isChecked, which that sample lacks.
 */
package com.velsavex.facework.bean;

public class OrderDetailProduct {


    /**
     * cart_id : 136
     * product_name : 人脸识别摄像头(温度检测)（测试----设备）
     * count : 1
     * unit_price : 0.01
     * remark : 1
     * sku_id : 70
     * product_type : person
     * is_deliver : false
     * product_id : 77
     * small_pic : string
     * pre_sale : true
     * pre_sale_date : 2020-06-07
     * can_after_service_count : 1
     * is_deleted : False
     * after_service_status : Pending
     */

    private int cart_id;
    private String product_name;
    private int count;
    /**
     * The price stays text, such as "0.01" in the sample, so no arithmetic happens here and
     * callers must parse it before computing totals.
     */
    private String unit_price;
    private String remark;
    private int sku_id;
    private String product_type;
    private boolean is_deliver;
    private int product_id;
    private String small_pic;
    private boolean pre_sale;
    /**
     * Kept as the raw date text; nothing in this class parses or checks it.
     */
    private String pre_sale_date;
    private int can_after_service_count;
    /**
     * A String, not a boolean: the sample value is "False" with a capital letter, so callers must
     * compare it as text.
     */
    private String is_deleted;
    private String after_service_status;
    private String sku_url;
    /**
     * Defaults to false and is not among the sample keys, so it is set only through setChecked and
     * never comes with the other fields.
     */
    private boolean isChecked=false;
    private String sku;

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public int getCart_id() {
        return cart_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setIs_deliver(boolean is_deliver) {
        this.is_deliver = is_deliver;
    }

    /**
     * Returns the same field as isIs_deliver below; the two getters differ only in naming style.
     */
    public boolean getIs_deliver() {
        return is_deliver;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setPre_sale(boolean pre_sale) {
        this.pre_sale = pre_sale;
    }

    public boolean getPre_sale() {
        return pre_sale;
    }

    public void setPre_sale_date(String pre_sale_date) {
        this.pre_sale_date = pre_sale_date;
    }

    public String getPre_sale_date() {
        return pre_sale_date;
    }

    public void setCan_after_service_count(int can_after_service_count) {
        this.can_after_service_count = can_after_service_count;
    }

    public int getCan_after_service_count() {
        return can_after_service_count;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setAfter_service_status(String after_service_status) {
        this.after_service_status = after_service_status;
    }

    public String getAfter_service_status() {
        return after_service_status;
    }

    /**
     * Second getter for is_deliver, returning the same value as getIs_deliver.
     */
    public boolean isIs_deliver() {
        return is_deliver;
    }

    public String getSku_url() {
        return sku_url;
    }

    public void setSku_url(String sku_url) {
        this.sku_url = sku_url;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Backs isChecked(), the getter name a boolean field called isChecked gets under the is-prefix
     * convention.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
