/*
 * Runs the app's screens, service and receivers under Robolectric and checks what a user would
 * see: the settings screen, setting and resetting the four-bar code, the service reacting to
 * screen off, and the lock screen's clock, battery, sounds, call handling, pause behaviour and
 * themes. Within a test, ePref and every screen read one SharedPreferences file, so a value one
 * screen writes is what the next screen built reads. Started activities and services are taken
 * from the application shadow's queues in start order, so each test consumes them one by one.
 * idle() runs the main looper ahead so posted broadcasts and the door animation finish before any
 * assertion.
 */
package com.veldarix.doorlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {
	private Application app;
	private EPreferences ePref;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ePref = EPreferences.getInstance(app);
		// Every media source gets a 60000 ms duration and no preparation delay, so the lock
		// screen's players can be created and their isPlaying asserted.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@Test
	public void launcherShowsLockBoxSoundImageAndRows() {
		assertOpens(SettingActivity.class, app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName()));
		SettingActivity settings = settings();
		for (int id : new int[] { R.id.cbLockEnableDisable, R.id.ivSound,
				R.id.rlReset, R.id.rlThemeSelect, R.id.rlPrivacy }) {
			assertTrue(settings.findViewById(id).isShown());
		}
		assertFalse(settings.cbOpenScreenLock.isChecked());
		// With no sound preference stored, the sound image uses R.drawable.off; the toggle test
		// shows a click turns it to R.drawable.on.
		assertBackground(R.drawable.off, settings.ivSound);
	}

	@Test
	public void firstLockOnSetsTheCodeAndTurnsTheLockOn() {
		// No code is saved yet (key_first_value unset), so the click opens MainActivity with "1st"
		// instead of starting the service.
		settings().cbOpenScreenLock.performClick();
		MainActivity main = saveCode(nextStarted("1st"), 1, 2, 3, 4);
		assertTrue(main.isFinishing());
		assertTrue(ePref.getPreferencesBoolean("key_check_box_pref", false));
		assertOpens(LockScreenService.class, shadowOf(app).getNextStartedService());

		// new int[4] is 0,0,0,0 and serves as the wrong code against the saved 1,2,3,4.
		assertOnlyTheCodeUnlocks(lock().get(), new int[4], 1, 2, 3, 4);
	}

	@Test
	public void resetRowSavesANewCodeForTheNextTouch() {
		// Saving with "2nd" sets a code without starting the service, so the lock can be built
		// before the reset.
		saveCode(new Intent().putExtra("whichactivity", "2nd"), 1, 1, 1, 1);
		// This lock is built while 1,1,1,1 is saved; it must refuse that code after the reset,
		// which proves the code is read at touch time, not at creation.
		StartActivity lock = lock().get();
		settings().rlResetPassword.performClick(); // through the interstitial
		saveCode(nextStarted("2nd"), 5, 6, 7, 8);
		// The "2nd" path starts no service and leaves the lock switched off.
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(ePref.getPreferencesBoolean("key_check_box_pref", false));

		assertOnlyTheCodeUnlocks(lock, new int[] { 1, 1, 1, 1 }, 5, 6, 7, 8);
	}

	@Test
	public void lockBoxStartsAndStopsTheServiceOnceACodeIsSet() {
		// With a code already set, the box skips MainActivity: the first click starts the service,
		// the second stops it, and no activity opens.
		ePref.setPreferencesBoolean("key_first_value", true);
		SettingActivity settings = settings();
		settings.cbOpenScreenLock.performClick();
		assertTrue(ePref.getPreferencesBoolean("key_check_box_pref", false));
		assertOpens(LockScreenService.class, shadowOf(app).getNextStartedService());
		settings.cbOpenScreenLock.performClick();
		assertFalse(ePref.getPreferencesBoolean("key_check_box_pref", true));
		assertOpens(LockScreenService.class, shadowOf(app).getNextStoppedService());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void serviceShowsTheLockOnScreenOffAndClosesItWhenStopped() {
		ServiceController<LockScreenService> service = Robolectric
				.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertOpens(StartActivity.class, shown);
		// An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		StartActivity lock = lock().get();
		// onDestroy sends com.lock.finish, which the open lock screen must receive and finish on.
		service.destroy();
		idle();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockShowsTimeDateAndBattery() {
		// The sticky broadcast goes out before the lock is built, so its receiver gets 42% and USB
		// at registration.
		battery(42, BatteryManager.BATTERY_PLUGGED_USB);
		StartActivity lock = lock().get();
		TextView time = lock.findViewById(R.id.tv_time);
		TextView power = lock.findViewById(R.id.tv_power);
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertFalse(((TextView) lock.findViewById(R.id.tv_date)).getText()
				.toString().isEmpty());
		assertEquals("42%", power.getText().toString());
		assertEquals(View.VISIBLE, lock.ivPower.getVisibility());

		// The time is cleared first, so the next match proves TIME_TICK rewrote it.
		time.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Plugged 0 hides the charging sign; 41 * 100 / 100 gives "41%".
		battery(41, 0);
		idle();
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals("41%", power.getText().toString());
		assertEquals(View.INVISIBLE, lock.ivPower.getVisibility());
	}

	@Test
	public void soundsPlayOnlyWithTheSoundOnButTheClickAlways() {
		// key_sound_pref is unset here: the door still opens and finishes, but neither door sound
		// plays.
		StartActivity quiet = lock().get();
		touchHandle(quiet);
		assertTrue(quiet.isFinishing());
		assertFalse(quiet.mpDoorLock.isPlaying());
		assertFalse(quiet.mpCreakingDoor.isPlaying());

		// Storing false turns the sounds on, as the assertions below show.
		ePref.setPreferencesBoolean("key_sound_pref", false);
		StartActivity loud = lock().get();
		loud.firstSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(loud.mpClick.isPlaying());
		touchHandle(loud);
		assertTrue(loud.mpDoorLock.isPlaying());
		assertTrue(loud.mpCreakingDoor.isPlaying());

		// Running the lock through pause, stop and destroy must release all three players, leaving
		// each in the END state.
		StartActivity closed = lock().pause().stop().destroy().get();
		for (MediaPlayer player : new MediaPlayer[] { closed.mpClick,
				closed.mpDoorLock, closed.mpCreakingDoor }) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void ringingOrAnsweredCallClosesTheLock() {
		TelephonyManager telephony = (TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing and off-hook each close a fresh lock; the state goes back to idle so the next
		// lock sees a change.
		for (int state : new int[] { TelephonyManager.CALL_STATE_RINGING,
				TelephonyManager.CALL_STATE_OFFHOOK }) {
			StartActivity lock = lock().get();
			shadowOf(telephony).setCallState(state);
			assertTrue(lock.isFinishing());
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		}
		// A destroyed lock no longer reacts to a ringing phone.
		StartActivity closed = lock().pause().stop().destroy().get();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(closed.isFinishing()); // no longer listened to
	}

	@Test
	public void lockComesBackWhenAnotherAppIsOnTopAtPause() {
		// With no task list set on the activity manager, pausing leaves the lock open.
		ActivityController<StartActivity> own = lock();
		own.pause();
		assertFalse(own.get().isFinishing());

		// A task whose base activity belongs to another package makes pause finish the lock and
		// start a new StartActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName("com.other.app", "com.other.app.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		ActivityController<StartActivity> other = lock();
		other.pause();
		assertTrue(other.get().isFinishing());
		assertOpens(StartActivity.class, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void soundToggleFlipsThePreferenceAndTheImage() {
		SettingActivity settings = settings();
		settings.ivSound.performClick();
		assertFalse(ePref.getPreferencesBoolean("key_sound_pref", true));
		assertBackground(R.drawable.on, settings.ivSound);
		assertFalse(settings().cbOpenScreenLock.isChecked()); // the lock is still off
		settings.ivSound.performClick();
		assertTrue(ePref.getPreferencesBoolean("key_sound_pref", false));
		assertBackground(R.drawable.off, settings.ivSound);
	}

	@Test
	public void themeRowOpensTheDoorsAndTheLockShowsTheChosenOne() {
		SettingActivity settings = settings();
		settings.rlThemeSelect.performClick(); // through the interstitial
		settings.rlThemeSelect.performClick(); // straight, once it was shown
		// Each of the two clicks queues one ThemeActivity start.
		for (int i = 0; i < 2; i++) {
			assertOpens(ThemeActivity.class, shadowOf(app).getNextStartedActivity());
		}
		int[] themes = { R.id.woodtheme, R.id.whitetheme, R.id.whitetheme1,
				R.id.woodtheme1 };
		int[] doors = { R.drawable.door_innerpart, R.drawable.door_innerpart1,
				R.drawable.door_innerpart2, R.drawable.door_innerpart3 };
		for (int i = 0; i < themes.length; i++) {
			ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class)
					.setup().get();
			theme.findViewById(themes[i]).performClick();
			assertTrue(theme.isFinishing());
			// Theme i stores i + 1 in doorlockbg: wood 1, white 2, white1 3, wood1 4, and the next
			// lock shows the matching door.
			assertEquals(i + 1, ePref.getPreferencesInt("doorlockbg", 0));
			assertDrawable(doors[i], lock().get().ivDoorView);
		}
		// 7 is outside 1 to 4, so the lock shows door_innerpart, the same door as theme 1.
		ePref.setPreferencesInt("doorlockbg", 7);
		assertDrawable(R.drawable.door_innerpart, lock().get().ivDoorView);
	}

	@Test
	public void privacyAndGetMoreOpenTheirAddresses() {
		SettingActivity settings = settings();
		settings.findViewById(R.id.rlPrivacy).performClick();
		assertView("https://privacy.example/policy");
		settings.findViewById(R.id.ivGetmore).performClick();
		assertView("market://search?q=pub:Example Publisher");
		Robolectric.buildActivity(ThemeActivity.class).setup().get()
				.findViewById(R.id.ivGetmore).performClick();
		assertView("market://search?q=pub:Example Publisher");
	}

	/**
	 * setup() runs create, start, postCreate, resume and makes the screen visible.
	 */
	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Returns the controller, not the activity, so tests can go on to pause, stop and destroy it.
	 */
	private ActivityController<StartActivity> lock() {
		return Robolectric.buildActivity(StartActivity.class).setup();
	}

	/** The MainActivity that settings opened, with the code saved on it. */
	private MainActivity saveCode(Intent intent, int... code) {
		// Built with the given intent, so MainActivity's getIntent sees the whichactivity extra.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent)
				.setup().get();
		setBars(main, code);
		main.findViewById(R.id.btnSave).performClick();
		return main;
	}

	/**
	 * Pops the next started activity, requires it to be MainActivity with the given extra, and
	 * returns it for saveCode.
	 */
	private Intent nextStarted(String whichactivity) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertOpens(MainActivity.class, intent);
		assertEquals(whichactivity, intent.getStringExtra("whichactivity"));
		return intent;
	}

	/**
	 * code needs at least four values; extra values are ignored and fewer throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void setBars(Activity screen, int... code) {
		int[] ids = { R.id.firstSeekBar, R.id.secondSeekBar,
				R.id.thirldSeekBar, R.id.fourSeekBar };
		for (int i = 0; i < ids.length; i++) {
			((SeekBar) screen.findViewById(ids[i])).setProgress(code[i]);
		}
	}

	/** A wrong code is refused with the toast; the saved one opens the door. */
	private static void assertOnlyTheCodeUnlocks(StartActivity lock,
			int[] wrong, int... code) {
		// The wrong code must raise the mismatch toast and leave the lock open; only then is the
		// saved code tried.
		setBars(lock, wrong);
		touchHandle(lock);
		assertEquals(lock.getString(R.string.toast_password_not_match),
				ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		setBars(lock, code);
		touchHandle(lock);
		assertTrue(lock.isFinishing());
	}

	/** Touches the handle and lets the door animation run. */
	private static void touchHandle(StartActivity lock) {
		// An ACTION_DOWN at (1, 1) on the handle starts the unlock; idle() lets the animation and
		// any finish run.
		lock.ivOpenScreenLock.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	private void battery(int level, int plugged) {
		// Scale is always 100 here, so the level is the percent shown.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
	}

	private static void assertOpens(Class<?> component, Intent intent) {
		// Compares only the target class name; the package of the component is not checked.
		assertEquals(component.getName(), intent.getComponent().getClassName());
	}

	private void assertView(String address) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	private static void assertBackground(int drawable, View view) {
		// getCreatedFromResId tells which drawable resource the background was inflated from.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	private static void assertDrawable(int drawable, ImageView view) {
		assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	private static void idle() {
		// Runs every main-looper task due within the next two seconds, long enough for the door
		// animation and posted broadcasts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
