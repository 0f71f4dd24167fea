/*
 * Holds one icon pack at a time. load resets all state, parses the pack's appfilter map, and keeps
 * the pack's Resources only when parsing finishes. getIconPackIcon needs those Resources, so
 * before a successful load, or after a failed one, it returns the default icon. applyLayer is
 * separate: it draws the layer at full size with the icon scaled into its middle.
 */
package com.draritro.appshortcuts;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the icon layer under an icon, and looks icons up in the loaded icon pack.
 */
public class IconHelper {

    private String packPackageName;
    private Resources packResources;
    // "ComponentInfo{package/class}" to the pack's drawable name, as appfilter.xml maps them.
    private final Map<String, String> appFilter = new HashMap<>();

    /**
     * The result takes the layer's size, and the icon is scaled into a rect inset by a sixth on
     * each side. On a 96x96 layer that rect runs from 16 to 80, a 64 pixel square, drawn with
     * bitmap filtering.
     */
    public Bitmap applyLayer(Bitmap icon, Bitmap layer) {
        Bitmap result = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(layer, 0, 0, null);
        int insetX = layer.getWidth() / 6;
        int insetY = layer.getHeight() / 6;
        canvas.drawBitmap(icon, null, new Rect(insetX, insetY, layer.getWidth() - insetX, layer.getHeight() - insetY),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Reads the pack's res/xml/appfilter.xml; an empty or missing pack leaves nothing loaded.
     */
    public void load(String packageName) {
        // Resetting first means an empty or failed load never leaves an older pack in use.
        appFilter.clear();
        packResources = null;
        packPackageName = packageName;
        // An empty name means no pack; the name itself must not be null.
        if (packageName.length() == 0) {
            return;
        }
        try {
            Resources res = myApplication.packageManager.getResourcesForApplication(packageName);
            int xmlId = res.getIdentifier("appfilter", "xml", packageName);
            // getIdentifier gives 0 when the pack has no appfilter.xml; packResources then stays
            // null and lookups fall back to defaults.
            if (xmlId == 0) {
                return;
            }
            XmlResourceParser parser = res.getXml(xmlId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only item tags with both attributes count; when a component appears twice, the
                // later drawable wins.
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        appFilter.put(component, drawable);
                    }
                }
            }
            parser.close();
            // Set only after the whole file parsed, so a pack is used only with its complete map.
            packResources = res;
        } catch (Exception e) {
            // Any failure, such as a package that is not installed, drops the partly filled map,
            // and packResources stays null.
            appFilter.clear();
        }
    }

    public Bitmap getIconPackIcon(String packageName, Bitmap defaultIcon) {
        if (packResources == null) {
            return defaultIcon;
        }
        // Only the package's launch activity is looked up, so a pack entry for another activity of
        // the same app is never matched.
        Intent launchIntent = myApplication.packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return defaultIcon;
        }
        ComponentName component = launchIntent.getComponent();
        // The key has the appfilter form, e.g.
        // ComponentInfo{com.example.calc/com.example.calc.Main}.
        String drawableName = appFilter.get("ComponentInfo{" + component.getPackageName() + "/" + component.getClassName() + "}");
        // A missing entry, or a drawable name the pack does not define, gives 0 and so the default
        // icon.
        int drawableId = drawableName == null ? 0 : packResources.getIdentifier(drawableName, "drawable", packPackageName);
        if (drawableId == 0) {
            return defaultIcon;
        }
        return IntentHelper.drawableToBitmap(packResources.getDrawable(drawableId));
    }
}
