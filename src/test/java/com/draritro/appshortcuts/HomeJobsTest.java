/*
 * Drives the home screen as a user would: tap a slot, pick a row in the AppPickerDialog, check the
 * stored preferences, the preview label and the posted notification row, then click that row's
 * icon to see what it launches. The tests rely on a key pattern. A home slot such as img1 pairs
 * with img1Not in the first row, and a second-row slot such as img12 maps to img2Not with the
 * notification_second_layout suffix. Shortcuts come from a provider activity whose result the test
 * delivers by hand.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draritro.appshortcuts.appintro.appIntroActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class HomeJobsTest extends AppTestBase {

    /**
     * The dialog is found by a tag equal to its class name, so the home screen must show it under
     * that tag.
     */
    private RecyclerView openPicker(int slotId) {
        tap(slotId);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag(AppPickerDialog.class.getName());
        return layout((RecyclerView) picker.getDialog().findViewById(R.id.listApps));
    }

    private RecyclerView layout(RecyclerView list) {
        // A RecyclerView creates no child rows until laid out, and the dialog has no real size
        // here, so the list is measured at 480 by 800 by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Only laid-out children are searched, so a row below the 800 pixel height is not found and
     * fails the test.
     */
    private void pickRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtAppName).equals(label)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void firstStartSeedsSlotsOpensIntroAndPostsFirstRow() {
        // A fresh start must seed every slot of both rows with Add New, open the intro and post
        // only the first row, with view6Not hidden.
        launch();
        assertEquals("Add New", prefs().getString("img1_appselected", ""));
        assertEquals("Add New", prefs().getString("img8Notnotification_second_layout_appselected", ""));
        assertEquals(appIntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View row = row(HomeFragment.NOTIFICATION_ID);
        assertEquals("Add New", text(row, R.id.txt5Not));
        assertEquals(View.GONE, row.findViewById(R.id.view6Not).getVisibility());
        assertNull(notification(HomeFragment.SECOND_NOTIFICATION_ID));
    }

    @Test
    public void choosingAnAppStoresItShowsItAndPostsIt() {
        // A single pick must write both the home key and the notification key and refresh the
        // preview and the posted row, all without a relaunch.
        installApp("com.example.calc", "Calc");
        launch();
        RecyclerView list = openPicker(R.id.img1);
        pickRow(list, "Calc");
        assertEquals("com.example.calc", prefs().getString("img1_appselected", ""));
        assertEquals("com.example.calc", prefs().getString("img1Not_appselected", ""));
        assertEquals("Calc", text(activity.getWindow().getDecorView(), R.id.txt1));
        View row = row(HomeFragment.NOTIFICATION_ID);
        assertEquals("Calc", text(row, R.id.txt1Not));
        // Clicking the icon in the applied RemoteViews fires its pending intent, which must start
        // the chosen app.
        row.findViewById(R.id.img1Not).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.calc", started.getComponent().getPackageName());
    }

    @Test
    public void choosingAllAppsOpensTheGridFromTheRow() {
        launch();
        // All Apps is the entry that showApps puts first in the list.
        pickRow(openPicker(R.id.img2), "All Apps");
        assertEquals("All Apps", prefs().getString("img2Not_appselected", ""));
        row(HomeFragment.NOTIFICATION_ID).findViewById(R.id.img2Not).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(allAppsGridActivity.class.getName(), started.getComponent().getClassName());
        // The extra marks that the grid was opened from the notification.
        assertEquals("showallappgrid", started.getStringExtra("intentparamfromnot"));
    }

    private void pickShortcut(int slotId, String name, Intent target) {
        RecyclerView list = openPicker(slotId);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag(AppPickerDialog.class.getName()))
                .getDialog().findViewById(R.id.btnShortcuts).performClick();
        pickRow(layout(list), "Direct dial");
        // The picker must start the provider for a result with an explicit component, not launch
        // the target itself.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, request.intent.getAction());
        assertEquals("com.example.contacts", request.intent.getComponent().getPackageName());

        // The provider's reply carries the shortcut name, the intent to launch and a 32x32 icon;
        // the dialog stores all of these extras together.
        Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // receiveResult matches the earlier request by its intent and delivers this result under
        // that request's code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void choosingAShortcutStoresTheProvidersResultAndLaunchesIt() {
        installActivity("com.example.contacts", "Direct dial", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
        launch();
        pickShortcut(R.id.img3, "Call Mom", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")));
        // The shortcut flag is stored under the notification key too; the preview and row show the
        // name from the reply, not the provider's label.
        assertTrue(prefs().getBoolean("img3Not_isshortcut", false));
        assertEquals("Call Mom", text(activity.getWindow().getDecorView(), R.id.txt3));
        View row = row(HomeFragment.NOTIFICATION_ID);
        assertEquals("Call Mom", text(row, R.id.txt3Not));
        row.findViewById(R.id.img3Not).performClick();
        // The click must start the intent from the provider's reply, here the dial action.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void shortcutsThatDifferOnlyInExtrasEachLaunchTheirOwn() {
        // Both targets share action and component and differ only in the contact extra;
        // Intent.filterEquals ignores extras, yet each slot's click must still deliver its own
        // contact.
        installActivity("com.example.contacts", "Direct dial", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
        launch();
        pickShortcut(R.id.img3, "Mom", new Intent("com.example.contacts.CALL").putExtra("contact", "Mom"));
        pickShortcut(R.id.img4, "Dad", new Intent("com.example.contacts.CALL").putExtra("contact", "Dad"));
        View row = row(HomeFragment.NOTIFICATION_ID);
        row.findViewById(R.id.img3Not).performClick();
        assertEquals("Mom", shadowOf(app()).getNextStartedActivity().getStringExtra("contact"));
        row.findViewById(R.id.img4Not).performClick();
        assertEquals("Dad", shadowOf(app()).getNextStartedActivity().getStringExtra("contact"));
    }

    @Test
    public void aSecondRowSlotIsStoredAndPostedUnderItsOwnKey() {
        // img12 is the second slot of the second row, stored under img2Not with the second-layout
        // suffix; the first row's slot 2 must keep Add New.
        installApp("com.example.calc", "Calc");
        prefs().edit().putBoolean("isSecondRowEnable", true).commit();
        launch();
        pickRow(openPicker(R.id.img12), "Calc");
        assertEquals("com.example.calc", prefs().getString("img2Notnotification_second_layout_appselected", ""));
        assertEquals("Calc", text(row(HomeFragment.SECOND_NOTIFICATION_ID), R.id.txt2Not));
        assertEquals("Add New", text(row(HomeFragment.NOTIFICATION_ID), R.id.txt2Not));
    }
}
