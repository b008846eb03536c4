/*
 * Shows the splash layout, then runs SplashRunnable after 3000 milliseconds through a Handler
 * bound to the looper of the thread that calls onCreate.
 */
package com.nordetix.filtereditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.nordetix.filtereditor.R;

public class InitActivity extends Activity {

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new SplashRunnable(this), 3000);
		
	}
	
  
}
