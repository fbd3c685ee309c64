package com.veldarix.doorlockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is on: shows the lock screen each time the screen goes off, so it is in
 * front when the screen comes back on. Stopping it closes an open lock screen.
 */
public class LockScreenService extends Service {
	private boolean isScreenOffReceiverRegistered;

	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lock = new Intent(context, StartActivity.class);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isScreenOffReceiverRegistered) {
			registerReceiver(screenOffReceiver, new IntentFilter(
					Intent.ACTION_SCREEN_OFF));
			isScreenOffReceiverRegistered = true;
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (isScreenOffReceiverRegistered) {
			unregisterReceiver(screenOffReceiver);
		}
		sendBroadcast(new Intent("com.lock.finish").setPackage(getPackageName()));
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
