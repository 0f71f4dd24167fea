/*
 * Gives the tests a launched GuillotineActivity in the activity field, plus helpers that act on
 * it; launch must come before tap and row, which use that field. Each launch and tap is followed
 * by idling the main looper, so posted work such as notification updates has run before the test
 * reads. Apps are installed into Robolectric's shadow package manager, where the app's own package
 * queries find them.
 */
package com.draritro.appshortcuts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the app as the launcher does and reads what it shows and posts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Activity activity;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same default preferences the app reads, set by myApplication.onCreate once Robolectric
     * has created the application.
     */
    protected SharedPreferences prefs() {
        return myApplication.preferences;
    }

    protected Activity launch() {
        // Unlike AppStart, no intent is given; setup drives the activity through create, start and
        // resume.
        activity = Robolectric.buildActivity(GuillotineActivity.class).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    protected View row(int id) {
        // Inflates the posted notification's content view against the activity, so the ids inside
        // can be read and clicked like normal views.
        return notification(id).contentView.apply(activity, new FrameLayout(activity));
    }

    /** Installs an app with a launcher activity. */
    protected ComponentName installApp(String packageName, String label) {
        return installActivity(packageName, label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Registers a package with a label and a blank 48x48 icon, plus one activity named
     * packageName.Main that answers the given action and category; returns that activity's
     * component.
     */
    protected ComponentName installActivity(String packageName, String label, String action, String category) {
        ShadowPackageManager spm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label goes on both the application and the activity: the app list loads the
        // application's label, while the shortcut list loads the resolved activity's label.
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        spm.setApplicationIcon(packageName, new BitmapDrawable(app().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent keeps an existing entry, so a second call for the same package
        // reuses that activity.
        spm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        spm.addIntentFilterForActivity(component, filter);
        return component;
    }
}
