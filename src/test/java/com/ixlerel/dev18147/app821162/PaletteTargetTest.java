/*
 * Checks that PaletteTarget asks Glide for the image at its original size and passes a ready
 * Palette to the callback given to its constructor, while a resource of any other type fails with
 * a ClassCastException.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteTargetTest {

    @Test
    public void reportsOriginalSizeAndHandsThePaletteOn() {
        // One-element arrays let the lambdas record values, since captured locals must be
        // effectively final.
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(palette -> received[0] = palette);
        final int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        assertEquals(Target.SIZE_ORIGINAL, size[1]);

        // A blank 4x4 bitmap is enough, because the test checks only that the same Palette
        // arrives, not its colours.
        Palette palette = Palette.from(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).generate();
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
        try {
            target.onResourceReady("not a palette", null);
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
