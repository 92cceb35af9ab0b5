/*
 * Reads the robotoStyle attribute from a text view's XML attributes and sets a matching typeface.
 * Numeric codes map to system sans-serif families, and medium and black fall back to FontUtils
 * asset fonts below API level 21. A typeface is applied only when it is non-null and not the
 * platform default, so unknown codes or failed loads leave the view's typeface unchanged.
 */
package com.yahoo.android.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public final class RobotoTextViewHelper {
    private static void setTypefaceIfValid(TextView textView, Typeface typeface) {
        // FontUtils also returns Typeface.DEFAULT on a failed load or an empty name, so that
        // result is treated as no font and skipped.
        if (textView != null && typeface != null && typeface != Typeface.DEFAULT) {
            textView.setTypeface(typeface);
        }
    }

    static void applyStyle(TextView textView, AttributeSet attrs) {
        if (textView == null) {
            return;
        }

        // Check if we have a robotoStyle set and apply the required font if we do:
        Context context = textView.getContext();
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, FontIds.RobotoStyleable.RobotoTextView, 0, 0);

        try {
            // 0 is the fallback when the attribute is absent; no case matches it, so tf stays null
            // and nothing is set.
            int styleVal = a.getInteger(FontIds.RobotoStyleable.RobotoTextView_robotoStyle, 0);
            Typeface tf = null;
            switch (styleVal) {
                case 6: // regular
                    tf = FontUtils.createTypeface("sans-serif", Typeface.NORMAL);
                    break;
                case 1: // light
                    tf = FontUtils.createTypeface("sans-serif-light", Typeface.NORMAL);
                    break;
                case 2: // thin
                    tf = FontUtils.createTypeface("sans-serif-thin", Typeface.NORMAL);
                    break;
                case 3: // medium
                    // The sans-serif-medium family is requested only on API 21 and later; older
                    // releases load the asset font named by the resource string.
                    tf = (Build.VERSION.SDK_INT >= 21)
                        ? FontUtils.createTypeface("sans-serif-medium", Typeface.NORMAL)
                        : FontUtils.getTypeface(context, FontUtils.FontType.ROBOTO_MEDIUM);
                    break;
                case 4: // bold
                    tf = FontUtils.createTypeface("sans-serif", Typeface.BOLD);
                    break;
                case 5: // black
                    tf = (Build.VERSION.SDK_INT >= 21)
                        ? FontUtils.createTypeface("sans-serif-black", Typeface.NORMAL)
                        : FontUtils.getTypeface(context, FontUtils.FontType.ROBOTO_BLACK);
                    break;
            }

            setTypefaceIfValid(textView, tf);
        } finally {
            // Recycling in finally returns the TypedArray even when reading the attribute throws.
            a.recycle();
        }
    }
}
