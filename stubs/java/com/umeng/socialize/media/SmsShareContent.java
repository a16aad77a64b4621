// Stands in for Umeng share's SMS content.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
    public SmsShareContent() {
    }
}
