/*
 * One play-history entry: the show's id, link, image link, title, last-watched episode label and
 * bbsid, each private behind a plain getter and setter. Setters store what they are given, null
 * included, with no checks or conversion.
 */
package com.jalnorix.acgxf.app.entity;

public class PlayHistory {
    private String id;
    private String url;
    private String img_url;
    private String title;
    /** The label of the episode watched last. */
    private String look;
    private String bbsid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }

    public String getBbsid() {
        return bbsid;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }
}
