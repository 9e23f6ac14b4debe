/*
 * setLogicClass points an intent at AdActivity and stores the logic class's name under
 * KEY_LOGIC_CLASS; openUrl hands a URL to whatever app views it.
 */
package com.dravedor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravedor.activity.AdActivity;
import com.dravedor.constants.AdConstants;

public class IntentUtil {

	public static void setLogicClass(Context context, Intent intent, Class<?> logicClass) {
		intent.setClass(context, AdActivity.class);
		intent.putExtra(AdConstants.KEY_LOGIC_CLASS, logicClass.getName());
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
