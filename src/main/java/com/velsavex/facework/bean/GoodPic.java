package com.velsavex.facework.bean;

/**
 * An uploaded photo: the local path shown in the grid and the id the server gave it.
 */
public class GoodPic {

    private String picUrl;
    private long picID;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getPicID() {
        return picID;
    }

    public void setPicID(long picID) {
        this.picID = picID;
    }
}
