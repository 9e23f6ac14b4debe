/*
 * Handles a tap on an app wall row. It reports action 4 for that ad through AppWallBusiness, then
 * opens AdDetailActivity with the ad. Type 5 is the type getAds loads, so the detail screen
 * resolves the same stored resources address.
 */
package com.dravedor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.AppWallBusiness;
import com.dravedor.model.bean.AppWallAdInfo;

class AppWallItemClickListener implements AdapterView.OnItemClickListener {

	private final AppWallAdListActivityLogic logic;

	AppWallItemClickListener(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppWallAdInfo info = (AppWallAdInfo) logic.adapter.getItem(position);
		AppWallBusiness.getInstance().postActionRequest(logic.context, info, 4);
		Intent intent = new Intent(logic.context, AdDetailActivity.class);
		intent.putExtra(AdConstants.KEY_AD_INFO, info);
		intent.putExtra(AdConstants.KEY_AD_TYPE, 5);
		logic.context.startActivity(intent);
	}
}
