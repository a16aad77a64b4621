/*
 * The target of ImageUploader's JSON parse; its List field starts null.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.ImageInfo;

/**
 * The uploaded images with their new ids.
 */
public class UploadImageResponse {
    public java.util.List<ImageInfo> List;
}
