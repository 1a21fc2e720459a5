/*
 * Shows a splash screen with a logo from assets, the app version and a fade-in, then leaves after
 * a fixed delay. In onStart, a logged-in user gets the subclass's loading run on a background
 * thread, after which a login message is posted for whatever time remains. Otherwise the
 * "first_in" config flag decides between the guide page and the login page. The handler routes by
 * message code and finishes the splash. onStop sets mStopped and clears pending messages, so a
 * stopped splash never navigates, and onStart starts the timer again.
 */
package com.talletia.uiframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * splash page
 */
public abstract class SplashActivity extends UMengAnalysisActivity{
	
	private Logger logger = LoggerFactory.getLogger(getClass().getName());
	
	/**
	 * This is the total splash time in milliseconds, and on the logged-in path the loading time
	 * counts toward it.
	 */
	private static final int SLEEPTIME = 2500;
	private static final int MSG_WHAT_GUIDEACTIVITY = 1;
	private static final int MSG_WHAT_LOGINACTIVITY = 2;
	
	private LinearLayout rootLayout;
	private ImageView logoView;
	private TextView versionText;
	/**
	 * Set in onStop and cleared in onStart; it also blocks a message that the background thread
	 * posts after onStop, which removeCallbacksAndMessages cannot catch.
	 */
	private boolean mStopped;
	
	//跳转到引导页或登陆界面
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mStopped) {
				return;
			}
			
			// Any other code goes to login, including the message sent by the logged-in path.
			if(MSG_WHAT_GUIDEACTIVITY == msg.what)
			{
				goGuide();
			}
			else{
				//直接跳转到login
				goLogin();
			}
		}
	};
	
	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mStopped = false;
		
		//如果已经登陆
		if (isLogined()) {
			new Thread(new StartRunnable()).start();
			return;
		}
		// The "first_in" flag is read from config 0 and defaults to true, so with no stored value
		// the user sees the guide.
		TAIConfig firstInConfig = ConfigUtil.getConfig(0, this);
		//未登陆，检查是否第一次进来
		boolean isFirstIn = firstInConfig.getBoolean("first_in", true);
		
		if (isFirstIn) {
			mHandler.sendEmptyMessageDelayed(MSG_WHAT_GUIDEACTIVITY, SLEEPTIME);
		} else {
			mHandler.sendEmptyMessageDelayed(MSG_WHAT_LOGINACTIVITY, SLEEPTIME);
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mStopped = true;
		mHandler.removeCallbacksAndMessages(null);
	}
	
	private void goLogin() {
		String loginActivity = AssetsUtil.getInstance()
				.getActivityValue("login_class");

		// When the assets config has no "login_class" entry, the built-in LoginActivityImpl is
		// used.
		if (TextUtils.isEmpty(loginActivity)) {
			loginActivity = "com.talletia.uiframe.acivityimpl.LoginActivityImpl";
		}

		Intent intent = new IntentUtil().newIntent(this.getPackageName(),
				loginActivity);
		startActivity(intent);
		finish();
	}
	
	private class StartRunnable implements Runnable{
		@Override
		public void run() {
			long start = System.currentTimeMillis();
			loading();
			long costTime = System.currentTimeMillis() - start;
			//wait
			if (SLEEPTIME - costTime > 0) {
				mHandler.sendEmptyMessageDelayed(MSG_WHAT_LOGINACTIVITY, SLEEPTIME - costTime);
			}else{
				mHandler.sendEmptyMessage(MSG_WHAT_LOGINACTIVITY);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		
		rootLayout = (LinearLayout) findViewById(R.id.splash_root);
		versionText = (TextView) findViewById(R.id.splash_version);
		logoView = (ImageView) findViewById(R.id.splash_logo);
		
		Bitmap logo = AssetsUtil.getInstance().getImageFromAssetsFile(this,
	    		"images/splash_logo.png");
		
		if (logo != null) {
			logoView.setImageBitmap(logo);
		}
		
		versionText.setText(new ContextUtil().getVersion(this));
		
		// The fade goes from 30% to full opacity over 2000 ms, which ends before the 2500 ms
		// navigation delay.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		rootLayout.startAnimation(aa);
	}
	
	/**
	 * check is loged
	 * @return
	 */
	protected abstract boolean isLogined();
	
	/***
	 * 如果已经登陆，在这里干些耗时的loading，ex: load contacts
	 */
	protected abstract void loading();
	
}
