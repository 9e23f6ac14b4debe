/*
 * Sends a GET and reads the whole body as UTF-8; getAsync runs it on a new thread and drops the
 * result, so its callers learn nothing of failures.
 */
package com.dravedor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	// 返回响应体，失败或非 200 时返回 null
	public static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getResponseCode performs the request; any status but 200, other 2xx codes included,
			// returns null before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void getAsync(String url) {
		new GetThread(url).start();
	}

	private static class GetThread extends Thread {
		private final String url;

		GetThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			get(url);
		}
	}
}
