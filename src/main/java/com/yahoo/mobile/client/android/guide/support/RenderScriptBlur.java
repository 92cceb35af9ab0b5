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
  /**
   * Returns a quarter-size blurred snapshot of a measured view. Returns null when the ABI is not
   * armeabi-v7a, when the memory estimate reaches the memory class, or on any RuntimeException.
   */
  public static Bitmap blur(ViewGroup view) {
    Bitmap blurredBitmap = null;
    try {
      if (!Build.CPU_ABI.equals("armeabi-v7a")) {
        return null;
      }

      ActivityManager activityManager = (ActivityManager) view.getContext().getSystemService(
          Context.ACTIVITY_SERVICE);
      int memoryClass = activityManager.getMemoryClass();

      int viewWidth = view.getMeasuredWidth();
      int viewHeight = view.getMeasuredHeight();

      // For example, a 1080x1920 view gives 270x480.
      int blurredWidth = (int) (view.getMeasuredWidth() * .25f);
      int blurredHeight = (int) (view.getMeasuredHeight() * .25f);

      // 4 bytes per ARGB_8888 pixel; 1080x1920 needs 8,294,400 bytes.
      int neededViewMemSize = viewWidth * viewHeight * 4;

      int neededBitmapMemSize = blurredHeight * blurredHeight * 4 * 4;

      // Truncated to whole megabytes to compare with getMemoryClass, which is in megabytes. E.g.
      // 8,294,400 + 480*480*16 = 11,980,800 bytes gives 11.
      int totalMemSize = (neededViewMemSize + neededBitmapMemSize) / 1024 / 1024;

      if (totalMemSize >= memoryClass) {
        return null;
      }

      blurredBitmap = Bitmap.createBitmap(blurredWidth, blurredHeight, Bitmap.Config.ARGB_8888);

      // The view must already be measured. A zero size makes createBitmap throw, and null is
      // returned.
      Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      view.draw(canvas);
      Bitmap image = Bitmap.createScaledBitmap(bitmap, blurredWidth, blurredHeight, true);

      // Script for applying blur effect
      RenderScript renderScript = RenderScript.a(view.getContext());
      Element element = Element.c(renderScript);
      if (!element.a(Element.c(renderScript))) {
        if (renderScript.n == null) {
          Element.DataType dataType = Element.DataType.UNSIGNED_8;
          Element.DataKind dataKind = Element.DataKind.USER;
          long elementId = renderScript.a(dataType.x, dataKind.i, false, 1);
          renderScript.n = new Element(elementId, renderScript, dataType, dataKind, false, 1);
        }
        if (!element.a(renderScript.n)) {
          throw new android.support.v8.renderscript.e_2("Unsupported element type.");
        }
      }
      // The incremental path is possible only below API 19.
      boolean incrementalSupport = RenderScript.a() && Build.VERSION.SDK_INT < 19;
      long scriptId = renderScript.a(element.a(renderScript), incrementalSupport);
      ScriptIntrinsicBlur theIntrinsic = new ScriptIntrinsicBlur(scriptId, renderScript);
      theIntrinsic.a = incrementalSupport;
      theIntrinsic.a(5.0F);
      Allocation tmpIn = Allocation.a(renderScript, image);
      Allocation tmpOut = Allocation.a(renderScript, blurredBitmap);
      //Set the radius of the blur
      theIntrinsic.a(25f);
      // Input is the source bitmap.
      theIntrinsic.b = tmpIn;
      if (theIntrinsic.a) {
        long inputId = theIntrinsic.a(tmpIn);
        theIntrinsic.s.a(theIntrinsic.a(theIntrinsic.s), inputId, theIntrinsic.a);
      } else {
        theIntrinsic.s.a(theIntrinsic.a(theIntrinsic.s), tmpIn.a(theIntrinsic.s), theIntrinsic.a);
      }
      // Run the blur into the output allocation
      long outputId = tmpOut.a(theIntrinsic.s);
      if (theIntrinsic.a) {
        long emptyInputId = theIntrinsic.a((Allocation) null);
        long incrementalOutputId = theIntrinsic.a(tmpOut);
        theIntrinsic.s.a(theIntrinsic.a(theIntrinsic.s), emptyInputId, incrementalOutputId, theIntrinsic.a);
      } else {
        theIntrinsic.s.a(theIntrinsic.a(theIntrinsic.s), 0L, outputId, theIntrinsic.a);
      }
      //Copy the final blurredBitmap created by renderscript into the blurredBitmap
      tmpOut.s.b();
      // Before copying back, the output allocation's element and size must match the bitmap. On a
      // mismatch it throws, which ends in null.
      Bitmap.Config config = blurredBitmap.getConfig();
      if (config == null) {
        throw new android.support.v8.renderscript.e_2("Bitmap has an unsupported format for this operation");
      }
      switch (config) {
        case ALPHA_8:
          if (tmpOut.a.h.c != Element.DataKind.PIXEL_A) {
            throw new android.support.v8.renderscript.e_2("Allocation kind is " + tmpOut.a.h.c
                + ", type " + tmpOut.a.h.b + " of " + tmpOut.a.h.a + " bytes, passed bitmap was "
                + config);
          }
          break;
        case ARGB_8888:
          if (tmpOut.a.h.c != Element.DataKind.PIXEL_RGBA || tmpOut.a.h.a != 4) {
            throw new android.support.v8.renderscript.e_2("Allocation kind is " + tmpOut.a.h.c
                + ", type " + tmpOut.a.h.b + " of " + tmpOut.a.h.a + " bytes, passed bitmap was "
                + config);
          }
          break;
        case RGB_565:
          if (tmpOut.a.h.c != Element.DataKind.PIXEL_RGB || tmpOut.a.h.a != 2) {
            throw new android.support.v8.renderscript.e_2("Allocation kind is " + tmpOut.a.h.c
                + ", type " + tmpOut.a.h.b + " of " + tmpOut.a.h.a + " bytes, passed bitmap was "
                + config);
          }
          break;
        case ARGB_4444:
          if (tmpOut.a.h.c != Element.DataKind.PIXEL_RGBA || tmpOut.a.h.a != 2) {
            throw new android.support.v8.renderscript.e_2("Allocation kind is " + tmpOut.a.h.c
                + ", type " + tmpOut.a.h.b + " of " + tmpOut.a.h.a + " bytes, passed bitmap was "
                + config);
          }
          break;
        default:
          break;
      }
      if (tmpOut.k_3 != blurredBitmap.getWidth() || tmpOut.l != blurredBitmap.getHeight()) {
        throw new android.support.v8.renderscript.e_2("Cannot update allocation from bitmap, sizes mismatch");
      }
      tmpOut.s.a(tmpOut.a(tmpOut.s), blurredBitmap);
      // Frees both allocations and the two intermediate bitmaps. The returned bitmap belongs to
      // the caller.
      tmpIn.a();
      tmpOut.a();
      bitmap.recycle();
      image.recycle();
    } catch (RuntimeException e) {
      return null;
    }
    return blurredBitmap;
  }
}
