package com.veldarix.doorlockscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Settings screen. It turns the lock service on or off, flips the sound flag, and opens the theme,
 * reset, privacy and store screens. Theme and reset go through the interstitial when one is ready.
 */
public class SettingActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Define All RelativeLayout, CheckBox, Boolean, Animation For
	 * SettingActivity
	 */
	RelativeLayout rlBarView, rlPassword, rlResetPassword, rlOpenScreenLock,
			rldDoorView, rlThemeSelect;
	private RelativeLayout rlPolicy;
	CheckBox cbOpenScreenLock;
	Boolean mLockEnabled;
	private Animation animation;
	/**
	 * Holds the last row tapped, either rlReset or rlThemeSelect. onClick sets it before show() so
	 * onAdClosed knows which screen to open.
	 */
	private int id;
	private InterstitialAd interstitial;

	/**
	 * Define All ImageView variables for SettingActivity
	 */
	ImageView ivSound;

	/**
	 * Create EPreferences Object.
	 */
	EPreferences ePref;

	int againCheck = 0;

	/**
	 * Sets up the settings screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// loadAd looks up its own ad view, so it does not depend on bindView having run first.
		loadAd();
		bindView();
		init();
		addListener();
	}

	/**
	 * This function is use to declared all views.
	 */
	private void bindView() {
		rlBarView = findViewById(R.id.rlBarView);
		rlOpenScreenLock = findViewById(R.id.rlOpenScreenLock);
		rlPassword = findViewById(R.id.rlPassword);
		cbOpenScreenLock = findViewById(R.id.cbLockEnableDisable);
		rlResetPassword = findViewById(R.id.rlReset);
		rlThemeSelect = findViewById(R.id.rlThemeSelect);
		rlPolicy = findViewById(R.id.rlPrivacy);
		ivSound = findViewById(R.id.ivSound);
	}

	/**
	 * This function is use for initialization
	 */
	private void init() {
		ePref = EPreferences.getInstance(this);
		// key_check_box_pref defaults to false, so the lock starts off until the user enables it.
		mLockEnabled = ePref.getPreferencesBoolean("key_check_box_pref", false);
		cbOpenScreenLock.setChecked(mLockEnabled);
		if (!ePref.getPreferencesBoolean("key_check_box_pref", false)) {
			cbOpenScreenLock.setChecked(false);
		}
		// The sound flag reads inverted. StartActivity plays door sounds only when key_sound_pref
		// is false, and that is when the "on" image shows here.
		if (!ePref.getPreferencesBoolean("key_sound_pref", true)) {
			ivSound.setBackgroundResource(R.drawable.on);
			cbOpenScreenLock.setChecked(mLockEnabled);
		} else {
			ivSound.setBackgroundResource(R.drawable.off);
			// The entry animations of the rows run only in this branch.
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fadin_translate_right);
			rlOpenScreenLock.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fadin_translate_right1);
			rlResetPassword.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fadin_translate_right2);
			rlThemeSelect.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fadin_translate_right3);
			rlPassword.startAnimation(animation);
		}
	}

	/**
	 * This function is use for set on click listener
	 */
	private void addListener() {
		ivSound.setOnClickListener(this);
		rlThemeSelect.setOnClickListener(this);
		rlPolicy.setOnClickListener(this);
		rlResetPassword.setOnClickListener(this);
		cbOpenScreenLock.setOnCheckedChangeListener(this);
		findViewById(R.id.ivGetmore).setOnClickListener(this);
	}

	private void loadAd() {
		try {
			NativeExpressAdView nAd = findViewById(R.id.adViewN);
			nAd.loadAd(new AdRequest.Builder().build());

			// The interstitial is created and loaded once per onCreate. onClick checks isLoaded()
			// before showing it.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
			// Create a loading for the interstitial ad.
			AdRequest adRequest = new AdRequest.Builder().build(); // Create ad
																	// request.
			interstitial.loadAd(adRequest); // Begin loading your interstitial.

			// Continue to the chosen screen once the interstitial is closed.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					switch (id) {
					case R.id.rlReset:
						loadReset();
						break;
					case R.id.rlThemeSelect:
						loadTheme();
						break;
					default:
						break;
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method triggered by checkbox button.
	 * 
	 * @param1- Check box, which on, check, off called.
	 * @param2-Boolean value of check box.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbLockEnableDisable:

			// Until key_first_value is true, toggling the box stores nothing and opens
			// MainActivity in "1st" mode instead. The box keeps its new visual state, but the
			// preference and the service stay unchanged.
			if (ePref.getPreferencesBoolean("key_first_value", false)) {
				ePref.setPreferencesBoolean("key_check_box_pref", isChecked);
				turnOnOffLockScreen();
			} else {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.putExtra("whichactivity", "1st");
				startActivity(intent);

				ePref.getPreferencesBoolean("key_first_value", true);
			}

			break;
		default:
			break;

		}

	}

	/**
	 * This method triggered by click on view.
	 * 
	 * @param-clickable view.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivGetmore:
			loadGetMore();
			break;

		/**
		 * This switch case use for open new activity to reset password of
		 * locker screen.
		 */
		case R.id.rlReset:
			id = R.id.rlReset;
			// When the ad is shown, the reset screen opens only from onAdClosed. Otherwise it
			// opens immediately.
			if (interstitial != null && interstitial.isLoaded()) { // Check if
																	// interstitial
																	// is loaded
				interstitial.show(); // Display the interstitial.
			} else {
				loadReset();
			}
			break;

		/**
		 * This switch case use for change wallpaper theme of door.
		 */
		case R.id.rlThemeSelect:
			id = R.id.rlThemeSelect;
			if (interstitial != null && interstitial.isLoaded()) { // Check if
																	// interstitial
																	// is loaded
				interstitial.show(); // Display the interstitial.
			} else {
				loadTheme();
			}
			break;

		case R.id.rlPrivacy:
			loadPrivacy();
			break;

			/**
			 * This switch case use for on off sound of door.
			 */
		case R.id.ivSound:
			// Each tap flips the stored flag and swaps the image to match.
			if (ePref.getPreferencesBoolean("key_sound_pref", true)) {
				ivSound.setBackgroundResource(R.drawable.on);
				ePref.setPreferencesBoolean("key_sound_pref", false);
			} else {
				ivSound.setBackgroundResource(R.drawable.off);
				ePref.setPreferencesBoolean("key_sound_pref", true);
			}
			break;
		}
	}

	private void loadPrivacy() {
		Intent intentR = new Intent(android.content.Intent.ACTION_VIEW);
		intentR.setData(Uri
				.parse("https://privacy.example/policy"));
		startActivity(intentR);
	}

	private void loadGetMore() {
		Intent intentG = new Intent(android.content.Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:Example Publisher"));
		try {
			startActivity(intentG);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void loadTheme() {
		startActivity(new Intent(getApplicationContext(), ThemeActivity.class));
	}

	private void loadReset() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// "2nd" sends MainActivity into the reset flow, as opposed to "1st" from the checkbox
		// gate.
		intent.putExtra("whichactivity", "2nd");
		startActivity(intent);
	}

	/**
	 * This function is use for start or stop the lock screen service.
	 */
	public void turnOnOffLockScreen() {
		// Reads the value onCheckedChanged just wrote, so the service follows the stored setting,
		// not the box.
		if (ePref.getPreferencesBoolean("key_check_box_pref", false)) {
			startService(new Intent(this, LockScreenService.class));
		} else {
			stopService(new Intent(this, LockScreenService.class));
		}
	}

	/**
	 * Closes this screen when user press back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();

	}
}
