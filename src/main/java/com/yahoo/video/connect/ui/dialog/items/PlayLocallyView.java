/*
 * Play-locally row: it reuses the device layout but replaces all of bind, so no countdown
 * subscription or pairing state is involved. A click completes the item's countdown subject, and
 * the label comes from a string resource rather than the device name.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.view.View;
import android.view.ViewGroup;

import com.yahoo.video.connect.dialog.ResourceIds;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;

public final class PlayLocallyView
  extends DeviceView
{
  public PlayLocallyView(ViewGroup paramViewGroup)
  {
    super(paramViewGroup);
  }
  
  @Override
  public void bind(final PairingCountdown paramPairingCountdown)
  {
    this.button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramPairingCountdown.countdownSubject.onCompleted();
      }
    });
    this.button.setText(ResourceIds.NavigationIds.play_locally);
  }
}
