package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.View;

import com.yahoo.android.fonts.RobotoTextView;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

/**
 * A ExpandableTextView that can be toggled to display either a full text, or text that has been ellipsized
 * based on maxlines
 */
public class ExpandableTextView extends RobotoTextView {

    /**
     * Interface definition for a callback to be invoked when a Expandable Textview is toggled
     */
    public interface OnToggleListener {
        void onToggle();
    }

    /**
     * Utility class to use as a range indicator
     */
    public static final class Range<T extends Comparable<? super T>> {
        final T lower;
        final T upper;

        public Range(T lower, T upper) {
            this.lower = lower;
            this.upper = upper;

            // Checked after assignment; a null lower throws NullPointerException here.
            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
        }
    }

    /**
     * @param context context - activity context used to fetch resources
     * @param attrs attrs - attribute set defined by the xml layout
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are obtained and recycled at once; none are read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.ExpandableTextView);
        a.recycle();

        if (ellipsizeSuffix == null) {
            setEllipsizeText("... <b>See more</b>");
        }

        // Goes through super because this class's setOnClickListener always throws.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutParams(getLayoutParams());
                updateDisplayedText();

                // Toggles between the two limits. Example with 2 and 5: a current value of 2
                // becomes 5, and 5 becomes 2.
                int newMaxLines = currentMaxLines == expandMaxLines ? collapseMaxLines : expandMaxLines;

                setMaxLines(newMaxLines);
                if (listener != null) {
                    listener.onToggle();
                }
                invalidate();
                // setText marks the text changed, so the next onLayout recomputes the truncation
                // for the new line limit.
                setText(originalText, BufferType.SPANNABLE);
                requestLayout();
            }
        });
    }

    OnToggleListener listener;

    public void setCustomEventListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The click handler belongs to this view; outside code hears toggles through
        // setCustomEventListener's OnToggleListener.
        throw new UnsupportedOperationException("Use setCustomEventListener(OnClickListener) instead");
    }

    /**
     * True when currentMaxLines equals expandMaxLines. getDisplayableText and onLayout use the
     * same test, so the slot written and the slot read always match.
     */
    private boolean isCollapsed() {
        return currentMaxLines == expandMaxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        if (maxlines != collapseMaxLines && maxlines != expandMaxLines) {
            Assert.assertNotSame("Maxlines has to be " + collapseMaxLines + " or " + expandMaxLines,
                    maxlines, collapseMaxLines);
        }

        super.setMaxLines(maxlines);
        // Must be recorded before setEllipsizeText, because the suffix is chosen from the new
        // value.
        this.currentMaxLines = maxlines;

        setEllipsizeText(this.currentMaxLines == expandMaxLines ? "..." : "... <b>See more</b>");
    }

    private int currentMaxLines = 2;
    public int collapseMaxLines = 2;
    private int expandMaxLines = 5;
    private CharSequence originalText;
    private CharSequence collapsedText;
    private CharSequence expandedText;
    private CharSequence ellipsizeSuffix;
    private BufferType bufferType;
    boolean textChanged = false;

    public void setExpandMaxLines(int maxLines) {
        this.expandMaxLines = maxLines;
    }

    public void setCollapseMaxLines(int maxLines) {
        this.collapseMaxLines = maxLines;
    }

    private void updateDisplayedText() {
        super.setText(getDisplayableText(), bufferType);
    }

    protected CharSequence getDisplayableText() {
        return isCollapsed() ? expandedText : collapsedText;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // Triggers one truncation pass in the next onLayout.
        textChanged = true;
        this.originalText = text;
        bufferType = type;
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cleared before the early returns, so a GONE view or a missing Layout does not retry
        // until setText runs again.
        if (textChanged) {
            textChanged = false;
            if (getVisibility() == GONE) {
                return;
            }
            Layout l = getViewLayout();
            if (l == null) {
                return;
            }

            CharSequence displayableText = originalText;

            // Truncate when there are more lines than allowed, or when the text is taller than the
            // content area; && binds tighter than ||.
            if (l.getLineCount() > currentMaxLines && currentMaxLines > 0
                    || l.getHeight() > getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) {
                // layout the text is larger than we have room for
                CharSequence displayStr = originalText;
                int availableWidth = l.getWidth() - getPaddingLeft() - getPaddingRight();

                int visibleLineCount = getVisibleLineCount(l);
                int visibleLine = visibleLineCount == 0 ? 0 : visibleLineCount - 1;
                int actualLineWidth = (int) l.getLineWidth(visibleLine);
                int viewLineEnd = l.getLineEnd(visibleLine);

                if (viewLineEnd > displayStr.length()) {
                    // Guard against potential array index out of bounds error when line end computed is longer
                    // than buffer size
                    viewLineEnd = displayStr.length() - 1;
                }
                int suffixWidth = getSuffixWidth();
                SpannableStringBuilder displaySS = new SpannableStringBuilder();

                // Example: availableWidth 300, line width 280, suffix width 40. The 20 px excess
                // is passed on, and the result is the count of characters to drop from the end of
                // the line.
                if ((actualLineWidth + suffixWidth) > availableWidth) {
                    int truncateIndex = computeTruncateIndex(actualLineWidth + suffixWidth - availableWidth,
                            displayStr.subSequence(0, viewLineEnd));
                    displaySS.append(displayStr.subSequence(0, viewLineEnd - truncateIndex));
                    displaySS.append(ellipsizeSuffix);
                } else {
                    displaySS.append(displayStr.subSequence(0, viewLineEnd));
                    // Adds the suffix only when text was actually cut.
                    if (displaySS.toString().length() < displayStr.length()) {
                        displaySS.append(ellipsizeSuffix);
                    }
                }

                // Lets links inside the text's spans respond to taps.
                setMovementMethod(LinkMovementMethod.getInstance());
                displayableText = new SpannableStringBuilder(displaySS);
            }
            if(isCollapsed()){
                expandedText = displayableText;
            } else {
                collapsedText = displayableText;
            }
            updateDisplayedText();
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    /**
     * @param htmlSpannable CharSequence with anchor text for where and how the more(link) should display
     */
    private void setEllipsizeText(final String htmlSpannable) {
        // Html.fromHtml turns <b> into a bold span, and getSuffixWidth measures that styled text.
        ellipsizeSuffix = Html.fromHtml(htmlSpannable);
    }

    private int getVisibleLineCount(Layout l) {
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int lineCount = l.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            // Returns the first line whose bottom passes the content height, which equals the
            // number of lines that fit fully.
            if (availableHeight < l.getLineBottom(i)) {
                return i;
            }
        }

        // If we were not able to compute lineCount, fallback on the configured maxLines
        return currentMaxLines > l.getLineCount() ? l.getLineCount() : currentMaxLines;
    }

    /**
     * Compute the number of characters that must be truncated for the next line to fit
     *
     * @param extraPixels number of extra pixels that the current TextView width needs to fit to the view
     * @param source line of text we need to truncate for
     * @return number of characters to cut from the end of {@code source}
     */
    private int computeTruncateIndex(
            int extraPixels,
            final CharSequence source
    ) {
        final int truncateIndex;
        if (TextUtils.isEmpty(source)) {
            truncateIndex = 0;
        } else {
            SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(source);
            CharacterStyle[] styles = ssb.getSpans(0, ssb.length(), CharacterStyle.class);

            final List<Range<Integer>> spans;
            if (styles == null || styles.length == 0) {
                spans = Collections.emptyList();
            } else {
                spans = new ArrayList<Range<Integer>>();
                for (CharacterStyle style : styles) {
                    spans.add(new Range<Integer>(ssb.getSpanStart(style), ssb.getSpanEnd(style)));
                }
            }

            final String str = source.toString();
            // Counts in code points so a surrogate pair is never split.
            int offset = source.length();
            offset = str.codePointCount(0, offset);
            int desiredWidth = 0;
            // Walks back one code point at a time until the cut tail is at least extraPixels wide
            // or the start is reached.
            while (offset > 0 && extraPixels > desiredWidth) {
                offset--;
                int charIndex = str.offsetByCodePoints(0, offset);
                Range<Integer> curr = findSpanContaining(spans, charIndex);
                // Never cut inside a span: move back to the span's start
                if (curr != null) {
                    charIndex = curr.lower;
                    // Keeps offset in step with the span start, so the next step moves to before
                    // the span.
                    offset = str.codePointCount(0, charIndex);
                }

                // Measures the whole tail from charIndex, so the width only grows as the loop
                // walks back.
                desiredWidth = (int) Layout.getDesiredWidth(source.subSequence(charIndex, source.length()), getPaint());
            }

            // Determine how many characters to truncate by subtracting offset from the length
            offset = str.offsetByCodePoints(0, offset);
            // Example: a 50-char source whose loop stops at char offset 42 cuts 8 chars.
            truncateIndex = source.length() - offset;
        }

        return truncateIndex;
    }

    /**
     * @param ranges ranges of spans to search
     * @param loc location to search for span hit
     * @return First range containing {@code loc}, null if not found
     */
    private static <T extends Comparable<? super T>> Range<T> findSpanContaining(List<Range<T>> ranges, T loc) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        for (Range<T> cur : ranges) {
            // Ranges are half-open, [lower, upper); the char at upper is outside the span.
            if (loc.compareTo(cur.lower) >= 0 && loc.compareTo(cur.upper) < 0) {
                return cur;
            }
        }
        return null;
    }

    protected Layout getViewLayout() {
        return getLayout();
    }

    protected int getSuffixWidth() {
        // The extra pixel makes up for the float width being cut down to int.
        return (int) Layout.getDesiredWidth(ellipsizeSuffix, getPaint()) + 1;
    }

    int getLocalMaxLines() {
        return currentMaxLines;
    }
}
