/*
 * Fills static fields once in onCreate, which runs before any activity, service or receiver of the
 * process, so other code can read them without a Context. context and appContext hold the same
 * application context, and preferences and prefs hold the same default preferences. The icon layer
 * and the icon pack are built last, after the preferences they read are set.
 */
package com.draritro.appshortcuts;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Application class: holds the state that the screens, adapters and the notification share.
 */
public class myApplication extends Application {

    public static Context context;
    public static Context appContext;
    public static SharedPreferences preferences;
    public static SharedPreferences prefs;
    // Kept apart from the default preferences, so Reset to default leaves it in place.
    public static SharedPreferences appPreferences;
    public static PackageManager packageManager;
    public static IconHelper iconHelper;
    /**
     * Replaced, not changed in place, by refreshIconLayer; code holding the old bitmap keeps the
     * old one.
     */
    public static Bitmap iconLayer;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        prefs = preferences;
        appPreferences = context.getSharedPreferences("appPreferences", MODE_PRIVATE);
        packageManager = context.getPackageManager();
        iconHelper = new IconHelper();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, notifications need a channel; low importance posts them without
            // sound.
            NotificationChannel channel = new NotificationChannel("com.example.appshortcuts.TUFFSPRO",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        refreshIconLayer();
        loadIconPack();
    }

    public static void refreshIconLayer() {
        // Without a stored color, the layer takes the guillotine background color; the shape index
        // defaults to 0.
        int layerColor = preferences.getInt("iconlayercolor", context.getResources().getColor(R.color.guillotine_background));
        iconLayer = IntentHelper.getTintedIconBitmap(layerColor,
                IntentHelper.getShapeDrawableId(preferences.getInt("iconlayershape", 0)));
    }

    /**
     * This and the two reset methods below only rebuild the layer from the current preferences;
     * none of them writes preferences.
     */
    public static void refreshColors() {
        refreshIconLayer();
    }

    public static void resetIconShapes() {
        refreshIconLayer();
    }

    public static void resetIconColors() {
        refreshIconLayer();
    }

    public static void loadIconPack() {
        // With no stored name, load gets the empty default, clears the pack and returns.
        iconHelper.load(preferences.getString("iconpackpackagename", ""));
    }
}
