// Stands in for JPush's JPushInterface: no push service here, the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** 1: notifications on (no push service asks for them here). */
    public static int isNotificationEnabled(Context context) {
        return 1;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void goToAppNotificationSettings(Context context) {
    }
}
