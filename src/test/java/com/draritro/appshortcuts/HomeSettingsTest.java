/*
 * Drives the home screen's settings rows through the launched activity and checks three things for
 * each: the preference key written, the preview slots on screen, and the notification row or
 * notification rebuilt from it. Dialogs are reached through Robolectric's record of the latest
 * framework AlertDialog. Their widgets are reached through a recursive view search and synthetic
 * touches. launch() comes before any tap, and idle() is called after each dialog choice before the
 * results are read.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class HomeSettingsTest extends AppTestBase {

    /**
     * Collects, depth-first in tree order, every view under root that is an instance of type, root
     * included. Subclasses count, so View.class matches every view. Matches are appended to the
     * caller's list, which is then returned, so get(0) is the first match in tree order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Sends a press and a release at the same point, in the view's own coordinates. That is a tap
     * for click listeners and a zero-length drag for views that track touches, such as the
     * picker's hue bar.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Read again after each tap, so it always gives whichever framework dialog opened last.
     */
    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void appsPerRowSetsTheSlotsShown() {
        launch();
        tap(R.id.viewAppsPerRow);
        // The value is set directly, without scrolling, and the positive button then applies it.
        find(dialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>()).get(0).setValue(3);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, prefs().getInt("APPSPERROW", 0));
        // With three apps per row, slot 4 is hidden in both the preview and the notification row,
        // while slot 3 stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.view4).getVisibility());
        assertEquals(View.GONE, row(HomeFragment.NOTIFICATION_ID).findViewById(R.id.view4Not).getVisibility());
        assertEquals(View.VISIBLE, row(HomeFragment.NOTIFICATION_ID).findViewById(R.id.view3Not).getVisibility());
    }

    @Test
    public void iconLayerTurnsOffAndOnAndTakesItsShape() {
        launch();
        tap(R.id.viewApplyLayer);
        // Each getter's default is the opposite of the expected value, so an assert passes only if
        // the key was actually written.
        assertFalse(prefs().getBoolean("applyiconlayer", true));
        assertEquals(View.GONE, activity.findViewById(R.id.viewLayerShape).getVisibility());
        tap(R.id.viewApplyLayer);
        assertTrue(prefs().getBoolean("applyiconlayer", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLayerShape).getVisibility());

        tap(R.id.viewLayerShape);
        // List item 8 is stored as shape id 8, the star. With no layer colour chosen, it is tinted
        // with the guillotine_background colour, and the application's iconLayer bitmap must match
        // it pixel for pixel.
        shadowOf(dialog()).clickOnItem(8);
        idle();
        assertEquals(8, prefs().getInt("iconlayershape", 0));
        Bitmap star = IntentHelper.getTintedIconBitmap(app().getResources().getColor(R.color.guillotine_background), R.drawable.icn_shape_star);
        assertTrue(star.sameAs(myApplication.iconLayer));
    }

    @Test
    public void wheelPickerSetsAndResetsTheLayerColour() {
        launch();
        tap(R.id.viewLayerColor);
        List<View> swatches = new ArrayList<>();
        // Keeping only objects whose class is exactly View, with a click listener, skips the
        // dialog's buttons and layouts.
        for (View view : find(dialog().getWindow().getDecorView(), View.class, new ArrayList<View>())) {
            if (view.getClass() == View.class && view.hasOnClickListeners()) {
                swatches.add(view);
            }
        }
        // With the dialog builder in this document, 13 swatches are the initial colour plus twelve
        // hues 30 degrees apart. Index 5 is the fifth hue, 4 × 30 = 120 degrees at full saturation
        // and value, which is the colour rebuilt below.
        assertEquals(13, swatches.size());
        swatches.get(5).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int chosen = Color.HSVToColor(new float[]{120f, 1f, 1f});
        assertEquals(chosen, prefs().getInt("iconlayercolor", 0));
        // No shape has been chosen, so the layer is tinted onto the circle, shape 0.
        Bitmap layer = IntentHelper.getTintedIconBitmap(chosen, R.drawable.icn_shape_circle);
        assertTrue(layer.sameAs(myApplication.iconLayer));

        tap(R.id.viewLayerColor);
        // Cancelling removes the stored colour rather than keeping the last one.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs().contains("iconlayercolor"));
    }

    @Test
    public void hsvPickerServesWhenTheWheelIsOff() {
        launch();
        // The wheel picker is the default, so storing false before the tap makes the row open the
        // yuku.ambilwarna HSV dialog instead.
        prefs().edit().putBoolean("isWheelcolorpicker", false).commit();
        tap(R.id.viewLabelColor);
        // The top of the hue bar is red, and the top right corner of the square is full saturation and value.
        touch(dialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), 0, 0);
        View square = dialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, square.getMeasuredWidth(), 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, prefs().getInt("iconlabelcolor", 0));
        assertEquals(Color.RED, ((android.widget.TextView) activity.findViewById(R.id.txt1)).getCurrentTextColor());

        tap(R.id.viewLabelColor);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs().contains("iconlabelcolor"));
    }

    @Test
    public void iconPackNoneInstalledGivesTheMessage() {
        launch();
        tap(R.id.viewEnableIconPack);
        assertTrue(myApplication.preferences.getBoolean("isiconpackactive", false));
        assertFalse(prefs().getBoolean("applyiconlayer", true));
        tap(R.id.viewIconPack);
        // With no pack installed, a message dialog appears instead of a list; only its opening
        // words are checked.
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Icon packs not found"));
    }

    @Test
    public void anInstalledPacksIconIsUsed() {
        ComponentName calc = installApp("com.example.calc", "Calc");
        // The pack app answers the org.adw.launcher.THEMES action with the default category, the
        // intent the pack list is built from here.
        installActivity("com.example.pack", "Pack", "org.adw.launcher.THEMES", "android.intent.category.DEFAULT");
        final Bitmap packIcon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        packIcon.eraseColor(Color.RED);
        // For example, the entry reads ComponentInfo{com.example.calc/<class name>} and maps that
        // component to the drawable name calc_icon.
        final String appfilter = "<resources><item component=\"ComponentInfo{" + calc.getPackageName() + "/"
                + calc.getClassName() + "}\" drawable=\"calc_icon\"/></resources>";
        Resources own = app().getResources();
        // Resources returned for the pack's package share the app's assets, metrics and
        // configuration; only the three overrides below supply pack content.
        ShadowPackageManager.resources.put("com.example.pack", new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // appfilter resolves to 1 and calc_icon to 2; any other name gives 0, which
                // Resources uses for not found.
                return name.equals("appfilter") ? 1 : name.equals("calc_icon") ? 2 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                final XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(appfilter));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // close is answered with null because XmlPullParser declares no close method, so
                // invoking it on the parser would fail. Every other call is forwarded by
                // reflection.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                        (proxy, method, args) -> method.getName().equals("close") ? null : method.invoke(parser, args));
            }

            @Override
            public Drawable getDrawable(int id) {
                // Every id gives the same red 20 by 20 bitmap, so the icon shown can be compared
                // by pixels.
                return new BitmapDrawable(this, packIcon);
            }
        });
        // Skipping the first-run check and putting calc in slot 1 makes img1 show calc's icon,
        // which the pack then replaces.
        prefs().edit().putBoolean("firsttimecheck", false).putString("img1_appselected", "com.example.calc").commit();
        launch();
        tap(R.id.viewEnableIconPack);
        tap(R.id.viewIconPack);
        // Item 0 is the only pack installed.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals("com.example.pack", myApplication.preferences.getString("iconpackpackagename", ""));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img1)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(packIcon));
    }

    @Test
    public void statusIconAppNamesAndClearableRowsStoreAndApply() {
        launch();
        tap(R.id.viewHideStatusIcon);
        assertTrue(prefs().getBoolean("ISHIDESTATUSICON", false));
        assertEquals(R.drawable.fulltransparent, notification(HomeFragment.NOTIFICATION_ID).getSmallIcon().getResId());
        tap(R.id.viewShowAppName);
        assertFalse(prefs().getBoolean("ISSHOWAPPNAME", true));
        assertEquals(View.GONE, activity.findViewById(R.id.txt1).getVisibility());
        assertEquals(View.GONE, row(HomeFragment.NOTIFICATION_ID).findViewById(R.id.txt1Not).getVisibility());
        tap(R.id.viewClearable);
        assertTrue(prefs().getBoolean("ISCLEARABLE", false));
        // A clearable row loses FLAG_ONGOING_EVENT, so the masked flags are 0.
        assertEquals(0, notification(HomeFragment.NOTIFICATION_ID).flags & android.app.Notification.FLAG_ONGOING_EVENT);
    }
}
