/*
 * Shows a list of ResolveInfo entries as spinner rows, each with the entry's label and icon loaded
 * through myApplication.packageManager. Each row reuses a spinner_layout view whose child views
 * are cached in a SpinnerViewHolder stored as its tag.
 */
package com.draritro.appshortcuts.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appshortcuts.R;
import com.draritro.appshortcuts.myApplication;

import java.util.List;

public class ResolveInfoAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter replaces the list for every instance; getCount and getView read
     * whichever list the latest constructor stored.
     */
    private static List<ResolveInfo> resolveInfos;
    public Context context;
    ResolveInfo current;
    Drawable placeholderIcon;
    private LayoutInflater inflater;

    public ResolveInfoAdapter(Context context, List<ResolveInfo> resolveInfos) {
        this.placeholderIcon = null;
        this.context = context;
        ResolveInfoAdapter.resolveInfos = resolveInfos;
        this.inflater = LayoutInflater.from(context);
        this.placeholderIcon = context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ResolveInfo, so callers get an index to look up in
        // their own list.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder spinnerViewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied. The
            // holder caches both child views for later reuse.
            convertView = this.inflater.inflate(R.layout.spinner_layout, null);
            spinnerViewHolder = new SpinnerViewHolder();
            spinnerViewHolder.label = (TextView) convertView.findViewById(R.id.txtShapeName);
            spinnerViewHolder.preview = (ImageView) convertView.findViewById(R.id.imgPreviewIcon);
            convertView.setTag(spinnerViewHolder);
        } else {
            spinnerViewHolder = (SpinnerViewHolder) convertView.getTag();
        }
        // current is overwritten on every bind and holds the most recently drawn entry, which need
        // not be the selected one.
        this.current = resolveInfos.get(position);
        spinnerViewHolder.label.setText(this.current.loadLabel(myApplication.packageManager));
        spinnerViewHolder.preview.setImageDrawable(this.current.loadIcon(myApplication.packageManager));
        return convertView;
    }

    static class SpinnerViewHolder {
        TextView label;
        ImageView preview;
    }
}
