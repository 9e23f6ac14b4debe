/*
 * Tests the ad detail screen against the local AdServer. A row click on the app wall leads to the
 * detail activity. Its download button fetches the APK, tracks the bytes on a progress bar, and
 * then turns into an install button. Progress broadcasts count only when both ad id and ad type
 * match the screen's own. progress() builds those broadcasts and is shared with BoxTest.
 */
package com.dravedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravedor.activity.AdDetailActivity;
import com.dravedor.constants.AdConstants;
import com.dravedor.model.bean.AppWallAdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdDetailTest extends StandInTest {

	@Test
	public void rowOpensDetailThatDownloadsThenInstalls() throws Exception {
		Activity wall = AppWallTest.openWall();
		settle();
		// Position 0 is ad 101 in the served list; the click also sends the action=4 report
		// checked next.
		find(wall.findViewById(android.R.id.content), ListView.class, null).performItemClick(null, 0, 0);
		// Four reports are awaited: the wall's three show reports, one per row as in AppWallTest,
		// plus this click.
		assertTrue(actions(4).contains("type=5&adid=101&action=4&pid=pub1"));
		// Robolectric only records the started intent, so it is replayed into AdDetailActivity to
		// bring its extras along.
		Intent intent = shadowOf(wall).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
		View content = detail.findViewById(android.R.id.content);
		Button button = find(content, Button.class, AdConstants.TEXT_DOWNLOAD);
		TextView downloading = find(content, TextView.class, AdConstants.TEXT_DOWNLOADING);
		ProgressBar bar = find(content, ProgressBar.class, null);
		button.performClick();
		// Checked before settle(): the label shows as soon as the click queues the download, while
		// the paused executor has not yet run it.
		assertEquals(View.VISIBLE, downloading.getVisibility());
		settle();
		// The APK is saved in the external files dir under the ad's package name with .apk
		// appended.
		File apk = new File(detail.getExternalFilesDir(null), "com.example.weather.apk");
		assertEquals(new File("stubs/res/app.apk").length(), apk.length());
		// Progress is counted in bytes, so after a full download it equals the file length.
		assertEquals(apk.length(), bar.getProgress());
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, downloading.getVisibility());
		assertEquals("安装", button.getText().toString());

		// The second click, now on the 安装 label, downloads nothing; it hands the saved file to
		// whatever app views the APK MIME type.
		button.performClick();
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void broadcastForAnotherAdOrTypeLeavesTheBarAlone() throws Exception {
		// Only the extras the detail screen reads are set: ad 101 with ad type 5.
		Intent intent = new Intent()
				.putExtra(AdConstants.KEY_AD_INFO, new AppWallAdInfo(new JSONObject("{\"adId\":101}")))
				.putExtra(AdConstants.KEY_AD_TYPE, 5);
		Activity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
		ProgressBar bar = find(detail.findViewById(android.R.id.content), ProgressBar.class, null);
		// One broadcast differs only in ad id, the other only in ad type; each mismatch alone must
		// be ignored, so the bar stays at 0 instead of reaching 5 of 10.
		detail.sendBroadcast(progress(102, 5, 5));
		detail.sendBroadcast(progress(101, 2, 5));
		settle();
		assertEquals(0, bar.getProgress());
	}

	/**
	 * The total is fixed at 10 bytes, so downloaded=5 means half, shown as 50% in BoxTest; the ad
	 * id goes under the literal key adid.
	 */
	static Intent progress(int adId, int adType, long downloaded) {
		return new Intent(AdConstants.ACTION_DOWNLOAD_PROGRESS)
				.putExtra(AdConstants.KEY_DOWNLOADED_SIZE, downloaded)
				.putExtra(AdConstants.KEY_TOTAL_SIZE, 10L)
				.putExtra("adid", adId)
				.putExtra(AdConstants.KEY_AD_TYPE, adType);
	}
}
