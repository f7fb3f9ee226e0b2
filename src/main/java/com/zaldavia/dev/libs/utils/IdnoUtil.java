/*
 * Checks phone number format with one precompiled, shared pattern.
 */
package com.zaldavia.dev.libs.utils;

import java.util.regex.Pattern;

public class IdnoUtil {

    /**
     * The pattern has to match the whole text, so spaces or a country prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号校验: 11 digits, starting 13..19.
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
