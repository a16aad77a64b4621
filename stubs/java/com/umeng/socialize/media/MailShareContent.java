// Stands in for Umeng share's Mail content.
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {
    public MailShareContent(UMImage image) {
        super(image);
    }
}
