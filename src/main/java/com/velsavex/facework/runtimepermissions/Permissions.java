package com.velsavex.facework.runtimepermissions;

/**
 * Result of checking one requested runtime permission; used only inside this package.
 */
enum Permissions {

    GRANTED, /** 已经授予了权限 */
    DENIED,  /** 没有授予权限 */
    NOT_FOUND; /** 要请求的权限无法找到 */


}
