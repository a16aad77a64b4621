// Stands in for Umeng share's platform list; each platform has the name the share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    RENREN("人人网"), DOUBAN("豆瓣"), SMS("短信"), QZONE("QQ空间"), QQ("QQ"), TENCENT("腾讯微博"),
    WEIXIN("微信"), EMAIL("邮件"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
