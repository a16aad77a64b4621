package com.jalnorix.bbs.ui;

/**
 * A picture picked from the album.
 */
public class PhotoItem {
    public String path;
}
