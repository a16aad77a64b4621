// Stands in for Umeng share's WeChat-moments content.
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {
    public CircleShareContent(UMImage image) {
        super(image);
    }
}
