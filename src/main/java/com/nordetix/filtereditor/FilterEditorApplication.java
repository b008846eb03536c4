/*
 * Sets up process-wide services when the application process starts. It registers for push
 * messages, where any failure is printed and ignored. It then runs the service initializer,
 * configures the shared image loader, and installs an analytics crash reporter. The static
 * application field is assigned first so that getAppContext already works during image-loader
 * setup. Analytics trackers are created on first request and cached per TrackerName in an instance
 * map guarded by the object lock.
 */
package com.nordetix.filtereditor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.gcm.ServerUtilities;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nordetix.filtereditor.util.GcmOperation;

import java.io.File;
import java.util.HashMap;

public class FilterEditorApplication extends Application {

	/**
	 * Assigned at the start of onCreate; getAppContext returns null if called before that.
	 */
	private static Application application;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must come before initImageLoader, which builds its configuration from getAppContext.
		application = this;
		// GCM消息推送初始化
		try {
			// Both calls sit in the try so that a failed registration does not stop the image
			// loader and crash reporter setup below.
			ServerUtilities.register(this);
			ServerUtilities.setRCGcmOperation(new GcmOperation());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ServiceInitializer.init();
		initImageLoader();

		// 记录异常信息
		initExceptionReporter();
	}

	private void initExceptionReporter() {
		/**
		 * Record crash.
		 */
		Tracker tracker = getTracker(TrackerName.APP_TRACKER);
		// ExceptionReporter wraps the handler that was installed before. A crash is therefore sent
		// to the tracker and then still passed on to the previous handler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), this));
	}

	private void initImageLoader() {
		// Configuration values: weakly held memory cache with decoded images capped at 200x200,
		// and disk copies capped at 400x400 saved as PNG at quality 100. The disk cache lives in
		// FilterEditor/.imageCache on external storage, with file names from hash codes, limits of
		// 10000 files and 1000000000 bytes, and three loader threads one step below normal
		// priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getAppContext()).memoryCache(new WeakMemoryCache()).memoryCacheExtraOptions(200, 200)
				.discCache(new UnlimitedDiscCache(new File(Environment.getExternalStorageDirectory(), "FilterEditor/.imageCache")))
				.discCacheExtraOptions(400, 400, Bitmap.CompressFormat.PNG, 100, null).discCacheFileCount(10000).discCacheSize(1000000000).threadPoolSize(3)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).threadPriority(Thread.NORM_PRIORITY - 1).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		ImageLoader.getInstance().init(config);
	}

	public static Context getAppContext() {
		return application;
	}

	private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two threads asking for the same name cannot both build a tracker.
	 * APP_TRACKER is built from a property id string, and every other name from the global_tracker
	 * XML resource.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker("UA-XXXXXXXX-X");
			} else {
				t = analytics.newTracker(R.xml.global_tracker);
			}
			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}
}
