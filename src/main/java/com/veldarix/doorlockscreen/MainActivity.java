package com.veldarix.doorlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

/**
 * Sets the code of the lock: "1st" when the lock is turned on for the first time, which turns it
 * on too, "2nd" from the reset row, which saves the code only.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;

	EPreferences ePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ePref = EPreferences.getInstance(this);
		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		fourSeekBar = findViewById(R.id.fourSeekBar);
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	/**
	 * Saves the four bars as the code StartActivity compares with.
	 */
	@Override
	public void onClick(View view) {
		ePref.setPreferencesInt("key_first_seek", firstSeekBar.getProgress());
		ePref.setPreferencesInt("key_second_seek", secondSeekBar.getProgress());
		ePref.setPreferencesInt("key_third_seek", thirldSeekBar.getProgress());
		ePref.setPreferencesInt("key_fourth_seek", fourSeekBar.getProgress());
		ePref.setPreferencesBoolean("key_first_value", true);
		if ("1st".equals(getIntent().getStringExtra("whichactivity"))) {
			ePref.setPreferencesBoolean("key_check_box_pref", true);
			startService(new Intent(this, LockScreenService.class));
		}
		finish();
	}
}
