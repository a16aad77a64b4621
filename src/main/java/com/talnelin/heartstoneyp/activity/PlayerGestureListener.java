/*
 * Turns touch gestures on the player screen into seeking or volume changes. onDown marks a new
 * gesture. The first onScroll after it sets scrollDirection by comparing horizontal and vertical
 * distance, then clears gestureStarted, so later events in the same gesture keep that direction.
 * Horizontal gestures move the shared seekProgress and call the player's onStartTrackingTouch.
 * Vertical gestures that start in the right third of the screen step the music stream volume and
 * update the volume overlay.
 */
package com.talnelin.heartstoneyp.activity;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valrerel.app.R;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final PlayerActivity player;
	PlayerGestureListener(PlayerActivity player){
		this.player = player;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		player.gestureStarted = true;
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (player.gestureStarted) {
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				player.scrollDirection = 1;
			} else {
				player.scrollDirection = 2;
			}
		}
		if (player.scrollDirection == 1) {
			// 视频时间
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				player.volumeGestureLayout.setVisibility(View.INVISIBLE);
				// Movements of 20 pixels or less per event are ignored, which filters small
				// horizontal jitter.
				if (Math.abs(distanceX) > 20) {
					// 设定播放跳转时间
					if (distanceX < 0) {
						// Scroll distance is the previous position minus the current one, so a
						// negative distanceX means the finger moved right and the seek moves
						// forward; for example, distanceX of -30 adds 30 * 170 = 5100.
						player.seekProgress += Math.abs(distanceX) * 170;
					} else {
						player.seekProgress -= Math.abs(distanceX) * 170;
					}
					if (player.seekProgress <= 0) {
						player.seekProgress = 0;
					}
					// Together with the check above, this keeps seekProgress within 0 to the video
					// duration.
					if (player.seekProgress > player.videoView.getVideoDuration()) {
						player.seekProgress = (int) player.videoView.getVideoDuration();
					}
					player.onStartTrackingTouch(player.seekBar);
				}
			}
		} else if (player.scrollDirection == 2) {
			// 右边屏幕区域
			if (e1.getX() > player.screenPixelWidth / 3 * 2
					&& e1.getX() < player.screenPixelWidth) {
				if (Math.abs(distanceY) > Math.abs(distanceX)) {
					player.volumeGestureLayout.setVisibility(View.VISIBLE);
					// 音量调节
					player.currentStreamVolume = player.volumeManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					if (Math.abs(distanceY) > Math.abs(distanceX)) {
						// A positive distanceY means the finger moved up. The volume changes by
						// one step per event only when the movement reaches the player's dpToPx of
						// 2.0, and it stays within 0 to maxStreamVolume.
						if (distanceY >= player.dpToPx(player.getApplicationContext(), 2.0F)) {
							// 显示增大音量的界面
							if (player.currentStreamVolume < player.maxStreamVolume) {
								player.currentStreamVolume++;
							}
							player.volumeIcon
									.setImageResource(R.drawable.souhu_player_volume);
						} else if (distanceY <= player.dpToPx(player.getApplicationContext(), 2.0F)
								* (-1)) {
							// 显示减小音量的界面
							if (player.currentStreamVolume > 0) {
								player.currentStreamVolume--;
								if (player.currentStreamVolume==0) {
									player.volumeIcon
											.setImageResource(R.drawable.souhu_player_silence);
								}
							}

						}
						// Integer percentage; for example, volume 7 of maximum 15 gives 700 / 15 =
						// 46%.
						int percent = player.currentStreamVolume * 100 / player.maxStreamVolume;
						player.volumePercentText
								.setText(percent + "%");
						// Flags of 0 apply the new volume without showing the system volume UI.
						player.volumeManager.setStreamVolume(
								AudioManager.STREAM_MUSIC,
								player.currentStreamVolume,
								0);
					}
				}
			}
		}
		player.gestureStarted = false;
		return false;
	}
}
