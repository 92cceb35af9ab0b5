/*
 * A checkable ingredient tile made of an image, a label, a glow and a focus glow. All four are
 * found by id once inflation finishes, so the tile must be inflated from a layout holding those
 * children. setChecked applies the new state at once through the glow, while toggle animates it;
 * both paths first cancel any animation still running. Focus changes are forwarded to the focus
 * glow.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide_ui.R;

public class IngredientView extends FrameLayout implements Checkable {

    private boolean isChecked = false;
    private IngredientGifView mGifView;
    private TextView mLabelView;
    private IngredientGlowView mGlowView;
    private IngredientGlowSelector mGlowSelectorView;

    private AnimatorSet animatorSet;

    public IngredientView(Context context) {
        super(context);
    }

    public IngredientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IngredientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGifView = (IngredientGifView)findViewById(R.id.image);
        mLabelView = (TextView)findViewById(R.id.label);
        mGlowView = (IngredientGlowView)findViewById(R.id.glow);
        mGlowSelectorView = (IngredientGlowSelector)findViewById(R.id.glowSelector);
    }

    /**
     * Set the label text
     * @param label the text to show
     */
    public void setIngredientLabel(String label) {
        mLabelView.setText(label);
    }


    @Override
    public void setChecked(boolean checked) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        isChecked = checked;
        invalidate();
        // The running animation is cancelled first so it cannot keep changing the glow after this
        // state is set. The label's alpha is left unchanged.
        mGlowView.setChecked(isChecked);
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        invalidate();
        animateChecked();
    }

    private void animateChecked() {

        // Cancel the running animation set, if any
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        // The glow animation is built fresh on each toggle and starts from wherever the glow
        // currently is.
        AnimatorSet glowAnimatorSet = mGlowView.getCheckAnimatorSet(isChecked);

        ObjectAnimator labelFade = ObjectAnimator.ofFloat(mLabelView, "alpha", 0);

        animatorSet = new AnimatorSet();

        // When checked, the label fades out after the glow animation
        if (isChecked) {
            mLabelView.setAlpha(1.0f);

            labelFade.setDuration(500);
            labelFade.setStartDelay(200);

            // Checked: the glow runs 250 ms, then after a 200 ms delay the label fades over 500
            // ms, so it is fully hidden at 950 ms.
            animatorSet.playSequentially(glowAnimatorSet, labelFade);
        } else {
            // Unchecked: the label fade runs alongside the glow, with the animator's default
            // duration.
            animatorSet.playTogether(glowAnimatorSet, labelFade);
        }
        animatorSet.start();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public ImageView getGifView() {
        return mGifView;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Calls the focus glow directly, which shows or hides it.
        mGlowSelectorView.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
