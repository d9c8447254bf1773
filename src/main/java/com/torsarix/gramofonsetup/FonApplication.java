package com.torsarix.gramofonsetup;

import a.a.a.a.a_2;
import a.a.a.a.b;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class FonApplication extends Application {

	/**
	 * Null until onCreate runs; held weakly, so callers must check both the reference and get().
	 */
	private static WeakReference<Context> appContext = null;

	public static WeakReference<Context> getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		a_2.a(
				new b()
						.a("fonts/Roboto-Light.ttf")
						.a(R.attr.fontPath)
						.a()
		);

		appContext = new WeakReference<Context>(this);
	}
}
