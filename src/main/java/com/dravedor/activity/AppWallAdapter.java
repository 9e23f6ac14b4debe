/*
 * Backs the app wall list. It holds ads appended by addData and builds one row per ad. Each row
 * has a 48dp icon, loaded asynchronously from the given domain plus the ad's icon path, next to
 * its name and description.
 */
package com.dravedor.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravedor.constants.AdConstants;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.BitmapUtil2;
import com.dravedor.util.IconLoadTask;

import java.util.ArrayList;
import java.util.List;

class AppWallAdapter extends BaseAdapter {

	private final Context context;
	private final String domain;
	/**
	 * Only addData writes to this list, and only by appending, so positions stay stable across
	 * loads.
	 */
	private final List<AppWallAdInfo> list = new ArrayList<AppWallAdInfo>();

	AppWallAdapter(Context context, String domain) {
		this.context = context;
		this.domain = domain;
	}

	/**
	 * Appends rather than replaces, so calling it twice with the same ads shows duplicates. It
	 * then notifies the list so the new rows are drawn.
	 */
	final void addData(List<AppWallAdInfo> adList) {
		list.addAll(adList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply positions.
		return position;
	}

	/**
	 * A new row is built on every call and convertView is not reused, so each call also starts a
	 * fresh icon load for that row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppWallAdInfo info = list.get(position);
		LinearLayout row = new LinearLayout(context);
		ImageView icon = new ImageView(context);
		int size = BitmapUtil2.dip2px(context, 48);
		row.addView(icon, new LinearLayout.LayoutParams(size, size));
		// The domain is the resources address prefix; the icon path on the ad is relative to it.
		new IconLoadTask(icon).execute(domain + info.getIcon());
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(context);
		name.setText(info.getAppName());
		name.setTextColor(Color.BLACK);
		texts.addView(name);
		TextView description = new TextView(context);
		description.setText(info.getDescription());
		description.setTextColor(Color.parseColor(AdConstants.COLOR_TEXT));
		texts.addView(description);
		row.addView(texts);
		return row;
	}
}
