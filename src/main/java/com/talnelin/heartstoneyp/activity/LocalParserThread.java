/*
 * Background parse path: the video source and id go as a JSON object to the native JNI.urlParser,
 * and Gson maps the returned JSON text onto ClipsFromSo. Each data entry yields a quality label
 * when its video ratio is LD, HD or SD, and a Clip array with one clip per segment. Results go
 * into shared activity state, moshiNameList and clipSegments, which are written before
 * parseHandler is notified so that its message handling sees them.
 */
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
 * to clipLists, then sends 2 to parseHandler, or -4 when the result does not parse.
 */
class LocalParserThread extends Thread {
    final PlayerActivity activity;
    final ArrayList clipLists;
    final String videoId;
    final String videoSource;

    /**
     * The constructor takes the source before the id.
     */
    LocalParserThread(PlayerActivity playeractivity, String videoSource, String videoId, ArrayList arraylist)
    {
        activity = playeractivity;
        this.videoSource = videoSource;
        this.videoId = videoId;
        clipLists = arraylist;
    }

    @Override
    public void run() {
        // A JSONException from put is only printed; the request then goes out with whichever keys
        // were already set.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("video_source", videoSource);
            jsonobject.put("video_id", videoId);
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        String parsedJson = JNI.urlParser(jsonobject.toString());
        System.out.println("parserSo========----------LocalParser  \u8c03\u7528\u738b\u5de5so\u6587\u4ef6\u89e3\u6790\u540e\u7684URL\u4e3a\uff1a " + parsedJson);
        Gson gson = new Gson();
        // A null from Gson, as for a null native result, selects the -4 branch.
        ClipsFromSo clipsfromso = gson.fromJson(parsedJson, ClipsFromSo.class);
        if(clipsfromso != null)
        {
            System.out.println("parserSo==================clips.length:" + clipsfromso.getData().length);
            List labels = new ArrayList<>();
            for(int i = 0; i < clipsfromso.getData().length; i++) {
                Data data = clipsfromso.getData()[i];
                // Labels are appended in entry order, and only for LD, HD or SD; an entry with
                // another ratio still adds its Clip array, so labels and clipLists can differ in
                // length, e.g. ratios HD and XX give one label and two arrays.
                String desc = data.getVideo_ratio();
                if("LD".equals(desc)){
                    labels.add("LD");
                }
                if("HD".equals(desc)){
                    labels.add("HD");
                }
                if("SD".equals(desc)){
                    labels.add("SD");
                }
                // The source name picks the URL form: for ikan, segment URLs are used as given.
                String source = clipsfromso.getSource();
                if("ikan".equals(source)) {
                    Clip clips[] = new Clip[data.getSegs_count()];
                    for(int j = 0; j < data.getSegs_count(); j++) {
                        Segs_info segs_info = data.getSegs_info()[j];
                        String url = segs_info.getUrl();
                        // Segment seconds become milliseconds in int arithmetic, e.g. 42 s gives a
                        // 42000 ms clip.
                        int duration = segs_info.getSeconds() * 1000;
                        Clip clip = new Clip(duration, url);
                        clips[j] = clip;
                    }

                    clipLists.add(clips);
                } else {
                    Clip clips[] = new Clip[data.getSegs_count()];
                    for(int j = 0; j < data.getSegs_count(); j++)
                    {
                        Segs_info segs_info = data.getSegs_info()[j];
                        String url = segs_info.getUrl();
                        int seconds = segs_info.getSeconds();
                        // Other sources append &ts= and the segment seconds to the URL, then
                        // append once more the part of that extended URL that follows its last
                        // /st/.
                        url = url + "&ts=" + seconds;
                        String newurl = url + url.substring(url.lastIndexOf("/st/") + 4);
                        Clip clip = new Clip(seconds * 1000, newurl);
                        clips[j] = clip;
                    }

                    clipLists.add(clips);
                }
            }

            // The label list is cleared and refilled in place, so any holder of moshiNameList sees
            // the new labels; clipSegments becomes the same list object that the caller passed in.
            activity.moshiNameList.clear();
            activity.moshiNameList.addAll(labels);
            activity.clipSegments = clipLists;
            activity.parseHandler.sendEmptyMessage(2);
        } else {
            activity.parseHandler.sendEmptyMessage(-4);
        }
        super.run();
    }
}
