/*
 * Launches GuillotineActivity with the launcher intent under Robolectric, drains the main looper,
 * then renders the decor view at a fixed 480 by 1200 into a PNG. It then inflates each posted
 * notification's RemoteViews and prints its ongoing flag, its priority and the visible text it
 * holds. Nothing is asserted; the output is for a person to read.
 */
package com.draritro.appshortcuts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, saves a screenshot of its first screen under target/ and
 * prints the notifications it posted. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(GuillotineActivity.class, launch).setup().get();
        // Idling the main looper runs work that setup posted, such as notification updates, before
        // anything is drawn or read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The window has no real display here, so it is measured and laid out by hand; without
        // this the views have zero size and draw nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1200);
        Bitmap bitmap = Bitmap.createBitmap(480, 1200, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream cannot open.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // apply inflates the RemoteViews into real views, so their text can be walked like any
            // layout.
            View row = notification.contentView.apply(activity, new FrameLayout(activity));
            StringBuilder labels = new StringBuilder();
            collectLabels(row, labels);
            // FLAG_ONGOING_EVENT set means the user cannot swipe the notification away.
            System.out.println("Notification (ongoing " + ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    + ", priority " + notification.priority + "):" + labels);
        }
    }

    private static void collectLabels(View view, StringBuilder labels) {
        // Hidden or gone views are skipped with all their children, so only text a user would see
        // is printed, e.g. [Add New] for an empty slot.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            labels.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
