/*
 * Lets the user choose one of four door themes by storing its number, 1 to 4, under doorlockbg and
 * closing the screen. StartActivity reads that number when it is created to pick the door image,
 * so a choice only shows on lock screens created afterwards. A get-more button opens a store
 * search, and ads start loading on create.
 */
package com.veldarix.doorlockscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class ThemeActivity extends Activity implements View.OnClickListener {
	ImageView ivWoodtTheme, ivWhiteTheme, ivWhiteTheme1, ivWoodTheme1;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		Toast.makeText(this, getString(R.string.toast_tap_select_theme), Toast.LENGTH_SHORT).show();
		// Ad setup runs before the views are bound; its errors are printed and ignored.
		loadAd();
		bindView();
		addListener();
	}

	/**
	 * This function is use to declare all views with there All id.
	 */
	private void bindView() {
		ivWoodtTheme = findViewById(R.id.woodtheme);
		ivWhiteTheme = findViewById(R.id.whitetheme);
		ivWoodTheme1 = findViewById(R.id.woodtheme1);
		ivWhiteTheme1 = findViewById(R.id.whitetheme1);
	}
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

	/**
	 * This function is for set on click listener on all views.
	 */
	private void addListener() {
		ivWoodtTheme.setOnClickListener(this);
		ivWhiteTheme.setOnClickListener(this);
		ivWoodTheme1.setOnClickListener(this);
		ivWhiteTheme1.setOnClickListener(this);
		findViewById(R.id.ivGetmore).setOnClickListener(this);
	}

	/**
	 * This function is use to get clickable view to select on which view any
	 * function to be call.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Mapping: woodtheme 1, whitetheme 2, whitetheme1 3, woodtheme1 4; StartActivity shows
		// door_innerpart to door_innerpart3 for these in order.
		case R.id.woodtheme:
			// The variable declared here is in scope for the whole switch, so the later cases
			// reuse it after assigning it first.
			EPreferences ePref = EPreferences.getInstance(this);
			ePref.setPreferencesInt("doorlockbg", 1);
			finish();
			break;
		case R.id.whitetheme:
			ePref = EPreferences.getInstance(this);
			ePref.setPreferencesInt("doorlockbg", 2);
			finish();
			break;
		case R.id.whitetheme1:
			ePref = EPreferences.getInstance(this);
			ePref.setPreferencesInt("doorlockbg", 3);
			finish();
			break;
		case R.id.woodtheme1:
			ePref = EPreferences.getInstance(this);
			ePref.setPreferencesInt("doorlockbg", 4);
			finish();
			break;
		case R.id.ivGetmore:
			loadGetMore();
			break;
		default:
			break;
		}

	}

	/**
	 * Needs an app that handles market: links. If none exists, nothing opens.
	 */
	private void loadGetMore() {
		Intent intentG = new Intent(android.content.Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:Example Publisher"));
		try {
			startActivity(intentG);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		
	}

}
