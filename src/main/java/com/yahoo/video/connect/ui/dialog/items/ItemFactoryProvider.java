/*
 * Supplies ItemFactory instances for dependency injection. create stores five providers, and each
 * get() reads one value from each of them and builds a new factory, unboxing the countdown length
 * from an Integer.
 */
package com.yahoo.video.connect.ui.dialog.items;

import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.pairing.devices.DeviceListView;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class ItemFactoryProvider
  implements Factory<ItemFactory>
{
  private final Provider<Integer> seconds;
  private final Provider<DeviceListView.DeviceSelectedListener> session;
  private final Provider<BehaviorSubject<PairingCountdown>> subject;
  private final Provider<CastDevice> sdk;
  private final Provider<PairingCountdown.OnCountdownFinishedListener> stateStore;
  
  /**
   * Parameter order here differs from the field declaration order: seconds, subject, finish
   * listener, selection listener, CastDevice. The field named session holds the selection listener
   * provider.
   */
  private ItemFactoryProvider(Provider<Integer> paramProvider, Provider<BehaviorSubject<PairingCountdown>> paramProvider1, Provider<PairingCountdown.OnCountdownFinishedListener> paramProvider2, Provider<DeviceListView.DeviceSelectedListener> paramProvider3, Provider<CastDevice> paramProvider4)
  {
    assert paramProvider != null;
    this.seconds = paramProvider;
    assert paramProvider1 != null;
    this.subject = paramProvider1;
    assert paramProvider2 != null;
    this.stateStore = paramProvider2;
    assert paramProvider3 != null;
    this.session = paramProvider3;
    assert paramProvider4 != null;
    this.sdk = paramProvider4;
  }
  
  public static Factory<ItemFactory> create(Provider<Integer> paramProvider, Provider<BehaviorSubject<PairingCountdown>> paramProvider1, Provider<PairingCountdown.OnCountdownFinishedListener> paramProvider2, Provider<DeviceListView.DeviceSelectedListener> paramProvider3, Provider<CastDevice> paramProvider4)
  {
    return new ItemFactoryProvider(paramProvider, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
  
  @Override
  public ItemFactory get()
  {
    // intValue() throws a NullPointerException if the seconds provider returns null. Example: a
    // provider returning 10 gives every item from the resulting factory a countdown length of 10.
    return new ItemFactory(this.seconds.get().intValue(), this.subject.get(), this.stateStore.get(), this.session.get(), this.sdk.get());
  }
}
