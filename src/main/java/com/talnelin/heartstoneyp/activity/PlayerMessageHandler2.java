package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Dispatches player UI messages by what: 1 mutes, 2 and any unknown code hide loading, 3 refreshes
 * the time label and seek bar.
 */
class PlayerMessageHandler2 implements Handler.Callback {
	PlayerActivity player;
	PlayerMessageHandler2(PlayerActivity player){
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
              player.volumeLevel = (int) (player.currentPosition / 1000);
              player.pendingValue = player.volumeLevel / 3600;
              player.lastPosition = (player.volumeLevel - player.pendingValue * 3600) / 60;
              player.pendingSeek = player.volumeLevel - player.pendingValue * 3600 - player.lastPosition * 60;
              TextView positionText = player.positionText;
              positionText.setText((player.pendingValue < 10 ? "0" : "") + player.pendingValue +
                      ":" + (player.lastPosition < 10 ? "0" : "") + player.lastPosition +
                      ":" + (player.pendingSeek < 10 ? "0" : "") + player.pendingSeek);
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
