/*
 * Sets up Umeng social sharing for a fragment, using the host activity as the Context for handlers
 * and images. By default, onCreate registers the platform list, a SinaSsoHandler, WEIXIN,
 * WEIXIN_CIRCLE, QQ and QZONE handlers, and a post listener on the one mController. onShareClick
 * fills content for all platforms and opens the panel. onShareClickByType narrows the platform
 * list to a single type and posts directly without the panel. Both overloads of each pair read the
 * image path from CfgIni when none is given.
 */
package com.talletia.core.component.fragment;

import android.content.Intent;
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

public class ShareFragment extends BaseFragment {
    /**
     * Declared final, so the controller is never cleared, even in onDestroy.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SocializeListeners.SnsPostListener mSnsPostListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isNeedShare is true by default here, so the setup runs unless a subclass returns false.
        if (isNeedShare()) {
            initShare();
        }
    }

    protected boolean isNeedShare() {
        return true;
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
        // getActivity() supplies the Context; the fragment is already attached by onCreate, so the
        // value is non-null there.
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), appID, appSecret);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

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
        // The QQ section's appSecret key is used as the app key for both the QQ and QZONE
        // handlers.
        String appKey = CfgIni.getInstance().getValue("QQ", "appSecret", "");
        //支持qq分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appID, appKey);
        qqSsoHandler.addToSocialSDK();
        //支持qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), appID, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 配置通用的分享内容
     */
    private void setUpShareContent(final String shareContent, final String shareUrl, final String imageUrl) {
        //设置分享文字
        mController.setShareContent(shareContent + " " + shareUrl);

        // The generic share media is the image alone; the text and link were joined with a space
        // just above, e.g. "Hi" and "u" give "Hi u".
        mController.setShareMedia(new UMImage(getActivity(), imageUrl));
    }

    private void setUpWeiXinShareContent(final String shareTitle, final String shareContent,
                                         final String shareUrl, final String imageUrl) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        // One UMImage is shared by the WEIXIN and circle content, while the QQ and QZONE content
        // below each build their own.
        UMImage localImage = new UMImage(getActivity(), imageUrl);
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
        qqShareContent.setShareImage(new UMImage(getActivity(), imageUrl));
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(shareUrl);
        qzone.setTitle(shareTitle);
        qzone.setShareImage(new UMImage(getActivity(), imageUrl));
        mController.setShareMedia(qzone);
    }

    /**
     * 调用系统带的分享面板，并分享
     */

    protected void onShareClick(final String shareTitle, final String shareContent, final String shareUrl) {
        // The image path comes from the imagePath key of the UmengShare section in CfgIni.
        String imageUrl = CfgIni.getInstance().getValue("UmengShare", "imagePath", "");
        onShareClick(shareTitle, shareContent, shareUrl, imageUrl);
    }
    /**
     * Shares straight to one platform, using the configured image path.
     */
    public void onShareClickByType(final String shareTitle, final String shareContent, final String shareUrl, SHARE_MEDIA type) {
        String imageUrl = CfgIni.getInstance().getValue("UmengShare", "imagePath", "");
        onShareClickByType(shareTitle, shareContent, shareUrl, imageUrl,type);
    }

    /**
     * 调用系统带的分享面板，并分享
     */
    protected void onShareClick(final String shareTitle, final String shareContent,
                                final String shareUrl, final String imageUrl) {
        // Restores the four-platform list first, because onShareClickByType may have narrowed it
        // to a single platform.
        initShareItems();
        setUpShareContent(shareContent, shareUrl, imageUrl);
        setUpWeiXinShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        setUpQQShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        mController.openShare(getActivity(), false);
    }

    protected void onShareClickByType(final String shareTitle, final String shareContent,
                                final String shareUrl, final String imageUrl, SHARE_MEDIA type) {
        // Limits the list to the requested type, e.g. SHARE_MEDIA.QQ alone, which stays until
        // onShareClick resets it.
        mController.getConfig().setPlatforms(type);
        setUpShareContent(shareContent, shareUrl, imageUrl);
        // Content for all four platforms is still filled in, whichever type is chosen.
        setUpWeiXinShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        setUpQQShareContent(shareTitle, shareContent, shareUrl, imageUrl);
        // Posts directly to the type without opening the panel; mSnsPostListener is passed in and
        // is null if initShare never ran.
        mController.postShare(getActivity(), type, mSnsPostListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no handler is registered for this request code, the lookup is null and the result
        // is not forwarded.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Here super.onDestroy runs first, and the listener is removed only if it was created,
        // while the controller field is kept.
        super.onDestroy();
        if (mSnsPostListener != null) {
            mController.unregisterListener(mSnsPostListener);
        }
    }
}
