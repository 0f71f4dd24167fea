/*
 * Reacts only to BOOT_COMPLETED, and only when STARTONREBOOT in the default preferences is true
 * (it defaults to false); otherwise it returns without starting anything.
 */
package com.draritro.appshortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Starts the notification service after a reboot when Settings' start on reboot is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STARTONREBOOT", false)) {
            return;
        }
        Intent service = new Intent(context, startNotificationService.class);
        // From Android O on, a start from the background must use startForegroundService; older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
