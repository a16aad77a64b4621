// Stands in for Umeng share's QQ content.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
    public QQShareContent() {
    }
}
