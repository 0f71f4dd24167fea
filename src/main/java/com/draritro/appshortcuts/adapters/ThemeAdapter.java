/*
 * Offers a fixed set of theme previews, taking the row count from the arrayThemes string array and
 * giving each position its own preview layout. Because every position has a different layout,
 * getView inflates a new view each time instead of reusing the recycled one.
 */
package com.draritro.appshortcuts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draritro.appshortcuts.R;

public class ThemeAdapter extends BaseAdapter {

    /**
     * Static and reset by each constructor, so all instances share the names from the latest one.
     */
    private static String[] themeNames;
    public Context context;
    Drawable placeholderIcon = null;
    private LayoutInflater inflater;

    public ThemeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        themeNames = context.getResources().getStringArray(R.array.arrayThemes);
        this.placeholderIcon = context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public int getCount() {
        return themeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions 0 to 8 each map to one layout. Any other position falls through and returns
        // convertView as it was passed in, so arrayThemes rows beyond 8 have no layout of their
        // own.
        switch (position) {
            case 0:
                convertView = inflater.inflate(R.layout.theme_ss_layout, null);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.theme_htc_layout, null);
                break;
            case 2:
                convertView = inflater.inflate(R.layout.theme_tuffs_layout, null);
                break;
            case 3:
                convertView = inflater.inflate(R.layout.theme_android_layout, null);
                break;
            case 4:
                convertView = inflater.inflate(R.layout.theme_retro_layout, null);
                break;
            case 5:
                convertView = inflater.inflate(R.layout.theme_intex_layout, null);
                break;
            case 6:
                convertView = inflater.inflate(R.layout.theme_think_layout, null);
                break;
            case 7:
                convertView = inflater.inflate(R.layout.theme_baueria_layout, null);
                break;
            case 8:
                convertView = inflater.inflate(R.layout.theme_techno_layout, null);
                break;
        }
        return convertView;
    }
}
