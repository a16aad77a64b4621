/*
 * Builds and opens the social share panel. share first configures the WeChat, WeChat moments and
 * QQ handlers with the first entry's URL. It then registers content for each platform: the second
 * entry feeds the two WeChat variants, and the first feeds Qzone, QQ, mail, SMS and the plain
 * text, before the panel opens. The service and handlers are static, so each call overwrites what
 * the previous call set.
 */
package com.jalnorix.acgxf.app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnorix.lib.share.ShareConfig;
import com.jalnorix.lib.share.entity.ShareInfoEntity;
import com.jalnorix.lib.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

public class ShareHelper {
    /**
     * Created once in the static block and reused by every share call.
     */
    static UMSocialService socialService;
    static int shareMode = 1;

    /**
     * Both handlers are null until configPlatforms runs, and each share call replaces them.
     */
    static UMWXHandler wxSession;
    static UMWXHandler wxCircleSession;

    static {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    }

    public static void share(Activity activity, ShareInfoEntity qqInfo,
                             ShareInfoEntity wxInfo) {
        // Must come first, because the handler calls below read the fields this sets.
        configPlatforms(activity, qqInfo.Url);
        // A blank title is replaced by the text, so an entry with text "Hi" and no title shares
        // "Hi" as both. This changes the caller's entity.
        if (StringUtil.isEmpty(qqInfo.Title)) {
            qqInfo.Title = qqInfo.Text;
        }

        socialService.setShareContent(qqInfo.Text);

        if (!TextUtils.isEmpty(qqInfo.Image)) {
        }

        // Both WeChat contents come from the second entry. The session title takes its text, while
        // the media objects take its title.
        wxSession.setWXTitle(wxInfo.Text);
        WeiXinShareContent weixinContent = new WeiXinShareContent(
                new UMImage(activity, wxInfo.Image));
        weixinContent.setShareContent(wxInfo.Text);
        weixinContent.setTitle(wxInfo.Title);
        socialService.setShareMedia(weixinContent);

        wxCircleSession.setCircleTitle(wxInfo.Title);
        CircleShareContent circleContent = new CircleShareContent(
                new UMImage(activity, wxInfo.Image));
        circleContent.setShareContent(wxInfo.Text);
        circleContent.setTitle(wxInfo.Title);
        socialService.setShareMedia(circleContent);

        // This image's target URL is the image address itself, while the Qzone content targets the
        // page URL.
        UMImage qzoneImage = new UMImage(activity, qqInfo.Image);
        qzoneImage.setTargetUrl(qqInfo.Image);
        QZoneShareContent qcontent = new QZoneShareContent();
        qcontent.setTitle(qqInfo.Title);
        qcontent.setShareContent(qqInfo.Text);
        qcontent.setTargetUrl(qqInfo.Url);
        qcontent.setShareImage(qzoneImage);
        qcontent.setAppWebSite("");
        socialService.setShareMedia(qcontent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(qqInfo.Text);
        qqShareContent.setTitle(qqInfo.Title);
        qqShareContent.setShareImage(new UMImage(activity, qqInfo.Image));
        qqShareContent.setTargetUrl(qqInfo.Url);
        socialService.setShareMedia(qqShareContent);

        MailShareContent mailShareContent = new MailShareContent(
                new UMImage(activity, qqInfo.Image));
        mailShareContent.setTitle(qqInfo.Title);
        mailShareContent.setShareContent(qqInfo.Text);
        socialService.setShareMedia(mailShareContent);

        SmsShareContent smsShareContent = new SmsShareContent();
        smsShareContent.setShareImage(new UMImage(activity, qqInfo.Image));
        smsShareContent.setShareContent(qqInfo.Text);
        socialService.setShareMedia(smsShareContent);

        socialService.openShare(activity, false);
    }

    private static void configPlatforms(Activity activity, String url) {
        // Both WeChat handlers get the app id from ShareConfig and the page URL as their link.
        wxSession = socialService.getConfig().supportWXPlatform(activity,
                ShareConfig.WEIXIN_APP_ID, url);
        wxCircleSession = socialService.getConfig().supportWXCirclePlatform(activity,
                ShareConfig.WEIXIN_APP_ID, url);
        // 设置QQ
        socialService.getConfig().supportQQPlatform(activity, url);
        // 去除不需要的平台
        socialService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.EMAIL);

        // Only these two platforms get an explicit position, after the listed ones are removed
        // from the panel.
        socialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA);
    }
}
