/*
 * Serializable, so it can travel in an Intent or Bundle. Fields start at 0 and null.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * An image of a comment: an uploaded one (Id from the server) or a picked one (a local path).
 */
public class ImageInfo implements Serializable {
    public int Id;
    public String ThumbnailUrl;
}
