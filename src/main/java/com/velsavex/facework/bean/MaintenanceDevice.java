package com.velsavex.facework.bean;

import java.io.Serializable;

/**
 * One device swap. The submit screen fills the typed serials (oldDevice, newDevice); the order list
 * fills the two devices the server returns (d_attribute 0 old, else new).
 */
public class MaintenanceDevice implements Serializable {

    public String oldDevice;
    public String newDevice;
    public WorkDevice oldWorkDevice;
    public WorkDevice newWorkDevice;
}
