/*
 * Reacts to player events for PlayerActivity. Stop and end both set finishingByUser and delete the
 * stored break point for videoUrl, so none remains for that video. onError steps playMode down to
 * a lower definition and restarts, then falls back to server parsing once the modes run out, with
 * parseRetryCount shared with the -4 path in PlayerMessageHandler. onPlay does one-time setup on
 * the first call; on later calls it seeks back to currentPosition, the position ProgressPollTask
 * records, unless a seek has just finished or the user is finishing.
 */
package com.talnelin.heartstoneyp.activity;

import com.valrerel.app.R;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.talnelin.heartstoneyp.db.model.VideoBreakPointInfo;
import com.talnelin.heartstoneyp.db.VideoBreakPointDao;
import com.talnelin.heartstoneyp.listener.PlayerCallback;

class PlayerCallbackListener implements PlayerCallback {
    final PlayerActivity activity;
    
    PlayerCallbackListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onStopped() {
        // finishingByUser keeps onPlay from seeking back to currentPosition, and every onPlay
        // clears it again at its end.
        activity.finishingByUser = true;
        VideoBreakPointDao.delete(activity.videoUrl);
    }

    @Override
    public final void onError(int i) {
        // Errors other than -4 and -3 go to server parsing: two retries while parseRetryCount is 0 or
        // 1, then a toast, the exit notice, and finish with the counter reset.
        if (i != -4 && i != -3) {
            // The error code becomes the activity result before the retry-or-finish decision.
            activity.setResult(i);
            if (activity.parseRetryCount < 2) {
                activity.playMode = 0;
                activity.parseVideo("服务器解析", "服务器解析");
                activity.parseRetryCount++;
            } else {
                activity.parseRetryCount = 0;
                ReceiverUtil.showToast(activity, "视频解析失败");
                ReceiverUtil.notifyExit(activity, activity.videoUrl);
                activity.finish();
            }
        } else {
            // For -4 and -3, playMode drops one level. From 0 it becomes -1 and takes the same
            // retry-or-finish path as other errors; from a higher mode playback restarts in the
            // lower one, e.g. 2 becomes 1 and definitionNames[1] is reported.
            activity.playMode--;
            if (activity.playMode == -1) {
                activity.setResult(i);
                if (activity.parseRetryCount < 2) {
                    activity.playMode = 0;
                    activity.parseVideo("服务器解析", "服务器解析");
                    activity.parseRetryCount++;
                } else {
                    activity.parseRetryCount = 0;
                    ReceiverUtil.showToast(activity, "视频解析失败");
                    ReceiverUtil.notifyExit(activity, activity.videoUrl);
                    activity.finish();
                }
            } else {
                // While seeking, a drop that lands on mode 1 goes one level further to 0, so a
                // failure in mode 2 during a seek restarts in mode 0.
                if (activity.playMode == 1 && activity.seekingFlag) {
                    activity.playMode--;
                }
                // playStarted stays false until the first onPlay. Before that, the failure goes
                // into the status text; after it, a toast shows it.
                if (!activity.playStarted) {
                    activity.parseStatus = activity.parseStatus + activity.getString(R.string.parse_fail) + String.format(activity.getString(R.string.start_parse_mode), activity.definitionNames[activity.playMode]);
                    activity.infoText.setText(activity.parseStatus);
                } else {
                    activity.showToast("解码失败！" + String.format(activity.getString(R.string.start_parse_mode), activity.definitionNames[activity.playMode]));
                }
                activity.startPlayback();
            }
        }
    }

    @Override
    public final void onEnd() {
        System.out.println("onEnd");
        // Clears the break point as onStopped does, then leaves through onBackPressed.
        activity.finishingByUser = true;
        VideoBreakPointDao.delete(activity.videoUrl);
        activity.onBackPressed();
    }

    @Override
    public final void onRatioChanged(int i) {
        // Only ratio 1 shows the small icon; 0 and any other value show the full icon.
        switch (i) {
            case 1:
                activity.setRatioIcon(R.drawable.ic_player_ratio_small);
                break;
            default:
                activity.setRatioIcon(R.drawable.ic_player_ratio_full);
                break;
        }
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onPlay() {
        VideoBreakPointInfo videBreakInfo;
        System.out.println("onPlay getVideoDuration:" + activity.videoView.player.getDuration());
        // playStarted is set by the first onPlay. Only the first onPlay starts the timer, shows
        // metadata and, with autoPlay, restores the saved break point.
        if (!activity.playStarted) {
            activity.playStarted = true;
            activity.startPositionTimer();
            activity.videoView.notifyStarted();
            activity.showVideoMetadata();
            // The saved position is restored only on the first play and only with autoPlay set;
            // autoPlay is then cleared even when no record is found, and a failing seek is printed
            // and ignored.
            if (activity.autoPlay) {
                videBreakInfo = VideoBreakPointDao.findById(activity.videoUrl);
                System.out.println("onPlay videBreakInfo:" + videBreakInfo);
                if (videBreakInfo != null) {
                    try {
                        int breakTime = videBreakInfo.getBreakTime();
                        activity.seekProgress = breakTime;
                        activity.seekBar.setProgress(breakTime);
                        activity.videoView.player.seekTo(breakTime);
                        activity.showSeekTime(breakTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.autoPlay = false;
            }
        } else {
            System.out.println("progress:" + activity.currentPosition + ",mMannualSeek:" + activity.seekFinished);
            // On later onPlay calls the view seeks back to currentPosition, the value
            // ProgressPollTask last read, unless seekFinished or finishingByUser is set.
            if (!activity.seekFinished && !activity.finishingByUser) {
                activity.videoView.seekTo(activity.currentPosition);
            }
        }
        activity.hideLoading();
        // seekFinished, unusedFlag and finishingByUser are reset on every play, so each flag lasts
        // only until the next onPlay.
        activity.seekFinished = false;
        activity.unusedFlag = false;
        activity.finishingByUser = false;
        activity.hideBadge();
    }
}
