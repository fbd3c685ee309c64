/*
 * Keeps one TimeAndDateSetter built from the two views and calls it on every broadcast it
 * receives, so both texts are rewritten each time the receiver fires.
 */
package com.veldarix.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Refreshes the lock screen's time and date on each TIME_TICK.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
	private final TimeAndDateSetter timeAndDateSetter;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		timeAndDateSetter = new TimeAndDateSetter(tvTime, tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		timeAndDateSetter.setTimeAndDate();
	}
}
