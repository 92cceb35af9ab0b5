package com.yahoo.video.connect.pairing.animation;

import android.view.animation.Interpolator;

public final class ShakeInterpolator
  implements Interpolator
{
  /**
   * Four oscillations across the animation.
   */
  private int cycles = 4;
  
  // Sine oscillation whose amplitude shrinks to zero as the input reaches 1.
  @Override
  public final float getInterpolation(float input)
  {
    // Example: 0.0625 becomes -0.9375, giving sin(-7.5π)·-0.9375 = -0.9375.
    input -= 1.0F;
    return (float)(Math.sin(6.283185307179586D * this.cycles * input) * input);
  }
}
