/*
 * Plain mutable record shared by the download service, the install receiver and the repository;
 * identify names both the APK file and the package matched on install, and advAward is the credit
 * paid once installed.
 */
package com.norvania.dianjinweb.action;

/**
 * An app download of the offer wall, from its ad to its install.
 */
public class DownloadTask {
    public int id;
    /** The package name. */
    public String identify;
    public String downloadUrl;
    public String icon;
    public String name;
    public Long size;
    public int advAward;
    public String description;
    public String versionCode;
    public int isOpen;
    /** The installed version, on a record of what is installed. */
    public String installedVersion;
    public DownloadState state;
}
