/*
 * Shows the splash layout for one second, then starts Activity_Main and finishes itself, so
 * pressing back never returns here. The pending start is kept in h so that onDestroy can cancel
 * it.
 */
package com.galronor.weakhadiths;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class Activity_Splash extends Activity {
	Activity ac;
	Handler h;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hideBottomBar();
		}
		ac = this;

		h = new Handler();
		// The delay is 1000 milliseconds. The runnable reaches the activity through ac.
		h.postDelayed(new Runnable() {

			public void run() {
				ac.startActivity(new Intent(ac, Activity_Main.class));
				ac.finish();
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		// a splash left or rotated away does not open the main screen
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideBottomBar() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

}
