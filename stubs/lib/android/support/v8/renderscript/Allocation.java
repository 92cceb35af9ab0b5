/*
 * Stand-in for the RenderScript support library (renderscript-v8): an allocation holds a copy of a
 * bitmap's pixels.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Allocation {

    Bitmap pixels;

    private Allocation(Bitmap pixels) {
        this.pixels = pixels;
    }

    public static Allocation createFromBitmap(RenderScript renderScript, Bitmap bitmap) {
        return new Allocation(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void copyTo(Bitmap bitmap) {
        new Canvas(bitmap).drawBitmap(pixels, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
    }

    public void destroy() {
        pixels = null;
    }
}
