package com.yahoo.video.connect.ui.dialog.countdown;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;

import rx.functions.Func1;

/**
 * Turns the ticks of a countdown into the seconds left: tick 0 gives startSeconds, the last tick 0.
 */
public final class CountdownTickMapper implements Func1<Long, Integer> {
    final PairingCountdown countdown;

    public CountdownTickMapper(PairingCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public Integer call(Long tick) {
        return countdown.startSeconds - tick.intValue();
    }
}
