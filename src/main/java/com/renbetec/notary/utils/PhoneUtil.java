package com.renbetec.notary.utils;

import java.util.regex.Pattern;

/**
 * 手机号工具
 */
public class PhoneUtil {

    /**
     * 中国大陆手机号：11位，以13-19开头
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A null or blank number is not a mobile number.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
