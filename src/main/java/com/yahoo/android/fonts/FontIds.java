/*
 * Re-exports generated resource IDs under grouped nested classes, so the font code reads string
 * and styleable IDs through these constants.
 */
package com.yahoo.android.fonts;

public final class FontIds {
    public static final class FontFileIds {
        public static final int BUILD_TYPE = R.string.BUILD_TYPE;
        public static final int RobotoBlackFile = R.string.RobotoBlackFile;
        public static final int RobotoMediumFile = R.string.RobotoMediumFile;
        public static final int cancel = R.string.cancel;
        public static final int loading = R.string.loading;
    }
    public static final class RobotoStyleable {
        public static final int RobotoTextView_robotoStyle = R.styleable.RobotoTextView_robotoStyle;
        /**
         * This is the attribute array passed to obtainStyledAttributes, and the robotoStyle
         * constant above is an index into it.
         */
        public static final int[] RobotoTextView = R.styleable.RobotoTextView;
    }
}
