package com.nordetix.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad banner: ads are not rebuilt, so it shows nothing and its lifecycle calls do
 * nothing.
 */
public class AdBannerView extends View {

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
