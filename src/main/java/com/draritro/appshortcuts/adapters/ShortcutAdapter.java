/*
 * Backs a RecyclerView of ShortcutItem rows showing each item's label and icon, for the slot named
 * by slotId. A tap works in one of two modes chosen by the listener. In app mode it stores the
 * choice in HomeFragment.prefs under the slot's keys and its notification keys, then calls
 * onPicked. In shortcut mode it hands the item to onShortcutSelected. addItems and clear change
 * the shared list and send matching range notifications.
 */
package com.draritro.appshortcuts.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appshortcuts.AppPickerDialog;
import com.draritro.appshortcuts.HomeFragment;
import com.draritro.appshortcuts.R;
import com.draritro.appshortcuts.ShortcutItem;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter {
    AppPickerDialog listener;
    String slotId = "-1";
    private List<ShortcutItem> items;
    private int layoutResId;

    /**
     * The list is kept by reference, so addItems and clear edit the caller's list object.
     */
    public ShortcutAdapter(List<ShortcutItem> items, int layoutResId, String slotId, AppPickerDialog listener) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Safe to cast because newViewHolder is the only source of holders and always returns a
        // ShortcutViewHolder.
        bindItem((ShortcutViewHolder) holder, i);
    }

    public void bindItem(ShortcutViewHolder shortcutViewHolder, int i) {
        ShortcutItem shortcutItem = this.items.get(i);
        shortcutViewHolder.nameView.setText(shortcutItem.getLabel());
        // The label, icon and listener are reset on each bind, so a recycled holder never keeps
        // the previous item's click target.
        shortcutViewHolder.iconView.setImageDrawable(shortcutItem.getIcon());
        shortcutViewHolder.itemView.setOnClickListener(new ItemClickListener(shortcutViewHolder, shortcutItem));
    }

    public void addItems(List<ShortcutItem> list) {
        // Appends to the end of the list and announces the appended range.
        this.items.addAll(list);
        // The first new index is the old size. For example, 5 items plus 3 more grow to 8, giving
        // notifyItemRangeInserted(5, 3).
        notifyItemRangeInserted(this.items.size() - list.size(), list.size());
    }

    public ShortcutViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        return new ShortcutViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
    }

    public void clear() {
        int size = this.items.size();
        if (size > 0) {
            // Removing index 0 size times empties the list. A single notifyItemRangeRemoved(0,
            // size) then covers all of it.
            for (int i = 0; i < size; i++) {
                this.items.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class ItemClickListener implements View.OnClickListener {
        ShortcutViewHolder holder;
        ShortcutItem item;

        public ItemClickListener(ShortcutViewHolder shortcutViewHolder, ShortcutItem shortcutItem) {
            this.holder = shortcutViewHolder;
            this.item = shortcutItem;
        }

        @Override
        public void onClick(View view) {
            // The mode is read from the listener at click time, so the same rows can either pick
            // an app or pick a shortcut.
            if (!listener.isShortcutMode()) {
                String label = this.item.getLabel();
                // "Add New" and "All Apps", in any case, keep their label as the stored value; any
                // other item stores its package name under _appselected.
                if (!this.item.getLabel().equalsIgnoreCase("Add New") && !this.item.getLabel().equalsIgnoreCase("All Apps")) {
                    label = this.item.getPackageName();
                }
                // Each preference is committed on its own, synchronously. Slot keys and
                // notification keys get the same values, and _isshortcut is cleared for both.
                HomeFragment.prefs.edit().putString(slotId + "_appselected", label).commit();
                HomeFragment.prefs.edit().putString(slotId + "_resultselectedpackagelabel", this.item.getLabel()).commit();
                HomeFragment.prefs.edit().putString(HomeFragment.toNotificationKey(slotId) + "_resultselectedpackagelabel", this.item.getLabel()).commit();
                HomeFragment.prefs.edit().putString(HomeFragment.toNotificationKey(slotId) + "_appselected", label).commit();
                HomeFragment.prefs.edit().putBoolean(slotId + "_isshortcut", false).commit();
                HomeFragment.prefs.edit().putBoolean(HomeFragment.toNotificationKey(slotId) + "_isshortcut", false).commit();
                listener.onPicked(HomeFragment.REQUEST_PICK_APP);
            } else {
                // In shortcut mode no preferences are written here; the item goes straight to the
                // listener.
                listener.onShortcutSelected(this.item);
            }
        }
    }

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public ShortcutViewHolder(View view) {
            super(view);
            // Uses the same view ids as AppListAdapter.AppViewHolder, so both adapters can share a
            // row layout.
            this.nameView = (TextView) view.findViewById(R.id.txtAppName);
            this.iconView = (ImageView) view.findViewById(R.id.imgAppIcon);
        }
    }
}
