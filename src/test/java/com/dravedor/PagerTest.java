/*
 * Checks that ViewListPagerAdapter turns a list of views into ViewPager pages, each view becoming
 * a child of the pager once its page is created.
 */
package com.dravedor;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravedor.pager.ViewListPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	@Test
	public void viewsBecomePagesOfAViewPager() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			views.add(new TextView(activity));
		}
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new ViewListPagerAdapter(views));
		// Measuring and laying out makes the pager create pages; with the default offscreen limit
		// of one, pages 0 and 1 exist but page 2 does not yet.
		pager.measure(480, 800);
		pager.layout(0, 0, 480, 800);
		assertSame(pager, views.get(0).getParent());
		assertSame(pager, views.get(1).getParent());
		// Jumping to page 2 without smooth scrolling makes the pager instantiate it at once.
		pager.setCurrentItem(2, false);
		assertSame(pager, views.get(2).getParent());
	}
}
