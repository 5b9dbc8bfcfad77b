/*
 * Serializable group summary: its name and ids plus public counts of cards, devices, machines, and
 * online and offline units.
 */
package com.velsavex.facework.bean;

import java.io.Serializable;

public class PositionBean implements Serializable {

    public String group_name;
    public int cards_count;
    public String groupid;
    public int device_count;
    public int id;
    public int offline_count;
    public int online_count;
    public int machines_count;
}
