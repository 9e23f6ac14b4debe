/*
 * Builds the app wall screen in code for a host activity. onCreate reads the app key and publisher
 * id from the intent, assembles a vertical root with a green title bar above a content area,
 * starts AppWallLoadTask, and then sets the root as the content view. The content area,
 * hotRelativeLayout, is shared by the loading, failure and list builders, which all add into it,
 * so onCreate must have run before any of them. initAdListLayout takes the resource domain from
 * AppWallBusiness and hands the ads to AppWallAdapter. postApplicationWallAdShowAction reports
 * each listed ad back through AppWallBusiness.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.AppWallBusiness;
import com.dravedor.model.bean.AdInfo;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.BitmapUtil;
import com.dravedor.util.BitmapUtil2;

import java.util.List;

public class AppWallAdListActivityLogic {
	/**
	 * RelativeLayout rules find siblings by these ids, so each must stay unique within the parent
	 * that holds it.
	 */
	private final int title_layout_id = 260;
	private final int loading_id = 272;
	private final int mark_id = 264;
	private final int failure_id = 265;
	private ListView appListView;
	Activity context;
	String appKey;
	AppWallAdapter adapter;/* 列表数据适配器 */
	/**
	 * Set in initAdListLayout from the setting fetched with key 5 and passed to the adapter; it
	 * stays null until then.
	 */
	private String domain;/* 资源域名 */
	RelativeLayout hotRelativeLayout;
	private ImageButton backBtn;
	private RelativeLayout titleLayout;
	private LinearLayout rootLayout;
	private View footerView;
	private TextView titleTV;

	public AppWallAdListActivityLogic() {
	}

	/**
	 * Shows the failure block: an icon on the left, the failure text to its right, and a hint
	 * under that text. The block is appended to hotRelativeLayout without removing views already
	 * there, such as the loading indicator.
	 */
	final void addFailureLayout() {
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams1.topMargin = BitmapUtil2.dip2px(this.context, 20.0F);
		localRelativeLayout.setLayoutParams(localLayoutParams1);
		localRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView localImageView = new ImageView(this.context);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localImageView.setLayoutParams(localLayoutParams2);
		localImageView.setImageBitmap(BitmapUtil.loadBitmap(this.context,
				50, 50, AdConstants.IMG_FAILURE));
		localImageView.setId(mark_id);
		localRelativeLayout.addView(localImageView);
		TextView localTextView1 = new TextView(this.context);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams3.addRule(RelativeLayout.RIGHT_OF, mark_id);
		localLayoutParams3.leftMargin = BitmapUtil2.dip2px(this.context, 50.0F);
		localTextView1.setLayoutParams(localLayoutParams3);
		localTextView1.setText(AdConstants.TEXT_FAILURE);
		localTextView1.setTextColor(Color.parseColor(AdConstants.COLOR_TEXT));
		localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		localTextView1.setId(failure_id);
		localRelativeLayout.addView(localTextView1);
		TextView localTextView2 = new TextView(this.context);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The hint needs both rules. With BELOW alone it would start at the parent's left edge
		// under the icon instead of lining up with the failure text.
		localLayoutParams4.addRule(RelativeLayout.BELOW, failure_id);
		localLayoutParams4.addRule(RelativeLayout.RIGHT_OF, mark_id);
		localLayoutParams4.leftMargin = BitmapUtil2.dip2px(this.context, 10.0F);
		localTextView2.setLayoutParams(localLayoutParams4);
		localTextView2.setText(AdConstants.TEXT_FAILURE_HINT);
		localTextView2.setTextColor(Color.parseColor(AdConstants.COLOR_TEXT));
		localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		localRelativeLayout.addView(localTextView2);
		this.hotRelativeLayout.addView(localRelativeLayout);
	}

	/**
	 * Adds a centred loading text with an animated strip under it. The strip anchors BELOW
	 * loading_id, so the text must carry that id. Each of the four frames lasts 250 ms and
	 * setOneShot(false) loops them, so one full cycle takes 1000 ms for as long as the view stays
	 * attached.
	 */
	final void addLoadingLayout() {
		TextView loadingTextView = new TextView(this.context);
		RelativeLayout.LayoutParams loadingTextViewRelLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingTextViewRelLayout.topMargin = BitmapUtil2
				.dip2px(this.context, 20.0F);
		loadingTextViewRelLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadingTextView.setLayoutParams(loadingTextViewRelLayout);
		loadingTextView.setText(AdConstants.TEXT_LOADING);
		loadingTextView.setTextColor(Color.parseColor(AdConstants.COLOR_TEXT));
		loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		loadingTextView.setId(loading_id);
		this.hotRelativeLayout.addView(loadingTextView);

		ImageView localImageView = new ImageView(this.context);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams2.topMargin = BitmapUtil2.dip2px(this.context, 10.0F);
		localLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		localLayoutParams2.addRule(RelativeLayout.BELOW, loading_id);
		localImageView.setLayoutParams(localLayoutParams2);
		AnimationDrawable localAnimationDrawable = new AnimationDrawable();
		localAnimationDrawable.addFrame(BitmapUtil.loadDrawable(
				this.context, 50, 10, AdConstants.IMG_LOADING_1), 250);
		localAnimationDrawable.addFrame(BitmapUtil.loadDrawable(
				this.context, 50, 10, AdConstants.IMG_LOADING_2), 250);
		localAnimationDrawable.addFrame(BitmapUtil.loadDrawable(
				this.context, 50, 10, AdConstants.IMG_LOADING_3), 250);
		localAnimationDrawable.addFrame(BitmapUtil.loadDrawable(
				this.context, 50, 10, AdConstants.IMG_LOADING_4), 250);
		localAnimationDrawable.setOneShot(false);
		localImageView.setImageDrawable(localAnimationDrawable);
		// An AnimationDrawable that is never started shows only its first frame, so it is started
		// here once it is set on the view.
		localAnimationDrawable.start();
		this.hotRelativeLayout.addView(localImageView);
	}

	/**
	 * Adds a ListView to the content area and copies adList into a new adapter built with the
	 * resource domain. adList must not be null, because isEmpty is called on it directly. The
	 * footer is removed when the list is empty, or when the adapter holds fewer than 10 items
	 * after adding. For example, 7 ads give a count of 7, which is below 10, so the footer goes;
	 * 12 ads keep it.
	 */
	final void initAdListLayout(List<AppWallAdInfo> adList) {
		this.appListView = new ListView(this.context);
		RelativeLayout.LayoutParams appListViewParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		appListView.setLayoutParams(appListViewParam);
		this.appListView
				.setOnItemClickListener(new AppWallItemClickListener(this));
		this.domain = AppWallBusiness.getInstance().getSetting(this.context, 5)
				.getResourcesAddr();
		this.adapter = new AppWallAdapter(this.context, this.domain);
		this.appListView.setAdapter(adapter);
		this.hotRelativeLayout.addView(this.appListView);
		if (adList.isEmpty()) {
			this.appListView.removeFooterView(footerView);
		} else {
			this.adapter.addData(adList);
			if (this.adapter.getCount() < 10) {
				this.appListView.removeFooterView(footerView);
			}
		}
	}

	/**
	 * Builds a 53.3 dp green bar with the title centred and a 50.3 dp wide back button on the left
	 * that fills the bar's height. It adds the bar to rootLayout, so onCreate must create
	 * rootLayout before calling this; the bar becomes the first child of the vertical root. The
	 * back button's state list shades it translucent black only while it is both pressed and
	 * enabled.
	 */
	private void initTitleLayout() {
		this.titleLayout = new RelativeLayout(this.context);
		this.titleLayout.setBackgroundColor(Color.rgb(83, 189, 76));
		RelativeLayout.LayoutParams titleLayoutRel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, BitmapUtil2.dip2px(context, 53.3f));
		titleLayout.setLayoutParams(titleLayoutRel);
		titleLayout.setId(title_layout_id);

		titleTV = new TextView(context);
		RelativeLayout.LayoutParams titleTVRel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTVRel.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTV.setLayoutParams(titleTVRel);
		titleTV.setTextSize(22f);
		titleTV.setSingleLine(true);
		// A long title is cut with an ellipsis at its end instead of wrapping inside the
		// fixed-height bar.
		titleTV.setEllipsize(TextUtils.TruncateAt.END);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
		titleTV.setText(AdConstants.TEXT_TITLE);

		backBtn = new ImageButton(this.context);
		RelativeLayout.LayoutParams backBtnRel = new RelativeLayout.LayoutParams(
				BitmapUtil2.dip2px(context, 50.3f), RelativeLayout.LayoutParams.MATCH_PARENT);
		backBtnRel.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn.setLayoutParams(backBtnRel);
		backBtn.setImageBitmap(BitmapUtil.loadBitmap(this.context, 15, 20,
				AdConstants.IMG_BACK));
		backBtn.setBackgroundColor(Color.alpha(0));
		StateListDrawable localStateListDrawable = new StateListDrawable();
		ColorDrawable localColorDrawable = new ColorDrawable(Color.argb(50, 0,
				0, 0));
		localStateListDrawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, localColorDrawable);
		backBtn.setBackgroundDrawable(localStateListDrawable);
		backBtn.setOnClickListener(new AppWallBackListener(this));
		titleLayout.addView(backBtn);

		// Added after the back button, so where the two overlap the title draws on top.
		titleLayout.addView(titleTV);

		rootLayout.addView(titleLayout);
	}

	/**
	 * 加载应用墙广告
	 */
	private void loadWallAd() {
		// Started without waiting for a result; onCreate goes on to set the content view right
		// after.
		new AppWallLoadTask(this).execute();
	}

	/**
	 * 提交广告展示数据
	 */
	final void postApplicationWallAdShowAction(List<AppWallAdInfo> paramList) {
		// Posts action type 3 once per element, in list order, through AppWallBusiness. An empty
		// list posts nothing, and an ad that appears twice is posted twice.
		int size = paramList.size();
		for (int i = 0; i < size; i++) {
			AdInfo adInfo = paramList.get(i);
			AppWallBusiness.getInstance().postActionRequest(context, adInfo, 3);
		}
	}

	public void onBackPressed(Activity paramActivity) {
		paramActivity.finish();
	}

	/**
	 * The order of steps matters. The theme and FEATURE_NO_TITLE must be applied before
	 * setContentView, which Android requires for requestWindowFeature. initTitleLayout runs only
	 * after rootLayout exists, because it adds the bar to it. The content area is added after the
	 * bar, so it sits below it.
	 */
	public void onCreate(Bundle paramBundle, Activity activity) {
		Intent intent = activity.getIntent();
		this.context = activity;
		this.appKey = intent.getStringExtra(AdConstants.KEY_APP_KEY);
		String publisherId = intent.getStringExtra(AdConstants.KEY_PUBLISHER_ID);
		// Only a non-empty extra replaces the shared static AdConstants.publisherId; a missing or
		// empty one keeps the previous value.
		if (!TextUtils.isEmpty(publisherId)) {
			AdConstants.publisherId = publisherId;
		}
		activity.setTheme(android.R.style.Theme_Light);
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		initTitleLayout();

		hotRelativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams hotRelativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		hotRelativeLayout.setLayoutParams(hotRelativeLayoutParams);
		rootLayout.addView(hotRelativeLayout);

		loadWallAd();
		context.setContentView(rootLayout);
	}

	public void onDestroy(Activity paramActivity) {
	}

	public void onPause(Activity paramActivity) {
	}

	public void onResume(Activity paramActivity) {
	}
}
