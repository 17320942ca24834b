/*
 * Sends the launcher icon's unread count as a broadcast that names this app's package and its
 * launcher activity class. Launchers that listen for the action draw the badge.
 */
package com.quaralio.djstevens_s.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, set with the launchers' badge broadcast.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // An app with no launcher activity has no icon to badge, so nothing is sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
