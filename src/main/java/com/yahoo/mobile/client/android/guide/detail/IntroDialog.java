/*
 * Full-screen translucent dialog that shows an intro overlay with a staged fade-in. On show it
 * first adjusts layout params so the content clears the status bar, the logo matches the action
 * bar height and the badge is shifted toward the logo's centre. It then starts a chained animation
 * and finally shows the dialog.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Full screen intro overlay with a sequenced fade-in animation
 */
public final class IntroDialog extends Dialog {

    /**
     * The caller must assign all of these public fields before show is called, because show
     * dereferences each of them.
     */
    public SystemBarOffsets systemBars;
    public FrameLayout posterContainer;
    public LinearLayout content;
    public Button draftButton;
    public ImageView badge;
    public TextView caption;
    public ImageView logo;

    public IntroDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final void show() {
        // Apply the top margin to match the status bar offset
        ((FrameLayout.LayoutParams)content.getLayoutParams()).topMargin =
                systemBars.statusBarHeight;

        // Match the logo height to the action bar size
        ((LinearLayout.LayoutParams)logo.getLayoutParams()).height =
                systemBars.actionBarSize;

        // Tweak the right margin of the badge to center in line with our icon
        LinearLayout.LayoutParams badgeLayoutParams =
                ((LinearLayout.LayoutParams)badge.getLayoutParams());
        // Half the intrinsic width difference is added to the badge's right margin; a 48 px logo
        // and a 24 px badge give a delta of 12. If the badge is wider, delta is negative and the
        // margin shrinks.
        int delta = (logo.getDrawable().getIntrinsicWidth() -
                badge.getDrawable().getIntrinsicWidth()) / 2;
        badgeLayoutParams.rightMargin += delta;

        // Fade the views in consecutive sequence
        ObjectAnimator transformContainer =
                ObjectAnimator.ofFloat(posterContainer, "alpha", 0, 1);

        ObjectAnimator transformBadgeFade = ObjectAnimator
                .ofFloat(badge, "alpha", 0, 1);
        // The badge, caption and button each start 30 px below their place and rise to 0 while
        // they fade in.
        ObjectAnimator transformBadgeY =
                ObjectAnimator.ofFloat(badge, "translationY", 30, 0);

        ObjectAnimator transformCaptionFade =
                ObjectAnimator.ofFloat(caption, "alpha", 0, 1);
        ObjectAnimator transformCaptionY =
                ObjectAnimator.ofFloat(caption, "translationY", 30, 0);

        ObjectAnimator transformButtonFade =
                ObjectAnimator.ofFloat(draftButton, "alpha", 0, 1);
        ObjectAnimator transformButtonY =
                ObjectAnimator.ofFloat(draftButton, "translationY", 30, 0);

        // The logo pulses to 1.5 times its size and back, together with the caption step.
        ObjectAnimator transformLogoX = ObjectAnimator.ofFloat(logo, "scaleX", 1, 1.5f, 1);
        ObjectAnimator transformLogoY = ObjectAnimator.ofFloat(logo, "scaleY", 1, 1.5f, 1);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(transformContainer); // kick it off
        // There are four stages: the container, then the badge, then the caption with the logo
        // pulse, then the button. Each stage starts when the previous stage's fade ends.
        animationSet.play(transformBadgeFade).with(transformBadgeY).after(transformContainer);
        animationSet.play(transformCaptionFade).with(transformCaptionY)
                .with(transformLogoX).with(transformLogoY).after(transformBadgeFade);
        animationSet.play(transformButtonFade).with(transformButtonY).after(transformCaptionFade);
        animationSet.start();
        super.show();
    }

}
