/*
 * Backs the box grid. Each cell is a 48dp icon loaded from the type 5 resources address, with a
 * white label below it. The label shows either the app name or the download percentage held in the
 * progress map. That map is filled by BoxProgressReceiver and redrawn through BoxHandler.
 */
package com.dravedor.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravedor.core.BoxBusiness;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.BitmapUtil2;
import com.dravedor.util.IconLoadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BoxGridAdapter extends BaseAdapter {

	private final BoxDActivityLogic logic;
	private final List<AppWallAdInfo> list;
	// 广告 id 到下载百分比
	final Map<Integer, Integer> progress = new HashMap<Integer, Integer>();

	BoxGridAdapter(BoxDActivityLogic logic, List<AppWallAdInfo> list) {
		this.logic = logic;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid can be built before any ads have loaded.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppWallAdInfo info = list.get(position);
		LinearLayout cell = new LinearLayout(logic.mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(logic.mContext);
		int size = BitmapUtil2.dip2px(logic.mContext, 48);
		cell.addView(icon, new LinearLayout.LayoutParams(size, size));
		new IconLoadTask(icon).execute(BoxBusiness.getInstance().getSetting(logic.mContext, 5)
				.getResourcesAddr() + info.getIcon());
		TextView name = new TextView(logic.mContext);
		name.setTextColor(Color.WHITE);
		Integer percent = progress.get(info.getAdId());
		// Percentages below 100 replace the name. For example, an entry of 42 shows "42%", while
		// an entry of 100 or a missing entry shows the app name.
		name.setText(percent != null && percent < 100 ? percent + "%" : info.getAppName());
		cell.addView(name);
		return cell;
	}
}
