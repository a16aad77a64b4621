/*
 * Builds the person center screen with the user's login state, the version text, the cache size
 * and entries for about, favorites, groups, history, feedback and cache clearing. onCreate runs
 * its steps in a fixed order. initViews finds the views, the cache size task starts and later
 * writes cacheSizeView, and click listeners are bound to the found views. Three account broadcasts
 * then get receivers, and updateLoginState fills the header. Clicks come back to onClick, which
 * starts the matching activity or task; several helper classes take this activity and read its
 * package-private view fields.
 */
package com.jalnorix.acgxf.app.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.app.MainApp;
import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.lib.util.ImageLoader;

/**
 * @ClassName: PersonCenterActivity
 * @Description: 个人
 */
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this instance first in onCreate; initViews and the other helpers call findViewById
	 * and startActivity through it, so it must be set before them.
	 */
	PersonCenterActivity activity;

	private TextView titleView;

	private LinearLayout menuContainer;

	ImageView loginPrompt;

	ImageView avatarView;

	LinearLayout loggedInLayout;

	TextView nicknameView;

	TextView levelView;

	private TextView versionView;

	TextView cacheSizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acgxf_home_personcenter_activity);
		activity = this;
		// Must run before loadCacheSize and bindClickListeners, which use cacheSizeView,
		// menuContainer and the other views it assigns.
		initViews();
		loadCacheSize();
		bindClickListeners();
		registerReceivers();
		updateLoginState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void loadCacheSize() {
		new CacheSizeTask(this).execute();
	}

	private void bindClickListeners() {
		// Only odd-indexed children get an IndexClickListener, numbered by half their index. With
		// 7 children the loop runs 3 times and binds children 1, 3 and 5 to indexes 0, 1 and 2,
		// while children at even indexes get none.
		for (int i = 0; i < menuContainer.getChildCount() / 2; i++) {
			menuContainer.getChildAt(i * 2 + 1).setOnClickListener(new IndexClickListener(this, i));
		}
		// 头像
		avatarView.setOnClickListener(this);
		// 关于
		activity.findViewById(R.id.acgxf_home_personcenter_about).setOnClickListener(this);
		// 我的收藏
		activity.findViewById(R.id.acgxf_home_personcenter_favorite).setOnClickListener(this);
		// 我的小组
		activity.findViewById(R.id.acgxf_home_personcenter_group).setOnClickListener(this);
		// 反馈
		activity.findViewById(R.id.acgxf_home_personcenter_feedback).setOnClickListener(this);
		// 播放历史
		activity.findViewById(R.id.acgxf_home_personcenter_history).setOnClickListener(this);
		// 清除退出
		activity.findViewById(R.id.acgxf_home_personcenter_cacheclear).setOnClickListener(this);
		loginPrompt.setOnClickListener(this);
	}

	private void updateLoginState() {
		if (AppConfig.isLoggedIn) {
			loginPrompt.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			nicknameView.setVisibility(View.VISIBLE);
			// When the user is logged in but userInfo is null, the header becomes visible with
			// whatever text and image the views already hold.
			if (AppConfig.userInfo != null) {
				nicknameView.setText(AppConfig.userInfo.Nickname);
				levelView.setText(AppConfig.userInfo.Level);
				ImageLoader.displayAvatar(avatarView, AppConfig.userInfo.Avatar);
			}
		} else {
			loginPrompt.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			nicknameView.setVisibility(View.GONE);
		}
	}

	private void registerReceivers() {
		// Each action gets its own receiver class holding this activity; the receivers that
		// ReceiverUtil.registerReceiver returns are kept in the shared AppConfig.receivers list.
		BroadcastReceiver logoutReceiver = ReceiverUtil.registerReceiver(activity,
				"com.jalnorix.bbs.action.LoginOutSuccess", new LoggedOutRefreshReceiver(this));
		BroadcastReceiver registerSuccessReceiver = ReceiverUtil.registerReceiver(activity,
				"com.jalnorix.bbs.action.RegisterSuccess", new LoginStateReceiver(this));
		BroadcastReceiver loginSuccessReceiver = ReceiverUtil.registerReceiver(activity,
				"com.jalnorix.bbs.action.LoginSuccess", new LoginStateImageReceiver(this));
		AppConfig.receivers.add(loginSuccessReceiver);
		AppConfig.receivers.add(logoutReceiver);
		AppConfig.receivers.add(registerSuccessReceiver);

	}

	private void clearCache() {
		new CacheClearTask(this).execute();
	}

	/**
	 * Shared by every onClick branch that starts an activity; each branch overwrites it before
	 * use.
	 */
	private Intent intent;

	public void initViews() {
		titleView = (TextView) activity.findViewById(R.id.title_center_tv);
		titleView.setText(activity.getResources().getString(R.string.title_personcenter));
		menuContainer = (LinearLayout) activity.findViewById(R.id.acgxf_home_personcenter_menu_container);

		loginPrompt = (ImageView) activity.findViewById(R.id.acgxf_home_personcenter_login_imgbtn);
		avatarView = (ImageView) activity.findViewById(R.id.acgxf_home_personcenter_avatar);
		loggedInLayout = (LinearLayout) activity
				.findViewById(R.id.acgxf_home_personcenter_logged_layout);
		nicknameView = (TextView) activity
				.findViewById(R.id.acgxf_home_nickname_tv);
		levelView = (TextView) activity
				.findViewById(R.id.acgxf_home_personcenter_level);
		versionView = (TextView) activity
				.findViewById(R.id.acgxf_home_personcenter_version);
		// Prefixes the version name from MainApp with a V.
		versionView.setText("V" + MainApp.getInstance().versionName);
		cacheSizeView = (TextView) activity
				.findViewById(R.id.acgxf_home_personcenter_cacheClear_size);
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBar.getInstance().init(activity);
		TitleBar.getInstance().showPanelThree();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acgxf_home_personcenter_avatar:
			// A logged-in user goes to the user center and anyone else to login; the login prompt
			// below always opens login.
			if (AppConfig.isLoggedIn) {
				ReceiverUtil.openUserCenter(activity, 0);
			} else {
				ReceiverUtil.openLogin(activity);
			}
			break;
		case R.id.acgxf_home_personcenter_login_imgbtn:
			ReceiverUtil.openLogin(activity);
			break;
		case R.id.acgxf_home_personcenter_feedback:
			activity.showFeedback();
			break;
		case R.id.acgxf_home_personcenter_about:
			intent = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.acgxf_home_personcenter_cacheclear:
			// Starts a new CacheClearTask holding this activity each time the entry is tapped.
			clearCache();
			break;
		case R.id.acgxf_home_personcenter_favorite:
			intent = new Intent(activity, CollectionActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.acgxf_home_personcenter_group:
			intent = new Intent(activity, GroupActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.acgxf_home_personcenter_history:
			intent = new Intent(activity, HistoryActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
