/*
 * Small helpers that build HTML snippets and turn them into styled text.
 */
package com.torsarix.gramofonsetup.support;

import android.text.Html;

@SuppressWarnings("deprecation")
public class HtmlUtils {

	public static CharSequence fromHtml(String text) {
		return Html.fromHtml(text);
	}

	public static String colorize(String s, int color) {
		String hexColor = Integer.toHexString(color);
		return "<font color='#" +
			hexColor.substring(hexColor.length() - 6, hexColor.length()).toUpperCase() +
			"'>" + s + "</font>";
	}

	public static String bold(String s) {
		return "<b>" + s + "</b>";
	}

	public static boolean isEmpty(String html) {
		return html == null || html.equals("");
	}
}
