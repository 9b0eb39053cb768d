/*
 * Clamps unread counts to a display ceiling.
 */
package com.renbetec.notary.main.reminder;

/**
 *  用于处理未读数显示策略等开关项
 */
public class ReminderSettings {

    // 未读数最大显示
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 未读消息最大显示为 limit
     */
    public static int unreadMessageShowRule(int unread) {
        // 150 becomes 99 and 42 stays 42; negatives pass unchanged.
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
