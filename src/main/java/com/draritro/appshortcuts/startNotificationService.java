/*
 * Refreshes the app's two notification layouts on a worker thread and then stops itself. On
 * Android O and later each start command first puts the service in the foreground with an empty
 * notification. It then spawns a thread that calls HomeFragment.refreshNotification for
 * notification_layout and notification_second_layout when the isAppON preference is true or
 * missing. The thread stops the service in its finally block whether the refresh succeeds or
 * throws.
 */
package com.draritro.appshortcuts;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class startNotificationService extends Service {

    /**
     * Set true by each start command and false by onDestroy or by the worker after one pass.
     */
    private boolean isRunning = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForeground runs only on O and later. The string is used as the notification
            // channel id, and the notification has empty title and text.
            startForeground(99951, new Notification.Builder(this, "com.example.appshortcuts.TUFFSPRO").setContentTitle("").setContentText("").build());
        }
        this.isRunning = true;
        new Thread(new NotificationRunnable(intent)).start();
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // refresh lost that way is not retried.
        return START_NOT_STICKY;
    }

    private class NotificationRunnable implements Runnable {
        Intent intent;

        NotificationRunnable(Intent intent) {
            this.intent = intent;
        }

        public void updateNotificationLayouts(Context context, Intent intent) {
            // A missing isAppON counts as on, so the layouts refresh until the flag is saved as
            // false.
            if (myApplication.prefs.getBoolean("isAppON", true)) {
                HomeFragment.refreshNotification(context, "notification_layout");
                HomeFragment.refreshNotification(context, "notification_second_layout");
            }
        }

        @Override
        public void run() {
            try {
                while (startNotificationService.this.isRunning) {
                    updateNotificationLayouts(startNotificationService.this.getApplicationContext(), this.intent);
                    // Clearing the flag ends the loop after its first pass, so each start
                    // refreshes the layouts once.
                    startNotificationService.this.isRunning = false;
                }
            } catch (Exception e) {
                // Failures are only logged; the finally block still stops the service.
                e.printStackTrace();
            } finally {
                // Stops the service with the intent it was started with, even when the refresh
                // threw.
                startNotificationService.this.getApplicationContext().stopService(this.intent);
            }
        }
    }
}
