/*
 * Serializable delivery record with public fields for code, time, method and id.
 */
package com.velsavex.facework.bean;

import java.io.Serializable;

public class Package implements Serializable {
    public String deliver_code;
    public String deliver_time;
    public String deliver_method;
    public int id;
}
