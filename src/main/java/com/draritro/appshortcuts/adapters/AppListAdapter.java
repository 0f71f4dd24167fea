/*
 * Backs a RecyclerView of installed apps from which the user picks one for the slot named by
 * slotId. Rows are inflated from the layout resource passed in and bound from a shared
 * ApplicationInfo list, with row 0 drawn under a fixed label and icon. Tapping a row stores the
 * choice in HomeFragment.prefs under the slot's keys and under its notification keys, then reports
 * back through the AppPickerDialog listener. addItems and clear edit the same list the adapter
 * reads and send matching range notifications.
 */
package com.draritro.appshortcuts.adapters;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appshortcuts.AppPickerDialog;
import com.draritro.appshortcuts.HomeFragment;
import com.draritro.appshortcuts.R;
import com.draritro.appshortcuts.myApplication;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    AppPickerDialog listener;
    /**
     * Prefix for every preference key written on click; the constructor always replaces this
     * default.
     */
    String slotId = "-1";
    private List<ApplicationInfo> apps;
    private int layoutResId;

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public AppViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.txtAppName);
            this.iconView = (ImageView) view.findViewById(R.id.imgAppIcon);
        }
    }

    /**
     * Keeps the caller's list by reference, so addItems and clear change that same list object.
     */
    public AppListAdapter(List<ApplicationInfo> apps, int layoutResId, String slotId, AppPickerDialog listener) {
        this.apps = apps;
        this.layoutResId = layoutResId;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder always builds an AppViewHolder through
        // newViewHolder.
        bindItem((AppViewHolder) holder, i);
    }

    public void bindItem(AppViewHolder appViewHolder, int i) {
        // Position 0 still reads apps.get(0), so that entry sits under the "All Apps" row; its
        // label and icon are replaced below, but its click listener receives that entry.
        ApplicationInfo applicationInfo = this.apps.get(i);
        // The first row always stands for "All Apps".
        if (i == 0) {
            appViewHolder.nameView.setText("All Apps");
            appViewHolder.iconView.setImageDrawable(myApplication.appContext.getResources().getDrawable(R.drawable.allapp_icon));
            appViewHolder.itemView.setOnClickListener(new AppClickListener(appViewHolder, applicationInfo));
            return;
        }
        // Label and icon are loaded on every bind, so a recycled holder always shows the app at
        // its new position.
        appViewHolder.nameView.setText(applicationInfo.loadLabel(myApplication.packageManager));
        appViewHolder.iconView.setImageDrawable(applicationInfo.loadIcon(myApplication.packageManager));
        appViewHolder.itemView.setOnClickListener(new AppClickListener(appViewHolder, applicationInfo));
    }

    public void addItems(List<ApplicationInfo> list) {
        // Appends to the end of the list and announces the appended range.
        this.apps.addAll(list);
        // The start index is the old size. For example, a list of 3 plus 2 new apps grows to 5,
        // giving notifyItemRangeInserted(3, 2).
        notifyItemRangeInserted(this.apps.size() - list.size(), list.size());
    }

    public AppViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
    }

    public void clear() {
        int size = this.apps.size();
        if (size > 0) {
            // Removing index 0 size times empties the list from the front. One notification then
            // covers every removed row, so 4 items give notifyItemRangeRemoved(0, 4).
            for (int i = 0; i < size; i++) {
                this.apps.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class AppClickListener implements View.OnClickListener {
        AppViewHolder holder;
        ApplicationInfo info;

        public AppClickListener(AppViewHolder appViewHolder, ApplicationInfo applicationInfo) {
            this.holder = appViewHolder;
            this.info = applicationInfo;
        }

        @Override
        public void onClick(View view) {
            // Falls back to "All Apps" only when loadLabel returns null; otherwise the package
            // manager's label is used.
            String label = this.info.loadLabel(myApplication.packageManager) != null ? this.info.loadLabel(myApplication.packageManager).toString() : "All Apps";
            // The labels "Add New" and "All Apps", in any case, are stored as-is in place of a
            // package name, so _appselected can hold either a package name or one of those labels.
            String packageName = (label.equalsIgnoreCase("Add New") || label.equalsIgnoreCase("All Apps")) ? label : this.info.packageName;
            // Each write goes through its own commit, which saves synchronously. The same package,
            // label and false _isshortcut flag are stored under the slot's keys and under the key
            // from HomeFragment.toNotificationKey(slotId).
            HomeFragment.prefs.edit().putString(AppListAdapter.this.slotId + "_appselected", packageName).commit();
            HomeFragment.prefs.edit().putString(AppListAdapter.this.slotId + "_resultselectedpackagelabel", label).commit();
            HomeFragment.prefs.edit().putString(HomeFragment.toNotificationKey(slotId) + "_resultselectedpackagelabel", label).commit();
            HomeFragment.prefs.edit().putString(HomeFragment.toNotificationKey(slotId) + "_appselected", packageName).commit();
            HomeFragment.prefs.edit().putBoolean(AppListAdapter.this.slotId + "_isshortcut", false).commit();
            HomeFragment.prefs.edit().putBoolean(HomeFragment.toNotificationKey(slotId) + "_isshortcut", false).commit();
            // The dialog is told only after all six preferences are committed, with
            // REQUEST_PICK_APP as the request code.
            AppListAdapter.this.listener.onPicked(HomeFragment.REQUEST_PICK_APP);
        }
    }
}
