/*
 * Downloads an image from the first URL given to execute() on a background thread, then shows it
 * in the ImageView on the UI thread; on an I/O error, or data that does not decode, the view gets
 * null and its image is cleared.
 */
package com.dravedor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class IconLoadTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;

	public IconLoadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
