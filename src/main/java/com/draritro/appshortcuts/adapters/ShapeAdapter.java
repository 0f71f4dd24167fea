/*
 * Lists the shape names from the arrayShapesNew string array, each beside a preview of that shape
 * tinted in the icon colour saved in preferences. The preview for position i comes from
 * IntentHelper.getShapeDrawableId(i), so a name and its picture line up only while the array order
 * matches what that helper returns for each index.
 */
package com.draritro.appshortcuts.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appshortcuts.IntentHelper;
import com.draritro.appshortcuts.R;
import com.draritro.appshortcuts.myApplication;

public class ShapeAdapter extends BaseAdapter {

    /**
     * Static and reloaded by each constructor, so every instance shares the array from the latest
     * one.
     */
    private static String[] shapeNames;
    public Context context;
    Drawable placeholderIcon = null;
    private LayoutInflater inflater;

    public ShapeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        shapeNames = context.getResources().getStringArray(R.array.arrayShapesNew);
        this.placeholderIcon = context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public int getCount() {
        return shapeNames.length;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShapeViewHolder shapeViewHolder;
        if (view == null) {
            // With a null parent the root's XML layout params are ignored; the holder then caches
            // both children so recycled rows skip findViewById.
            view = this.inflater.inflate(R.layout.spinner_layout, null);
            shapeViewHolder = new ShapeViewHolder();
            shapeViewHolder.label = (TextView) view.findViewById(R.id.txtShapeName);
            shapeViewHolder.preview = (ImageView) view.findViewById(R.id.imgPreviewIcon);
            view.setTag(shapeViewHolder);
        } else {
            shapeViewHolder = (ShapeViewHolder) view.getTag();
        }
        shapeViewHolder.label.setText(shapeNames[i]);
        // Reads "iconlayercolor" from myApplication.prefs on each bind, with guillotine_background
        // as the fallback, so a colour change shows once rows are redrawn.
        shapeViewHolder.preview.setImageBitmap(IntentHelper.getTintedIconBitmap(myApplication.prefs.getInt("iconlayercolor", this.context.getResources().getColor(R.color.guillotine_background)), IntentHelper.getShapeDrawableId(i)));
        return view;
    }

    static class ShapeViewHolder {
        TextView label;
        ImageView preview;
    }
}
