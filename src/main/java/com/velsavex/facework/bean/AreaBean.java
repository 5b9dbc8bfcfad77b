package com.velsavex.facework.bean;

/**
 * One area (district) of a city, as listed by /device/api/v1/cities/{id}.
 */
public class AreaBean {

    public int id;
    public String area;
}
