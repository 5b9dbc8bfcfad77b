/*
 * Plain pair of a numeric id and a provinceCity name text.
 */
package com.velsavex.facework.bean;

public class ProvinceCityBean {
    /**
     * id : 2054
     * provinceCity : 北京市
     */

    public int id;
    public String provinceCity;
}
