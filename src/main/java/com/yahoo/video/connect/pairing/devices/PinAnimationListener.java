/*
 * Resets the PIN entry once an animation on it ends. Every field is emptied and only the first is
 * left enabled; that field then takes focus and the soft keyboard is shown, so typing restarts at
 * the first digit.
 */
package com.yahoo.video.connect.pairing.devices;

import android.view.animation.Animation;

final class PinAnimationListener
  implements Animation.AnimationListener
{
  final PinEntryView view;
  
  PinAnimationListener(PinEntryView paramPinEntryView)
  {
    this.view = paramPinEntryView;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // Clear all fields and enable only the first one
    int i = 0;
    while (i < this.view.pinFields.length)
    {
      this.view.pinFields[i].setText("");
      this.view.pinFields[i].setEnabled(i == 0);
      i += 1;
    }
    // Focus is requested after the loop, so the first field is already enabled when it receives
    // focus.
    this.view.pinFields[0].requestFocus();
    this.view.inputMethodManager.showSoftInput(this.view.pinFields[0], 0);
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
