/*
 * Watches one PIN field and drives the forward flow. A typed character hands focus to the next
 * field. Any other change checks whether all fields together now hold a full PIN, which is then
 * pushed into the view's subject.
 */
package com.yahoo.video.connect.pairing.devices;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PinFieldTextWatcher
  implements TextWatcher
{
  final int index;
  final PinEntryView view;
  
  PinFieldTextWatcher(PinEntryView paramPinEntryView, int paramInt)
  {
    this.view = paramPinEntryView;
    this.index = paramInt;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Move focus to the next field once a character was typed
    if ((this.index < this.view.pinFields.length - 1) && (paramInt3 > 0))
    {
      // The next field is enabled before it requests focus, because a disabled view does not take
      // focus. Disabling the current field afterwards leaves only the next one editable on this
      // path.
      this.view.pinFields[(this.index + 1)].setEnabled(true);
      this.view.pinFields[(this.index + 1)].requestFocus();
      this.view.pinFields[this.index].setEnabled(false);
      return;
    }
    // Reached on the last field or when text was removed (count 0). Example: typing 9 into the
    // fourth field after 1, 2 and 3 joins to 1239, four characters, so it is published. A deletion
    // leaves fewer than four characters and nothing is sent.
    EditText[] fields = this.view.pinFields;
    int length = fields.length;
    String pin = "";
    for (int i = 0; i < length; i++)
    {
      pin = pin + fields[i].getText().toString();
    }
    // Publish the pin once every field holds a character
    if (pin.length() == this.view.pinFields.length)
    {
      this.view.pinFields[this.index].setEnabled(false);
      this.view.pinSubject.onNext(pin);
    }
  }
}
