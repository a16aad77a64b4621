/*
 * Handles parse results from LocalParserThread and ParserResultCallback: 2 starts playback with
 * the new clipSegments, and -4 starts the server-parse retry path.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.bbs.util.ReceiverUtil;

class PlayerMessageHandler extends Handler {
    final PlayerActivity activity;

    PlayerMessageHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // After exitRequested every message is dropped, so a late parse result cannot restart a
        // closing player.
        if(activity.exitRequested)
        {
            return;
        }
        switch(msg.what)
        {
            case 2:
                // An empty clip list is reported as error -1, which PlayerCallbackListener.onError
                // handles in its branch for errors other than -4 and -3; the status update and
                // playback start below still run.
                if(activity.clipSegments.size() == 0) {
                    activity.videoPlayListener.onError(-1);
                }
                activity.parseStatus = String.valueOf(activity.parseStatus);
                activity.infoText.setText(activity.parseStatus);
                activity.startPlayback();
                break;

            // Means parsing produced nothing. It retries server parsing twice (parseRetryCount 0 and
            // 1), then shows a toast, sends the exit notice and goes back.
            case -4:
                if(activity.parseRetryCount < 2) {
                    activity.playMode = 0;
                    activity.parseVideo("\u670d\u52a1\u5668\u89e3\u6790", "\u670d\u52a1\u5668\u89e3\u6790");
                    activity.parseRetryCount++;
                } else {
                    ReceiverUtil.showToast(activity, "\u89c6\u9891\u89e3\u6790\u5931\u8d25");
                    ReceiverUtil.notifyExit(activity, activity.videoUrl);
                    activity.onBackPressed();
                }
                break;

            case -2:
                msg.getData().getString("Desc");
                break;

            case -1:
                msg.getData().getString("Desc");
                break;

            default:
                break;
        }
    }
}
