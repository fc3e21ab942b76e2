/*
 * Shows a splash layout and, after a 1.5-second delay, opens LoginActivity or MainActivity
 * depending on whether SharedPreferenceData reports a logged-in session. The delayed navigation is
 * held as a Handler and Runnable pair so the back-button dialog can cancel it before it fires.
 */
package com.evvatro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cysanor.app.R;

import views.SharedPreferenceData;

public class SplashScreen extends Activity{
    private SharedPreferenceData sessionManager;
    private Handler handler;
    private Runnable runnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		// The Runnable reads sessionManager only when it runs, 1500 ms later on the main thread,
		// so assigning it after scheduling still sets it in time.
		splashMethod();
		sessionManager = new SharedPreferenceData(this);
	}
	
	public void splashMethod() {
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				if (!sessionManager.isLogged()) {
					startActivity(new Intent(SplashScreen.this, LoginActivity.class));
				} else {
					startActivity(new Intent(SplashScreen.this, MainActivity.class));
				}
			}
		};
		// Posting the Runnable to the main-thread Handler delays navigation without blocking the
		// UI.
		handler.postDelayed(runnable, 1500);

	}
	@Override
	public void onBackPressed()
	{
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Do you Want To Exit");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removing the pending Runnable stops the delayed navigation from starting a new
				// screen after the user chose to exit.
				handler.removeCallbacks(runnable);
				finish();
			}
		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// The scheduled jump is cancelled and the same login check runs at once, so the
				// next screen does not open twice.
				handler.removeCallbacks(runnable);
				if (!sessionManager.isLogged()) {
					startActivity(new Intent(SplashScreen.this, LoginActivity.class));
				} else {
					startActivity(new Intent(SplashScreen.this, MainActivity.class));
				}
			}
		});
		alert.show();
	}
}
