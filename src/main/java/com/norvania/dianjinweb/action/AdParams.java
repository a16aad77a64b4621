/*
 * Holds the ad fields the page sends with a download request, bound to JSON keys by JsonField.
 * toTask turns them into the DownloadTask that DownloadService works on.
 */
package com.norvania.dianjinweb.action;

public class AdParams extends BaseParams {

    @JsonField(name = "id")
    public int id;

    @JsonField(name = "identify")
    public String identify;

    @JsonField(name = "version_code")
    public String versionCode;

    @JsonField(name = "download_url")
    public String downloadUrl;

    @JsonField(name = "icon")
    public String icon;

    @JsonField(name = "name")
    public String name;

    @JsonField(name = "size")
    public Long size;

    @JsonField(name = "adv_award")
    public int advAward;

    @JsonField(name = "description")
    public String description;

    /** 是否已启动 */
    @JsonField(name = "is_open")
    public int isOpen;

    @JsonField(name = "upgrade")
    public int upgrade;

    /**
     * Copies the fields one by one into a fresh DownloadTask. versionCode is the advertised
     * version; the task's installed version is not set here.
     */
    public static DownloadTask toTask(AdParams params) {
        DownloadTask task = new DownloadTask();

        task.id = params.id;
        task.identify = params.identify;
        task.downloadUrl = params.downloadUrl;
        task.icon = params.icon;
        task.name = params.name;
        task.size = params.size;
        // An upgrade carries no award. With upgrade 1 and adv_award 50, advAward becomes 0; any
        // other upgrade value keeps 50.
        task.advAward = params.upgrade == 1 ? 0 : params.advAward;
        task.description = params.description;
        task.versionCode = params.versionCode;
        task.isOpen = params.isOpen;

        return task;
    }

}
