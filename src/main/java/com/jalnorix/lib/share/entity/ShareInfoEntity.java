package com.jalnorix.lib.share.entity;

/**
 * What a share sends: title, text, image and link.
 */
public class ShareInfoEntity {
    public String Icon;
    public String Image;
    public String Title;
    public String Text;
    public String Url;
}
