package com.velsavex.facework.bean;

/**
 * An extra swap row of a maintenance order: the device taken away and the one put in.
 */
public class MaintenanceBean {

    public String abandonDeviceId;
    public String newDeviceId;
}
