/*
 * Shows one user's head picture at full size. If the intent carries an image path it is displayed
 * at once. Otherwise the user id from the intent is posted to the user-info endpoint, the reply is
 * parsed into a UserInfo, and its large picture is shown, falling back to the small one. The back
 * key is routed to back(null).
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.bean.UserInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 用户头像展示界面
 */
public class HeadPicInfoActivity extends BaseBackActivity {

	private static final Logger logger = LoggerFactory.getLogger(HeadPicInfoActivity.class);

	private static final String URL_QUERY_USER_INFO = new AssetsConfigUtil().getServerUrl() + "/interface/queryUserInfo";
	
	private ImageView headPicIv;
	private ProgressDialog submitDialog;
	/**
	 * Kept as the string extra and sent unchanged as the "userid" request parameter.
	 */
	private String userId;
	private String localHeadPath = null;

	private BitmapUtils bitmapUtils;

	private UserInfo userInfo;
	private ProgressBar loadPicProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		initBitmapUtils();
		initView();
	}

	private void initView() {
		userId = getIntent().getStringExtra("intent_user_id");
		headPicIv = (ImageView) this.findViewById(R.id.head_pic_iv);
		loadPicProgressBar = (ProgressBar) this.findViewById(R.id.pb_load_local);
		String headPicPath = getIntent().getStringExtra("intent_head_pic_path");
		// A missing or empty path starts the network lookup, with the progress bar showing until
		// the reply arrives.
		if(TextUtils.isEmpty(headPicPath)){
			loadPicProgressBar.setVisibility(View.VISIBLE);
			sendQueryUserAsyncRequest();
		} else {
			bitmapUtils.display(headPicIv, headPicPath);
		}
	}
	
	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getBitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);	// 默认加载图
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);	// 加载失败图
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so a full-screen
		// picture needs half the memory.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	private void sendQueryUserAsyncRequest() {
		RequestParams params = new RequestParams();
		params.add("userid", userId);
		HttpUtil.post(URL_QUERY_USER_INFO, params, new IServerResponse() {

			@Override
			public void onFail(Throwable error) {
				
				loadPicProgressBar.setVisibility(View.GONE);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						Toast.makeText(HeadPicInfoActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final String responseData) {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						loadPicProgressBar.setVisibility(View.GONE);
						// A non-zero status hides the progress bar and shows nothing else, with no
						// toast, leaving the loading image in place.
						if (!responseData.contains("\"status\":\"0\"")) {
							return;
						}
						
						userInfo = getUserInfo(responseData);
						initUserInfo();
					}
				});
			}
		});

	}
	
	/**
	 * A missing key falls back to an empty string or 0. A JSONException is logged and the fields
	 * set before it are kept. If the data object is null, the UserInfo is returned with none of
	 * its setters called.
	 */
	private UserInfo getUserInfo(String json) {
		HttpResponseUtil httpRespUtil = new HttpResponseUtil();
		JSONObject jsData = httpRespUtil.getDataJsonObj(json);
		UserInfo ret = new UserInfo();
		if (jsData != null) {
			try {
				ret.setHeadPicture(jsData.has("headPicture") ? jsData.getString("headPicture") : "");
				ret.setBigHeadPicture(jsData.has("bigHeadPicture") ? jsData.getString("bigHeadPicture") : "");
				ret.setNickName(jsData.has("nickName") ? jsData.getString("nickName") : "");
				ret.setRealName(jsData.has("realName") ? jsData.getString("realName") : "");
				ret.setShowType(jsData.has("showType") ? jsData.getInt("showType") : 0);
			} catch (JSONException e) {
				logger.error("get user info error.", e);
			}
		}
		return ret;
	}
	
	private void initUserInfo() {
		// Prefers the large picture and uses the small one only when the large one is empty.
		if(TextUtils.isEmpty(userInfo.getBigHeadPicture())){
			bitmapUtils.display(headPicIv, userInfo.getHeadPicture());
		} else {
			bitmapUtils.display(headPicIv, userInfo.getBigHeadPicture());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first press is handled; auto-repeat events from a held key go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			back(null);
			return true;
		} else {
			
			return super.onKeyDown(keyCode, event);
		}
	}
}
