/*
 * Loads an image bundled on the classpath under /com/dravedor/img/ and scales it to a width and
 * height given in dp, converting each side with BitmapUtil2.dip2px. loadDrawable wraps that scaled
 * bitmap in a BitmapDrawable bound to the context's resources.
 */
package com.dravedor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class BitmapUtil {

	// 从 SDK jar 里的 com/dravedor/img/ 读取图片，缩放到 width x height dp
	public static Bitmap loadBitmap(Context context, int width, int height, String name) {
		Bitmap bitmap = BitmapFactory.decodeStream(BitmapUtil.class
				.getResourceAsStream("/com/dravedor/img/" + name));
		return Bitmap.createScaledBitmap(bitmap, BitmapUtil2.dip2px(context, width),
				BitmapUtil2.dip2px(context, height), true);
	}

	public static BitmapDrawable loadDrawable(Context context, int width, int height, String name) {
		return new BitmapDrawable(context.getResources(), loadBitmap(context, width, height, name));
	}
}
