/*
 * Drives a settings screen that previews and posts up to two rows of app launchers as custom
 * notifications. Each slot's choice lives in SharedPreferences under keys built from a slot name
 * plus a suffix such as "_appselected", "_isshortcut" or "_resultselectedpackagelabel". Tapping a
 * preview icon opens a picker; onActivityResult then redraws that slot. refreshNotifications
 * redraws the whole preview through updatePreview and setupSlot, then rebuilds both notification
 * rows through refreshNotification and fillNotificationSlot. That notification path is static and
 * works on the static prefs, packageManager and notificationManager fields, which onCreateView and
 * refreshNotification assign. Each settings toggle writes one preference and then calls
 * refreshNotifications, so the preview and the posted notifications stay in step.
 */
package com.draritro.appshortcuts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.draritro.appshortcuts.adapters.ResolveInfoAdapter;
import com.draritro.appshortcuts.adapters.ShapeAdapter;
import com.draritro.appshortcuts.appintro.appIntroActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.List;

/**
 * Fragment that acts as the click listener for all of its controls: bindViews registers each view
 * with this instance, and onClick dispatches on the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Cell containers of the preview. Numbers 1 to 8 are the first row and 11 to 18 the second
     * row. updatePreview hides all sixteen, then shows only as many per row as the APPSPERROW
     * preference asks for.
     */
    LinearLayout rowLayout6;
    LinearLayout rowLayout7;
    LinearLayout rowLayout8;
    LinearLayout rowLayout11;
    LinearLayout rowLayout12;
    LinearLayout rowLayout13;
    LinearLayout rowLayout14;
    LinearLayout rowLayout15;
    LinearLayout rowLayout16;
    LinearLayout rowLayout17;
    LinearLayout rowLayout18;
    /**
     * Name labels under the preview icons, numbered like the row cells. getLabelForSlot maps a
     * slot name such as "img13" to one of these, and setupSlot writes the text and colour.
     */
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    TextView label6;
    TextView label7;
    TextView label8;
    TextView label11;
    TextView label12;
    TextView label13;
    TextView label14;
    TextView label15;
    TextView label16;
    TextView label17;
    TextView label18;
    /**
     * Both activity and resources are assigned in bindViews. resources is later used to turn a
     * slot name into a view id and a view id back into its entry name.
     */
    Activity activity;
    Resources resources;
    LinearLayout topContainer;
    LinearLayout bottomContainer;
    /**
     * Preview icon views whose resource entry names ("img1" to "img8", "img11" to "img18") double
     * as the slot names used in preference keys and in the picker's "click_buttonid" argument.
     */
    ImageView previewIcon1;
    ImageView previewIcon2;
    ImageView previewIcon3;
    ImageView previewIcon4;
    ImageView previewIcon5;
    ImageView previewIcon6;
    ImageView previewIcon7;
    ImageView previewIcon8;
    ImageView previewIcon11;
    ImageView previewIcon12;
    ImageView previewIcon13;
    ImageView previewIcon14;
    ImageView previewIcon15;
    ImageView previewIcon16;
    ImageView previewIcon17;
    ImageView previewIcon18;
    LinearLayout rowLayout1;
    LinearLayout rowLayout2;
    LinearLayout rowLayout3;
    LinearLayout rowLayout4;
    LinearLayout rowLayout5;
    /**
     * Request code passed to the picker through setTargetFragment. onActivityResult handles only
     * results that carry this code.
     */
    public static int REQUEST_PICK_APP = 101010;
    /**
     * The two rows are posted under these two ids, so a later notify with the same id replaces
     * that row instead of adding a new notification, and cancel removes only that row.
     */
    public static int NOTIFICATION_ID = 303030;
    public static int SECOND_NOTIFICATION_ID = 606060;
    /**
     * Shared static preferences handle. bindViews sets it to the default shared preferences, and
     * refreshNotification sets it to myApplication.preferences. The static notification methods
     * read it as HomeFragment.prefs, so it must be assigned before they run.
     */
    public static SharedPreferences prefs;
    /**
     * The two managers are static so that refreshNotification and fillNotificationSlot can run
     * without a fragment instance. onCreateView and refreshNotification both reassign them.
     */
    static NotificationManager notificationManager;
    static PackageManager packageManager;
    /**
     * Scratch state written by setupSlot for each shortcut slot it decodes. Each call overwrites
     * the previous values.
     */
    static Bundle shortcutExtras = null;
    static Parcel shortcutParcel = null;
    LinearLayout previewTopSecond;
    LinearLayout previewTop;
    LinearLayout appsPerRowLayout;
    LinearLayout notBackColorLayout;
    LinearLayout iconPackLayout;
    RelativeLayout hideStatusLayout;
    RelativeLayout enableIconPackLayout;
    RelativeLayout showAppNameLayout;
    RelativeLayout clearableLayout;
    RelativeLayout applyLayerLayout;
    CheckBox applyLayerCheck;
    LinearLayout layerShapeLayout;
    LinearLayout layerColorLayout;
    LinearLayout labelColorLayout;
    CheckBox hideStatusCheck;
    CheckBox enableIconPackCheck;
    CheckBox showAppNameCheck;
    CheckBox clearableCheck;
    /**
     * Inflated layout kept so that setupSlot can look up a slot's ImageView by the id derived from
     * the slot name.
     */
    private View rootView;

    /**
     * Turns any drawable into a bitmap. A BitmapDrawable hands back its own backing bitmap. Any
     * other drawable is drawn once onto a new ARGB_8888 bitmap at its intrinsic size. A drawable
     * with no intrinsic size reports -1, and createBitmap then throws, so the caller has to catch
     * that.
     */
    public static Bitmap toBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The bitmap is sized to the drawable's intrinsic width and height, and the bounds below
        // stretch the drawable over the whole canvas. Without setBounds the draw call would paint
        // nothing.
        Bitmap mutableBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return mutableBitmap;
    }

    /**
     * Loads a drawable from another installed package by its resource name, as carried in a legacy
     * shortcut's icon resource. An unknown package logs the exception and returns null. Only
     * NameNotFoundException is caught. A resource name the package does not define makes
     * getIdentifier return 0, and getDrawable then throws, which reaches the caller.
     */
    private static Drawable loadDrawableFromPackage(final String packageName, final String resName, final PackageManager pm) {

        Drawable d = null;
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            d = res.getDrawable(res.getIdentifier(resName, "drawable", packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Rebuilds one notification row, chosen by layoutID being the literal "notification_layout" or
     * "notification_second_layout". Both rows inflate the same layout resource, and only the
     * posting id and the preference keys differ. Each slot is filled and posted by
     * fillNotificationSlot, so the row is re-posted once per visible slot, and each post carries
     * all slots filled so far.
     */
    public static void refreshNotification(Context context, String layoutID) {
        // The statics are refreshed here so that this method also works when it is called from
        // outside the fragment, before onCreateView has ever run.
        packageManager = context.getPackageManager();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = myApplication.preferences;
        // A master switch. When isAppON is off, the requested row is cancelled and nothing is
        // rebuilt. A layoutID that matches neither literal cancels nothing.
        boolean isAppON = prefs.getBoolean("isAppON", true);
        if (!isAppON) {
            //app is off
            if (layoutID == "notification_layout") {
                notificationManager.cancel(NOTIFICATION_ID);
            } else if (layoutID == "notification_second_layout") {
                notificationManager.cancel(SECOND_NOTIFICATION_ID);
            }
            return;
        } else if (!prefs.getBoolean("isSecondRowEnable", false) && layoutID == "notification_second_layout") {
            //second layout disabled
            notificationManager.cancel(SECOND_NOTIFICATION_ID);
            return;
        }

        RemoteViews mContentView;

        // A fresh RemoteViews is built on each refresh, so earlier visibility, text and image
        // calls do not carry over. The background colour falls back to white when "notbackcolor"
        // is unset or was removed by the colour picker's reset.
        mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        mContentView.setInt(R.id.viewTop, "setBackgroundColor", prefs.getInt("notbackcolor", Color.WHITE));
        // APPSPERROW defaults to 5, and the picker limits it to 1 to 8. All eight icon cells and
        // all eight text views are first set GONE. The switch below then re-shows only the first
        // APPSPERROW of them, so shrinking the count hides the surplus slots. A stored value
        // outside 1 to 8 matches no case, so nothing is posted and the existing notification stays
        // as it was.
        int APPSPERROW = prefs.getInt("APPSPERROW", 5);

        //hide all
        mContentView.setViewVisibility(R.id.view1Not, View.GONE);
        mContentView.setViewVisibility(R.id.view2Not, View.GONE);
        mContentView.setViewVisibility(R.id.view3Not, View.GONE);
        mContentView.setViewVisibility(R.id.view4Not, View.GONE);
        mContentView.setViewVisibility(R.id.view5Not, View.GONE);
        mContentView.setViewVisibility(R.id.view6Not, View.GONE);
        mContentView.setViewVisibility(R.id.view7Not, View.GONE);
        mContentView.setViewVisibility(R.id.view8Not, View.GONE);

        mContentView.setViewVisibility(R.id.txt1Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt2Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt3Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt4Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt5Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt6Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt7Not, View.GONE);
        mContentView.setViewVisibility(R.id.txt8Not, View.GONE);

        //show
        String img;
        String txt;
        // Labels become visible only when ISSHOWAPPNAME is true. Icons are shown regardless.
        boolean showappname = prefs.getBoolean("ISSHOWAPPNAME", true);

        // Worked case: with APPSPERROW = 3, cells 1 to 3 are made visible and fillNotificationSlot
        // runs for img1Not, img2Not and img3Not in that order. Each of those calls posts the same
        // RemoteViews, and the third post shows all three slots.
        switch (APPSPERROW) {
            case 1:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 2:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 3:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 4:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img4Not";
                txt = "txt4Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 5:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img4Not";
                txt = "txt4Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img5Not";
                txt = "txt5Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 6:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img4Not";
                txt = "txt4Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img5Not";
                txt = "txt5Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img6Not";
                txt = "txt6Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 7:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view7Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img4Not";
                txt = "txt4Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img5Not";
                txt = "txt5Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img6Not";
                txt = "txt6Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img7Not";
                txt = "txt7Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
            case 8:
                mContentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view7Not, View.VISIBLE);
                mContentView.setViewVisibility(R.id.view8Not, View.VISIBLE);
                if (showappname) {
                    mContentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                    mContentView.setViewVisibility(R.id.txt8Not, View.VISIBLE);
                }
                img = "img1Not";
                txt = "txt1Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img2Not";
                txt = "txt2Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img3Not";
                txt = "txt3Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img4Not";
                txt = "txt4Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img5Not";
                txt = "txt5Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img6Not";
                txt = "txt6Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img7Not";
                txt = "txt7Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                img = "img8Not";
                txt = "txt8Not";

                fillNotificationSlot(layoutID, mContentView, img, txt, context, prefs, packageManager, notificationManager);
                break;
        }
    }

    /**
     * Fills one icon and label pair in the shared RemoteViews and posts the notification. idparam
     * is the image view's resource name, such as "img2Not", and labelparam is the matching text
     * view name. Both are resolved to ids through IntentHelper.getViewId. Any exception is swallowed, so
     * one bad slot silently leaves the rest of the row as it was.
     */
    public static void fillNotificationSlot(String selectedlayout, RemoteViews mContentView, String idparam, String labelparam, Context context, SharedPreferences prefs, PackageManager packageManager, NotificationManager notificationManager) {
        // The outer try wraps every step, including the view-id lookups and the bitmap
        // conversions, so a failure in one slot aborts only that slot's post.
        try {
            //app is on ?
            if (!prefs.getBoolean("isAppON", true)) {
                // The same on/off checks as refreshNotification are repeated here, because this
                // public method can be called on its own.
                return;
            } else if (selectedlayout == "notification_second_layout" && !prefs.getBoolean("isSecondRowEnable", false)) {
                //second layout disabled
                notificationManager.cancel(SECOND_NOTIFICATION_ID);
                return;
            }

            Resources resources = context.getResources();
            Intent intent = null;
            // First-row slots read "<idparam>_appselected", for example "img2Not_appselected".
            // Second-row slots insert the layout name, giving
            // "img2Notnotification_second_layout_appselected", which is the key toNotificationKey
            // produces for "img12".
            String selectedappname = prefs.getString(idparam + "_appselected", "");
            if (selectedlayout == "notification_second_layout") {
                selectedappname = prefs
                        .getString(idparam + "notification_second_layout" + "_appselected",
                                "");
            }
            // An empty selection returns before anything is posted. refreshNotification still goes
            // on to the next slot, so a row with a blank first slot is posted by the later slots.
            if (selectedappname.length() == 0) {
                return;
            }

            //init builder
            NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(context, "com.example.appshortcuts.TUFFSPRO").setContent(mContentView);
            // Starts at maximum priority, but "hidefromlockscreen" defaults to true, so unless
            // that preference is switched off, the priority is lowered to minimum further down.
            mbuilder.setPriority(Notification.PRIORITY_MAX);

            //hide status bar icon
            if (prefs.getBoolean("ISHIDESTATUSICON", false)) {
                // A fully transparent small icon stands in for hiding the status-bar icon, because
                // a notification still needs some small icon.
                mbuilder.setSmallIcon(R.drawable.fulltransparent);
            } else {
                mbuilder.setSmallIcon(R.drawable.ic_not_icon_small);
            }

            //clearable
            if (!prefs.getBoolean("ISCLEARABLE", false)) {
                // A non-clearable row is marked ongoing, so the user cannot swipe it away. A
                // clearable one is dismissed when tapped.
                mbuilder.setAutoCancel(false);
                mbuilder.setOngoing(true);
            } else {
                mbuilder.setAutoCancel(true);
                mbuilder.setOngoing(false);
            }

            //hide from lock screen
            if (prefs.getBoolean("hidefromlockscreen", true)) {
                mbuilder.setPriority(Notification.PRIORITY_MIN);
            }

            // Chooses how selectedappname is read. For a shortcut it holds Base64 text of a
            // marshalled Bundle. Otherwise it holds a package name or one of the placeholders "Add
            // New" and "All Apps".
            boolean isshortcut = prefs.getBoolean(idparam + "_isshortcut", false);
            if (selectedlayout == "notification_second_layout") {
                isshortcut = prefs.getBoolean(idparam + "notification_second_layout" + "_isshortcut", false);
            }

            if (isshortcut) {
                //collect extras
                byte[] mybytearray = Base64.decode(selectedappname, Base64.DEFAULT);
                // The decoded bytes are unmarshalled into a pooled Parcel. The position has to be
                // reset to 0 before reading, because unmarshall leaves it at the end of the data
                // and readFromParcel would find nothing.
                Bundle extras = new Bundle();
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(mybytearray, 0, mybytearray.length);
                parcel.setDataPosition(0);
                extras.readFromParcel(parcel);

                // The Bundle is wrapped in an Intent only so that the standard EXTRA_SHORTCUT_*
                // keys can be read through Intent getters. EXTRA_SHORTCUT_INTENT becomes the
                // slot's click target.
                Intent extrasIntent = new Intent();
                extrasIntent.putExtras(extras);
                intent = extrasIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                Bitmap icon = extrasIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                String name = extrasIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                // The label comes from the shortcut's own name and passes through
                // IntentHelper.truncateName. The colour falls back to the
                // guillotine_background_dark colour when "iconlabelcolor" is unset.
                mContentView.setTextViewText(IntentHelper.getViewId(labelparam, resources), IntentHelper.truncateName(name));
                mContentView.setInt(IntentHelper.getViewId(labelparam, resources), "setTextColor", HomeFragment.prefs.getInt("iconlabelcolor", context.getResources().getColor(R.color.guillotine_background_dark)));

                //fix icon for nonleagcy app with no drawable
                if (icon == null) {
                    // A shortcut may carry an icon resource instead of a bitmap. It is then loaded
                    // from the owning package; with neither, the app's launcher icon is used. That
                    // drawable is turned into a bitmap so both branches below get the same type.
                    Intent.ShortcutIconResource sir = extrasIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                    Drawable drawable;
                    if (sir != null) {
                        drawable = loadDrawableFromPackage(sir.packageName, sir.resourceName, packageManager);
                    } else {
                        Resources res = context.getResources();
                        drawable = res.getDrawable(R.mipmap.ic_launcher);
                    }

                    icon = toBitmap(drawable);
                }
                // The icon layer defaults to on and takes precedence. Only when it is off does an
                // active icon pack with a non-empty package name replace the plain bitmap. The
                // plain bitmap is set first, so that it remains if no pack applies.
                if (HomeFragment.prefs.getBoolean("applyiconlayer", true)) {
                    mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), myApplication.iconHelper.applyLayer(icon, myApplication.iconLayer));
                } else {
                    mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), icon);
                    if (myApplication.preferences.getBoolean("isiconpackactive", false) && myApplication.preferences.getString("iconpackpackagename", "").length() > 0) {
                        mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), myApplication.iconHelper.getIconPackIcon(selectedappname, icon));
                    }
                }

                // Returns the parcel to the pool once its contents have been copied into the
                // Bundle. This happens only after a successful decode, because an exception above
                // jumps to the outer catch.
                parcel.recycle();
            } else {
                // For an app slot, the label text comes from a separately stored
                // "_resultselectedpackagelabel" key under the same row-dependent prefix as the
                // selection.
                String resultpackageselected = HomeFragment.prefs.getString(idparam + "_resultselectedpackagelabel", "");
                if (selectedlayout == "notification_second_layout") {
                    resultpackageselected = HomeFragment.prefs.getString(idparam + "notification_second_layout" + "_resultselectedpackagelabel", "");
                }
                mContentView.setTextViewText(IntentHelper.getViewId(labelparam, resources), IntentHelper.truncateName(resultpackageselected));
                mContentView.setInt(IntentHelper.getViewId(labelparam, resources), "setTextColor", HomeFragment.prefs.getInt("iconlabelcolor", context.getResources().getColor(R.color.guillotine_background_dark)));

                Drawable drawable = null;
                // "Add New" is a placeholder rather than a package. It shows the add icon and,
                // when tapped, launches this app's own entry activity.
                if (selectedappname.equalsIgnoreCase("Add New")) {
                    //add new
                    drawable = context.getResources().getDrawable(R.drawable.add_app_icon);
                    intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                } else if (selectedappname.equalsIgnoreCase("All Apps")) {
                    //all apps
                    drawable = context.getResources().getDrawable(R.drawable.allapp_icon);
                    // "All Apps" opens allAppsGridActivity with the extra
                    // intentparamfromnot=showallappgrid.
                    intent = new Intent(context, allAppsGridActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("intentparamfromnot", "showallappgrid");
                    intent.putExtras(extras);
                } else {

                    //check for installed
                    boolean isAppInstalled = packageManager.getLaunchIntentForPackage(selectedappname) != null;

                    // An app counts as installed when it has a launch intent. An uninstalled or
                    // unlaunchable package falls back to the add icon and the "Add New" text,
                    // which overrides the stored label set just above.
                    if (isAppInstalled) {
                        //normal app
                        try {
                            drawable = packageManager.getApplicationIcon(selectedappname);
                            intent = packageManager.getLaunchIntentForPackage(selectedappname);

                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.add_app_icon);
                        mContentView.setTextViewText(IntentHelper.getViewId(labelparam, resources), "Add New");
                        intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    }
                }

                // The same precedence as the shortcut branch: the layer comes first, then the icon
                // pack, then the plain icon. The drawable goes through
                // IntentHelper.drawableToBitmap before layering and through toBitmap otherwise.
                if (HomeFragment.prefs.getBoolean("applyiconlayer", true)) {
                    mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), myApplication.iconHelper.applyLayer(IntentHelper.drawableToBitmap(drawable), myApplication.iconLayer));
                } else {
                    mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), toBitmap(drawable));
                    if (myApplication.preferences.getBoolean("isiconpackactive", false) && myApplication.preferences.getString("iconpackpackagename", "").length() > 0) {
                        mContentView.setImageViewBitmap(IntentHelper.getViewId(idparam, resources), myApplication.iconHelper.getIconPackIcon(selectedappname, toBitmap(drawable)));
                    }
                }
            }
            // Each row and slot has its own request code, so slots whose intents differ only in
            // extras keep their own PendingIntent; FLAG_UPDATE_CURRENT refreshes that slot's extras.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, (selectedlayout + idparam).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The click target is attached to the icon cell only. The label cell gets no pending
            // intent.
            mContentView.setOnClickPendingIntent(IntentHelper.getViewId(idparam, resources), pendingNotificationIntent);

            int nid;
            Notification not;
            // The row decides the notification id. Posting under the same id replaces that row's
            // earlier post from the previous slot.
            if (selectedlayout == "notification_second_layout") { //second row
                nid = SECOND_NOTIFICATION_ID;
                not = mbuilder.build();
            } else { //first row
                nid = NOTIFICATION_ID;
                not = mbuilder.build();
            }
            notificationManager.notify(nid, not);
        } catch (Exception e) {
        }
    }

    /**
     * Draws one slot of the in-app preview from the same "_appselected", "_isshortcut" and
     * "_resultselectedpackagelabel" keys, but under the preview slot name, for example "img13",
     * rather than the notification prefix. Label visibility and colour are applied before the
     * empty check, so they update even for an unset slot.
     */
    private void setupSlot(String description, TextView label, Activity act) {
        String selectedappname = prefs.getString(description + "_appselected", "");
        if (prefs.getBoolean("ISSHOWAPPNAME", true)) {
            label.setVisibility(View.VISIBLE);
            label.setTextColor(prefs.getInt("iconlabelcolor", this.getResources().getColor(R.color.guillotine_background_dark)));
        } else {
            label.setVisibility(View.GONE);
        }

        // An empty selection leaves the slot's current image and text untouched.
        if (selectedappname.length() == 0) {
            return;
        }

        // Shortcut slots are decoded exactly as in fillNotificationSlot: Base64 to bytes, bytes
        // into a Parcel, position reset to 0, then read into a Bundle. Here the Bundle and the
        // Parcel go into the static scratch fields.
        boolean isshortcut = prefs.getBoolean(description + "_isshortcut", false);
        if (isshortcut) {
            byte[] mybytearray = Base64.decode(selectedappname, Base64.DEFAULT);
            shortcutExtras = new Bundle();
            shortcutParcel = Parcel.obtain();
            shortcutParcel.unmarshall(mybytearray, 0, mybytearray.length);
            shortcutParcel.setDataPosition(0);
            shortcutExtras.readFromParcel(shortcutParcel);

            Intent extrasIntent = new Intent();
            extrasIntent.putExtras(shortcutExtras);
            Bitmap icon = extrasIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            String name = extrasIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            label.setText(IntentHelper.truncateName(name));

            //fix icon for nonleagcy no drawable
            if (icon == null) {
                Intent.ShortcutIconResource sir = extrasIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                Drawable drawable;
                if (sir != null) {
                    drawable = loadDrawableFromPackage(sir.packageName, sir.resourceName, packageManager);
                } else {
                    Resources res = getActivity().getResources();
                    drawable = res.getDrawable(R.mipmap.ic_launcher);
                }

                icon = toBitmap(drawable);
            }
            // The slot name is also the ImageView's resource entry name, so "img13" finds
            // R.id.img13 inside rootView.
            ImageView slotImage = (ImageView) rootView.findViewById(IntentHelper.getViewId(description, resources));
            // The icon layer wins over an icon pack. A pack is used only when it is marked active
            // and has a non-empty package name; otherwise the raw bitmap is shown.
            if (prefs.getBoolean("applyiconlayer", true)) {
                slotImage.setImageBitmap(myApplication.iconHelper.applyLayer(icon, myApplication.iconLayer));
            } else {
                if (myApplication.preferences.getBoolean("isiconpackactive", false) && myApplication.preferences.getString("iconpackpackagename", "").length() > 0) {
                    slotImage.setImageBitmap(myApplication.iconHelper.getIconPackIcon(selectedappname, icon));
                } else {
                    slotImage.setImageBitmap(icon);
                }
            }

            // The scratch parcel is recycled once its contents are in shortcutExtras.
            shortcutParcel.recycle();
        } else {

            ImageView slotImage = (ImageView) rootView.findViewById(IntentHelper.getViewId(description, resources));
            Drawable drawable = null;
            // isAppInstalled becomes true only on the normal-app path. It later decides whether
            // the stored label or "Add New" is shown.
            boolean isAppInstalled = false;

            // The placeholders are matched without regard to case. Both get a bundled icon and
            // skip the installed check.
            if (selectedappname.equalsIgnoreCase("Add New")) {
                //add new
                drawable = act.getResources().getDrawable(R.drawable.add_app_icon);
            } else if (selectedappname.equalsIgnoreCase("All Apps")) {
                //all apps
                drawable = act.getResources().getDrawable(R.drawable.allapp_icon);
            } else {
                //check for installed
                try {
                    // A missing launch intent or an unknown package both fall back to the add
                    // icon, so a slot whose app was removed looks like an empty "Add New" slot.
                    if (packageManager.getLaunchIntentForPackage(selectedappname) == null) {
                        //defaule icon
                        drawable = act.getResources().getDrawable(R.drawable.add_app_icon);
                    } else {
                        //normal app
                        drawable = packageManager.getApplicationIcon(selectedappname);
                        isAppInstalled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    drawable = act.getResources().getDrawable(R.drawable.add_app_icon);
                }
            }
            // The layer converts through IntentHelper.drawableToBitmap and the icon pack through
            // toBitmap. With neither, the drawable is set directly, without any conversion.
            if (prefs.getBoolean("applyiconlayer", true)) {
                slotImage.setImageBitmap(myApplication.iconHelper.applyLayer(IntentHelper.drawableToBitmap(drawable), myApplication.iconLayer));
            } else {
                if (myApplication.preferences.getBoolean("isiconpackactive", false) && myApplication.preferences.getString("iconpackpackagename", "").length() > 0) {
                    slotImage.setImageBitmap(myApplication.iconHelper.getIconPackIcon(selectedappname, toBitmap(drawable)));
                } else {
                    slotImage.setImageDrawable(drawable);
                }
            }

            String resultpackageselected = prefs.getString(description + "_resultselectedpackagelabel", "");
            // Only an installed app shows its stored label. The "Add New" and "All Apps"
            // placeholders and uninstalled packages all get the "Add New" text.
            if (isAppInstalled) {
                label.setText(IntentHelper.truncateName(resultpackageselected));
            } else {
                label.setText(IntentHelper.truncateName("Add New"));
            }
        }
    }

    /**
     * Maps a preview slot name to the key prefix fillNotificationSlot reads for the same position.
     * For example, "img3" gives "img3Not", and "img13" gives "img3Notnotification_second_layout",
     * so that key plus "_appselected" is exactly the second-row key for img3Not. Any other name
     * yields "-1".
     */
    public static String toNotificationKey(String description) {
        String retString = "-1";
        switch (description) {
            case "img1":
                retString = "img1Not";
                break;
            case "img2":
                retString = "img2Not";
                break;
            case "img3":
                retString = "img3Not";
                break;
            case "img4":
                retString = "img4Not";
                break;
            case "img5":
                retString = "img5Not";
                break;
            case "img6":
                retString = "img6Not";
                break;
            case "img7":
                retString = "img7Not";
                break;
            case "img8":
                retString = "img8Not";
                break;
            case "img11":
                retString = "img1Notnotification_second_layout";
                break;
            case "img12":
                retString = "img2Notnotification_second_layout";
                break;
            case "img13":
                retString = "img3Notnotification_second_layout";
                break;
            case "img14":
                retString = "img4Notnotification_second_layout";
                break;
            case "img15":
                retString = "img5Notnotification_second_layout";
                break;
            case "img16":
                retString = "img6Notnotification_second_layout";
                break;
            case "img17":
                retString = "img7Notnotification_second_layout";
                break;
            case "img18":
                retString = "img8Notnotification_second_layout";
                break;
        }
        return retString;
    }

    private void resetSlot(String description) {
        // Writes the "Add New" placeholder rather than an empty string, so reset slots still
        // render the add icon instead of being skipped by the empty checks.
        prefs.edit().putString(description + "_appselected", "Add New").commit();
        prefs.edit().putString(description + "_resultselectedpackagelabel", "Add New").commit();

        // The notification-side copies are written through toNotificationKey. Without this, the
        // preview would show "Add New" while the notification kept its old choice.
        prefs.edit().putString(toNotificationKey(description) + "_resultselectedpackagelabel", "Add New").commit();
        prefs.edit().putString(toNotificationKey(description) + "_appselected", "Add New").commit();

        // Clears the shortcut flag on both sides, so the placeholder is read as a plain name
        // rather than as Base64 data.
        prefs.edit().putBoolean(description + "_isshortcut", false).commit();
        prefs.edit().putBoolean(toNotificationKey(description) + "_isshortcut", false).commit();
    }

    /**
     * Redraws the preview first and then both rows. The application context is passed so the
     * posted notifications do not hold on to the activity.
     */
    private void refreshNotifications() {
        updatePreview(getActivity());
        refreshNotification(myApplication.appContext, "notification_layout");
        refreshNotification(myApplication.appContext, "notification_second_layout");
    }

    /**
     * Enabling the icon pack forces the icon layer off and saves that, then hides the layer
     * controls through updateLayerPanel. Because the layer preference is now false,
     * updateLayerPanel does not call back into this method, which ends the chain.
     */
    private void updateIconPackPanel() {
        if (enableIconPackCheck.isChecked()) {
            iconPackLayout.setVisibility(View.VISIBLE);
            applyLayerCheck.setChecked(false);
            prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
            updateLayerPanel();
        } else {
            iconPackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror of updateIconPackPanel, driven by the saved "applyiconlayer" preference rather
     * than by the checkbox. When the layer is on, the icon pack is switched off and saved, and
     * updateIconPackPanel then only hides the pack panel. The two options therefore never stay
     * enabled together.
     */
    private void updateLayerPanel() {
        if (prefs.getBoolean("applyiconlayer", true)) {
            layerColorLayout.setVisibility(View.VISIBLE);
            layerShapeLayout.setVisibility(View.VISIBLE);
            enableIconPackCheck.setChecked(false);
            myApplication.preferences.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
            updateIconPackPanel();
        } else {
            layerColorLayout.setVisibility(View.GONE);
            layerShapeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves a slot name to its label view. A name not listed falls back to label1 instead of
     * returning null.
     */
    public TextView getLabelForSlot(String description) {
        switch (description) {
            case "img1":
                return label1;
            case "img2":
                return label2;
            case "img3":
                return label3;
            case "img4":
                return label4;
            case "img5":
                return label5;
            case "img6":
                return label6;
            case "img7":
                return label7;
            case "img8":
                return label8;
            case "img11":
                return label11;
            case "img12":
                return label12;
            case "img13":
                return label13;
            case "img14":
                return label14;
            case "img15":
                return label15;
            case "img16":
                return label16;
            case "img17":
                return label17;
            case "img18":
                return label18;
        }
        return label1;
    }

    public void showAppsPerRowPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeFragment.this.getActivity());
        final NumberPicker picker = new NumberPicker(HomeFragment.this.getActivity());

        // The range 1 to 8 matches the cases handled by updatePreview and refreshNotification. The
        // picker opens on the saved value, defaulting to 5.
        int endRange = 8;
        picker.setMaxValue(endRange);
        picker.setMinValue(1);

        picker.setValue(prefs.getInt("APPSPERROW", 5));
        builder.setView(picker);

        builder.setTitle(getString(R.string.txt_Select)).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is saved and everything is redrawn only on the positive
                        // button. Dismissing the dialog any other way changes nothing.
                        prefs.edit().putInt("APPSPERROW", picker.getValue()).commit();
                        refreshNotifications();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Edits one colour preference named by cString. "Set" stores the chosen colour, and "Reset"
     * removes the key, so every reader falls back to its own default, such as white for
     * "notbackcolor". myApplication.refreshColors runs before the redraw in both cases.
     */
    public void showColorPicker(int colorVal, final String cString) {
        // "isWheelcolorpicker" defaults to true. When it is false, the AmbilWarna dialog is used,
        // with the same save and reset behaviour.
        if (myApplication.preferences.getBoolean("isWheelcolorpicker", true)) {
            // The live-selection listener does nothing, so moving around the wheel changes no
            // preference until the positive button is pressed.
            ColorPickerDialogBuilder.with(getActivity()).setTitle(getString(R.string.txt_Select)).initialColor(colorVal).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                }
            }).setPositiveButton(getString(R.string.txt_Set), new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    HomeFragment.prefs.edit().putInt(cString, selectedColor).commit();
                    myApplication.refreshColors();
                    HomeFragment.this.refreshNotifications();
                }
            }).setNegativeButton(getString(R.string.txt_Reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HomeFragment.prefs.edit().remove(cString).commit();
                    myApplication.refreshColors();
                    HomeFragment.this.refreshNotifications();
                }
            }).build().show();
        } else {
            showAmbilWarnaPicker(colorVal, cString);
        }
    }

    /**
     * Shows the first APPSPERROW cells of both preview rows and fills them. Worked case,
     * APPSPERROW = 3: cells 1 to 3 and 11 to 13 become visible, and setupSlot runs for img1, img2,
     * img3, img11 and img12 inside the switch. img13 is then handled once by the call after the
     * switch.
     */
    public void updatePreview(Activity actz) {
        int apperrow = prefs.getInt("APPSPERROW", 5);

        // Both preview rows use the same background colour as the posted notifications, defaulting
        // to white.
        this.previewTop.setBackgroundColor(prefs.getInt("notbackcolor", Color.WHITE));
        this.previewTopSecond.setBackgroundColor(prefs.getInt("notbackcolor", Color.WHITE));

        // All sixteen cells are hidden first, so lowering the count does not leave stale cells
        // visible.
        this.rowLayout1.setVisibility(View.GONE);
        this.rowLayout2.setVisibility(View.GONE);
        this.rowLayout3.setVisibility(View.GONE);
        this.rowLayout4.setVisibility(View.GONE);
        this.rowLayout5.setVisibility(View.GONE);
        this.rowLayout6.setVisibility(View.GONE);
        this.rowLayout7.setVisibility(View.GONE);
        this.rowLayout8.setVisibility(View.GONE);
        this.rowLayout11.setVisibility(View.GONE);
        this.rowLayout12.setVisibility(View.GONE);
        this.rowLayout13.setVisibility(View.GONE);
        this.rowLayout14.setVisibility(View.GONE);
        this.rowLayout15.setVisibility(View.GONE);
        this.rowLayout16.setVisibility(View.GONE);
        this.rowLayout17.setVisibility(View.GONE);
        this.rowLayout18.setVisibility(View.GONE);

        String lastitemtxt;
        TextView lastlabel;
        switch (apperrow) {
            case 1:
                this.rowLayout1.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);

                // lastitemtxt and lastlabel name the final second-row slot for this count. It is
                // set up after the switch, which is why each case calls setupSlot for one slot
                // fewer in the second row than in the first.
                lastitemtxt = "img11";
                lastlabel = this.label11;
                this.rowLayout11.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);

                lastitemtxt = "img12";
                lastlabel = this.label12;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                break;
            case 3:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);

                lastitemtxt = "img13";
                lastlabel = this.label13;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);

                break;
            case 4:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                this.rowLayout4.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);

                setupSlot("img4", this.label4, actz);
                lastitemtxt = "img14";
                lastlabel = this.label14;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                this.rowLayout14.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);
                setupSlot("img13", this.label13, actz);

                break;
            case 5:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                this.rowLayout4.setVisibility(View.VISIBLE);
                this.rowLayout5.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);
                setupSlot("img4", this.label4, actz);

                setupSlot("img5", this.label5, actz);

                lastitemtxt = "img15";
                lastlabel = this.label15;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                this.rowLayout14.setVisibility(View.VISIBLE);
                this.rowLayout15.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);
                setupSlot("img13", this.label13, actz);
                setupSlot("img14", this.label14, actz);

                break;
            case 6:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                this.rowLayout4.setVisibility(View.VISIBLE);
                this.rowLayout5.setVisibility(View.VISIBLE);
                this.rowLayout6.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);
                setupSlot("img4", this.label4, actz);

                setupSlot("img5", this.label5, actz);
                setupSlot("img6", this.label6, actz);

                lastitemtxt = "img16";
                lastlabel = this.label16;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                this.rowLayout14.setVisibility(View.VISIBLE);
                this.rowLayout15.setVisibility(View.VISIBLE);
                this.rowLayout16.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);
                setupSlot("img13", this.label13, actz);
                setupSlot("img14", this.label14, actz);

                setupSlot("img15", this.label15, actz);
                break;
            case 7:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                this.rowLayout4.setVisibility(View.VISIBLE);
                this.rowLayout5.setVisibility(View.VISIBLE);
                this.rowLayout6.setVisibility(View.VISIBLE);
                this.rowLayout7.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);
                setupSlot("img4", this.label4, actz);

                setupSlot("img5", this.label5, actz);
                setupSlot("img6", this.label6, actz);
                setupSlot("img7", this.label7, actz);

                lastitemtxt = "img17";
                lastlabel = this.label17;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                this.rowLayout14.setVisibility(View.VISIBLE);
                this.rowLayout15.setVisibility(View.VISIBLE);
                this.rowLayout16.setVisibility(View.VISIBLE);
                this.rowLayout17.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);
                setupSlot("img13", this.label13, actz);
                setupSlot("img14", this.label14, actz);

                setupSlot("img15", this.label15, actz);
                setupSlot("img16", this.label16, actz);
                break;
            case 8:
                this.rowLayout1.setVisibility(View.VISIBLE);
                this.rowLayout2.setVisibility(View.VISIBLE);
                this.rowLayout3.setVisibility(View.VISIBLE);
                this.rowLayout4.setVisibility(View.VISIBLE);
                this.rowLayout5.setVisibility(View.VISIBLE);
                this.rowLayout6.setVisibility(View.VISIBLE);
                this.rowLayout7.setVisibility(View.VISIBLE);
                this.rowLayout8.setVisibility(View.VISIBLE);
                setupSlot("img1", this.label1, actz);
                setupSlot("img2", this.label2, actz);
                setupSlot("img3", this.label3, actz);
                setupSlot("img4", this.label4, actz);

                setupSlot("img5", this.label5, actz);
                setupSlot("img6", this.label6, actz);
                setupSlot("img7", this.label7, actz);
                setupSlot("img8", this.label8, actz);

                lastitemtxt = "img18";
                lastlabel = this.label18;
                this.rowLayout11.setVisibility(View.VISIBLE);
                this.rowLayout12.setVisibility(View.VISIBLE);
                this.rowLayout13.setVisibility(View.VISIBLE);
                this.rowLayout14.setVisibility(View.VISIBLE);
                this.rowLayout15.setVisibility(View.VISIBLE);
                this.rowLayout16.setVisibility(View.VISIBLE);
                this.rowLayout17.setVisibility(View.VISIBLE);
                this.rowLayout18.setVisibility(View.VISIBLE);
                setupSlot("img11", this.label11, actz);
                setupSlot("img12", this.label12, actz);
                setupSlot("img13", this.label13, actz);
                setupSlot("img14", this.label14, actz);

                setupSlot("img15", this.label15, actz);
                setupSlot("img16", this.label16, actz);
                setupSlot("img17", this.label17, actz);
                break;
            // A count outside 1 to 8 returns with every cell hidden, and it also skips the shared
            // setupSlot call, whose variables would be unassigned on this path.
            default:
                return;
        }

        setupSlot(lastitemtxt, lastlabel, actz);
    }

    /**
     * Looks up every control, registers this fragment as its click listener, and loads each
     * checkbox from its preference. It also must run before updatePreview, which depends on the
     * fields assigned here.
     */
    public void bindViews(View view) {
        this.activity = getActivity();
        this.resources = activity.getResources();
        // This sets the static prefs to the default shared preferences. The icon-pack flag,
        // however, is read and written through myApplication.preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        this.iconPackLayout = (LinearLayout) view.findViewById(R.id.viewIconPack);
        this.iconPackLayout.setOnClickListener(this);
        this.enableIconPackLayout = (RelativeLayout) view.findViewById(R.id.viewEnableIconPack);
        this.enableIconPackLayout.setOnClickListener(this);
        this.enableIconPackCheck = (CheckBox) view.findViewById(R.id.chkEnableIconPack);
        this.enableIconPackCheck.setOnClickListener(this);
        // The icon-pack checkbox is loaded before updateLayerPanel runs at the next call. If the
        // layer preference is on, that call unchecks the box and saves the flag as false.
        this.enableIconPackCheck.setChecked(myApplication.preferences.getBoolean("isiconpackactive", false));

        this.topContainer = (LinearLayout) view.findViewById(R.id.viewTopContainer);
        this.bottomContainer = (LinearLayout) view.findViewById(R.id.viewBottomContainer);

        this.previewTop = (LinearLayout) view.findViewById(R.id.viewPreviewTop);
        this.previewTopSecond = (LinearLayout) view.findViewById(R.id.viewPreviewTop2);
        // The second preview row is shown or hidden only here, from "isSecondRowEnable".
        // updatePreview does not touch this container.
        if (prefs.getBoolean("isSecondRowEnable", false)) {
            this.previewTopSecond.setVisibility(View.VISIBLE);
        } else {
            this.previewTopSecond.setVisibility(View.GONE);
        }
        this.applyLayerLayout = (RelativeLayout) view.findViewById(R.id.viewApplyLayer);
        this.applyLayerLayout.setOnClickListener(this);

        this.applyLayerCheck = (CheckBox) view.findViewById(R.id.chkApplyLayer);
        this.applyLayerCheck.setOnClickListener(this);
        // The layer checkbox defaults to checked, matching the default of true used wherever
        // "applyiconlayer" is read.
        this.applyLayerCheck.setChecked(prefs.getBoolean("applyiconlayer", true));

        this.layerShapeLayout = (LinearLayout) view.findViewById(R.id.viewLayerShape);
        this.layerShapeLayout.setOnClickListener(this);
        this.layerColorLayout = (LinearLayout) view.findViewById(R.id.viewLayerColor);
        this.layerColorLayout.setOnClickListener(this);
        this.labelColorLayout = (LinearLayout) view.findViewById(R.id.viewLabelColor);
        this.labelColorLayout.setOnClickListener(this);

        // This first call runs before the row, icon and label views below are bound. It needs only
        // the layer and icon-pack views that are already assigned above.
        updateLayerPanel();

        this.appsPerRowLayout = (LinearLayout) view.findViewById(R.id.viewAppsPerRow);
        this.appsPerRowLayout.setOnClickListener(this);

        this.notBackColorLayout = (LinearLayout) view.findViewById(R.id.viewNotBackColor);
        this.notBackColorLayout.setOnClickListener(this);

        this.hideStatusLayout = (RelativeLayout) view.findViewById(R.id.viewHideStatusIcon);
        this.hideStatusLayout.setOnClickListener(this);

        this.showAppNameLayout = (RelativeLayout) view.findViewById(R.id.viewShowAppName);
        this.showAppNameLayout.setOnClickListener(this);

        this.clearableLayout = (RelativeLayout) view.findViewById(R.id.viewClearable);
        this.clearableLayout.setOnClickListener(this);

        this.hideStatusCheck = (CheckBox) view.findViewById(R.id.chkHideStatusIcon);
        this.hideStatusCheck.setOnClickListener(this);
        this.hideStatusCheck.setChecked(prefs.getBoolean("ISHIDESTATUSICON", false));

        this.showAppNameCheck = (CheckBox) view.findViewById(R.id.chkShowAppName);
        this.showAppNameCheck.setOnClickListener(this);
        this.showAppNameCheck.setChecked(prefs.getBoolean("ISSHOWAPPNAME", true));

        this.clearableCheck = (CheckBox) view.findViewById(R.id.chkClearable);
        this.clearableCheck.setOnClickListener(this);
        this.clearableCheck.setChecked(prefs.getBoolean("ISCLEARABLE", false));

        // Each preview icon is clickable and opens the app picker for its slot through onClick.
        this.previewIcon1 = (ImageView) view.findViewById(R.id.img1);
        this.previewIcon1.setOnClickListener(this);
        this.previewIcon2 = (ImageView) view.findViewById(R.id.img2);
        this.previewIcon2.setOnClickListener(this);
        this.previewIcon3 = (ImageView) view.findViewById(R.id.img3);
        this.previewIcon3.setOnClickListener(this);
        this.previewIcon4 = (ImageView) view.findViewById(R.id.img4);
        this.previewIcon4.setOnClickListener(this);
        this.previewIcon5 = (ImageView) view.findViewById(R.id.img5);
        this.previewIcon5.setOnClickListener(this);
        this.previewIcon6 = (ImageView) view.findViewById(R.id.img6);
        this.previewIcon6.setOnClickListener(this);
        this.previewIcon7 = (ImageView) view.findViewById(R.id.img7);
        this.previewIcon7.setOnClickListener(this);
        this.previewIcon8 = (ImageView) view.findViewById(R.id.img8);
        this.previewIcon8.setOnClickListener(this);

        this.previewIcon11 = (ImageView) view.findViewById(R.id.img11);
        this.previewIcon11.setOnClickListener(this);
        this.previewIcon12 = (ImageView) view.findViewById(R.id.img12);
        this.previewIcon12.setOnClickListener(this);
        this.previewIcon13 = (ImageView) view.findViewById(R.id.img13);
        this.previewIcon13.setOnClickListener(this);
        this.previewIcon14 = (ImageView) view.findViewById(R.id.img14);
        this.previewIcon14.setOnClickListener(this);
        this.previewIcon15 = (ImageView) view.findViewById(R.id.img15);
        this.previewIcon15.setOnClickListener(this);
        this.previewIcon16 = (ImageView) view.findViewById(R.id.img16);
        this.previewIcon16.setOnClickListener(this);
        this.previewIcon17 = (ImageView) view.findViewById(R.id.img17);
        this.previewIcon17.setOnClickListener(this);
        this.previewIcon18 = (ImageView) view.findViewById(R.id.img18);
        this.previewIcon18.setOnClickListener(this);

        this.rowLayout1 = (LinearLayout) view.findViewById(R.id.view1);
        this.rowLayout2 = (LinearLayout) view.findViewById(R.id.view2);
        this.rowLayout3 = (LinearLayout) view.findViewById(R.id.view3);
        this.rowLayout4 = (LinearLayout) view.findViewById(R.id.view4);
        this.rowLayout5 = (LinearLayout) view.findViewById(R.id.view5);
        this.rowLayout6 = (LinearLayout) view.findViewById(R.id.view6);
        this.rowLayout7 = (LinearLayout) view.findViewById(R.id.view7);
        this.rowLayout8 = (LinearLayout) view.findViewById(R.id.view8);

        this.rowLayout11 = (LinearLayout) view.findViewById(R.id.view11);
        this.rowLayout12 = (LinearLayout) view.findViewById(R.id.view12);
        this.rowLayout13 = (LinearLayout) view.findViewById(R.id.view13);
        this.rowLayout14 = (LinearLayout) view.findViewById(R.id.view14);
        this.rowLayout15 = (LinearLayout) view.findViewById(R.id.view15);
        this.rowLayout16 = (LinearLayout) view.findViewById(R.id.view16);
        this.rowLayout17 = (LinearLayout) view.findViewById(R.id.view17);
        this.rowLayout18 = (LinearLayout) view.findViewById(R.id.view18);

        this.label1 = (TextView) view.findViewById(R.id.txt1);
        this.label2 = (TextView) view.findViewById(R.id.txt2);
        this.label3 = (TextView) view.findViewById(R.id.txt3);
        this.label4 = (TextView) view.findViewById(R.id.txt4);
        this.label5 = (TextView) view.findViewById(R.id.txt5);
        this.label6 = (TextView) view.findViewById(R.id.txt6);
        this.label7 = (TextView) view.findViewById(R.id.txt7);
        this.label8 = (TextView) view.findViewById(R.id.txt8);

        this.label11 = (TextView) view.findViewById(R.id.txt11);
        this.label12 = (TextView) view.findViewById(R.id.txt12);
        this.label13 = (TextView) view.findViewById(R.id.txt13);
        this.label14 = (TextView) view.findViewById(R.id.txt14);
        this.label15 = (TextView) view.findViewById(R.id.txt15);
        this.label16 = (TextView) view.findViewById(R.id.txt16);
        this.label17 = (TextView) view.findViewById(R.id.txt17);
        this.label18 = (TextView) view.findViewById(R.id.txt18);

        // The panels are re-run once every view is bound. When both options are saved as on, the
        // layer is processed first and wins.
        updateLayerPanel();

        updateIconPackPanel();

        //If first time update all values to default + change layer settings
        if (prefs.getBoolean("firsttimecheck", true)) {
            // On the first run, all sixteen slots get the "Add New" placeholder on both the
            // preview and the notification side, so each visible slot shows the add icon.
            resetSlot("img1");
            resetSlot("img2");
            resetSlot("img3");
            resetSlot("img4");
            resetSlot("img5");
            resetSlot("img6");
            resetSlot("img7");
            resetSlot("img8");

            resetSlot("img11");
            resetSlot("img12");
            resetSlot("img13");
            resetSlot("img14");
            resetSlot("img15");
            resetSlot("img16");
            resetSlot("img17");
            resetSlot("img18");

            // The flag is cleared before the intro is started, so a later bindViews does not reset
            // the slots or open the intro again.
            prefs.edit().putBoolean("firsttimecheck", false).commit();
            prefs.edit().putBoolean("issuedversionchecked", true).commit();

            getActivity().startActivity(new Intent(getActivity(), appIntroActivity.class));
        }
    }

    /**
     * Lists the shapes offered by ShapeAdapter. The tapped position is saved as "iconlayershape"
     * and myApplication.refreshIconLayer runs before the redraw, so the new shape shows in both
     * the preview and the notifications.
     */
    public void showLayerShapePicker() {
        ShapeAdapter arrayAdapter = new ShapeAdapter(getActivity().getApplicationContext());
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putInt("iconlayershape", which).commit();
                myApplication.refreshIconLayer();
                refreshNotifications();
            }
        });
        builderSingle.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the parent, as onCreateView requires; the
        // framework attaches the returned view itself.
        this.rootView = inflater.inflate(R.layout.main_home, parent, false);
        // The static managers are set before bindViews and refreshNotifications, because setupSlot
        // uses packageManager through the static field.
        packageManager = getActivity().getPackageManager();
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        bindViews(this.rootView);
        // Posts both rows each time the view is created, so the notifications reflect the saved
        // settings as soon as the screen opens.
        refreshNotifications();
        return rootView;
    }

    /**
     * Fallback colour picker. Cancel removes the key, the same as "Reset" in the wheel picker, and
     * OK stores the colour. Both refresh colours and redraw.
     */
    public void showAmbilWarnaPicker(int colorVal, final String cString) {
        new AmbilWarnaDialog(getActivity(), colorVal, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                prefs.edit().remove(cString).commit();
                myApplication.refreshColors();
                refreshNotifications();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                prefs.edit().putInt(cString, color).commit();
                myApplication.refreshColors();
                refreshNotifications();
            }
        }).show();
    }

    public void showIconPackPicker() {
        final PackageManager pkManager = myApplication.packageManager;
        // Icon packs are found as activities that answer the "org.adw.launcher.THEMES" action.
        // With none installed, an information dialog is shown and nothing is saved.
        Intent themesIntent = new Intent("org.adw.launcher.THEMES");
        final List<ResolveInfo> resolveInfoList = pkManager.queryIntentActivities(themesIntent, PackageManager.GET_META_DATA);

        if (resolveInfoList.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(myApplication.appContext.getResources().getString(R.string.app_name));
            builder.setMessage("Icon packs not found !!, \n Please install icon packs from playstore to use this option.");
            builder.setPositiveButton("OK", null);
            builder.show();

            return;
        }
        ResolveInfoAdapter arrayAdapter = new ResolveInfoAdapter(getActivity().getApplicationContext(), resolveInfoList);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the pack's package name is stored, followed by myApplication.loadIconPack.
                // Choosing a pack does not turn on "isiconpackactive"; the checkbox controls that
                // flag.
                myApplication.preferences.edit().putString("iconpackpackagename", resolveInfoList.get(which).activityInfo.packageName).commit();
                myApplication.loadIconPack();
                refreshNotifications();
            }
        });
        builderSingle.show();
    }

    /**
     * Handles the app picker's result. "click_buttonid" carries back the slot name that onClick
     * put in the picker's arguments, so only that preview slot is redrawn, followed by both
     * notification rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked here; any result carrying REQUEST_PICK_APP is processed.
        if (requestCode == REQUEST_PICK_APP) {
            boolean isshortcut = false;
            if (data.getExtras() != null) {
                isshortcut = data.getExtras().getBoolean("isshortcut");
            }
            String resultpackageselected = data.getExtras().getString("resultpackageselected");
            // The slot name, for example "img13", selects both the preview keys read by setupSlot
            // and the label passed to it.
            String description = data.getExtras().getString("click_buttonid");
            //slot selected
            setupSlot(description, getLabelForSlot(description), getActivity());

            refreshNotification(getActivity().getApplicationContext(), "notification_layout");
            refreshNotification(getActivity().getApplicationContext(), "notification_second_layout");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while GuillotineActivity.isMenuOpened is true, so taps that reach
        // this screen behind the open menu do nothing.
        if (GuillotineActivity.isMenuOpened) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            // All sixteen preview icons fall through to the same picker launch and are told apart
            // only by the entry name of their view id.
            case R.id.img1:
            case R.id.img2:
            case R.id.img3:
            case R.id.img4:
            case R.id.img5:
            case R.id.img6:
            case R.id.img7:
            case R.id.img8:

            case R.id.img11:
            case R.id.img12:
            case R.id.img13:
            case R.id.img14:
            case R.id.img15:
            case R.id.img16:
            case R.id.img17:
            case R.id.img18:
                // The picker is a dialog fragment targeted back at this fragment with
                // REQUEST_PICK_APP, which is how its result reaches onActivityResult.
                AppPickerDialog fragment = new AppPickerDialog();
                fragment.setTargetFragment(this, REQUEST_PICK_APP);
                Bundle arguments = new Bundle();
                // The argument is the view's resource entry name, for example "img13" for
                // R.id.img13, which is the same string used as the slot's preference prefix.
                arguments.putString("click_buttonid", resources.getResourceEntryName(viewId));
                fragment.setArguments(arguments);
                fragment.show(getActivity().getFragmentManager(), fragment.getClass().getName());
                break;
            // Tapping the row container has to flip the checkbox itself before saving. The
            // checkbox cases further down only save, because a CheckBox has already toggled its
            // own state by the time its click listener runs.
            case R.id.viewApplyLayer:
                applyLayerCheck.setChecked(!applyLayerCheck.isChecked());
                prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
                updateLayerPanel();
                refreshNotifications();
                break;
            case R.id.chkApplyLayer:
                prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
                updateLayerPanel();
                refreshNotifications();

                break;
            case R.id.viewLayerShape:
                this.showLayerShapePicker();
                break;
            case R.id.viewLayerColor:
                this.showColorPicker(prefs.getInt("iconlayercolor", this.getResources().getColor(R.color.guillotine_background)), "iconlayercolor");
                break;
            case R.id.viewLabelColor:
                this.showColorPicker(prefs.getInt("iconlabelcolor", this.getResources().getColor(R.color.guillotine_background_dark)), "iconlabelcolor");
                break;
            case R.id.viewIconPack:
                this.showIconPackPicker();
                break;
            // The same row-versus-checkbox split as for the layer. The flag is saved through
            // myApplication.preferences before updateIconPackPanel enforces that only one of the
            // two options stays on.
            case R.id.viewEnableIconPack:
                enableIconPackCheck.setChecked(!enableIconPackCheck.isChecked());
                myApplication.preferences.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
                updateIconPackPanel();
                refreshNotifications();

                break;
            case R.id.chkEnableIconPack:
                myApplication.preferences.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
                updateIconPackPanel();
                refreshNotifications();

                break;
            case R.id.viewAppsPerRow:
                this.showAppsPerRowPicker();
                break;
            // The colour dialog does not block, so this refresh runs before any colour is chosen.
            // The dialog's own buttons redraw again once a colour is set or reset.
            case R.id.viewNotBackColor:
                this.showColorPicker(prefs.getInt("notbackcolor", Color.WHITE), "notbackcolor");
                this.refreshNotifications();
                break;
            // Each of these row taps flips its checkbox and saves the new state.
            // refreshNotifications then rebuilds both rows with the new status-icon, label or
            // clearable setting.
            case R.id.viewHideStatusIcon:
                hideStatusCheck.setChecked(!hideStatusCheck.isChecked());
                prefs.edit().putBoolean("ISHIDESTATUSICON", hideStatusCheck.isChecked()).commit();
                this.refreshNotifications();
                break;
            case R.id.viewShowAppName:
                showAppNameCheck.setChecked(!showAppNameCheck.isChecked());
                prefs.edit().putBoolean("ISSHOWAPPNAME", showAppNameCheck.isChecked()).commit();
                this.refreshNotifications();
                break;
            case R.id.viewClearable:
                clearableCheck.setChecked(!clearableCheck.isChecked());
                prefs.edit().putBoolean("ISCLEARABLE", clearableCheck.isChecked()).commit();
                this.refreshNotifications();
                break;
            // Direct checkbox taps arrive already toggled, so their current state is saved as it
            // is.
            case R.id.chkHideStatusIcon:
                prefs.edit().putBoolean("ISHIDESTATUSICON", hideStatusCheck.isChecked()).commit();
                this.refreshNotifications();
                break;
            case R.id.chkShowAppName:
                prefs.edit().putBoolean("ISSHOWAPPNAME", showAppNameCheck.isChecked()).commit();
                this.refreshNotifications();

                break;
            case R.id.chkClearable:
                prefs.edit().putBoolean("ISCLEARABLE", clearableCheck.isChecked()).commit();
                this.refreshNotifications();
                break;
        }
    }

}
