/*
 * Shows a full-screen door lock whose code is the position of four seek bars: touching the handle
 * compares the bars' progress with four saved values and, on a match, plays an opening animation
 * and then finishes. Two receivers registered in init keep the time, date and battery views
 * current until onDestroy unregisters them. A call-state listener closes the screen when a call
 * rings or is answered. A finish broadcast, registered in onResume and unregistered in onPause,
 * works with the static isForFinish flag to close it from outside, and onPause relaunches the
 * screen when another package's task is in front.
 */
package com.veldarix.doorlockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class StartActivity extends Activity implements View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener {
	public RelativeLayout rlMyLock, rlBatteryImg;
	ImageView ivDoorView, ivLock, ivPower,ivOpenScreenLock,   mylock1;
	/**
	 * Set when the lock screen has been asked to finish.
	 */
	static boolean isForFinish = false;
	/**
	 * Declare SeekBar objects for display material or progress of door locker.
	 */
	SeekBar firstSeekBar;
	SeekBar secondSeekBar;
	SeekBar thirldSeekBar;
	SeekBar fourSeekBar;
	private TextView tvTime;
	private TextView tvPower;
	private TextView tvDate;
	private PowerChangeReceiver powerChangeReceiver;
	private boolean isPowerReceiverRegistered, isTimeReceiverRegistered;
	/**
	 * Bitmap of the door handle image.
	 */
	public Bitmap handleBitmap;
	/**
	 * Declare Media Player objects for play sound of Buttons on the locker
	 * Screen.
	 */
	MediaPlayer mpClick, mpDoorLock, mpCreakingDoor;
	/**
	 * Declare Phone State Listener objects for handle Phone calls.
	 */
	StateListener phoneStateListener;
	/**
	 * Declare Telephony Manager objects to get information associated with the
	 * device,subscribers,current radio, and phone call state.
	 */
	TelephonyManager telephonyManager;
	private TimeChangeReceiver timeChangeReceiver;
	private InterstitialAd interstitial;

	/**
	 * Create int array with size 4 for store initial values of seekbar1,
	 * seekbar2,seekbar3 and seekbar4
	 */
	int[] valueofseekBar = new int[4];
	/**
	 * Create int array with size 4 for store saved password values of
	 * seekbar1, seekbar2,seekbar3 and seekbar4
	 */
	int[] matchvalueofseekBar = new int[4];

	/**
	 * Create EPreferences Object
	 */
	EPreferences ePref;

	/**
	 * Sets up the full screen lock screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_start);
		// bindView must run first because init and addListener use the views it looks up; init
		// also fills the fallback code values used by onTouch.
		bindView();
		init();
		addListener();
		// Cleared for each new instance so a flag left over from an earlier finish request does
		// not close this one in onResume.
		isForFinish = false;
	}
	/**
	 * The flag is set before finishing because it is static: any other instance of this screen
	 * that resumes while it is still set also finishes.
	 */
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isForFinish = true;
			finish();
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		loadAd();
		// Listen for the finish broadcast
		IntentFilter finishFilter = new IntentFilter("com.lock.finish");
		// From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
		// means only broadcasts from within this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(finishReceiver, finishFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, finishFilter);
		}
		// if isForFinish is True then call finish method for finish
		// LockActivity
		if (isForFinish) {
			finish();
		}
	}

	/**
	 * Method use for declare all the widget added in the layout of this
	 * activity
	 */
	private void bindView() {
		ivLock = findViewById(R.id.ivLock);
		ivDoorView = findViewById(R.id.ivDoorView);
		ivOpenScreenLock = findViewById(R.id.ivOpenScreenLock);
		ivPower = findViewById(R.id.ivPower);

		// rlMyLock is the container animated away on unlock; mylock1 gets the wallpaper as its
		// background in onTouch so it shows behind the door.
		rlMyLock = findViewById(R.id.mylock);
		mylock1 = findViewById(R.id.mylock1);
		// The three players are created once per instance and released in onDestroy.
		mpClick = MediaPlayer.create(StartActivity.this, R.raw.click);
		mpDoorLock = MediaPlayer.create(StartActivity.this, R.raw.doorlock);
		mpCreakingDoor = MediaPlayer
				.create(StartActivity.this, R.raw.creakingdoor);
		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		fourSeekBar = findViewById(R.id.fourSeekBar);

		tvTime = findViewById(R.id.tv_time);
		tvPower = findViewById(R.id.tv_power);
		tvDate = findViewById(R.id.tv_date);
		rlBatteryImg = findViewById(R.id.rlBatteryImg);

	}

	/**
	 * Method for use every object initialization
	 */
	private void init() {

		ePref = EPreferences.getInstance(this);
		// Themes 1 to 4 are written by ThemeActivity; only the door image changes between them,
		// and any other value gets the same images as theme 1.
		int theme = ePref.getPreferencesInt("doorlockbg", 1);
		switch (theme) {
		case 1:
			ivDoorView.setImageResource(R.drawable.door_innerpart);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);

			break;
		case 2:
			ivDoorView.setImageResource(R.drawable.door_innerpart1);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);

			break;
		case 3:
			ivDoorView.setImageResource(R.drawable.door_innerpart2);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);

			break;
		case 4:
			ivDoorView.setImageResource(R.drawable.door_innerpart3);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
			break;

		default:
			ivDoorView.setImageResource(R.drawable.door_innerpart);
			ivLock.setImageResource(R.drawable.lock);
			ivOpenScreenLock.setImageResource(R.drawable.handle);
		}
		phoneStateListener = new StateListener();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Removed again in onDestroy with LISTEN_NONE.
		telephonyManager
				.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		handleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.handle);

		// With every bar at 0, valueofseekBar becomes {0, 0, 0, 0}; these are the fallbacks when
		// no code is saved, so with no saved values, leaving all four bars at 0 unlocks.
		firstSeekBar.setProgress(0);
		secondSeekBar.setProgress(0);
		thirldSeekBar.setProgress(0);
		fourSeekBar.setProgress(0);

		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		Typeface tfTime = Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface tfDate = Typeface.createFromAsset(getAssets(), "VERDANA.TTF");

		tvTime.setTypeface(tfTime);
		tvTime.setTextColor(Color.GREEN);
		// setTextSize with a bare number is in scaled pixels (sp).
		tvTime.setTextSize(50);

		tvDate.setTypeface(tfDate);
		tvDate.setTextSize(17);
		tvDate.setTextColor(Color.parseColor("#2E9CFA"));

		tvPower.setTypeface(tfDate);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		tvPower.setTypeface(tfDate);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		IntentFilter intentFilter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and is only delivered to receivers registered at
		// runtime, as here.
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);

		registerReceiver(timeChangeReceiver, intentFilter);

		// These flags guard the unregisterReceiver calls in onDestroy, which throw for a receiver
		// that was never registered.
		isTimeReceiverRegistered = true;

		TimeAndDateSetter timeAndDateSetter = new TimeAndDateSetter(tvTime,
				tvDate);
		/**
		 * Use timeAndDaateSetter to initialize the Time and Date Value
		 */
		timeAndDateSetter.setTimeAndDate();

		IntentFilter powerIntentFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
		// straight away.
		powerIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		powerChangeReceiver = new PowerChangeReceiver(tvPower, rlBatteryImg,
				ivPower);
		registerReceiver(powerChangeReceiver, powerIntentFilter);

		isPowerReceiverRegistered = true;
	}

	/**
	 * Method used for set Touch Listener and Seek Bar's Change Listener of
	 * views
	 */
	private void addListener() {
		ivOpenScreenLock.setOnTouchListener(this);
		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * When user is on other Activity at that time this function will check he
	 * is in our Application or any other.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am
					.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(
						context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
            e.toString();
		}
		return false;
	}

	/**
	 * Unregisters the time and battery receivers, stops listening for call state and releases the
	 * media players.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset so the next lock screen instance is not finished by a stale request.
		isForFinish = false;
		if (isTimeReceiverRegistered) {
			unregisterReceiver(timeChangeReceiver);
		}
		if (isPowerReceiverRegistered) {
			unregisterReceiver(powerChangeReceiver);
		}
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		mpClick.release();
		mpDoorLock.release();
		mpCreakingDoor.release();
	}

	/**
	 * Brings the lock screen back when another app comes to the front.
	 */
	@Override
	public void onPause() {
		// Pairs with the registration in onResume, so each resume registers the finish receiver
		// once and each pause removes it once.
		unregisterReceiver(finishReceiver);
		if (isApplicationSentToBackground(this)) {
			finish();
			// The new instance is started without a transition so the lock screen comes back in
			// front of the other app.
			Intent intent = new Intent(getApplicationContext(),
					StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		super.onPause();
	}

	/**
	 * Turns the handle and unlocks the screen when the seek bars match the
	 * saved password.
	 * 
	 * @param-clickable view
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The check runs for every touch event the handle gets, as the event's action is not
		// examined.
		switch (v.getId()) {
		case R.id.ivOpenScreenLock:
			Animation animation;
			try {
				mylock1.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());
				// Each saved value falls back to the starting bar value, 0, when its key was never
				// stored.
				matchvalueofseekBar[0] = ePref.getPreferencesInt(
						"key_first_seek", valueofseekBar[0]);
				matchvalueofseekBar[1] = ePref.getPreferencesInt(
						"key_second_seek", valueofseekBar[1]);
				matchvalueofseekBar[2] = ePref.getPreferencesInt(
						"key_third_seek", valueofseekBar[2]);
				matchvalueofseekBar[3] = ePref.getPreferencesInt(
						"key_fourth_seek", valueofseekBar[3]);

				// Sound plays only when key_sound_pref is false; its default of true keeps the
				// lock silent.
				if (!ePref.getPreferencesBoolean("key_sound_pref", true)) {
					mpDoorLock.start();
				}
				// Turns the handle 0 to 30 degrees over 500 ms around its left edge at 70% of its
				// height; fill-after keeps it turned.
				RotateAnimation an = new RotateAnimation(0, 30,
						RotateAnimation.ABSOLUTE, 0,
						RotateAnimation.RELATIVE_TO_SELF, 0.7f);
				an.setInterpolator(new LinearInterpolator());
				an.setDuration(500);
				an.setFillEnabled(true);
				an.setFillAfter(true);
				ivOpenScreenLock.startAnimation(an);

				// Example: saved 3, 7, 0, 5 with bars at 3, 7, 0, 5 opens the door; bars at 3, 7,
				// 1, 5 show the mismatch toast and turn the handle back from 30 to 0 degrees.
				if (matchvalueofseekBar[0] == firstSeekBar.getProgress()
						&& matchvalueofseekBar[1] == secondSeekBar
								.getProgress()
						&& matchvalueofseekBar[2] == thirldSeekBar
								.getProgress()
						&& matchvalueofseekBar[3] == fourSeekBar.getProgress()) {
					animation = AnimationUtils.loadAnimation(this,
							R.anim.animation);

					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							if (!ePref.getPreferencesBoolean("key_sound_pref",
									true)) {
								mpCreakingDoor.start();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							finish();

							// Passing 0, 0 suppresses the exit transition after the door animation
							// ends.
							overridePendingTransition(0, 0);
						}
					});
					rlMyLock.startAnimation(animation);
					rlMyLock.setVisibility(View.GONE);
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.toast_password_not_match),
							Toast.LENGTH_SHORT).show();
					RotateAnimation animation2 = new RotateAnimation(30, 0,
							RotateAnimation.ABSOLUTE, 0,
							RotateAnimation.RELATIVE_TO_SELF, 0.7f);
					animation2.setInterpolator(new LinearInterpolator());
					animation2.setDuration(500);
					animation2.setFillEnabled(true);
					animation2.setFillAfter(true);
					ivOpenScreenLock.startAnimation(animation2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_unlock_failed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;

		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}

	/**
	 * This function is use for handle phone call.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			/**
			 * Finish Activity on incoming call
			 */
			case TelephonyManager.CALL_STATE_RINGING:
				finish();
				break;

			/**
			 * Finish Activity
			 */
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	/**
	 * This function is for set click sound when user start moving seek bar.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The click plays on every drag start, whatever key_sound_pref holds.
		mpClick.start();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	/**
	 * Runs on every onResume; any exception, such as a missing ad view, is printed and ignored so
	 * it cannot stop the resume.
	 */
	private void loadAd() {
		try {
			NativeExpressAdView nAd = findViewById(R.id.adViewN);
			nAd.loadAd(new AdRequest.Builder().build());
			
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
