package com.velsavex.facework.bean;

/**
 * An extra device row of an install order; null until typed or scanned.
 */
public class NewDeviceBean {

    public String deviceId;
}
