package com.talnelin.heartstoneyp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 接收发送过来的弹幕
 */
public class MessageReceiver extends BroadcastReceiver {
	 /**
	  * Broadcast receiver for danmaku; the "content" extra may be absent, which gives a null
	  * message.
	  */
	 final PlayerActivity player;
	 public MessageReceiver(PlayerActivity player) {
		this.player = player;
	}

	@Override
     public void onReceive(Context context, Intent intent) { 
     	//来自其他Activity的参数
         String msg=intent.getStringExtra("content");
         // The post view is closed and playback resumed, with both views switched, before the
         // danmaku is fired.
         player.contentLayer.setVisibility(View.GONE);
         if(player.postViewHelper.isPostViewVisible()) {
        	 player.closePostView();
         }
         player.resumeVideo(); //继续播放
         player.pauseView.setVisibility(View.VISIBLE);
         player.playView.setVisibility(View.INVISIBLE);
	     player.showDanmaku(msg, 5);                       //发射 弹幕
     } 
}
