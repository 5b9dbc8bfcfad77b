/*
 * Serializable device record with public fields. isOnline, name and d_attribute are not among the
 * sample keys, and d_timestamp is kept as a string of digits.
 */
package com.velsavex.facework.bean;

import java.io.Serializable;

public class WorkDevice implements Serializable {

    /**
     * device_type_id : 8
     * device_type_name : facegate_currency_temperature
     * id : 370
     * d_timestamp : 20200518151754
     * serialnum : F202050001
     */

    public boolean isOnline;
    public int device_type_id;
    public String device_type_name;
    public int id;
    public String d_timestamp;
    public String name;
    public int d_attribute;
    public String serialnum;
}
