/*
 * A Handler.Callback bound to one PlayerActivity that reads and writes that activity's fields and
 * views directly, so it must run on the thread that owns those views.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches player UI messages by what: 1 mutes, 2 and any unknown code hide loading, 3 refreshes
 * the time label and seek bar.
 */
class PlayerUiCallback implements Handler.Callback {
	PlayerActivity player;
	PlayerUiCallback(PlayerActivity player){
		this.player = player;
	}
	@Override
	public boolean handleMessage(Message msg) {
		  switch (msg.what) {
          case 1:
              player.setVideoMuted(true);
              break;
          case 2: //关闭loading画面
              player.hideLoading();
              break;
          case 3:   /* 刷新活动条 */
              //底部控制条的刷新
              player.positionTotalSeconds = (int) (player.currentPosition / 1000);
              // With currentPosition 3725000 ms the total is 3725 s, giving 1 hour, then (3725 -
              // 3600) / 60 = 2 minutes and 5 seconds left over.
              player.positionHours = player.positionTotalSeconds / 3600;
              player.positionMinutes = (player.positionTotalSeconds - player.positionHours * 3600) / 60;
              player.positionSeconds = player.positionTotalSeconds - player.positionHours * 3600 - player.positionMinutes * 60;
              // Each part gets a leading zero only below 10, so the example shows 01:02:05 while
              // 100 hours would show as 100.
              player.positionText.setText((player.positionHours < 10 ? "0" : "") + player.positionHours +
                      ":" + (player.positionMinutes < 10 ? "0" : "") + player.positionMinutes +
                      ":" + (player.positionSeconds < 10 ? "0" : "") + player.positionSeconds);
              // The seek bar takes the position in milliseconds, cast to int.
              player.seekBar.setProgress((int) player.currentPosition);
              break;
          default:
              player.hideLoading();
              break;
      }
      // Returning false lets the owning Handler's own handleMessage run after this.
      return false;
	}
}
