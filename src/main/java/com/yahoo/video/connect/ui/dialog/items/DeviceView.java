/*
 * Renders one device row as a button and drives its pairing countdown. bind takes one of two
 * paths. An unpaired device shows its name and reports a click to the item's selection callback. A
 * paired device shows its name until countdown ticks arrive and then shows the remaining seconds;
 * a click starts a fresh one-second interval that feeds the item's countdown subject. The view
 * keeps one countdown subscription, so a reused row stops listening to its previous item.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.video.connect.dialog.ResourceIds;
import com.yahoo.video.connect.ui.dialog.countdown.CountdownTickMapper;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class DeviceView
  implements ItemBinder<PairingCountdown>
{
  protected Button button;
  /**
   * Subscription to the bound item's countdown subject. It is replaced on each paired bind and
   * dropped on an unpaired one, so a reused row stops taking the old item's ticks.
   */
  private Subscription countdown;
  final Resources resources;
  private final View view;
  
  public DeviceView(ViewGroup paramViewGroup)
  {
    this.view = LayoutInflater.from(paramViewGroup.getContext()).inflate(ResourceIds.LayoutIds.module_yvc_device, paramViewGroup, false);
    this.resources = this.view.getContext().getResources();
    this.button = ((Button)this.view.findViewById(ResourceIds.ViewIds.button));
  }
  
  @Override
  public void bind(final PairingCountdown paramPairingCountdown)
  {
    if (!paramPairingCountdown.device.paired)
    {
      if (this.countdown != null) {
        this.countdown.unsubscribe();
      }
      renderIdle(paramPairingCountdown);
      this.button.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          paramPairingCountdown.pairingCallback.onDeviceSelected(paramPairingCountdown.device, paramPairingCountdown.session);
        }
      });
      return;
    }
    if (this.countdown != null) {
      this.countdown.unsubscribe();
    }
    // observeOn moves tick handling to the main thread, where Android views must be changed.
    // doOnSubscribe restores the idle look before any tick arrives.
    this.countdown = paramPairingCountdown.countdownSubject.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0()
    {
      @Override
      public void call()
      {
        DeviceView.this.renderIdle(paramPairingCountdown);
      }
    }).subscribe(new Action1<Integer>()
    {
      @Override
      public void call(Integer paramAnonymousInteger)
      {
        // Each tick makes the button unclickable and gives it a transparent background. The
        // quantity string picks the seconds unit that fits the count, and the format receives the
        // device name, the count and the unit in that order.
        String str = DeviceView.this.resources.getQuantityString(ResourceIds.CountdownIds.countdown_seconds, paramAnonymousInteger.intValue());
        DeviceView.this.button.setClickable(false);
        DeviceView.this.button.setBackground(new ColorDrawable(0));
        DeviceView.this.button.setText(String.format(DeviceView.this.resources.getString(ResourceIds.NavigationIds.stream_countdown), new Object[] { paramPairingCountdown.device.getName(), paramAnonymousInteger, str }));
      }
    });
    this.button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramPairingCountdown.sessionSubject.onNext(paramPairingCountdown);
        // Cancelling the item's earlier countdown first means repeated clicks leave one interval
        // running, not several. Example: with startSeconds 10 the interval emits eleven ticks, 0
        // through 10. Because the subject is subscribed as the observer, the completion after the
        // last tick also reaches the subject.
        if (paramPairingCountdown.countdownSubscription != null) {
          paramPairingCountdown.countdownSubscription.unsubscribe();
        }
        // Tick once per second, startSeconds + 1 times, into the countdown subject
        paramPairingCountdown.countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, paramPairingCountdown.scheduler).take(paramPairingCountdown.startSeconds + 1).map(new CountdownTickMapper(paramPairingCountdown)).subscribe(paramPairingCountdown.countdownSubject);
      }
    });
  }
  
  /**
   * Idle look: bordered background, device name, clickable. Used on unpaired binds and whenever a
   * countdown subscription starts.
   */
  final void renderIdle(PairingCountdown paramPairingCountdown)
  {
    this.button.setBackgroundResource(ResourceIds.DrawableIds.white_border);
    this.button.setText(paramPairingCountdown.device.getName());
    this.button.setClickable(true);
  }
  
  @Override
  public View getView()
  {
    return this.view;
  }
}
