package com.talnelin.heartstoneyp.activity;

import com.google.gson.Gson;
import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;
import com.talnelin.heartstoneyp.bean.Data;
import com.talnelin.heartstoneyp.bean.Segs_info;
import com.talnelin.heartstoneyp.jni.JNI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses on a background thread through the native parser. It adds one Clip array per data entry
 * to clipLists, then sends 2 to liveHandler, or -4 when the result does not parse.
 */
class LocalParserThread extends Thread {
    final PlayerActivity activity;
    final ArrayList clipLists;
    final String videoId;
    final String videoSource;

    LocalParserThread(PlayerActivity playeractivity, String s, String videoId, ArrayList arraylist)
    {
        activity = playeractivity;
        videoSource = s;
        this.videoId = videoId;
        clipLists = arraylist;
    }

    @Override
    public void run() {
        // A JSONException here is only logged, and the native call gets whatever keys were already
        // put.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("video_source", videoSource);
            jsonobject.put("video_id", videoId);
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // This local variable shadows the field; from here on videoSource holds the parser's JSON
        // output.
        String videoSource = JNI.urlParser(jsonobject.toString());
        System.out.println((new StringBuilder("parserSo========----------LocalParser  \u8c03\u7528\u738b\u5de5so\u6587\u4ef6\u89e3\u6790\u540e\u7684URL\u4e3a\uff1a ")).append(videoSource).toString());
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which leads to the -4 retry.
        ClipsFromSo clipsfromso = gson.fromJson(videoSource, ClipsFromSo.class);
        if(clipsfromso != null)
        {
            // A non-null result without a data array throws NullPointerException here.
            System.out.println((new StringBuilder("parserSo==================clips.length:")).append(clipsfromso.getData().length).toString());
            List list = new ArrayList<>();
            for(int i = 0; i < clipsfromso.getData().length; i++) {
                Data data = clipsfromso.getData()[i];
                // Only LD, HD and SD add a label, but every entry adds a clip array, so the label
                // list can be shorter than clipLists.
                String desc = data.getVideo_ratio();
                if("LD".equals(desc)){
                    list.add("LD");
                }
                if("HD".equals(desc)){
                    list.add("HD");
                }
                if("SD".equals(desc)){
                    list.add("SD");
                }
                String s3 = clipsfromso.getSource();
                if("ikan".equals(s3)) {
                    // Arrays are sized from segs_count. A segs_info array shorter than that
                    // throws.
                    Clip aclip1[] = new Clip[data.getSegs_count()];
                    for(int j1 = 0; j1 < data.getSegs_count(); j1++) {
                        Segs_info segs_info = data.getSegs_info()[j1];
                        String url = segs_info.getUrl();
                        // Seconds to milliseconds, e.g. 12 gives 12000.
                        int duration = segs_info.getSeconds() * 1000;
                        Clip clip = new Clip(duration, url);
                        aclip1[j1] = clip;
                    }

                    clipLists.add(aclip1);
                } else {
                    Clip aclip2[] = new Clip[data.getSegs_count()];
                    for(int l1 = 0; l1 < data.getSegs_count(); l1++)
                    {
                        Segs_info segs_info = data.getSegs_info()[l1];
                        String url = segs_info.getUrl();
                        int u = segs_info.getSeconds();
                        // Example: "h/st/a" with 5 seconds becomes "h/st/a&ts=5". The next line
                        // appends the text after the last "/st/", giving "h/st/a&ts=5a&ts=5".
                        url = (new StringBuilder(String.valueOf(url))).append("&ts=").append(String.valueOf(u)).toString();
                        // Without "/st/", lastIndexOf gives -1, so everything after the first
                        // three characters is appended.
                        String newurl = (new StringBuilder(String.valueOf(url))).append(url.substring(url.lastIndexOf("/st/") + 4)).toString();
                        Clip clip = new Clip(u * 1000, newurl);
                        aclip2[l1] = clip;
                    }

                    clipLists.add(aclip2);
                }
            }

            // Labels and segments are set before message 2 is sent, so the handler reads the new
            // values.
            activity.moshiList_.clear();
            activity.moshiList_.addAll(list);
            activity.clipSegments = clipLists;
            activity.liveHandler.sendEmptyMessage(2);
        } else {
            activity.liveHandler.sendEmptyMessage(-4);
        }
        // Thread.run with no target Runnable does nothing.
        super.run();
    }
}
