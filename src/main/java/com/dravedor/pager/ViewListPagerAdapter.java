/*
 * Serves a fixed list of prebuilt views to a ViewPager. A view is added to the container when its
 * page is created and removed when the page is destroyed, so it has a parent only while its page
 * is live.
 */
package com.dravedor.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <br>
 * 类描述: view list 的adapter
 * <br>
 * 使用方式: 在ViewPager中使用,使用方法请参考ViewPager文档
 */
public class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * This makes notifyDataSetChanged destroy and re-add every page. That picks up edits made
	 * through getViews, which returns the backing list itself.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: 每次刷新都重新创建条目
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	public List<View> getViews() {
		return views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}

}
