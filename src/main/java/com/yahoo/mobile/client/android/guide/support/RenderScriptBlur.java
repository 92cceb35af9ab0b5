/*
 * Draws a view group into a bitmap and returns a blurred copy at a quarter of its width and
 * height, using the RenderScript blur intrinsic. The view is drawn at full size, scaled down with
 * filtering, blurred into a new bitmap, and the intermediates are freed. It returns null instead
 * when the CPU ABI is not armeabi-v7a, when the estimated memory reaches the app's memory class,
 * or when any RuntimeException occurs.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.ViewGroup;

public final class RenderScriptBlur {
  public static Bitmap blur(ViewGroup view) {
    Bitmap blurredBitmap = null;
    RenderScript renderScript = null;
    try {
      if (!Build.CPU_ABI.equals("armeabi-v7a")) {
        return null;
      }

      ActivityManager activityManager = (ActivityManager) view.getContext().getSystemService(
          Context.ACTIVITY_SERVICE);
      int memoryClass = activityManager.getMemoryClass();

      int viewWidth = view.getMeasuredWidth();
      int viewHeight = view.getMeasuredHeight();

      // Truncated: a 1080 by 1920 view gives 270 by 480, and a dimension under 4 px gives 0.
      int blurredWidth = (int) (view.getMeasuredWidth() * .25f);
      int blurredHeight = (int) (view.getMeasuredHeight() * .25f);

      // Four bytes per ARGB_8888 pixel.
      int neededViewMemSize = viewWidth * viewHeight * 4;

      int neededBitmapMemSize = blurredWidth * blurredHeight * 4;

      // Truncated to whole megabytes to compare with getMemoryClass, which is in megabytes. E.g.
      // 8,294,400 + 270*480*4 = 8,812,800 bytes gives 8.
      int totalMemSize = (neededViewMemSize + neededBitmapMemSize) / 1024 / 1024;

      if (totalMemSize >= memoryClass) {
        return null;
      }

      // A zero width or height, from an unmeasured view or one under 4 px, makes createBitmap
      // throw IllegalArgumentException, which the catch turns into null.
      blurredBitmap = Bitmap.createBitmap(blurredWidth, blurredHeight, Bitmap.Config.ARGB_8888);

      Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      view.draw(canvas);
      Bitmap image = Bitmap.createScaledBitmap(bitmap, blurredWidth, blurredHeight, true);

      // Script for applying blur effect
      renderScript = RenderScript.create(view.getContext());
      // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmaps behind both allocations.
      Element element = Element.U8_4(renderScript);
      ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, element);
      Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
      Allocation tmpOut = Allocation.createFromBitmap(renderScript, blurredBitmap);
      //Set the radius of the blur
      theIntrinsic.setRadius(25f);
      // Input is the source bitmap.
      theIntrinsic.setInput(tmpIn);
      // Run the blur into the output allocation
      theIntrinsic.forEach(tmpOut);
      //Copy the final blurredBitmap created by renderscript into the blurredBitmap
      tmpOut.copyTo(blurredBitmap);
      tmpIn.destroy();
      tmpOut.destroy();
      bitmap.recycle();
      image.recycle();
    } catch (RuntimeException e) {
      // Any bitmap already made is dropped, and the finally block still destroys the RenderScript
      // context.
      return null;
    } finally {
      if (renderScript != null) {
        renderScript.destroy();
      }
    }
    return blurredBitmap;
  }
}
