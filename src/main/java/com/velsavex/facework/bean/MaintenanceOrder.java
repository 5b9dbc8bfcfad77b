package com.velsavex.facework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A maintenance order of /device/api/v1/orders/app; passed to the detail screen as an extra.
 */
public class MaintenanceOrder implements Serializable {

    public int id;
    public String number;
    public String remark;
    public String create_at;
    public String group_name;
    /**
     * 0 repair, 1 device swap, other values "other".
     */
    public int maintenance_type;
    public List<String> pics;
    /**
     * Swapped device pairs; null when the order has none.
     */
    public List<MaintenanceDevice> workDevices;
}
