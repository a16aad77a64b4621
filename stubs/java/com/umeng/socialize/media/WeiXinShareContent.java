// Stands in for Umeng share's WeChat content.
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {
    public WeiXinShareContent(UMImage image) {
        super(image);
    }
}
