/*
 * Holds the views and collaborators of the PIN entry: four EditText fields, the pairing layout,
 * the subject that receives a finished PIN, the input method manager and a ContextHolder.
 * Listeners in this package read and change these package-private fields directly, and the array
 * order is the order in which digits are entered.
 */
package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yahoo.video.connect.dialog.ResourceIds;
import com.yahoo.video.connect.context.factory.ContextHolder;

import rx.subjects.BehaviorSubject;

public final class PinEntryView
{
  final LinearLayout pairingView;
  final BehaviorSubject<String> pinSubject;
  final EditText[] pinFields = new EditText[4];
  final InputMethodManager inputMethodManager;
  final ContextHolder session;
  
  public PinEntryView(Dialog paramDialog, BehaviorSubject<String> paramBehaviorSubject, InputMethodManager paramInputMethodManager, ContextHolder paramContextHolder)
  {
    this.pinSubject = paramBehaviorSubject;
    this.inputMethodManager = paramInputMethodManager;
    this.session = paramContextHolder;
    // Views are looked up in the dialog's content, so the dialog must already have its layout. A
    // missing id leaves a null entry, and a view of another type fails the cast.
    this.pinFields[0] = ((EditText)paramDialog.findViewById(ResourceIds.ViewIds.character1));
    this.pinFields[1] = ((EditText)paramDialog.findViewById(ResourceIds.ViewIds.character2));
    this.pinFields[2] = ((EditText)paramDialog.findViewById(ResourceIds.ViewIds.character3));
    this.pinFields[3] = ((EditText)paramDialog.findViewById(ResourceIds.ViewIds.character4));
    this.pairingView = ((LinearLayout)paramDialog.findViewById(ResourceIds.ViewIds.pairing_view));
  }
}
