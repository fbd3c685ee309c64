package com.veldarix.doorlockscreen;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the current time and date into the lock screen's two text views.
 */
public class TimeAndDateSetter {
	private final TextView tvTime, tvDate;

	public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	public void setTimeAndDate() {
		Date now = new Date();
		tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault())
				.format(now));
		tvDate.setText(new SimpleDateFormat("EEEE, d MMMM",
				Locale.getDefault()).format(now));
	}
}
