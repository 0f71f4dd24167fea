/*
 * Immutable holder: the label and icon that the shortcut list shows, and the package and class
 * name that onShortcutSelected puts into an explicit ACTION_CREATE_SHORTCUT intent.
 */
package com.draritro.appshortcuts;

import android.graphics.drawable.Drawable;

/**
 * An activity that creates shortcuts, as the shortcut list of AppPickerDialog shows it.
 */
public class ShortcutItem {

    private final String label;
    private final Drawable icon;
    private final String packageName;
    private final String className;

    /**
     * Values are stored as given; none is checked for null.
     */
    public ShortcutItem(String label, Drawable icon, String packageName, String className) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
