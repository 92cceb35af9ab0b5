/*
 * Tracks one pairing countdown and reports when it ends. The constructor stores its collaborators
 * and then calls startCountdown, which creates countdownSubject and attaches a subscriber. When
 * that subject completes, the subscriber passes the stored device to the listener. Values and
 * errors sent to the subject are ignored, so the listener hears only of a normal completion.
 */
package com.yahoo.video.connect.pairing.countdown;

import com.yahoo.video.connect.pairing.devices.DeviceListView;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public final class PairingCountdown
{
  public CastDevice session;
  
  final OnCountdownFinishedListener listener;
  
  public final int startSeconds;
  
  public BehaviorSubject<Integer> countdownSubject;
  
  public final Scheduler scheduler;
  
  public final DeviceListView.DeviceSelectedListener pairingCallback;
  public final BehaviorSubject<PairingCountdown> sessionSubject;
  public final com.yahoo.video.connect.sdk.Device device;
  public Subscription countdownSubscription;
  
  public PairingCountdown(int startSeconds, Scheduler scheduler, BehaviorSubject<PairingCountdown> sessionSubject, OnCountdownFinishedListener listener, DeviceListView.DeviceSelectedListener pairingCallback, CastDevice session, com.yahoo.video.connect.sdk.Device device)
  {
    this.startSeconds = startSeconds;
    this.scheduler = scheduler;
    this.device = device;
    this.sessionSubject = sessionSubject;
    this.listener = listener;
    this.pairingCallback = pairingCallback;
    this.session = session;
    // Runs last so that every field, including the listener read on completion, is already set.
    startCountdown();
  }
  
  // Recreates the countdown subject; the listener is told once it completes.
  public final void startCountdown()
  {
    // Calling this again swaps in a new subject, but the subscriber on the old one stays attached,
    // so completing either subject notifies the listener.
    this.countdownSubject = BehaviorSubject.create();
    this.countdownSubject.subscribe(new Subscriber()
    {
      @Override
      public final void onCompleted()
      {
        PairingCountdown.this.listener.onCountdownFinished(PairingCountdown.this.device);
      }
      
      @Override
      public final void onError(Throwable error) {}
      
      @Override
      public final void onNext(Object value) {}
    });
  }
  
  public static abstract interface OnCountdownFinishedListener
  {
    public abstract void onCountdownFinished(Device device);
  }
}
