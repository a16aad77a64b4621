// Stands in for the native URL-parser library: builds the clip list for the site and id in the request (one definition, one segment); it reaches no video site.
package com.talnelin.heartstoneyp.jni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JNI {
    /** The stand-in cannot learn an episode's length, so every segment is given this one (24 minutes). */
    static final int SEGMENT_SECONDS = 24 * 60;

    /**
     * Takes {"video_source":site,"video_id":id} and answers {"source","video_id","data":[{"video_ratio",
     * "segs_count","segs_info":[{"url","seconds"}]}]}, or null when the request lacks either value.
     */
    public static String urlParser(String request) {
        try {
            JSONObject in = new JSONObject(request);
            String site = in.optString("video_source", "");
            String id = in.optString("video_id", "");
            if (site.length() == 0 || id.length() == 0) {
                return null;
            }
            String url = "http://acg.example/video/" + URLEncoder.encode(site, "UTF-8") + "/st/"
                    + URLEncoder.encode(id, "UTF-8") + "?ts=" + SEGMENT_SECONDS;
            JSONObject seg = new JSONObject().put("url", url).put("seconds", SEGMENT_SECONDS);
            JSONObject data = new JSONObject().put("video_ratio", "SD").put("segs_count", 1)
                    .put("segs_info", new JSONArray().put(seg));
            return new JSONObject().put("source", site).put("video_id", id)
                    .put("data", new JSONArray().put(data)).toString();
        } catch (JSONException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
