/*
 * Sets the app-wide default font through Calligraphy when the process starts, and exposes the
 * application as a weakly held static Context for code that has none of its own.
 */
package com.torsarix.gramofonsetup;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class FonApplication extends Application {

	/**
	 * Stays null until onCreate has run.
	 */
	private static WeakReference<Context> appContext = null;

	public static WeakReference<Context> getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		CalligraphyConfig.initDefault(
				new CalligraphyConfig.Builder()
						.setDefaultFontPath("fonts/Roboto-Light.ttf")
						.setFontAttrId(R.attr.fontPath)
						.build()
		);

		appContext = new WeakReference<Context>(this);
	}
}
