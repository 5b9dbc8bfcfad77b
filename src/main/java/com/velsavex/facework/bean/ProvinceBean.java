/*
 * Plain pair of a numeric id and a province name text.
 */
package com.velsavex.facework.bean;

public class ProvinceBean {

    /**
     * id : 2054
     * province : 北京市
     */

    public int id;
    public String province;

}
