/*
 * Shows long text cut to a fixed number of lines, ending with an ellipsis and a colored read-more
 * tail, and switches to the full text on click by animating max lines. setText stores the full
 * text and resets the measured line count. The next onLayout records how many lines the text
 * needs, and if that exceeds the collapsed limit, it builds displayedText from the characters that
 * fit. updateText then puts either displayedText or fullText into the view according to the
 * collapsed flag. The click listener drives the animation and ignores clicks while it runs.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;

/**
 * A TextView that expands and collapses into full text, with an internal animation
 */
public class ExpandableTextView extends TextView {
    /**
     * Static and reloaded by every instance's init, so all instances share the most recently
     * loaded resource values.
     */
    private static String readMoreText;
    private static String ellipsisText;

    private String fullText = "";
    private String displayedText = "";
    private boolean collapsed = true;
    /**
     * True while the max-lines animation runs; clicks are ignored and onLayout skips measuring and
     * truncation in the meantime.
     */
    boolean animating;

    /**
     * Equal values mean the full line count has not been measured yet. onLayout replaces
     * expandedLines on its first non-animating pass, and setText makes them equal again so that
     * new text is measured.
     */
    private int collapsedLines = 5;
    private int expandedLines = 5;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        readMoreText = getResources().getString(R.string.read_more);
        ellipsisText = getResources().getString(R.string.ellipsis);
        setMaxLines(collapsedLines);
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (animating) {
                    return;
                }
                collapsed = !collapsed;
                // When expanding, the full text goes in before the animation so there are lines to
                // grow into. When collapsing, the full text stays until onAnimationEnd calls
                // updateText to swap in the truncated version.
                if (!collapsed) {
                    updateText();
                }

                final ExpandableTextView textView = ExpandableTextView.this;
                // Animates only when the text was measured as longer than the collapsed limit;
                // otherwise the flag still flips but no animation runs.
                if (expandedLines > collapsedLines) {
                    // With a single target value, ObjectAnimator reads the start value from the
                    // view's current maxLines and steps it through setMaxLines.
                    final ObjectAnimator resizeAnimator =
                            ObjectAnimator.ofInt(textView, "maxLines",
                                    collapsed ? collapsedLines : expandedLines);
                    resizeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animator) {
                            animating = true;
                        }

                        @Override public void onAnimationEnd(Animator animator) {
                            animating = false;
                            updateText();
                        }

                        @Override public void onAnimationCancel(Animator animator) {
                            animating = false;
                        }

                        @Override public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    resizeAnimator.setDuration(200).start();
                }
            }
        });
    }

    /**
     * Sets text into ExpandableTextView, will call super.setText() on the TextView
     */
    public void setText(String text) {
        fullText = text;
        displayedText = text;
        // Makes the two counts equal so that the next onLayout measures the new text.
        expandedLines = collapsedLines;
        super.setText(text);
    }

    @Override protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
        if (!animating) {
            if (expandedLines == collapsedLines) {
                // Measured once per text, on the first non-animating layout after the counts were
                // made equal.
                expandedLines = getLineCount();
            }
            if (getLayout() != null && !TextUtils.isEmpty(fullText)) {
                if (getLayout() != null && expandedLines > collapsedLines
                        && getLineCount() >= collapsedLines) {
                    // The character offset where the last collapsed line ends. For example, if the
                    // fifth line ends at offset 300 and the read-more and ellipsis strings are 9
                    // and 1 characters long, minIndex is 11, so 289 characters are kept and the
                    // result is 299 characters.
                    final int endIndex = getLayout().getLineEnd(collapsedLines - 1);
                    final int minIndex = readMoreText.length() + 1 + ellipsisText.length();
                    // These bounds keep the substring in range: endIndex - minIndex is positive
                    // and cannot exceed fullText's length.
                    if (endIndex > minIndex
                            && endIndex <= fullText.length()) {
                        displayedText = fullText.substring(0, endIndex - minIndex) + ellipsisText + readMoreText;
                    }
                }
                updateText();
            }
        }
    }

    /**
     * Updates the displayed text based on collapsed state
     */
    final void updateText() {
        CharSequence currentText = super.getText();
        if (collapsed) {
            if (!displayedText.equals(currentText)) {
                // Set with the SPANNABLE buffer type so that the cast below gets a Spannable to
                // attach the color span to.
                super.setText(displayedText, BufferType.SPANNABLE);
                // Colors from the start of the read-more string to the end of the text; if
                // displayedText does not contain that string, for example when it was never
                // truncated, no span is added.
                final int start = displayedText.indexOf(readMoreText);
                if (start >= 0) {
                    final Spannable spannable = (Spannable) getText();
                    spannable.setSpan(new ForegroundColorSpan(
                                    getResources().getColor(R.color.detail_read_more)),
                            start, displayedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            if (!fullText.equals(currentText)) {
                // The full text is set without any span, so the read-more color is not carried
                // over.
                super.setText(fullText);
            }
        }
    }
}
