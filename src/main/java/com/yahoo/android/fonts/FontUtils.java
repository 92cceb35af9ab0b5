package com.yahoo.android.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.yahoo.mobile.client.share.logging.Log;
import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to create or load fonts.
 */
public final class FontUtils {
    /**
     * Cache of typefaces loaded from assets.
     * Key is the file name.
     */
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Fonts used by app.
     */
    public enum FontType {
        /**
         * Entries built from a resource ID get their asset name from a string resource on first
         * use. Entries built from a string keep that name and a fontResId of -1.
         */
        ROBOTO_MEDIUM(FontIds.FontFileIds.RobotoMediumFile),
        ROBOTO_BLACK(FontIds.FontFileIds.RobotoBlackFile),
        ROBOTO_LIGHT("native"),
        ROBOTO_REGULAR("native"),
        ROBOTO_THIN("native"),
        ROBOTO_BOLD("native");

        FontType(final int fontResId) {
            this.fontResId = fontResId;
        }

        FontType(final String assetName) {
            this.assetName = assetName;
        }

        /**
         * -1 means the entry has no string resource.
         */
        int fontResId = -1;
        String assetName;
    }

    /**
     * Gets the typeface from cache or creates it
     * @param context   used to retrieve assets.
     * @param fontType  type of the font to load.
     * @return loaded typeface or default if failed to load or fontType is null.
     */
    public static Typeface getTypeface(final Context context, final FontType fontType) {
        Typeface typeface;
        if (fontType == null) {
            if (Log.logLevel <= 5) {
                Log.warn("TextFontUtils", "Null font provided, resorting to default typeface");
            }
            typeface = Typeface.DEFAULT;
        } else {
            if (context != null) {
                // Resolved once and stored in the enum constant, so every later caller shares it.
                // With a null context the name stays unresolved, and the default typeface is
                // returned.
                if (fontType.assetName == null && fontType.fontResId != -1) {
                    fontType.assetName = context.getResources().getString(fontType.fontResId);
                }
            }
            typeface = loadAssetTypeface(context, fontType.assetName);
        }
        return typeface;
    }

    /**
     * Creates a typeface for the family name, or returns the default one for an empty name.
     * @param familyName    Family name.
     * @param style         Typeface style.
     * @return              Created typeface or default.
     */
    public static Typeface createTypeface(final String familyName, final int style) {
        return StringUtils.isEmpty(familyName) ? Typeface.DEFAULT : Typeface.create(familyName, style);
    }

    /**
     * Returns typeface from cache if available; otherwise loads asset with given name.
     * @param context   used to retrieve assets; nothing is loaded if null.
     * @param fileName  asset file name.
     * @return loaded typeface, or default if not found.
     */
    private static Typeface loadAssetTypeface(final Context context, final String fileName) {
        Typeface typeface = Typeface.DEFAULT;
        // A blank name never touches the cache and always yields the default.
        if (StringUtils.isBlank(fileName)) {
            //no-op
        } else {
            //filename is valid, check cache
            Typeface cached = typefaceCache.get(fileName);
            // The cache is checked even when context is null, so a font that is already loaded is
            // still returned.
            if (cached != null) {
                return cached;
            }

            //not in cache, find asset
            if (context != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fileName);
                    // Only successful loads are cached, so a failed asset is retried on the next
                    // call.
                    typefaceCache.put(fileName, typeface);
                } catch (Exception e) {
                    if (Log.logLevel <= 6) {
                        Log.errorWithThrowable("TextFontUtils", "Exception while creating typeface from asset, "
                                + "resorting to default typeface: ", e);
                    }
                    typeface = Typeface.DEFAULT;
                }
            }
        }
        return typeface;
    }
}
