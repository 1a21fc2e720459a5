/*
 * Adds Umeng social sharing to an activity for WeChat, WeChat Moments, QQ and QZone, but only when
 * a subclass overrides isNeedShare to return true. In that case onCreate calls initShare, which
 * sets the panel's platform list, registers SSO handlers using app IDs read from the assets
 * config, and registers a post listener. Later, onShareClick fills in per-platform content on the
 * shared controller and opens the share panel. SSO results coming back through onActivityResult
 * are routed to the matching handler, and onDestroy unregisters the listener.
 */
package com.talletia.uiframe;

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
import com.talletia.uiframe.comm.utils.AssetsUtil;

public class ShareActivity extends UMengAnalysisActivity{

	/**
	 * Every setup and content call goes through this single controller, which is fetched with the
	 * fixed descriptor "com.umeng.share".
	 */
	private final UMSocialService mController =  UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * This stays null unless initWeixinShareCfg has run, which is why onDestroy checks it before
	 * unregistering.
	 */
	private SocializeListeners.SnsPostListener mSnsPostListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isNeedShare()) {
			initShare();
		}
	}
	
	/**
	 * Returns false by default, so an activity that doesn't override this skips all share setup in
	 * onCreate.
	 */
	protected boolean isNeedShare() {
		return false;
	}
	
	protected void initShare() {
		//init base data
		initShareItems();
		//sina
		initSinaShareCfg();
		//weixin config
		initWeixinShareCfg();
		//qq
		initQQShareCfg();
	}
	
	private void initShareItems() {
		UMSocialService controller = mController;
		// The share panel offers exactly these four platforms, in this order.
		controller.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
	}
	
	private void initSinaShareCfg(){
		UMSocialService controller = mController;
		controller.getConfig().setSsoHandler(new SinaSsoHandler());
	}
	
	private void initWeixinShareCfg(){
		// Both config values are read by key, and the same ID and secret are passed to both WeChat
		// handlers below.
		String wxAPPID = AssetsUtil.getInstance().getConfigValue("WXAppID");
		String wxAPPSecret = AssetsUtil.getInstance().getConfigValue("WXAppSecret");
		UMWXHandler wxHandler = new UMWXHandler(this, wxAPPID, wxAPPSecret);
		wxHandler.addToSocialSDK();
		
		//weixin friend circles
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAPPID, wxAPPSecret);
		// The only difference from the first handler is setToCircle(true), which points this one
		// at Moments instead of direct chats.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		//regist listener, callback after share
		mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
			}
		};
		
		// The listener is kept in a field so that onDestroy can unregister this same instance.
		mController.registerListener(mSnsPostListener);
	}
	
	private void initQQShareCfg() {
		String qqAppID = AssetsUtil.getInstance().getConfigValue("QQAppID");
		String qqAppKey = AssetsUtil.getInstance().getConfigValue("QQAppKey");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID, qqAppKey);
		qqSsoHandler.addToSocialSDK();
		
		// QZone uses the same QQ app ID and key as the QQ handler above.
		QZoneSsoHandler mQZoneSsoHandler = new QZoneSsoHandler(this, qqAppID, qqAppKey);
		mQZoneSsoHandler.addToSocialSDK();
	}
	
	private void setUpShareContent(final String shareContent, final String shareUrl, final String imageUrl) {
		// Text and URL are joined with a single space, so "Hi" and "u" become "Hi u".
		mController.setShareContent(shareContent + " "+shareUrl);
		mController.setShareMedia(new UMImage(this, imageUrl));
	}
	
	/**
	 * set weixin share content
	 * @param shareTitle
	 * @param shareContent
	 * @param shareUrl
	 * @param imageUrl
	 */
	private void setUpWeiXinShareContent(final String shareTitle, final String shareContent, final String shareUrl, final String imageUrl) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(shareUrl);
		
		// WeChat and Moments share this one image object, while the QQ method builds a separate
		// UMImage for each platform.
		UMImage localImage = new UMImage(this, imageUrl); 
		weixinContent.setShareImage(localImage);
		// Each platform gets its own typed content object, so every target keeps its own title and
		// target URL instead of only the combined text set earlier.
		mController.setShareMedia(weixinContent);
		
		//weixin friend circle
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(shareTitle);
		circleMedia.setShareImage(localImage);
		circleMedia.setTargetUrl(shareUrl);
		mController.setShareMedia(circleMedia);
	}

	/**
	 * set QQ share content
	 * @param shareTitle
	 * @param shareContent
	 * @param shareUrl
	 * @param imageUrl
	 */
	private void setUpQQShareContent(final String shareTitle, final String shareContent, final String shareUrl, final String imageUrl) {
		
		//QQ share
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setShareImage(new UMImage(this, imageUrl));
		qqShareContent.setTargetUrl(shareUrl);
		mController.setShareMedia(qqShareContent);
		
		//QZone
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(shareUrl);
		qzone.setTitle(shareTitle);
		qzone.setShareImage(new UMImage(this, imageUrl));
		mController.setShareMedia(qzone);
	}
	
	/**
	 * share entrance
	 * @param shareTitle
	 * @param shareContent
	 * @param shareUrl
	 */
	protected void onShareClick(final String shareTitle, final String shareContent, final String shareUrl) {
		
		// This overload takes the image location from the assets config key "ImagePath" and then
		// delegates.
		final String imageUrl = AssetsUtil.getInstance().getConfigValue("ImagePath");
		
		onShareClick(shareTitle, shareContent, shareUrl, imageUrl);
	}
	
	protected void onShareClick(final String shareTitle, final String shareContent, final String shareUrl, final String imageUrl) {
		
		// All content is set on the controller before openShare, so the panel shares whatever
		// these three calls last set.
		setUpShareContent(shareContent, shareUrl, imageUrl);
		
		setUpWeiXinShareContent(shareTitle, shareContent, shareUrl, imageUrl);
		
		setUpQQShareContent(shareTitle, shareContent, shareUrl, imageUrl);
		// 打开分享面板
		mController.openShare(this, false);
		
	}
	
	
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
        super.onActivityResult(requestCode, resultCode, data);
        //pass the sso authorization result to its handler
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is null when isNeedShare returned false, because initShare never ran.
		if (mSnsPostListener != null) {
			mController.unregisterListener(mSnsPostListener);
		}
	}
}
