/*
 * Handles the backward flow of the PIN entry: a delete press in an empty field other than the
 * first steps back one field.
 */
package com.yahoo.video.connect.pairing.devices;

import android.view.KeyEvent;
import android.view.View;

final class PinKeyListener
  implements View.OnKeyListener
{
  final int index;
  final PinEntryView view;
  
  PinKeyListener(PinEntryView paramPinEntryView, int paramInt)
  {
    this.view = paramPinEntryView;
    this.index = paramInt;
  }
  
  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Delete pressed in an empty field: go back to the previous field and clear it
    if ((paramInt == 67) && (paramKeyEvent.getAction() == 0) && (this.index > 0) && (this.view.pinFields[this.index].getText().length() == 0))
    {
      // Clearing the previous field fires its text watcher with no added characters, so the joined
      // PIN falls short of four and nothing is published. Only the key-down action matches.
      // Returning false lets a non-empty field handle the delete normally.
      this.view.pinFields[(this.index - 1)].setEnabled(true);
      this.view.pinFields[(this.index - 1)].setText("");
      this.view.pinFields[(this.index - 1)].requestFocus();
      this.view.pinFields[this.index].setEnabled(false);
      return true;
    }
    return false;
  }
}
