/*
 * Static helpers for the shortcut app: pick a shape drawable by index, turn a drawable into a
 * colour-tinted bitmap, shorten labels, and start outward intents for feedback mail, store pages,
 * web links and an invite screen. Several methods take their context, strings and preferences from
 * static fields of myApplication, so those fields must be set before they are called. Most
 * launchers catch ActivityNotFoundException and show a toast; openUrl and openCommunityInvite do
 * not. showCommunityInvitePrompt keeps a counter in appPreferences across calls.
 */
package com.draritro.appshortcuts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class IntentHelper {

    
    
    /**
     * Index 0 and any value outside 1 to 12 keep the circle default; for example 4 gives the heart
     * and 13 gives the circle.
     */
    public static int getShapeDrawableId(int shapeId) {
    	
        int shapeDrawableId = R.drawable.icn_shape_circle;
        switch (shapeId) {
            case 1:
                shapeDrawableId = R.drawable.icn_shape_square;
                break;
            case 2:
                shapeDrawableId = R.drawable.icn_shape_roundcorner_square;
                break;
            case 3:
                shapeDrawableId = R.drawable.icn_shape_ace;
                break;
            case 4:
                shapeDrawableId = R.drawable.icn_shape_heart;
                break; 
            case 5:
                shapeDrawableId = R.drawable.icn_vertical_ractangle;
                break;
            case 6:
                shapeDrawableId = R.drawable.icn_horizontal_ractangle;
                break;
            case 7:
            	 shapeDrawableId = R.drawable.icn_shape_bag;
            	 break;
            case 8:
            	shapeDrawableId = R.drawable.icn_shape_star;
            	break;
            case 9:
            	shapeDrawableId = R.drawable.icn_shape_apple;
            	break;
            case 10:
            	shapeDrawableId = R.drawable.icn_shape_dogear;
            	break;
            case 11:
            	shapeDrawableId = R.drawable.icn_shape_folder;
            	break;
            case 12:
            	shapeDrawableId = R.drawable.icn_shape_squarebreak;
        }
        return shapeDrawableId;
    }
    
    

    /**
     * Resources.getIdentifier uses the literal package as the default package and returns 0 when
     * no id resource has that name, so callers must handle 0.
     */
    public static int getViewId(String nameOfViewId, Resources res) {
        return res.getIdentifier(nameOfViewId, "id", "com.example.appshortcuts");
    }
    
    
    /**
     * Renders the drawable to a bitmap and returns a tinted copy, so the drawable's own bitmap is
     * not changed.
     */
    public static Bitmap getTintedIconBitmap(int layerColor, int drawableId)
    {
  
    	Drawable iconShape = myApplication.context.getResources().getDrawable(drawableId);
    	return applyColorFilter(drawableToBitmap(iconShape), layerColor);
    }

    public static Bitmap applyColorFilter(Bitmap src, int color)
    {
    	
      // A mutable copy of the whole source, so the Canvas below can draw on it and the source
      // stays as it was.
      Bitmap filteredBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
      Paint paint = new Paint();
      // The filter multiplies each RGB channel by the matching channel of color over 255, then
      // adds the colour 1, which raises only blue by one; alpha is kept. A white pixel under
      // 0xFF8000 becomes red 255, green 128, blue 1.
      LightingColorFilter mLightingFilter = new LightingColorFilter(color, 1);
      paint.setColorFilter(mLightingFilter);
      new Canvas(filteredBitmap).drawBitmap(filteredBitmap, 0.0F, 0.0F, paint);
      return filteredBitmap;
  }
    
    /**
     * A BitmapDrawable returns its own bitmap, not a copy; other drawables are drawn once at their
     * intrinsic size, and createBitmap throws if that size is zero or negative, as for drawables
     * that report -1.
     */
    public static Bitmap drawableToBitmap (Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable)drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A name longer than nine characters keeps its first nine plus two dots, so "Calculator"
     * becomes "Calculato.."; a nine-character name comes back unchanged.
     */
    public static String truncateName(String appName) {
        if (appName.length() > 9)
            appName = appName.substring(0, 9) + "..";
        return appName;
    }
    


    public static void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that declare they handle mail.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "feedback@appshortcuts.example" });
        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,myApplication.context.getString(R.string.txt_EmailSubject)
                        + " : " + myApplication.context.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                myApplication.context.getString(R.string.txt_EmailBody) + ":  ");

        try {
            // The chooser is started from the application context; a context that is not an
            // activity needs FLAG_ACTIVITY_NEW_TASK.
            myApplication.appContext.startActivity(Intent.createChooser(emailIntent,
            		myApplication.context.getString(R.string.txt_SendMail)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(myApplication.appContext, myApplication.context.getString(R.string.txt_EMailNA),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void openDeveloperPage(Activity activity) {
        Uri uri = Uri
                .parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myIntent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(myApplication.appContext,
                    activity.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The uri parameter is used as a package name. No launch intent gives false at once; otherwise
     * the result is true only if at least one activity resolves with MATCH_DEFAULT_ONLY.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        Intent intent = pm.getLaunchIntentForPackage(uri);
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

    public static void openPlayStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id="
                + activity.getPackageName());
        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myIntent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(activity,
                    activity.getString(R.string.txt_PlaystoreNull),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void openMarketApp(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The launch uses the application context, which is not an activity, so the new-task flag
        // is required.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
        	myApplication.appContext.startActivity(myIntent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(myApplication.appContext,
            		myApplication.appContext.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void openUrl(String url, Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // ActivityNotFoundException is not caught here and reaches the caller when nothing can
        // view the URL.
        activity.startActivity(i);
    }

    public static void openCommunityInvite(Activity activity) {
        Intent intent = new Intent(activity,
                GoogleCommunityInviteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showCommunityInvitePrompt(Activity activity) {

        boolean isGoogleGroupClicked = myApplication.appPreferences.getBoolean(
                "isGPlusclicked", false);

        // Once isGPlusclicked is true, the counter is no longer read or written.
        if (isGoogleGroupClicked) {
            return;
        }

        int counter = myApplication.appPreferences.getInt("gcommunityinvitecount",
                0);

        // The stored value runs 0 to 15: below 15 it is increased by one, and at 15 it goes back
        // to 0 without opening anything, so a cycle lasts 16 calls.
        if (counter < 15) {
            myApplication.appPreferences.edit().putInt("gcommunityinvitecount", counter + 1)
                    .commit();

            // This tests the value read before the increment, so the invite opens when 1 becomes 2
            // and when 8 becomes 9, on the 2nd and 9th call of each cycle.
            if (counter == 8 || counter == 1) {
                openCommunityInvite(activity);
            }
        } else {
            myApplication.appPreferences.edit().putInt("gcommunityinvitecount", 0)
                    .commit();
        }
        
        

    }

}
