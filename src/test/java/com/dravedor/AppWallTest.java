package com.dravedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravedor.activity.AdActivity;
import com.dravedor.activity.AppWallAdListActivityLogic;
import com.dravedor.constants.AdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest extends StandInTest {

	static AdActivity openWall() {
		return open(AppWallAdListActivityLogic.class, new Intent()
				.putExtra(AdConstants.KEY_APP_KEY, "key1")
				.putExtra(AdConstants.KEY_PUBLISHER_ID, "pub1"));
	}

	@Test
	public void wallShowsOneRowPerAdAndReportsEachShow() throws Exception {
		AdActivity activity = openWall();
		View content = activity.findViewById(android.R.id.content);
		assertNotNull(withText(content, AdConstants.TEXT_LOADING));
		assertNotNull(withText(content, AdConstants.TEXT_TITLE));
		settle();
		ListView list = find(content, ListView.class);
		assertEquals(3, list.getAdapter().getCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		settle();
		assertNotNull(withText(row, "记账本"));
		assertNotNull(withText(row, "简单好用的记账工具"));
		assertNotNull(((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap());
		List<String> actions = actions(3);
		assertEquals(3, actions.size());
		for (String ad : new String[] {"101", "102", "103"}) {
			assertTrue(actions.contains("type=5&adid=" + ad + "&action=3&pid=pub1"));
		}
		find(content, ImageButton.class).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wallShowsFailureWhenNoServerAnswers() {
		AdConstants.serverUrl = "http://127.0.0.1:1/";
		View content = openWall().findViewById(android.R.id.content);
		settle();
		assertNotNull(withText(content, AdConstants.TEXT_FAILURE));
		assertNotNull(withText(content, AdConstants.TEXT_FAILURE_HINT));
		assertEquals(null, find(content, ListView.class));
	}
}
