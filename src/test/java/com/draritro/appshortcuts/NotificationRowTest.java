/*
 * Checks the notification rows built by HomeFragment.refreshNotification against stored
 * preferences. One test writes every setting straight into prefs and rebuilds both rows. The other
 * reads the rows that a fresh launch posts. Each layout name is refreshed separately: the first
 * row goes under NOTIFICATION_ID and the second under SECOND_NOTIFICATION_ID.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;

public class NotificationRowTest extends AppTestBase {

    @Test
    public void theRowFollowsTheSettings() {
        launch();
        // Settings are written directly rather than tapped, so nothing changes until the two
        // refresh calls below.
        prefs().edit().putInt("APPSPERROW", 3).putBoolean("ISSHOWAPPNAME", false).putInt("notbackcolor", Color.BLACK)
                .putBoolean("ISCLEARABLE", true).putBoolean("ISHIDESTATUSICON", true)
                .putBoolean("hidefromlockscreen", false).putBoolean("isSecondRowEnable", true).commit();
        HomeFragment.refreshNotification(app(), "notification_layout");
        HomeFragment.refreshNotification(app(), "notification_second_layout");

        Notification first = notification(HomeFragment.NOTIFICATION_ID);
        View row = row(HomeFragment.NOTIFICATION_ID);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view3Not).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view4Not).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt1Not).getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) row.findViewById(R.id.viewTop).getBackground()).getColor());
        assertEquals(0, first.flags & Notification.FLAG_ONGOING_EVENT);
        // ISCLEARABLE clears the ongoing flag and sets auto-cancel. With hidefromlockscreen false,
        // the priority is MAX instead of the default MIN.
        assertEquals(Notification.FLAG_AUTO_CANCEL, first.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(R.drawable.fulltransparent, first.getSmallIcon().getResId());
        assertEquals(Notification.PRIORITY_MAX, first.priority);
        // The second row is posted only because isSecondRowEnable is true; the default test finds
        // it absent.
        assertNotNull(notification(HomeFragment.SECOND_NOTIFICATION_ID));

        // With the app switched off, refreshing cancels both notifications instead of rebuilding
        // them.
        prefs().edit().putBoolean("isAppON", false).commit();
        HomeFragment.refreshNotification(app(), "notification_layout");
        HomeFragment.refreshNotification(app(), "notification_second_layout");
        assertNull(notification(HomeFragment.NOTIFICATION_ID));
        assertNull(notification(HomeFragment.SECOND_NOTIFICATION_ID));
    }

    @Test
    public void theDefaultRowIsOngoingHiddenFromTheLockScreenAndHasNoSecondRow() {
        launch();
        Notification first = notification(HomeFragment.NOTIFICATION_ID);
        assertEquals(Notification.FLAG_ONGOING_EVENT, first.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(0, first.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(R.drawable.ic_not_icon_small, first.getSmallIcon().getResId());
        assertEquals(Notification.PRIORITY_MIN, first.priority);
        assertEquals("com.example.appshortcuts.TUFFSPRO", first.getChannelId());
        assertNull(notification(HomeFragment.SECOND_NOTIFICATION_ID));
    }
}
