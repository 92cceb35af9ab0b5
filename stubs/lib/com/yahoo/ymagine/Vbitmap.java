/*
 * Stand-in: the ymagine native library's bitmap type, only named by the JNI signatures of
 * com.yahoo.mobile.client.android.ymagine.BitmapFactory.
 */
package com.yahoo.ymagine;

public class Vbitmap {
}
