package com.talnelin.heartstoneyp.activity;

import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;
import com.talnelin.heartstoneyp.bean.Data;
import com.talnelin.heartstoneyp.bean.Segs_info;

import java.util.ArrayList;
import java.util.List;

import com.jalnorix.bbs.http.callback.ResponseCallback;

/**
 * Handles the server parser reply. Steps match LocalParserThread, but segment URLs are used
 * unchanged.
 */
class ParserResultCallback implements ResponseCallback {
    final PlayerActivity activity;
    final ArrayList clipLists;
    
    ParserResultCallback(PlayerActivity playeractivity, ArrayList arraylist) {
        activity = playeractivity;
        clipLists = arraylist;
    }

    @Override
    public void onResponse(Object obj) {
        // Replies after exit was requested are ignored.
        if(!activity.exitRequested) {
            ClipsFromSo clipsfromso = (ClipsFromSo)obj;
            // A null reply or a missing data array both lead to -4.
            if(clipsfromso != null && clipsfromso.getData() != null){
                List list = new ArrayList<>();
                System.out.println((new StringBuilder("newParserUrl==================clips.length:")).append(clipsfromso.getData().length).toString());
                Data aclips[] = clipsfromso.getData();
                int i = aclips.length;

                // As in LocalParserThread, entries with other labels still add clip arrays, so
                // labels and clipLists can differ in length.
                for(int j = 0; j < i; j++) {
                    Data data = aclips[j];
                    String videoRatio = data.getVideo_ratio();
                    if("LD".equals(videoRatio)) {
                        list.add("LD");
                    }
                    if ("HD".equals(videoRatio)) {
                        list.add("HD");
                    }
                    if("SD".equals(videoRatio)) {
                        list.add("SD");
                    }
                    activity.videoUrl.contains("sohu.com");
                    int segsCount = data.getSegs_count();
                    Clip aclip[] = new Clip[segsCount];
                    for(int l1 = 0; l1 < segsCount; l1++) {
                        Segs_info segs_info = data.getSegs_info()[l1];
                        String videoUrl = segs_info.getUrl();
                        // Seconds to milliseconds, e.g. 30 gives 30000.
                        int videoDuration = segs_info.getSeconds() * 1000;
                        Clip clip = new Clip(videoDuration, videoUrl);
                        aclip[l1] = clip;
                    }

                    // Arrays are appended to whatever the passed list already holds.
                    clipLists.add(aclip);
                }

                activity.moshiList_.clear();
                activity.moshiList_.addAll(list);
                // Set before message 2 so the handler sees these clips.
                activity.clipSegments = clipLists;
                activity.liveHandler.sendEmptyMessage(2);
            } else {
                activity.liveHandler.sendEmptyMessage(-4);
            }
        }
    }
}
