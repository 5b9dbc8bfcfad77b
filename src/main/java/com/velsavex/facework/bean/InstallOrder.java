package com.velsavex.facework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An install order of /device/api/v1/orders/app; passed to the detail screen as an extra.
 */
public class InstallOrder implements Serializable {

    public int id;
    public String number;
    public String remark;
    public String create_at;
    public String group_name;
    public String client_name;
    public String phone;
    public String address_info;
    public String account_name;
    /**
     * "0" service-provider install, else self-install.
     */
    public String install_method;
    public String maintenance_fees;
    public String maintenance_date;
    public int cards;
    public int machines;
    public List<WorkDevice> devices;
    public List<String> pics;
}
