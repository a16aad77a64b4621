/*
 * Shows a centered dialog with seven share targets for one article, each with this dialog as its
 * click listener. Five targets open ShareToActivity with the same title, text, image and URL
 * extras plus a numeric share_type. One opens the URL in a browser, and one sends a plain-text
 * chooser intent. The dialog closes after the chosen action starts.
 */
package com.valrerel.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valrerel.app.R;
import com.valrerel.app.ShareToActivity;
import com.valrerel.app.json.ArticleInfo;
import com.valrerel.app.util.AppUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private WindowManager.LayoutParams layoutParams;
	private ArticleInfo article;
	
	private LinearLayout weiboLayout;
	private LinearLayout qqWeiboLayout;
	private LinearLayout wechatLayout;
	private LinearLayout wechatMomentsLayout;
	private LinearLayout qqZoneLayout;
	private LinearLayout browserLayout;
	private LinearLayout moreLayout;
	/**
	 * layoutResID must contain all seven sharedialog_* ids, because bindViews casts each lookup to
	 * LinearLayout and sets a listener on it; a missing id causes a NullPointerException.
	 */
	public ShareDialog(Context context, ArticleInfo ai, int layoutResID) {
		super(context, R.style.Dialog);
		
		// Set before bindViews, because findViewById searches this content.
		setContentView(layoutResID);
		this.context = context;
		this.article = ai;
		
		// Tapping outside closes the dialog; gravity CENTER and alpha 1.0 keep it centered and
		// fully opaque.
		setCanceledOnTouchOutside(true);
		layoutParams = this.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;  
		layoutParams.alpha = 1.0f;
		getWindow().setAttributes(layoutParams);
		
		bindViews();
	}
	
	private void bindViews(){
		weiboLayout = (LinearLayout) findViewById(R.id.sharedialog_weibo);
		qqWeiboLayout = (LinearLayout) findViewById(R.id.sharedialog_qqweibo);
		wechatLayout = (LinearLayout) findViewById(R.id.sharedialog_wechat);
		wechatMomentsLayout = (LinearLayout) findViewById(R.id.sharedialog_wechat_quan);
		qqZoneLayout = (LinearLayout) findViewById(R.id.sharedialog_qqzone);
		browserLayout = (LinearLayout) findViewById(R.id.sharedialog_browser);
		moreLayout = (LinearLayout) findViewById(R.id.sharedialog_more);
		
		weiboLayout.setOnClickListener(this);
		qqWeiboLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		wechatMomentsLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		browserLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// share_type numbers the targets in order: 1 for sharedialog_weibo, 2 qqweibo, 3 wechat, 4
		// wechat_quan and 5 qqzone; each gets the same four article extras.
		if(v.getId() == R.id.sharedialog_weibo){
			Intent intent = new Intent(context, ShareToActivity.class);
			intent.putExtra("share_type", 1);
			intent.putExtra("share_title", article.title);
			intent.putExtra("share_content", article.weibotext);
			intent.putExtra("share_image", article.weiboimg);
			intent.putExtra("share_url", article.visiturl);
			context.startActivity(intent);
			
		}else if(v.getId() == R.id.sharedialog_qqweibo){
			Intent intent = new Intent(context, ShareToActivity.class);
			intent.putExtra("share_type", 2);
			intent.putExtra("share_title", article.title);
			intent.putExtra("share_content", article.weibotext);
			intent.putExtra("share_image", article.weiboimg);
			intent.putExtra("share_url", article.visiturl);
			context.startActivity(intent);
		}else if(v.getId() == R.id.sharedialog_wechat){
			Intent intent = new Intent(context, ShareToActivity.class);
			intent.putExtra("share_type", 3);
			intent.putExtra("share_title", article.title);
			intent.putExtra("share_content", article.weibotext);
			intent.putExtra("share_image", article.weiboimg);
			intent.putExtra("share_url", article.visiturl);
			context.startActivity(intent);
		}else if(v.getId() == R.id.sharedialog_wechat_quan){
			Intent intent = new Intent(context, ShareToActivity.class);
			intent.putExtra("share_type", 4);
			intent.putExtra("share_title", article.title);
			intent.putExtra("share_content", article.weibotext);
			intent.putExtra("share_image", article.weiboimg);
			intent.putExtra("share_url", article.visiturl);
			context.startActivity(intent);
		}else if(v.getId() == R.id.sharedialog_qqzone){
			Intent intent = new Intent(context, ShareToActivity.class);
			intent.putExtra("share_type", 5);
			intent.putExtra("share_title", article.title);
			intent.putExtra("share_content", article.weibotext);
			intent.putExtra("share_image", article.weiboimg);
			intent.putExtra("share_url", article.visiturl);
			context.startActivity(intent);
		}else if(v.getId() == R.id.sharedialog_browser){
			// Only the article's URL is used; the title and text are not passed.
			AppUtil.openBrowser(context, article.visiturl);
		}else if(v.getId() == R.id.sharedialog_more){
			// The chooser lists the apps that accept a plain-text ACTION_SEND; weibotext is the
			// body, and the title fills both subject and title.
			Intent mIntent = new Intent(Intent.ACTION_SEND);
			mIntent.setType("text/plain");
			mIntent.putExtra(Intent.EXTRA_SUBJECT,  article.title);
			mIntent.putExtra(Intent.EXTRA_TITLE, article.title);
			mIntent.putExtra(Intent.EXTRA_TEXT, article.weibotext);	
			context.startActivity(Intent.createChooser(mIntent, "选择分享"));
		}
		// Runs after each branch, so the dialog closes once the chosen share action has been
		// started.
		dismiss();
	}

}
