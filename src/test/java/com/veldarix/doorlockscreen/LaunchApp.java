/*
 * Opens the app's launcher activity under Robolectric and prints its view tree depth first, one
 * line per view with its resource entry name or a dash, its class, its visibility, and either its
 * checked state or its text.
 */
package com.veldarix.doorlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: finds the manifest's launcher through the
 * PackageManager, opens it and prints each view of its screen. Run with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// Class.forName with asSubclass turns the manifest's class name into an Activity class
		// that Robolectric can build with the launch intent.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName())
						.asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + launch.getComponent().getClassName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "-" : view.getResources()
				.getResourceEntryName(view.getId());
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		// CompoundButton is tested first because it extends TextView; in the other order a check
		// box would print its label instead of checked=.
		String state = view instanceof CompoundButton ? " checked="
				+ ((CompoundButton) view).isChecked() : view instanceof TextView
				? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName()
				+ " " + visibility + state);
		// Children print two spaces deeper than their parent, so the indentation mirrors the
		// nesting.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
