/*
 * Tests the app wall run through AdActivity with AppWallAdListActivityLogic. It shows a loading
 * text, then one row per ad served by AdServer with title, description and a downloaded icon. It
 * reports a show for every ad and closes from its image button. With no server answering it shows
 * both failure texts and no list. openWall is reused by AdDetailTest.
 */
package com.dravedor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravedor.activity.AdActivity;
import com.dravedor.activity.AppWallAdListActivityLogic;
import com.dravedor.constants.AdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest extends StandInTest {

	/**
	 * pub1 comes back as pid in every action report.
	 */
	static AdActivity openWall() {
		return open(AppWallAdListActivityLogic.class, new Intent()
				.putExtra(AdConstants.KEY_APP_KEY, "key1")
				.putExtra(AdConstants.KEY_PUBLISHER_ID, "pub1"));
	}

	@Test
	public void wallShowsOneRowPerAdAndReportsEachShow() throws Exception {
		AdActivity activity = openWall();
		View content = activity.findViewById(android.R.id.content);
		// Checked before settle(), while the list request still waits in the paused executor.
		assertNotNull(find(content, TextView.class, AdConstants.TEXT_LOADING));
		settle();
		ListView list = find(content, ListView.class, null);
		// Position 1 is the second ad; getView builds the row directly and starts its icon
		// download.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		// This second settle() runs the icon download begun by getView, so the ImageView holds a
		// bitmap.
		settle();
		assertNotNull(find(row, TextView.class, "记账本"));
		assertNotNull(find(row, TextView.class, "简单好用的记账工具"));
		assertNotNull(((BitmapDrawable) find(row, ImageView.class, null).getDrawable()).getBitmap());
		// Every served ad gets a show report with action=3, not only the row built above.
		for (String ad : new String[] {"101", "102", "103"}) {
			assertTrue(actions(3).contains("type=5&adid=" + ad + "&action=3&pid=pub1"));
		}
		find(content, ImageButton.class, null).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wallShowsFailureWhenNoServerAnswers() {
		// Nothing listens on port 1, so the list request fails; StandInTest sets serverUrl again
		// before each test, so this change stays within this test.
		AdConstants.serverUrl = "http://127.0.0.1:1/";
		View content = openWall().findViewById(android.R.id.content);
		settle();
		assertNotNull(find(content, TextView.class, AdConstants.TEXT_FAILURE));
		assertNotNull(find(content, TextView.class, AdConstants.TEXT_FAILURE_HINT));
		// On failure the list is never added to the view tree.
		assertNull(find(content, ListView.class, null));
	}
}
