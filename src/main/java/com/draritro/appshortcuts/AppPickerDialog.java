/*
 * Builds a picker over one RecyclerView that switches between two lists. The first list is a
 * leading All Apps entry plus each installed app with a launcher activity; the second is the
 * activities that answer ACTION_CREATE_SHORTCUT. The slot id arrives in the "click_buttonid"
 * argument and is passed to both adapters. For a shortcut, the provider is started for a result,
 * and its extras are marshalled into a Base64 Parcel and written to preferences under the slot key
 * and its notification key. onPicked then reads the slot's stored values back, hands them to the
 * target fragment as a result and dismisses, so the dialog needs a target fragment.
 */
package com.draritro.appshortcuts;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draritro.appshortcuts.adapters.AppListAdapter;
import com.draritro.appshortcuts.adapters.ShortcutAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user choose an app, All Apps or a shortcut for one slot of the preview; the choice is
 * stored by the adapters (or here, for a shortcut) and handed back to the target fragment.
 */
public class AppPickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Request code for the shortcut provider; onActivityResult returns early for any other code.
     */
    static final int REQUEST_CREATE_SHORTCUT = 202020;
    private String slotId;
    /**
     * Written only by showApps and showShortcuts, so it tracks whichever list the RecyclerView
     * currently holds.
     */
    private boolean shortcutMode = false;
    private RecyclerView recyclerView;

    /** The installed apps that have a launcher activity, by label. */
    public static List<ApplicationInfo> launchableApps(Context context) {
        final PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // Keeps one entry per package: a package with two launcher activities is added once,
            // with the ApplicationInfo of the first one the query returns.
            if (seen.add(info.activityInfo.packageName)) {
                apps.add(info.activityInfo.applicationInfo);
            }
        }
        // Sorts by label ignoring case, so "alarm" comes before "Calc" and "calc" ties with
        // "Calc"; labels are loaded again on each comparison.
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        return apps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry "click_buttonid"; this is the slot every later write and result
        // refers to.
        slotId = getArguments().getString("click_buttonid");
        View view = inflater.inflate(R.layout.app_picker_dialog, container, false);
        view.findViewById(R.id.btnApps).setOnClickListener(this);
        view.findViewById(R.id.btnShortcuts).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.listApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The app list is the one shown first.
        showApps();
        return view;
    }

    private void showApps() {
        shortcutMode = false;
        List<ApplicationInfo> apps = new ArrayList<>();
        // Its label is null, which AppListAdapter stores as "All Apps".
        apps.add(new ApplicationInfo());
        apps.addAll(launchableApps(getActivity()));
        recyclerView.setAdapter(new AppListAdapter(apps, R.layout.app_row, slotId, this));
    }

    private void showShortcuts() {
        shortcutMode = true;
        PackageManager pm = getActivity().getPackageManager();
        List<ShortcutItem> items = new ArrayList<>();
        // Each shortcut provider becomes one item holding the package and class that
        // onShortcutSelected later targets.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            items.add(new ShortcutItem(info.loadLabel(pm).toString(), info.loadIcon(pm),
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        recyclerView.setAdapter(new ShortcutAdapter(items, R.layout.app_row, slotId, this));
    }

    @Override
    public void onClick(View view) {
        // Any other click, which here means the Apps button, returns to the app list.
        if (view.getId() == R.id.btnShortcuts) {
            showShortcuts();
        } else {
            showApps();
        }
    }

    public boolean isShortcutMode() {
        return shortcutMode;
    }

    public void onShortcutSelected(ShortcutItem item) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setClassName(item.getPackageName(), item.getClassName());
        // Started from the fragment, so the result comes back to this dialog's onActivityResult
        // under REQUEST_CREATE_SHORTCUT.
        startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled provider, another request, or a reply without extras leaves the slot
        // unchanged and the dialog open.
        if (requestCode != REQUEST_CREATE_SHORTCUT || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Stored the way HomeFragment reads it back: the extras as a Base64 Parcel.
        Parcel parcel = Parcel.obtain();
        data.getExtras().writeToParcel(parcel, 0);
        String encoded = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
        parcel.recycle();
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // The same three values go under the home slot key and under its notification key, so the
        // preview and the notification read one shortcut.
        for (String key : new String[]{slotId, HomeFragment.toNotificationKey(slotId)}) {
            HomeFragment.prefs.edit().putString(key + "_appselected", encoded)
                    .putString(key + "_resultselectedpackagelabel", name)
                    .putBoolean(key + "_isshortcut", true).commit();
        }
        // Reported with the app-pick request code; the result's isshortcut extra is what sets a
        // shortcut apart.
        onPicked(HomeFragment.REQUEST_PICK_APP);
    }

    public void onPicked(int requestCode) {
        Intent result = new Intent();
        result.putExtra("click_buttonid", slotId);
        // The values are read back from preferences rather than passed in, so the choice must be
        // stored before this call; an unset slot yields false and an empty string.
        result.putExtra("isshortcut", HomeFragment.prefs.getBoolean(slotId + "_isshortcut", false));
        result.putExtra("resultpackageselected", HomeFragment.prefs.getString(slotId + "_appselected", ""));
        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, result);
        dismiss();
    }
}
