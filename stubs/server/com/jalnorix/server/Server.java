/*
 * Stand-in for the servers the app calls (the show and news APIs on api.example,
 * api.animeportal.example and api.animehub.example, the forum API on bbs.example/api, the web
 * pages on acg.example and bbs.example, the offer wall on wall.example, and images on any host).
 * The app reaches it as an HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port()), so
 * each request names its host in an absolute URL. Replies are computed from data.json and from
 * what was posted since the start (comments, votes, ratings, uploads); anything else is a 404.
 */
package com.jalnorix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Each request goes from handle, which merges the query and any form-encoded POST body into one
 * parameter map, to route, which picks a branch by image suffix first and then by host: api,
 * forum, site, wall or image. Every branch reads the data.json tree loaded by the constructor and
 * the mutable state (replies, myStars, uploads, voteCounts and the two id counters). route runs
 * under this object's monitor, so updates from concurrent handlers do not interleave. A branch's
 * return value becomes the response: null a 404, a byte array raw bytes, a String as it stands,
 * anything else gson JSON. start must run before port or stop, which read the server it creates.
 */
public class Server {

    /**
     * Written into show rows as their detail URL; the app sends it back, and route hands this host
     * to api.
     */
    static final String API = "http://api.animeportal.example/index.php?c=acg";
    /**
     * An article's id is appended after name=, which getcontent reads back as its name parameter.
     */
    static final String ARTICLE = "http://api.animehub.example/index.php?c=Nzs&a=getcontent&helper=ACG&site=1&name=";
    static final String SITE = "http://acg.example";
    static final String BBS = "http://bbs.example";
    static final String IMG = "http://img.example";
    static final String WALL = "http://wall.example";
    /**
     * Page size for searchVedio. There offset is a 1-based page number, so offset=2 gives matches
     * 4 to 7.
     */
    static final int SEARCH_PAGE = 4;
    /**
     * Fixes the key order of getTimeLine's reply; a show is listed under the entry equal to its
     * "day" string.
     */
    static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final List<Reply> replies = new ArrayList<Reply>();
    /**
     * The user's own rating per show id, 1 to 5, counted into the average by stars and into
     * detail's stars_count.
     */
    private final Map<String, Integer> myStars = new HashMap<String, Integer>();
    /**
     * Uploaded image bytes by id, filled by upload. They are served under /img/upload/<id>.png,
     * and a comment may attach only ids found here.
     */
    private final Map<Integer, byte[]> uploads = new HashMap<Integer, byte[]>();
    /**
     * Votes cast on vote pages, keyed "<vote page id>/<choice id>".
     */
    private final Map<String, Integer> voteCounts = new HashMap<String, Integer>();
    /**
     * Reply ids are global across posts; the comments seeded by the constructor take the first
     * ones, from 100001.
     */
    private int nextReplyId = 100001;
    private int nextImageId = 7001;
    private HttpServer http;

    /** A comment of a post, with the keys of the app's Replay. */
    static class Reply {
        /**
         * transient keeps the post id out of the JSON sent for a reply, since gson skips transient
         * fields.
         */
        transient String post;
        String Id;
        int Floor;
        String FloorName;
        String Body;
        long LastUpdateTimeStamp;
        int VoteGoodCount;
        boolean UserVoteGood;
        /**
         * These empty defaults are replaced: Author by addReply, Attachments by comment.
         */
        Map<String, String> Author = new LinkedHashMap<String, String>();
        List<String> Images = new ArrayList<String>();
        List<Map<String, Object>> Attachments = new ArrayList<Map<String, Object>>();
    }

    public Server() throws IOException {
        // The default data path is relative to the working directory.
        this(new File("stubs/server/data.json"));
    }

    public Server(File dataFile) throws IOException {
        Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8);
        try {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
        // Seeded comments go through addReply in file order, so each post's floors run 1, 2, 3 in
        // that order.
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Reply r = addReply(s(c, "post"), s(c, "Nickname"), s(c, "Body"), c.get("time").getAsLong());
            r.VoteGoodCount = c.get("votes").getAsInt();
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns it. */
    public int start() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 means the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" receives every path, whatever host the request names.
        http.createContext("/", this::handle);
        http.start();
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = args.length > 0 ? new Server(new File(args[0])) : new Server();
        System.out.println(server.start());
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            // A request sent straight to the server, not through the proxy, has a relative URI, so
            // the host comes from the Host header with any port cut off: "bbs.example:8080" gives
            // "bbs.example". Without a Host header the NullPointerException ends in the catch
            // below and a 404.
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> q = params(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (ex.getRequestMethod().equals("POST") && contentType != null
                    && contentType.startsWith("application/x-www-form-urlencoded")) {
                // Form fields are put after the query fields, so on a duplicate key the body's
                // value wins.
                q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            // All reads and writes of the shared state happen inside route, under this lock.
            synchronized (this) {
                reply = route(ex.getRequestMethod(), host, path, q, body, contentType);
            }
            // A byte array is an image unless the path ends in .apk; a String starting with '<' is
            // HTML, and any other String keeps the JSON type.
            if (reply instanceof byte[]) {
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (reply instanceof String && ((String) reply).startsWith("<")) {
                type = "text/html; charset=utf-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = null;
        }
        byte[] out = reply == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : type);
        // The length is known up front, so the response is sent with a fixed Content-Length.
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(String method, String host, String path, Map<String, String> q, byte[] body,
                         String contentType) {
        // Checked before the host, so image paths of every host land here, bbs.example's
        // /img/upload/ included. matches needs the whole path to end in the suffix; the query is
        // not part of the path.
        if (path.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            return image(path);
        }
        switch (host) {
            case "api.example":
            case "api.animeportal.example":
            case "api.animehub.example":
                // The three API hosts share one handler, and only at "/" or "/index.php".
                return path.equals("/") || path.equals("/index.php") ? api(q) : null;
            case "bbs.example":
                if (path.startsWith("/api/")) {
                    // substring(4) drops "/api" and keeps the slash: "/api/Post/12" becomes
                    // "/Post/12".
                    return forum(method, path.substring(4), q, body, contentType);
                }
                return site(path, q);
            case "acg.example":
                return site(path, q);
            case "wall.example":
                return wall(path, q);
            default:
                return null;
        }
    }

    // ---- show and news API (c, a) ----

    private Object api(Map<String, String> q) {
        // c is compared without regard to case, a exactly.
        String c = q.getOrDefault("c", "").toLowerCase();
        String a = q.getOrDefault("a", "");
        if (c.equals("nzs") && a.equals("getlist")) {
            return articleList(q);
        }
        if (c.equals("nzs") && a.equals("getcontent")) {
            // img=off leaves the picture out of the page.
            return htmlPage(article(q.get("name")), "off".equals(q.get("img")));
        }
        if (!c.equals("acg")) {
            return null;
        }
        switch (a) {
            case "lists": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject show : shows(null)) {
                    // all=1 lists every video; otherwise a show of any type, topics and votes
                    // included, is listed when its "new" flag is true. All of them come back as
                    // one page of up to limit rows (500 by default).
                    if ("1".equals(q.get("all")) ? isVideo(show) : show.get("new").getAsBoolean()) {
                        list.add(show);
                    }
                }
                return fanPage(list, 1, intParam(q, "limit", 500));
            }
            case "getListByCategory": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject show : shows("video")) {
                    if (show.getAsJsonArray("cats").contains(new JsonPrimitive(q.getOrDefault("cat_id", "")))) {
                        list.add(show);
                    }
                }
                // Everything matched is one page; the floor of 1 keeps fanPage from dividing by
                // zero when nothing matches.
                return fanPage(list, 1, Math.max(list.size(), 1));
            }
            case "searchVedio": {
                String name = q.getOrDefault("name", "").trim().toLowerCase();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject show : shows("video")) {
                    // An empty name matches nothing; otherwise the title must contain it, case
                    // aside.
                    if (!name.isEmpty() && s(show, "title").toLowerCase().contains(name)) {
                        list.add(show);
                    }
                }
                return fanPage(list, intParam(q, "offset", 1), SEARCH_PAGE);
            }
            case "getVedioNameList": {
                List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
                for (JsonObject show : shows("video")) {
                    names.add(map("name", s(show, "title")));
                }
                return map("data", names);
            }
            case "getHotKeyWords":
                return map("data", data.getAsJsonArray("tags"));
            case "getHotCategory": {
                List<Map<String, Object>> cats = new ArrayList<Map<String, Object>>();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject cat = e.getAsJsonObject();
                    cats.add(map("cat_id", s(cat, "cat_id"), "name", s(cat, "name"),
                            "image", IMG + "/category/" + s(cat, "cat_id") + ".png"));
                }
                return map("data", cats);
            }
            case "getVedioRankList": {
                List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject cat = e.getAsJsonObject();
                    List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
                    for (JsonObject show : shows("video")) {
                        if (show.getAsJsonArray("cats").contains(cat.get("cat_id"))) {
                            posts.add(fan(show));
                        }
                    }
                    // Shows are ranked by their score string parsed back to a number, highest
                    // first, and each category keeps its top seven.
                    posts.sort(Comparator.comparing((Map<String, Object> m) -> Double.parseDouble((String) m.get("score"))).reversed());
                    sections.add(map("type", s(cat, "name"), "cat_id", s(cat, "cat_id"),
                            "posts", posts.subList(0, Math.min(7, posts.size()))));
                }
                return map("data", sections);
            }
            case "detail":
                // An unknown id or a show that is not a video gives null, so a 404.
                return detail(show(q.get("id")));
            case "getTimeLine": {
                Map<String, Object> week = new LinkedHashMap<String, Object>();
                for (String day : DAYS) {
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (JsonObject show : shows("video")) {
                        if (day.equals(s(show, "day"))) {
                            rows.add(map("name", s(show, "title"), "image", cover(show),
                                    "url", detailUrl(show), "bbs_id", s(show, "id")));
                        }
                    }
                    week.put(day, rows);
                }
                // A LinkedHashMap, so the days are serialised mon to sun, each with a list that
                // may be empty.
                return week;
            }
            case "parseVideo":
                return parseVideo(q.get("url"));
            default:
                return null;
        }
    }

    /**
     * A null type selects every show.
     */
    private List<JsonObject> shows(String type) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("shows")) {
            if (type == null || type.equals(s(e.getAsJsonObject(), "type"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject show(String id) {
        for (JsonObject show : shows(null)) {
            if (s(show, "id").equals(id)) {
                return show;
            }
        }
        return null;
    }

    private static boolean isVideo(JsonObject show) {
        return "video".equals(s(show, "type"));
    }

    private static String cover(JsonObject show) {
        return IMG + "/cover/" + s(show, "id") + ".png";
    }

    private static String detailUrl(JsonObject show) {
        return API + "&a=detail&id=" + s(show, "id");
    }

    /**
     * page is 1-based. With 10 shows, page 3 and size 4, rows 8 and 9 are returned and pages is
     * (10 + 3) / 4 = 3. Page 0 starts at row 0 but stops at row 0, so it is empty.
     */
    private Map<String, Object> fanPage(List<JsonObject> list, int page, int size) {
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (int i = (Math.max(page, 1) - 1) * size; i < list.size() && i < page * size; i++) {
            posts.add(fan(list.get(i)));
        }
        return map("pages", (list.size() + size - 1) / size, "posts", posts);
    }

    /** A list row (the app's NewFan) for a show, a special topic or a vote. */
    private Map<String, Object> fan(JsonObject show) {
        String id = s(show, "id");
        String type = s(show, "type");
        Map<String, Object> m = map("title", s(show, "title"), "img", cover(show), "bbsid", id, "type", type,
                "desc", s(show, "desc"));
        if (isVideo(show)) {
            int main = 0;
            for (JsonElement e : show.getAsJsonArray("episodes")) {
                // Only episodes of type 正片 count towards the "updated to episode n" text; the
                // video field counts every episode.
                main += "正片".equals(s(e.getAsJsonObject(), "type")) ? 1 : 0;
            }
            m.put("url", detailUrl(show));
            m.put("video", String.valueOf(show.getAsJsonArray("episodes").size()));
            m.put("video_info", "更新至第" + main + "集");
            // The score is on a ten-point scale: the star average doubled, one decimal, so 4.25
            // stars gives "8.5".
            m.put("score", String.format("%.1f", stars(show) * 2));
        } else {
            // Topics and votes link to their page on acg.example, which site serves.
            m.put("url", SITE + "/" + type + "/" + id + ".html");
            m.put("video", "0");
            m.put("video_info", type.equals("topic") ? "专题" : "投票");
            m.put("score", "0");
        }
        return m;
    }

    /** The show's average, the user's own rating counted in. */
    private double stars(JsonObject show) {
        // The stored average is turned back into a sum before the own rating is added: stars 4.0
        // over 3 ratings with mine at 5 gives (12 + 5) / 4 = 4.25.
        double sum = show.get("stars").getAsDouble() * show.get("stars_count").getAsInt();
        Integer mine = myStars.get(s(show, "id"));
        return mine == null ? sum / show.get("stars_count").getAsInt()
                : (sum + mine) / (show.get("stars_count").getAsInt() + 1);
    }

    private Map<String, Object> detail(JsonObject show) {
        if (show == null || !isVideo(show)) {
            return null;
        }
        // sort lists each episode type once, in the order it first appears.
        List<String> sort = new ArrayList<String>();
        List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
        for (JsonElement e : show.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            if (!sort.contains(s(ep, "type"))) {
                sort.add(s(ep, "type"));
            }
            videos.add(map("jishu", s(ep, "jishu"), "type", s(ep, "type"), "vid", s(ep, "vid"),
                    "vsite", s(ep, "vsite"),
                    "sr", "http://video.example/" + s(ep, "vsite") + "/" + s(ep, "vid") + ".html?from=acg"));
        }
        // PVs first, then the 正片 in order: the app plays the last entry as the latest episode.
        videos.sort(Comparator.comparing(v -> "正片".equals(v.get("type"))));
        // List.sort is stable, so each group keeps data.json order. stars is rounded to one
        // decimal (4.25 gives 4.3), and stars_count counts the user's own rating once.
        return map("desc", s(show, "desc"), "cast", show.get("cast"), "type", s(show, "genre"),
                "start_time", s(show, "start_time"), "thumb", cover(show),
                "stars", (float) (Math.round(stars(show) * 10) / 10.0),
                "stars_count", show.get("stars_count").getAsInt() + (myStars.containsKey(s(show, "id")) ? 1 : 0),
                "videos", videos, "sort", sort, "share_url", SITE + "/show/" + s(show, "id") + ".html");
    }

    /** The clips of a video page URL: three definitions of two segments, from its site and id. */
    private Object parseVideo(String url) {
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        String[] parts = URI.create(url).getPath().split("/");
        String id = parts[parts.length - 1].replaceAll("\\.[^.]*$", "");
        String source = parts.length > 2 ? parts[1] : URI.create(url).getHost();
        List<Map<String, Object>> defs = new ArrayList<Map<String, Object>>();
        // Three definitions in the order LD, HD, SD, each with two segments of 300 seconds.
        for (String ratio : new String[] {"LD", "HD", "SD"}) {
            List<Map<String, Object>> segs = new ArrayList<Map<String, Object>>();
            for (int i = 1; i <= 2; i++) {
                segs.add(map("url", "http://media.example/" + source + "/" + id + "/" + ratio + "/" + i + ".mp4",
                        "seconds", 300));
            }
            defs.add(map("video_ratio", ratio, "segs_count", segs.size(), "segs_info", segs));
        }
        return map("source", source, "video_id", id, "data", defs);
    }

    // ---- news and special topics ----

    private Object articleList(Map<String, String> q) {
        // Filters on helper when the request has it, otherwise on cat. Both sides read a missing
        // value as "", so an article without the field matches a request without it.
        String key = q.containsKey("helper") ? "helper" : "cat";
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (s(e.getAsJsonObject(), key).equals(q.getOrDefault(key, ""))) {
                all.add(e.getAsJsonObject());
            }
        }
        // Highest id first, so the newest article leads.
        all.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(s(o, "id"))).reversed());
        String lastId = q.getOrDefault("lastid", "");
        int limit = intParam(q, "limit", 20);
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (JsonObject o : all) {
            // lastid pages back through the list: only ids below it are taken, and an empty or "0"
            // lastid starts from the top. With ids 30 down to 1, lastid 21 and limit 5, the posts
            // are 20 to 16. A lastid that is not a number ends in a 404.
            if ((lastId.isEmpty() || lastId.equals("0") || Integer.parseInt(s(o, "id")) < Integer.parseInt(lastId))
                    && posts.size() < limit) {
                Map<String, Object> m = map("id", s(o, "id"), "posttime", s(o, "posttime"), "title", s(o, "title"),
                        "url", ARTICLE + s(o, "id"));
                if ("1".equals(q.get("img"))) {
                    m.put("img", IMG + "/article/" + s(o, "id") + ".png");
                }
                if ("1".equals(q.get("summary"))) {
                    m.put("summary", s(o, "summary"));
                }
                posts.add(m);
            }
        }
        // count and pages describe the whole filtered list, not this page.
        return map("count", all.size(), "pages", (all.size() + limit - 1) / limit, "posts", posts);
    }

    private JsonObject article(String id) {
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String articleHtml(JsonObject o, boolean noImages) {
        String img = IMG + "/article/" + s(o, "id") + ".png";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(s(o, "title")).append("</title></head><body><h1>").append(s(o, "title")).append("</h1>");
        if (!noImages) {
            html.append("<p><a href=\"img://").append(enc(img)).append("\"><img src=\"").append(img)
                    .append("\" width=\"100%\"></a></p>");
        }
        html.append("<p>").append(s(o, "body")).append("</p>");
        JsonObject next = article(String.valueOf(Integer.parseInt(s(o, "id")) - 1));
        if (next != null) {
            html.append("<p>相关阅读：<a href=\"api://").append(enc(ARTICLE + s(next, "id"))).append("\">")
                    .append(s(next, "title")).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private Object htmlPage(JsonObject o, boolean noImages) {
        // An unknown article name gives null, so a 404.
        return o == null ? null : map("title", s(o, "title"), "html", articleHtml(o, noImages),
                "baseUrl", SITE + "/article/" + s(o, "id") + ".html",
                "shareimg", IMG + "/article/" + s(o, "id") + ".png", "sharetext", s(o, "summary"));
    }

    // ---- forum API (BbsConfig.apiBaseUrl) ----

    private Object forum(String method, String path, Map<String, String> q, byte[] body, String contentType) {
        // "/Post/12" splits into "", "Post", "12", so id is p[2], and p.length == 3 means exactly
        // one segment after the first.
        String[] p = path.split("/");
        String id = p.length > 2 ? p[2] : null;
        if (path.equals("/Forum")) {
            List<Object> groups = new ArrayList<Object>();
            for (JsonElement e : data.getAsJsonArray("groups")) {
                // Groups are filtered by zone. With no match, List is empty; otherwise it holds a
                // single entry, {"forums": groups}.
                if (s(e.getAsJsonObject(), "zone").equals(q.get("zone"))) {
                    groups.add(e);
                }
            }
            return map("List", groups.isEmpty() ? groups : Arrays.asList(map("forums", groups)));
        }
        if (p.length == 3 && p[1].equals("Forum")) {
            return threads(id);
        }
        // Tested before comments: a POST carrying vt on /Post/<id> votes on the reply with that
        // id, not on a post. vt=1 adds the vote; any other value takes it back.
        if (p.length == 3 && p[1].equals("Post") && method.equals("POST") && q.containsKey("vt")) {
            return vote(id, "1".equals(q.get("vt")));
        }
        // Comments are served only for ids that are a show or a thread; a POST adds one, any other
        // method lists them.
        if (p.length == 3 && p[1].equals("Post") && postTitle(id) != null) {
            return method.equals("POST") ? comment(id, q) : comments(id, q);
        }
        // Needs the star parameter even to read. A GET returns the user's rating (0 when there is
        // none); any other method sets it.
        if (p.length == 3 && p[1].equals("Topic") && show(id) != null && q.containsKey("star")) {
            if (method.equals("GET")) {
                return map("star", myStars.getOrDefault(id, 0));
            }
            int star = intParam(q, "star", 0);
            // A star that is missing or not a number reads as 0 and is refused here.
            if (star < 1 || star > 5) {
                return map("Ok", false, "Reason", "评分须在1到5之间");
            }
            myStars.put(id, star);
            return map("Ok", true);
        }
        if (path.equals("/Upload") && method.equals("POST") && contentType != null
                && contentType.contains("boundary=")) {
            // The boundary is everything after "boundary=": "multipart/form-data; boundary=xyz"
            // gives "xyz".
            return upload(body, contentType.substring(contentType.indexOf("boundary=") + 9));
        }
        return null;
    }

    private Object threads(String forumId) {
        // A forum id not among the groups gives null, so a 404.
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("groups")) {
            known |= s(e.getAsJsonObject(), "Id").equals(forumId);
        }
        if (!known) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonElement e : data.getAsJsonArray("threads")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "forum").equals(forumId)) {
                List<String> pictures = new ArrayList<String>();
                // A thread's "pictures" count becomes URLs numbered _1 to _n.
                for (int i = 1; i <= t.get("pictures").getAsInt(); i++) {
                    pictures.add(IMG + "/thread/" + s(t, "Id") + "_" + i + ".png");
                }
                // ReplyCount counts the seeded comments and every comment posted since the start.
                list.add(map("Id", t.get("Id").getAsInt(), "Title", s(t, "Title"),
                        "CreatedBy", author(s(t, "Nickname")), "CreateTime", s(t, "CreateTime"),
                        "ReplyCount", repliesOf(s(t, "Id")).size(), "ViewCount", t.get("ViewCount").getAsInt(),
                        "PostTypeName", s(t, "PostTypeName"), "PostTypeStyleColorName", s(t, "PostTypeStyleColorName"),
                        "Pictures", pictures));
            }
        }
        return map("List", list);
    }

    /** The title of a post (a show or a forum thread), or null when there is none. */
    private String postTitle(String id) {
        // Shows are searched first, so a thread with the same id as a show is answered with the
        // show's title.
        JsonObject show = show(id);
        if (show != null) {
            return s(show, "title");
        }
        for (JsonElement e : data.getAsJsonArray("threads")) {
            if (s(e.getAsJsonObject(), "Id").equals(id)) {
                return s(e.getAsJsonObject(), "Title");
            }
        }
        return null;
    }

    private List<Reply> repliesOf(String post) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply r : replies) {
            if (r.post.equals(post)) {
                list.add(r);
            }
        }
        return list;
    }

    private static Map<String, String> author(String nickname) {
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("Nickname", nickname);
        // The avatar is one of 100, chosen by the nickname's hash. Math.abs of the remainder keeps
        // the number in 0 to 99.
        a.put("Avatar", IMG + "/avatar/" + Math.abs(nickname.hashCode() % 100) + ".png");
        return a;
    }

    private Reply addReply(String post, String nickname, String body, long time) {
        Reply r = new Reply();
        r.post = post;
        r.Id = String.valueOf(nextReplyId++);
        // A new floor is the post's highest floor plus one; a post's first comment is floor 1,
        // named "1楼".
        for (Reply other : repliesOf(post)) {
            r.Floor = Math.max(r.Floor, other.Floor);
        }
        r.Floor++;
        r.FloorName = r.Floor + "楼";
        r.Body = body;
        r.LastUpdateTimeStamp = time;
        r.Author = author(nickname);
        replies.add(r);
        return r;
    }

    /** order=1: newest first from floor ef down; order=2: most good-votes first. */
    private Object comments(String post, Map<String, String> q) {
        List<Reply> list = repliesOf(post);
        // Without ef, every floor is kept; count defaults to 20.
        int ef = intParam(q, "ef", Integer.MAX_VALUE);
        list.removeIf(r -> r.Floor > ef);
        Comparator<Reply> newest = Comparator.comparingInt((Reply r) -> r.Floor).reversed();
        // order=2 ranks by good votes, ties going to the later floor. Floors 1 (5 votes), 2 (0)
        // and 3 (5) come out 3, 1, 2; any other order gives 3, 2, 1.
        list.sort("2".equals(q.get("order"))
                ? Comparator.comparingInt((Reply r) -> r.VoteGoodCount).reversed().thenComparing(newest) : newest);
        return map("List", list.subList(0, Math.min(list.size(), intParam(q, "count", 20))));
    }

    private Object comment(String post, Map<String, String> q) {
        String body = q.getOrDefault("Body", "").trim();
        // The refusal is still an HTTP 200, with Ok false.
        if (body.isEmpty()) {
            return map("Ok", false, "Result", "评论内容不能为空");
        }
        List<Map<String, Object>> attachments = new ArrayList<Map<String, Object>>();
        // AttachmentIds is comma-separated and blank entries are skipped, so "7001, ,7002" names
        // two. One id that is not a number or not uploaded refuses the whole comment before
        // anything is stored.
        for (String id : q.getOrDefault("AttachmentIds", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (!id.trim().matches("\\d+") || !uploads.containsKey(Integer.parseInt(id.trim()))) {
                return map("Ok", false, "Result", "图片不存在：" + id);
            }
            attachments.add(map("Id", Integer.parseInt(id.trim()), "ThumbnailUrl", uploadUrl(Integer.parseInt(id.trim()))));
        }
        // A posted comment is signed "我" and stamped with the current time in seconds.
        Reply r = addReply(post, "我", body, System.currentTimeMillis() / 1000);
        r.Attachments = attachments;
        for (Map<String, Object> a : attachments) {
            // Images lists the attachments' thumbnail URLs in the same order.
            r.Images.add((String) a.get("ThumbnailUrl"));
        }
        return map("Ok", true, "Result", r);
    }

    private Object vote(String replyId, boolean add) {
        for (Reply r : replies) {
            if (r.Id.equals(replyId)) {
                // One flag per reply stands for the single user: voting twice, or taking back a
                // vote not cast, is refused, and the count moves by exactly one.
                if (r.UserVoteGood == add) {
                    return map("Ok", false, "Reason", add ? "已经赞过了" : "还没有赞过");
                }
                r.UserVoteGood = add;
                r.VoteGoodCount += add ? 1 : -1;
                return map("Ok", true, "Reason", "", "VoteGoodCount", r.VoteGoodCount);
            }
        }
        // A reply id that is not found is refused the same way, with Ok false.
        return map("Ok", false, "Reason", "评论不存在");
    }

    private static String uploadUrl(int id) {
        // This path falls into image's /img/upload/ branch, which serves the stored bytes.
        return BBS + "/img/upload/" + id + ".png";
    }

    /** Stores each file part of a multipart body under a new id. */
    private Object upload(byte[] body, String boundary) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // ISO-8859-1 maps each byte to one char, so the parts turn back into the same bytes.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            // A file part has a header block ending in a blank line, a filename= in that block,
            // and a CRLF before the next boundary. The content lies between the blank line and
            // that CRLF. The preamble, plain form fields and the closing "--" part fail these
            // tests and are skipped.
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=") && part.endsWith("\r\n")) {
                int id = nextImageId++;
                uploads.put(id, part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                list.add(map("Id", id, "ThumbnailUrl", uploadUrl(id)));
            }
        }
        return map("List", list);
    }

    // ---- web pages (acg.example, bbs.example) ----

    private Object site(String path, Map<String, String> q) {
        // "/topic/5.html" becomes "", "topic", "5"; any other shape gives a 404.
        String[] p = path.replaceAll("\\.html$", "").split("/");
        if (p.length != 3) {
            return null;
        }
        String id = p[2];
        JsonObject show = show(id);
        switch (p[1]) {
            case "topic": {
                if (show == null || !"topic".equals(s(show, "type"))) {
                    return null;
                }
                StringBuilder b = page(s(show, "title")).append("<p>").append(s(show, "desc")).append("</p><ul>");
                for (JsonElement e : show.getAsJsonArray("shows")) {
                    // Every id in the topic's shows array must name a show; otherwise fan(null)
                    // throws and handle answers 404.
                    Map<String, Object> fan = fan(show(e.getAsString()));
                    b.append("<li><a href=\"acg://show/url=").append(enc(fan.get("url") + ";id=" + fan.get("bbsid")
                            + ";t=" + fan.get("title") + ";v=" + fan.get("video_info"))).append("\">")
                            .append(fan.get("title")).append("</a> ").append(fan.get("video_info")).append("</li>");
                }
                return b.append("</ul><p><a href=\"acg://post/").append(id).append("\">参与讨论</a> <a href=\"acg://login\">登录</a></p></body></html>").toString();
            }
            case "vote": {
                if (show == null || !"vote".equals(s(show, "type"))) {
                    return null;
                }
                String choice = q.get("choice");
                // Every request carrying a valid choice adds a vote, so loading the same ?choice=
                // URL again counts again.
                if (choice != null && show.getAsJsonArray("shows").contains(new JsonPrimitive(choice))) {
                    voteCounts.merge(id + "/" + choice, 1, Integer::sum);
                }
                StringBuilder b = page(s(show, "title")).append("<p>").append(s(show, "desc")).append("</p><ul>");
                for (JsonElement e : show.getAsJsonArray("shows")) {
                    b.append("<li>").append(s(show(e.getAsString()), "title")).append("：")
                            .append(voteCounts.getOrDefault(id + "/" + e.getAsString(), 0)).append("票 <a href=\"?choice=")
                            .append(e.getAsString()).append("\">投一票</a></li>");
                }
                return b.append("</ul></body></html>").toString();
            }
            case "post": {
                String title = postTitle(id);
                if (title == null) {
                    return null;
                }
                StringBuilder b = page(title).append("<ol>");
                // Replies are listed in the order they were added, which for one post is ascending
                // floor.
                for (Reply r : repliesOf(id)) {
                    b.append("<li>").append(r.FloorName).append(" ").append(r.Author.get("Nickname")).append("：")
                            .append(r.Body).append(" (").append(r.VoteGoodCount).append("赞)</li>");
                }
                return b.append("</ol></body></html>").toString();
            }
            default:
                return null;
        }
    }

    private static StringBuilder page(String title) {
        return new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
    }

    // ---- the offer wall (wall.example) ----

    private Object wall(String path, Map<String, String> q) {
        if (path.equals("/ads")) {
            List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
            for (JsonElement e : data.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                ads.add(map("id", ad.get("id").getAsInt(), "identify", s(ad, "identify"), "name", s(ad, "name"),
                        "description", s(ad, "description"), "versionCode", s(ad, "versionCode"),
                        "advAward", ad.get("advAward").getAsInt(), "isOpen", 0, "upgrade", 0,
                        "icon", WALL + "/icon/" + s(ad, "identify") + ".png",
                        "downloadUrl", WALL + "/apk/" + s(ad, "identify") + ".apk",
                        "size", (long) apk(ad).length));
            }
            // A JSON array, not an object. size is the length of the generated package, kb times
            // 1024.
            return ads;
        }
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            // Each ad answers two paths: its package at /apk/<identify>.apk and its page at
            // /detail/<id>.html.
            if (path.equals("/apk/" + s(ad, "identify") + ".apk")) {
                return apk(ad);
            }
            if (path.equals("/detail/" + s(ad, "id") + ".html")) {
                return page(s(ad, "name")).append("<p>").append(s(ad, "description")).append("</p><p>安装后可得")
                        .append(s(ad, "advAward")).append("积分</p><p><a href=\"/index.html\">返回列表</a></p></body></html>").toString();
            }
        }
        // Only "/" and "/index.html" give the wall page; a list parameter is added to its title.
        if (!path.equals("/index.html") && !path.equals("/")) {
            return null;
        }
        String name = q.containsKey("list") ? "：" + q.get("list") : "";
        return page("积分墙" + name) + "<p>我的积分：<span id=\"balance\">0</span> "
                + "<a href=\"javascript:call(8)\">刷新</a> <a href=\"javascript:call(6)\">下载管理</a> "
                + "<a href=\"javascript:call(9)\">返回</a></p><ul id=\"list\"></ul>\n<script>\n"
                + "var ads = [], pending = 0, STATES = ['下载', '下载中', '更新', '打开', '更新'];\n"
                + "function call(act, data, cb) {\n"
                + "  var url = 'http://middle/?params=' + encodeURIComponent(JSON.stringify({act: act, callback: cb || '', data: data || ''}));\n"
                + "  setTimeout(function () { location.href = url; pending--; }, 200 * pending++);\n}\n"
                + "function renderList(list) {\n  ads = list; var h = '';\n"
                + "  for (var i = 0; i < list.length; i++) { var a = list[i];\n"
                + "    h += '<li id=\"ad' + a.id + '\"><img src=\"' + a.icon + '\" width=\"48\"> <b>' + a.name + '</b> +' + a.advAward + '积分 '\n"
                + "      + '<a href=\"/detail/' + a.id + '.html\">详情</a> <button onclick=\"down(' + i + ')\" class=\"st\">下载</button> '\n"
                + "      + '<button onclick=\"call(5, {id: ' + a.id + ', identify: \\'' + a.identify + '\\'})\">打开</button></li>'; }\n"
                + "  document.getElementById('list').innerHTML = h;\n"
                + "  call(1, list.map(function (a) { return {id: a.id, identify: a.identify, version_code: a.versionCode, is_open: a.isOpen}; }), 'onStatus');\n"
                + "  call(2, null, 'onBalance');\n}\n"
                + "function down(i) { var a = ads[i];\n"
                + "  call(3, {id: a.id, identify: a.identify, version_code: a.versionCode, download_url: a.downloadUrl, icon: a.icon, name: a.name,\n"
                + "    size: a.size, adv_award: a.advAward, description: a.description, is_open: a.isOpen, upgrade: a.upgrade}, 'onStatus'); }\n"
                + "function onStatus(s) { var r = JSON.parse(s); if (!r.length) r = [r];\n"
                + "  for (var i = 0; i < r.length; i++) { var li = document.getElementById('ad' + r[i].id);\n"
                + "    if (li) li.querySelector('.st').textContent = STATES[r[i].status]; } }\n"
                + "function onBalance(b) { document.getElementById('balance').textContent = b; }\n"
                + "</script></body></html>";
    }

    /** The package file of an ad: its name repeated to its size in KB. */
    private static byte[] apk(JsonObject ad) {
        byte[] name = ("PK" + s(ad, "identify") + ":" + s(ad, "versionCode") + "\n").getBytes(StandardCharsets.UTF_8);
        // kb 3 gives 3072 bytes: the name line repeated, with the last copy cut short.
        byte[] out = new byte[ad.get("kb").getAsInt() * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    // ---- images ----

    private Object image(String path) {
        if (path.startsWith("/img/upload/")) {
            String id = path.substring(12).replaceAll("\\..*", "");
            return id.matches("\\d+") ? uploads.get(Integer.parseInt(id)) : null;
        }
        // The colour comes from the path's hash. Each channel is masked to 0x7F and then ORed with
        // 0x40, so it lies in 0x40 to 0x7F, and the same path always gets the same colour.
        return png(0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040);
    }

    /** A 32x32 PNG of one colour. */
    static byte[] png(int argb) {
        int size = 32;
        // Each row is one filter byte, 0 (none), followed by 32 RGB triples: 97 bytes a row, 3104
        // in all.
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int o = y * (1 + size * 3) + 1 + x * 3;
                raw[o] = (byte) (argb >> 16);
                raw[o + 1] = (byte) (argb >> 8);
                raw[o + 2] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        // copyOf trims the buffer to the number of bytes deflate reports writing.
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        // IHDR holds width and height, then bit depth 8, colour type 2 (RGB without alpha), and
        // compression, filter and interlace all 0; the alpha byte of argb is never written.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * A chunk is its data length, its four-letter type, the data, and a CRC-32 taken over the type
     * and the data.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(body, 0, body.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---- helpers ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or JSON-null field reads as ""; a number comes back in its string form.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            // " 12 " parses to 12; a missing key (a NullPointerException here) or text that is not
            // a number gives the fallback.
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // Arguments alternate key and value, and the LinkedHashMap keeps them in that order in the
        // JSON.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> q = new HashMap<String, String>();
        if (query == null) {
            return q;
        }
        // A pair without '=' gets "" as its value. A pair with a bad percent escape is stored raw
        // as a key with "", and a later duplicate key overwrites an earlier one.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                q.put(pair, "");
            }
        }
        return q;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
