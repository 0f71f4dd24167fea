/*
 * Covers the parts that run outside the home screen: the All Apps grid, the boot receiver, the
 * notification service and the community invite prompt. Each test builds only what it needs; only
 * the invite test launches the home screen.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class BackgroundJobsTest extends AppTestBase {

    @Test
    public void theAllAppsGridLaunchesTheAppTapped() {
        // The grid is filled from launchableApps, so the installed Calc must appear in it with its
        // label.
        installApp("com.example.calc", "Calc");
        Activity grid = Robolectric.buildActivity(allAppsGridActivity.class).setup().get();
        GridView view = (GridView) grid.findViewById(R.id.gridApps);
        // Rows are matched by label because other installed apps can share the grid with Calc.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (text(view.getAdapter().getView(i, null, view), R.id.txtAppNameLauncher).equals("Calc")) {
                view.getAdapter().getView(i, null, view).performClick();
            }
        }
        assertEquals("com.example.calc", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenStartOnRebootIsOn() {
        // With the flag unset, nothing may start; after the flag is set, the same broadcast must
        // start startNotificationService.
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app()).getNextStartedService());
        prefs().edit().putBoolean("STARTONREBOOT", true).commit();
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(startNotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theServicePostsTheRowAndStopsItself() throws Exception {
        // The second row is turned on and one slot of each row is seeded, so the service has
        // content for both notifications.
        prefs().edit().putBoolean("isSecondRowEnable", true).putString("img1Not_appselected", "Add New")
                .putString("img1Notnotification_second_layout_appselected", "All Apps").commit();
        Intent intent = new Intent(app(), startNotificationService.class);
        Robolectric.buildService(startNotificationService.class, intent).create().startCommand(0, 1);
        Intent stopped = null;
        // Polls up to 100 times at 50 ms, about five seconds, until the service reports itself
        // stopped; only then are the two notifications checked.
        for (int i = 0; i < 100 && stopped == null; i++) {
            Thread.sleep(50);
            stopped = shadowOf(app()).getNextStoppedService();
        }
        assertNotNull(stopped);
        assertNotNull(notification(HomeFragment.NOTIFICATION_ID));
        assertNotNull(notification(HomeFragment.SECOND_NOTIFICATION_ID));
    }

    @Test
    public void theCommunityInviteShowsOnTheSecondAndNinthCallUntilJoined() {
        launch();
        // Drains the activities that launch started, such as the intro and any prompt from
        // onCreate, so later checks see only the calls below.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            continue;
        }
        List<Integer> shownOn = new ArrayList<>();
        // launch already made the first call, so the loop numbers its calls from 2; the prompt
        // must appear on exactly calls 2, 9 and 18.
        for (int call = 2; call <= 18; call++) {
            IntentHelper.showCommunityInvitePrompt(activity);
            if (shadowOf(app()).getNextStartedActivity() != null) {
                shownOn.add(call);
            }
        }
        assertEquals(List.of(2, 9, 18), shownOn);

        Activity invite = Robolectric.buildActivity(GoogleCommunityInviteActivity.class).setup().get();
        invite.findViewById(R.id.btnJoin).performClick();
        assertEquals(app().getString(R.string.community_url), shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(invite.isFinishing());
        // Once Join has stored its flag, sixteen further calls must start no activity.
        for (int call = 0; call < 16; call++) {
            IntentHelper.showCommunityInvitePrompt(activity);
        }
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
