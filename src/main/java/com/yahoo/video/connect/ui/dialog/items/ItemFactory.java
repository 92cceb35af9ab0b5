/*
 * Turns SDK devices into PairingCountdown list items. Every item made by one factory gets the same
 * countdown length, subject, finish listener, selection listener and CastDevice, plus the RxJava
 * computation scheduler. Items differ only in their device.
 */
package com.yahoo.video.connect.ui.dialog.items;

import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.pairing.devices.DeviceListView;

import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class ItemFactory
{
  private final int countdownSeconds;
  private final DeviceListView.DeviceSelectedListener pairingManager;
  private final CastDevice sdk;
  private final BehaviorSubject<PairingCountdown> subject;
  private final PairingCountdown.OnCountdownFinishedListener stateStore;
  
  public ItemFactory(int paramInt, BehaviorSubject<PairingCountdown> paramBehaviorSubject, PairingCountdown.OnCountdownFinishedListener paramOnCountdownFinishedListener, DeviceListView.DeviceSelectedListener paramDeviceSelectedListener, CastDevice paramCastDevice)
  {
    this.countdownSeconds = paramInt;
    this.subject = paramBehaviorSubject;
    this.stateStore = paramOnCountdownFinishedListener;
    this.pairingManager = paramDeviceSelectedListener;
    this.sdk = paramCastDevice;
  }
  
  public PairingCountdown createItem(Device paramDevice)
  {
    // Each call returns a new item, so creating twice for one device gives two separate countdown
    // objects that share these collaborators.
    return new PairingCountdown(this.countdownSeconds, Schedulers.computation(), this.subject, this.stateStore, this.pairingManager, this.sdk, paramDevice);
  }
}
