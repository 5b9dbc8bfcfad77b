package com.velsavex.facework.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * Turns a version name into a number that orders versions: each of up to four dot-separated
     * parts takes three digits, so "1.10" (1010000000) is newer than "1.9" (1009000000).
     */
    public static long parseVersionName(String versionName) {
        String[] parts = versionName.split("\\.");
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = value * 1000 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return value;
    }

    /**
     * True for a link (an http or https URL), such as a QR code that carries "...?sn=F2020" instead
     * of the bare serial number.
     */
    public static boolean isHTMl(String content) {
        return content.startsWith("http://") || content.startsWith("https://");
    }

    /**
     * Name of a device type id. Only type 8 is known here; another id is returned as it is.
     */
    public static String getDeviceTypeName(String typeId) {
        if ("8".equals(typeId)) {
            return "facegate_currency_temperature";
        }
        return typeId;
    }

    /**
     * "13812345678" gives "138****5678". Shorter input is returned as it is.
     */
    public static String hidePhone(String phone) {
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
