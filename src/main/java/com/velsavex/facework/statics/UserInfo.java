package com.velsavex.facework.statics;

/**
 * Values handed between screens through static fields.
 */
public class UserInfo {

    /**
     * groupid of the location last opened in PositionDetailActivity; DgSettingActivity asks the
     * dynamic QR code for it.
     */
    public static String groupId;
    /**
     * Text CustomCaptureActivity decoded from a gallery picture. "" while no such result waits for
     * the calling screen.
     */
    public static String serialnum = "";
}
