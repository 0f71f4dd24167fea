/*
 * Fills a grid of installed apps from a list of ApplicationInfo, drawing each cell's icon and
 * label through the context's PackageManager. Tapping a cell starts that app's launch intent from
 * the adapter's context. clear and addApps change the same list the adapter reads and call
 * notifyDataSetChanged so the grid redraws.
 */
package com.draritro.appshortcuts.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appshortcuts.R;

import java.util.List;

public class GridAppAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    Context context;
    private List<ApplicationInfo> apps;
    private PackageManager packageManager;

    public GridAppAdapter(Context context, List<ApplicationInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.apps = list;
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    public ApplicationInfo getApp(int i) {
        return this.apps.get(i);
    }

    public void clear() {
        int size = this.apps.size();
        if (size > 0) {
            // Removing from the front size times empties the list. When the list was already
            // empty, no change notification is sent.
            for (int i = 0; i < size; i++) {
                this.apps.remove(0);
            }
            notifyDataSetChanged();
        }
    }

    public void addApps(List<ApplicationInfo> list) {
        this.apps.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int i) {
        return getApp(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an app's id changes whenever items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is inflated only when no recycled one is offered. Its icon and label views are
        // cached as tags keyed by their own ids, so reused views skip findViewById.
        if (view == null) {
            view = this.inflater.inflate(R.layout.gridview_row_item, viewGroup, false);
            view.setTag(R.id.imgAppIconLauncher, view.findViewById(R.id.imgAppIconLauncher));
            view.setTag(R.id.txtAppNameLauncher, view.findViewById(R.id.txtAppNameLauncher));
        }
        ImageView imageView = (ImageView) view.getTag(R.id.imgAppIconLauncher);
        TextView textView = (TextView) view.getTag(R.id.txtAppNameLauncher);
        ApplicationInfo app = getApp(i);
        // Icon, label and click listener are reset on every call because a recycled view may still
        // show another app.
        imageView.setImageDrawable(app.loadIcon(this.packageManager));
        textView.setText(app.loadLabel(this.packageManager));
        view.setOnClickListener(new LaunchClickListener(app));
        return view;
    }

    public class LaunchClickListener implements View.OnClickListener {
        ApplicationInfo app;

        public LaunchClickListener(ApplicationInfo applicationInfo) {
            this.app = applicationInfo;
        }

        @Override
        public void onClick(View view) {
            // The launch intent is looked up from the package name only at click time, not when
            // the cell is bound.
            GridAppAdapter.this.context.startActivity(GridAppAdapter.this.context.getPackageManager().getLaunchIntentForPackage(this.app.packageName));
        }
    }
}
