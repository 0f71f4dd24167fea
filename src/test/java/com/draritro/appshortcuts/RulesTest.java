/*
 * Checks mapping and bitmap helpers of HomeFragment and IntentHelper without launching the
 * activity, so the Robolectric runner is used directly. Native graphics mode gives bitmaps real
 * pixels for the tint check.
 */
package com.draritro.appshortcuts;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    @Test
    public void previewSlotsMapToTheirNotificationKeys() {
        assertEquals("img1Not", HomeFragment.toNotificationKey("img1"));
        assertEquals("img8Not", HomeFragment.toNotificationKey("img8"));
        // Slots 11 to 18 belong to the second row: img11 drops its extra 1 and gains the second
        // layout's name. img9 has no slot and gives -1.
        assertEquals("img1Notnotification_second_layout", HomeFragment.toNotificationKey("img11"));
        assertEquals("img8Notnotification_second_layout", HomeFragment.toNotificationKey("img18"));
        assertEquals("-1", HomeFragment.toNotificationKey("img9"));
    }

    @Test
    public void shapeIdsMapToTheirDrawablesWithTheCircleAsFallback() {
        assertEquals(R.drawable.icn_shape_circle, IntentHelper.getShapeDrawableId(0));
        assertEquals(R.drawable.icn_vertical_ractangle, IntentHelper.getShapeDrawableId(5));
        assertEquals(R.drawable.icn_shape_squarebreak, IntentHelper.getShapeDrawableId(12));
        // Ids 0 to 12 name the 13 shapes in arrayShapesNew; 13 falls back to the circle.
        assertEquals(R.drawable.icn_shape_circle, IntentHelper.getShapeDrawableId(13));
        assertEquals(13, myApplication.context.getResources().getStringArray(R.array.arrayShapesNew).length);
    }

    @Test
    public void namesLongerThanNineCharactersAreCut() {
        // Calculator has ten letters, so the first nine are kept and two dots are added. Messenger
        // has nine letters and is left unchanged.
        assertEquals("Calculato..", IntentHelper.truncateName("Calculator"));
        assertEquals("Messenger", IntentHelper.truncateName("Messenger"));
    }

    @Test
    public void aWhiteShapeTakesTheLayerColour() {
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // Shapes decoded from resources are immutable, as this copy is.
        Bitmap tinted = IntentHelper.applyColorFilter(white.copy(Bitmap.Config.ARGB_8888, false), Color.rgb(200, 100, 50));
        assertEquals(4, tinted.getWidth());
        // The filter adds 0x000001, which reaches only the blue channel.
        assertEquals(Color.rgb(200, 100, 51), tinted.getPixel(1, 1));
    }
}
