/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * string helper.
 */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
