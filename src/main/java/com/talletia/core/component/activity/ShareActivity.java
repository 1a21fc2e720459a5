/*
 * Sets up Umeng social sharing for an activity and opens a share panel filled with text, link and
 * image content. When a subclass returns true from isNeedShare, onCreate sets the panel's platform
 * list on the one mController and registers a SinaSsoHandler, WEIXIN and WEIXIN_CIRCLE handlers,
 * QQ and QZONE handlers, and a post listener. Each onShareClick call loads content onto that same
 * controller and then opens the panel. onActivityResult passes SSO results back to the matching
 * handler, and onDestroy unregisters the listener.
 */
package com.talletia.core.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.talletia.core.common.config.CfgIni;

public class ShareActivity extends BaseActivity {
    /**
     * Every method below works through this one controller; onDestroy may set it to null.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Set only by initWeixinShareCfg, so it stays null when initShare never ran; onDestroy uses
     * that to decide whether to clean up.
     */
    private SocializeListeners.SnsPostListener mSnsPostListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isNeedShare returns false here, so only subclasses that override it get the platforms,
        // handlers and listener set up.
        if (isNeedShare()) {
            initShare();
        }
    }

    /**
     * Hook for subclasses; returning true turns on the sharing setup in onCreate.
     */
    protected boolean isNeedShare() {
        return false;
    }

    protected void initShare() {
        initShareItems();
        initSinaShareCfg();
        initWeixinShareCfg();
        initQQShareCfg();
    }

    /**
     * 初始化分享平台
     * 要使用哪个，直接写上对应的SHARE_MEDIA常量就可以
     */
    private void initShareItems() {
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    /**
     * 添加新浪微博的配置
     */
    private void initSinaShareCfg() {
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * 配置微信分享
     */
    private void initWeixinShareCfg() {
        String appID = CfgIni.getInstance().getValue("WeChat", "appId", "");
        String appSecret = CfgIni.getInstance().getValue("WeChat", "appSecret", "");
        // Both WEIXIN handlers take the same appId and appSecret from the WeChat section of
        // CfgIni.
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        // Only this second handler is flagged for the circle, so it serves WEIXIN_CIRCLE while the
        // first serves WEIXIN.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // Both callbacks have empty bodies, so share start and completion are not acted on here.
        mSnsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                
            }

        };
        mController.registerListener(mSnsPostListener);
    }

    /**
     * 配置QQ分享
     */
    private void initQQShareCfg() {
        String appID = CfgIni.getInstance().getValue("QQ", "appId", "");
        // The QQ section's appSecret key is passed as the app key to both the QQ and QZONE
        // handlers.
        String appKey = CfgIni.getInstance().getValue("QQ", "appSecret", "");
        //支持qq分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appID, appKey);
        qqSsoHandler.addToSocialSDK();
        //支持qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appID, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 配置通用的分享内容
     */
    private void setUpShareContent(final String shareContent, final String shareUrl, final String imageUrl) {
        //设置分享文字
        mController.setShareContent(shareContent + " " + shareUrl);
        //设置分享图片，参数2为图片路径
        mController.setShareMedia(new UMImage(this, imageUrl));
    }

    /**
     * 设置微信的分享内容
     */
    private void setUpWeiXinShareContent(final String shareTitle, final String shareContent,
            final String shareUrl, final String imageUrl) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        // One UMImage is built from imageUrl and reused for both the WEIXIN and the circle
        // content.
        UMImage localImage = new UMImage(this, imageUrl);
        weixinContent.setShareImage(localImage);
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setTitle(shareTitle);
        circleMedia.setShareImage(localImage);
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);
    }

    /**
     * 设置QQ分享的内容
     */
    private void setUpQQShareContent(final String shareTitle, final String shareContent,
            final String shareUrl, final String imageUrl) {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(shareTitle);
        // QQ and QZONE each get their own UMImage built from the same imageUrl.
        qqShareContent.setShareImage(new UMImage(this, imageUrl));
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(shareUrl);
        qzone.setTitle(shareTitle);
        qzone.setShareImage(new UMImage(this, imageUrl));
        mController.setShareMedia(qzone);
    }
    
    /**
     * 调用系统带的分享面板，并分享
     */
    public void onShareClick(final String shareTitle, final String shareContent, final String shareUrl) {
    	// The image path comes from the imagePath key of the UmengShare section in CfgIni.
    	String imageUrl = CfgIni.getInstance().getValue("UmengShare", "imagePath", "");
        onShareClick(shareTitle, shareContent, shareUrl, imageUrl);
    }
    /**
     * 调用系统带的分享面板，并分享
     */
    public void onShareClick(final String shareTitle, final String shareContent,
            final String shareUrl, final String imageUrl) {
        // Common text and image are set first, then the per-platform content, and only after all
        // of them is the panel opened, so it shows this call's content.
        setUpShareContent(shareContent, shareUrl, imageUrl);
        setUpWeiXinShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        setUpQQShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        
        mController.openShare(this, false);
    }
    /**
     * 调用系统带的分享面板，并分享
     */
    public void onShareClick(final Bitmap shareImage) {
        // Narrows the panel to three platforms, leaving out QZONE; nothing in this class sets the
        // list back, so a later text onShareClick shows these three as well.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        // Content here carries only the bitmap, with no title, text or link.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareImage(new UMImage(this, shareImage));
        mController.setShareMedia(weixinContent);
        
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(new UMImage(this, shareImage));
        mController.setShareMedia(circleMedia);
        
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareImage(new UMImage(this, shareImage));
        mController.setShareMedia(qqShareContent);
        
        mController.openShare(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the handler registered for this request code; when none matches, the lookup is
        // null and the result is ignored here.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is non-null only after initShare ran, so cleanup happens only then;
        // afterwards mController is null and no share method may be called.
        if (mSnsPostListener != null) {
            mController.unregisterListener(mSnsPostListener);
            mSnsPostListener = null;
            mController = null;
        }
        super.onDestroy();
    }
}
