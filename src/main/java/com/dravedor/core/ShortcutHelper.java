/*
 * A singleton that returns the host application's label as resolved by the package manager, for
 * use as a shortcut name.
 */
package com.dravedor.core;

import android.content.Context;

public class ShortcutHelper {

	private static final ShortcutHelper instance = new ShortcutHelper();

	public static ShortcutHelper getInstance() {
		return instance;
	}

	public String getShortcutName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
