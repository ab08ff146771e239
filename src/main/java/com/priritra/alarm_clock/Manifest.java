/*
 * Gives these platform permission names as string constants, so code can refer to them by field
 * and not by literal text.
 */
package com.priritra.alarm_clock;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String REAL_GET_TASKS = "android.permission.REAL_GET_TASKS";
        public static final java.lang.String LOCAL_MAC_ADDRESS = "android.permission.LOCAL_MAC_ADDRESS";
        public static final java.lang.String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }

}
