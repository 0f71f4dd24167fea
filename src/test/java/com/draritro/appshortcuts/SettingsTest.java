/*
 * Walks the settings screen reached through the guillotine menu: toggles and their preference
 * keys, the theme and reset dialogs, and the outside links. GuillotineActivity.isMenuOpened is a
 * static flag that the menu sets while open, and taps on the screen beneath it are ignored until
 * it closes. Started activities are read from Robolectric's queue of intents, and toasts from its
 * record of the latest one.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    private void openSettings() {
        launch();
        tap(R.id.btnMenu);
        assertTrue(GuillotineActivity.isMenuOpened);
        tap(R.id.menuSettings);
        assertFalse(GuillotineActivity.isMenuOpened);
    }

    /**
     * These dialogs are support-library AlertDialogs, so the latest dialog of any kind is fetched
     * and cast; a framework dialog here would make the cast throw.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Each call removes and returns the next queued intent, or null when none is left.
     */
    private Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void menuTapsAreIgnoredWhileItIsOpen() {
        launch();
        tap(R.id.btnMenu);
        // While the menu is open, this tap is ignored; choosing Home closes the menu, and the same
        // tap then works.
        tap(R.id.viewHideStatusIcon);
        assertFalse(prefs().getBoolean("ISHIDESTATUSICON", false));
        tap(R.id.menuHome);
        tap(R.id.viewHideStatusIcon);
        assertTrue(prefs().getBoolean("ISHIDESTATUSICON", false));
    }

    @Test
    public void togglesStoreTheirKeysAndTheVersionShows() {
        openSettings();
        assertEquals("Version 1.0", text(activity.getWindow().getDecorView(), R.id.txtVersion));
        tap(R.id.viewSecondRow);
        assertTrue(prefs().getBoolean("isSecondRowEnable", false));
        assertEquals("Add New", text(row(HomeFragment.SECOND_NOTIFICATION_ID), R.id.txt1Not));
        tap(R.id.viewEnableWheelColorPicker);
        assertFalse(prefs().getBoolean("isWheelcolorpicker", true));
        tap(R.id.viewStartOnReboot);
        assertTrue(prefs().getBoolean("STARTONREBOOT", false));
        tap(R.id.viewHideFromLockScreen);
        assertFalse(prefs().getBoolean("hidefromlockscreen", true));
        // Turning lock-screen hiding off raises the first notification to PRIORITY_MAX.
        assertEquals(Notification.PRIORITY_MAX, notification(HomeFragment.NOTIFICATION_ID).priority);
    }

    @Test
    public void aThemeStoresItsLookAndTurnsTheIconPackOff() {
        openSettings();
        myApplication.preferences.edit().putBoolean("isiconpackactive", true).commit();
        tap(R.id.viewTheme);
        ListView list = dialog().getListView();
        // performItemClick needs the item's view, built here from the adapter, plus its position
        // and id, both 6.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        idle();
        assertEquals(6, prefs().getInt("theme", 0));
        // Each getter's default is the opposite of the expected value, so these pass only if the
        // theme wrote the key. Theme 6 sets shape 0, the think-theme colours, and turns the icon
        // layer and icon pack off.
        assertFalse(prefs().getBoolean("applyiconlayer", true));
        assertEquals(app().getResources().getColor(R.color.theme_think_back_color), prefs().getInt("notbackcolor", 0));
        assertEquals(app().getResources().getColor(R.color.theme_think_layer_color), prefs().getInt("iconlayercolor", 0));
        assertEquals(0, prefs().getInt("iconlayershape", 9));
        assertFalse(myApplication.preferences.getBoolean("isiconpackactive", true));
    }

    @Test
    public void resetToDefaultKeepsStartOnReboot() {
        openSettings();
        prefs().edit().putBoolean("STARTONREBOOT", true).putInt("APPSPERROW", 2).commit();
        myApplication.appPreferences.edit().putBoolean("isRateclicked", true).commit();
        tap(R.id.viewResetToDefault);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("STARTONREBOOT", false));
        // Reset removes APPSPERROW but keeps STARTONREBOOT, and leaves isRateclicked in
        // appPreferences untouched.
        assertFalse(prefs().contains("APPSPERROW"));
        assertTrue(myApplication.appPreferences.getBoolean("isRateclicked", false));
        assertEquals(app().getString(R.string.txt_Restart), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideLinksStartTheirActivities() {
        openSettings();
        // Discards one earlier queued intent, if any, so the next read gives the rate row's
        // intent.
        started();
        tap(R.id.viewRate);
        assertEquals("market://details?id=com.example.appshortcuts", started().getDataString());
        assertTrue(myApplication.appPreferences.getBoolean("isRateclicked", false));
        tap(R.id.viewMoreApps);
        assertTrue(started().getDataString().contains("apps/developer"));
        tap(R.id.viewAds);
        assertEquals("market://details?id=com.example.volumeinnotification", started().getDataString());
        tap(R.id.viewShare);
        // Share starts a chooser, and the send intent travels in its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.appshortcuts", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(R.id.viewSuggestions);
        Intent chooser = started();
        // Started from the application context, so it needs a task of its own.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void aLinkNothingHandlesGivesTheToast() {
        openSettings();
        // From here on, Robolectric throws ActivityNotFoundException for any intent that no
        // activity resolves, and each row reports this with its toast.
        shadowOf(app()).checkActivities(true);
        tap(R.id.viewRate);
        assertEquals(app().getString(R.string.txt_PlaystoreNull), ShadowToast.getTextOfLatestToast());
        tap(R.id.viewSuggestions);
        assertEquals(app().getString(R.string.txt_EMailNA), ShadowToast.getTextOfLatestToast());
    }
}
