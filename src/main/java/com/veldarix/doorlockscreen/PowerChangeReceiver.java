package com.veldarix.doorlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the battery level on the lock screen on each BATTERY_CHANGED, with the charging sign
 * only while the device is plugged in.
 */
public class PowerChangeReceiver extends BroadcastReceiver {
	private final TextView tvPower;
	private final ImageView ivPower;

	/**
	 * rlBatteryImg is the box that holds both; it stays as the layout shows it.
	 */
	public PowerChangeReceiver(TextView tvPower, RelativeLayout rlBatteryImg,
			ImageView ivPower) {
		this.tvPower = tvPower;
		this.ivPower = ivPower;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		tvPower.setText(level * 100 / scale + "%");
		boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		ivPower.setVisibility(plugged ? View.VISIBLE : View.INVISIBLE);
	}
}
