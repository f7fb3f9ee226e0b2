/*
 * Reads device identifiers. getDeviceId depends on AppUtils.init having run first, since it uses
 * the stored application context.
 */
package com.zaldavia.dev.libs.utils;

import android.provider.Settings;

import java.net.NetworkInterface;

public class DeviceUtils {

    /**
     * 设备标识: the ANDROID_ID.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * wlan0 的 MAC 地址, or "02:00:00:00:00:00" when the system hides it.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lower-case hex digits, with a colon before every byte
                    // after the first, so bytes 0x0a and 0xff give "0a:ff".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no wlan0 interface, when it reports no hardware address, or when
        // an exception occurs.
        return "02:00:00:00:00:00";
    }
}
