/*
 * Declares the native routines this package binds to, each private, static and native, so every
 * behaviour lives in the loaded library. Those returning a Bitmap take a file path, a stream, a
 * Vbitmap with DecodeOptions, or an NV21 byte array. The rest take bitmaps together with ints, a
 * color, a Shader or a pair of streams, and return an int or an int array. The remaining fields
 * hold the library's name, a loaded flag and a default sample size.
 */
package com.yahoo.mobile.client.android.ymagine;

import android.graphics.Bitmap;

import com.yahoo.ymagine.Shader;
import com.yahoo.ymagine.Vbitmap;

import java.io.InputStream;
import java.io.OutputStream;

public class BitmapFactory {

  /**
   * The single name listed here is assigned by reference to libraryNames below, so both fields
   * point at the same array.
   */
  private static final String[] LIBRARY_NAMES = {
    "yahoo_ymagine"
  };
  
  private static String[] libraryNames = LIBRARY_NAMES;
  private static boolean libraryLoaded = true;

  native
  private static int native_renderOrbGrid(Bitmap orbBitmap, int numRows, int numColumns);
  
  /**
   * Specifies the Decoding Options to Apply in generating the Bitmap of a media file.
   * Inherited from {@link android.graphics.BitmapFactory.Options}
   * 
   */
  public static final class DecodeOptions extends android.graphics.BitmapFactory.Options {
    
  }
  
  /**
   * Allowed sample sizes 1 through 4, kept in SIZES in ascending order; 1 is the value that
   * Android's BitmapFactory.Options treats as no downsampling.
   */
  private static final class SampleSize {
    
    public static final int SIZE_1      = 1;
    public static final int SIZE_2      = 2;
    public static final int SIZE_3      = 3;
    public static final int SIZE_4      = 4;

    private static final int[] SIZES    = { SIZE_1, SIZE_2, SIZE_3, SIZE_4 };
    
    protected SampleSize() { ; }

  }
  
  private static int defaultSampleSize = SampleSize.SIZE_1;

  private static native int native_blur(Bitmap source, int blurRadius);

  private static native Bitmap native_createOrb(Bitmap sourceBmp, int numEdgePixelsPerTile);
  
  private static native Bitmap native_copyBitmap(Bitmap newBmp, Bitmap sourceBmp, int rangeX, int rangeY, int offset);

  native
  private static int native_transcodeStream(InputStream inStream, OutputStream outStream, int orbWidth, int dcts, int ss, int as);
  
  native
  private static int native_colorize(Bitmap inBitmap, int color);
    
  native
  private static int native_compose(Bitmap baseBitmap, int i, int j);

  native
  private static int[] native_quantize(Bitmap baseBitmap, int colorCount);

  native
  private static Bitmap native_decodeFile(String filePath, Bitmap options, int orbOutType, int jpegQualityLevel, int inSampleSize);
  
  native
  private static Bitmap native_decodeStream(InputStream iStream, Bitmap oBitmap, int orbOutType, int jpegQualityLevel, int inSampleSize);
  
  /**
   * DecodeOptions, an Options subclass with no added members, carries the decode settings for the
   * stream and Vbitmap variants in place of separate int arguments.
   */
  native
  private static Bitmap native_decodeStreamOptions(InputStream iStream, DecodeOptions opOptions);
  
  native
  private static Bitmap native_decodeVbitmapOptions(Vbitmap source, DecodeOptions opOptions);
  
  /**
   * A raw NV21 byte array carries no dimensions, so its width and height are passed with it,
   * together with the target bitmap.
   */
  native
  private static Bitmap native_decodeNV21ByteArray(Bitmap oBitmap, byte[] iByteArray, int width, int height);
  
  native
  private static int native_renderOrbTileBitmap(Bitmap oBitmap, int orbOutType, int inSampleSize, Bitmap source);
  
  native
  private static int native_renderOrbTile(Bitmap oBitmap, int inSampleSize, int i, InputStream stream);
  
  native
  private static int native_applyShader(Bitmap smartCropBmp, Shader cropShader);
  
  native
  private static int native_getThemeColor(Bitmap btm);
  
}
