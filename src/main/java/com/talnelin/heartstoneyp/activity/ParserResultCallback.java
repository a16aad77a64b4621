/*
 * Response handler for server-side parsing: it turns a ClipsFromSo response into per-entry Clip
 * arrays the same way LocalParserThread does for the ikan source, collects LD, HD and SD labels,
 * writes moshiNameList and clipSegments, and notifies parseHandler with 2, or with -4 when the
 * response or its data array is null.
 */
package com.talnelin.heartstoneyp.activity;

import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;
import com.talnelin.heartstoneyp.bean.Data;
import com.talnelin.heartstoneyp.bean.Segs_info;

import java.util.ArrayList;
import java.util.List;

import com.jalnorix.bbs.http.callback.ResponseCallback;

class ParserResultCallback implements ResponseCallback {
    final PlayerActivity activity;
    final ArrayList clipLists;
    
    ParserResultCallback(PlayerActivity playeractivity, ArrayList arraylist) {
        activity = playeractivity;
        clipLists = arraylist;
    }

    @Override
    public void onResponse(Object obj) {
        // Once exitRequested is set the response is dropped entirely and no message is sent, so
        // nothing restarts playback for a closing player.
        if(!activity.exitRequested) {
            ClipsFromSo clipsfromso = (ClipsFromSo)obj;
            if(clipsfromso != null && clipsfromso.getData() != null){
                List labels = new ArrayList<>();
                System.out.println("newParserUrl==================clips.length:" + clipsfromso.getData().length);
                Data entries[] = clipsfromso.getData();
                int count = entries.length;

                for(int j = 0; j < count; j++) {
                    Data data = entries[j];
                    String videoRatio = data.getVideo_ratio();
                    if("LD".equals(videoRatio)) {
                        labels.add("LD");
                    }
                    if ("HD".equals(videoRatio)) {
                        labels.add("HD");
                    }
                    if("SD".equals(videoRatio)) {
                        labels.add("SD");
                    }
                    // Each entry gives one array sized by its segment count, with durations in
                    // milliseconds, e.g. 3 segments of 10 s give three 10000 ms clips.
                    int segsCount = data.getSegs_count();
                    Clip clips[] = new Clip[segsCount];
                    for(int k = 0; k < segsCount; k++) {
                        Segs_info segs_info = data.getSegs_info()[k];
                        String url = segs_info.getUrl();
                        int duration = segs_info.getSeconds() * 1000;
                        Clip clip = new Clip(duration, url);
                        clips[k] = clip;
                    }

                    clipLists.add(clips);
                }

                // Labels and clips are written before the message so that the handler reads the
                // new values.
                activity.moshiNameList.clear();
                activity.moshiNameList.addAll(labels);
                activity.clipSegments = clipLists;
                activity.parseHandler.sendEmptyMessage(2);
            } else {
                activity.parseHandler.sendEmptyMessage(-4);
            }
        }
    }
}
