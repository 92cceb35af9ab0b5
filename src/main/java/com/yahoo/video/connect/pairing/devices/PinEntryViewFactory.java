/*
 * Supplies PinEntryView instances for dependency injection. create keeps four providers, and every
 * get() reads the dialog, PIN subject, input method manager and ContextHolder from them to build a
 * new view holder. Each call therefore repeats the findViewById lookups against whatever dialog
 * the provider returns.
 */
package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;

import com.yahoo.video.connect.context.factory.ContextHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class PinEntryViewFactory
  implements Factory<PinEntryView>
{
  private final Provider<Dialog> dialog;
  private final Provider<BehaviorSubject<String>> pinSubject;
  private final Provider<InputMethodManager> inputMethodManager;
  private final Provider<ContextHolder> session;
  
  /**
   * Null providers are rejected only when Java assertions are enabled.
   */
  private PinEntryViewFactory(Provider<Dialog> paramProvider, Provider<BehaviorSubject<String>> paramProvider1, Provider<InputMethodManager> paramProvider2, Provider<ContextHolder> paramProvider3)
  {
    assert paramProvider != null;
    this.dialog = paramProvider;
    assert paramProvider1 != null;
    this.pinSubject = paramProvider1;
    assert paramProvider2 != null;
    this.inputMethodManager = paramProvider2;
    assert paramProvider3 != null;
    this.session = paramProvider3;
  }
  
  public static Factory<PinEntryView> create(Provider<Dialog> paramProvider, Provider<BehaviorSubject<String>> paramProvider1, Provider<InputMethodManager> paramProvider2, Provider<ContextHolder> paramProvider3)
  {
    return new PinEntryViewFactory(paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  @Override
  public PinEntryView get()
  {
    // No caching happens here, so whether two views share one PIN subject depends only on the
    // subject provider.
    return new PinEntryView(this.dialog.get(), this.pinSubject.get(), this.inputMethodManager.get(), this.session.get());
  }
}
