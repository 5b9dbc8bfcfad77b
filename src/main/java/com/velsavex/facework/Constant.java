/*
 * Holds the server base addresses and the request paths as string constants. A full URL is built
 * by joining a base with a path. Every path starts with a slash, so a base with no trailing slash
 * gives exactly one separator. Two of the bases can be changed at launch through system
 * properties; the other two are fixed.
 */
package com.velsavex.facework;

public class Constant {

    // A run points these at another server with -Dfacework.base_url / -Dfacework.update_url.
    public static final String BASE_URL = System.getProperty("facework.base_url", "https://api.vendor.example");
    /**
     * Fixed in code, unlike BASE_URL and UPDATE_URL; no system property changes this base or the
     * next one.
     */
    public static final String VELSAVEX_HOST_URL = "http://10.20.10.98:8091";
    public static final String BASE_URL2 = "http://10.20.10.17:3000";
    /**
     * Like BASE_URL, this is read once, when Constant is first loaded, so the property must be set
     * before any code touches Constant; without it the default host is used.
     * MainActivity.getVersion appends the latest-APK path to this value.
     */
    public static final String UPDATE_URL = System.getProperty("facework.update_url", "https://update.vendor.example");

    /**
     * The paths from here on carry no host of their own and only work after one of the bases
     * above.
     */
    public static final String LOGIN = "/device/engineer_token";//登录
    public static final String POST_SMS_CODE = "/facex/api/v1/account/sms/send";//验证码登录
    public static final String MAINTENANCE_LOCATIONS = "/device/api/v1/maintenance_locations/list";//获取地址列表

    public static final String GET_ENGINEER_INFO = "/device/api/v1/app_engineers/info";//获取个人中心信息
    public static final String GET_MONEY = "/faceyes_store/api/v1/server_providers/account";//获取个人资产
    public static final String GOOD_LIST = "/faceyes_store/api/v1/products";//获取商品信息
    public static final String QUICK_BIND_CARD = "/device/api/v1/maintenance_locations/bind_card";//快捷绑定
    /**
     * Ends with a slash, so it forms a whole path only once another segment is appended. The same
     * holds for DELETE_PIC, GOOD_DETAIL, GET_CITY, GET_PROVINCE_CITY and the extension-staff paths
     * further down.
     */
    public static final String POST_DELIVER = "/faceyes_store/api/v1/orders/deliver/";//确认部署后发货
    public static final String POST_BANK_CARD = "/faceyes_store/api/v1/server_providers/bind_bank";//绑定银行卡
    /**
     * Equals GET_ORDERS plus a trailing slash, so the two share one prefix and must be changed
     * together.
     */
    public static final String GOOD_DETAIL = "/faceyes_store/api/v1/orders/";//订单详情
    public static final String GET_ORDERS = "/faceyes_store/api/v1/orders";//我的货源订单

    public static final String DELETE_HISTORY = "/faceyes_store/api/v1/server_providers/del_record";//删除历史记录
    public static final String MODIFY_PASSWORD = "/faceyes_store/api/v1/server_providers/modify_pw";//修改密码


    public static final String POST_PIC = "/device/api/v1/photo";//添加照片
    public static final String DELETE_PIC = "/device/api/v1/photo/";//删除照片
    public static final String GENERATE_DG = "/device/api/v1/dg";//获取动态二维码

    public static final String STATISTICS = "/faceyes_store/api/v1/orders/home";//统计数据

    public static final String GET_INSTALL_MAINTENANCE_LIST = "/device/api/v1/orders/app";//安装工程师订单列表，正在工作获取维护工程师工单

    public static final String GET_POSITION_DETAIL = "/device/api/v1/maintenance_locations/detail";
    public static final String GET_POSITION_DETAIL_DEVICE_LIST = "/device/api/v1/maintenance_locations/devices";
    public static final String POST_INSTALL_ORDER = "/device/api/v1/orders";
    public static final String POST_MAINTENANCE_ORDER = "/device/api/v1/orders/maintain";
    public static final String GET_ORDER_LIST = "/faceyes_store/api/v1/server_providers/orders";
    public static final String GET_GOODINFO_LIST = "/faceyes_store/api/v1/server_providers/products";
    public static final String GET_GOODDETAIL = "/faceyes_store/api/v1/server_providers/product_detail";
    public static final String GET_COMMUNITY_LIST = "/faceyes_store/api/v1/server_providers/group_list_app";
    public static final String GET_COMMUNITY_DETAIL = "/faceyes_store/api/v1/server_providers/group_detail";

    public static final String GET_BANK_LIST = "/faceyes_store/api/v1/banks";
    public static final String GET_BANK_CARD_INFO = "/faceyes_store/api/v1/server_providers/bank_info";

    public static final String GET_HISTORY = "/faceyes_store/api/v1/server_providers/order_records";
    //历史冻结金额
    public static final String HISTORY_INCOME = "/faceyes_store/api/v1/orders/income";
    public static final String GET_PROVINCE = "/device/api/v1/provinces";
    public static final String GET_CITY = "/device/api/v1/cities/";
    public static final String GET_PROVINCE_CITY = "/device/api/v1/provinces/";

    public static final String GET_FINANCIALS = "/faceyes_store/api/v1/financials";
    public static final String ADD_EXTENDS_PEOPLE = "/faceyes_store/api/v1/extension_staffs";
    public static final String GET_EXTENDS_PEOPLE = "/faceyes_store/api/v1/extension_staffs/app";
    /**
     * PUT_EXTENDS_PEOPLE and DElETE_EXTENDS_PEOPLE hold the same string; only the constant name
     * tells them apart.
     */
    public static final String PUT_EXTENDS_PEOPLE = "/faceyes_store/api/v1/extension_staffs/";
    public static final String DElETE_EXTENDS_PEOPLE = "/faceyes_store/api/v1/extension_staffs/";

    public static final String GET_PROPERTY_BILL = "/faceyes_store/api/v1/server_providers/bills";
    public static final String GET_PROPERTY_BILL_DETAIL = "/faceyes_store/api/v1/server_providers/payments";

}
