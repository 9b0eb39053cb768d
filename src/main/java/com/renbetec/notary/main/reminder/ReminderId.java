/*
 * Integer constants naming reminder items; minus one marks no valid item.
 */
package com.renbetec.notary.main.reminder;

/**
 * Reminder子项
 */
public class ReminderId {
    public static final int INVALID = -1;
    public static final int SESSION = 0; // 会话所有未读数
    public static final int CONTACT = 1; // 联系人所有未读数
}
