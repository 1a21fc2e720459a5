/*
 * Shows a user's grade page. The user id and a level-up flag come from the launching intent. The
 * id is posted to the grade endpoint, and the response is parsed into a GradeBean, which turns the
 * server's count of times into string and drawable resource ids through GradeUtil. The views are
 * then filled from that bean. A share panel is shown only when the level-up flag holds, and its
 * share button needs the bean to have loaded first.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.GradeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class GradeActivity extends BaseBackActivity {

	private static final Logger LOGGER = LoggerFactory.getLogger(GradeActivity.class);
	
	private ImageView userPic = null;//用户头像
	private ImageView leaderCupImg;
	
	private TextView userGradeName = null;//用户等级名
	private ImageView userGradeImg = null;//用户等级图片
	private ImageView userGradeLevel = null;//用户等级层级图片
	
	private RelativeLayout shareLayout = null;//分享信息图层
	private ImageView shareLevel = null;//分享等级图片
	private ImageView shareClose = null;//分享“我知道了”按钮
	private TextView shareBtn = null;//分享按钮
	
	/**
	 * Built once per instance from the configured server address, so a change to the config takes
	 * effect only for activities created afterwards.
	 */
	private final String URL_USER_GRADE = new AssetsConfigUtil().getServerUrl() + "/interface/queryUserGrade";
	
	/**
	 * Stays null until a successful response has been parsed, and the share button checks it to
	 * decide whether sharing is possible yet.
	 */
	GradeBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_detail);
		setTitleText(getString(R.string.my_grade));
		findViewByIds();
		// Must run after findViewByIds, because initDatas touches shareLayout and the share
		// buttons.
		initDatas();
	}

	private void findViewByIds() {
		
		userPic = (ImageView) findViewById(R.id.grade_user_pic);
		leaderCupImg = (ImageView) findViewById(R.id.leader_cup);
		
		userGradeName = (TextView) findViewById(R.id.grade_name);
		userGradeImg = (ImageView) findViewById(R.id.grade_img);
		userGradeLevel = (ImageView) findViewById(R.id.grade_level);
		
		shareLayout = (RelativeLayout) findViewById(R.id.grade_share_layout);
		shareLevel = (ImageView) findViewById(R.id.grade_share_level);
		shareClose = (ImageView) findViewById(R.id.grade_share_close);
		shareBtn = (TextView) findViewById(R.id.grade_share_btn);
	}
	
	@Override
	protected boolean isNeedShare() {
		
		return true;
	}

	private void initDatas() {
		
		// A default of -1 marks a missing extra, so only ids of zero or more lead to a request.
		long userId = getIntent().getLongExtra("intent_user_id", -1);
		// Defaults to true, so the share panel appears unless the caller explicitly passes false.
		boolean isLevelUp = getIntent().getBooleanExtra("intent_user_levelup", true);
		
		// On an invalid id only a toast is shown, with no request and no progress indicator, and
		// the page stays empty.
		if (userId < 0) {
			
			Toast.makeText(this, R.string.error_user, Toast.LENGTH_SHORT).show();
		} else {
			
			if (isLevelUp) {
				
				shareLayout.setVisibility(View.VISIBLE);
				setShareOnlcik(userId);
			} else {
				
				shareLayout.setVisibility(View.GONE);
			}
			
			sendQueryUsersAsyncRequest(userId);
		}
	}
	
	private void setShareOnlcik(final long userId) {
		
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A click before the response arrives, or after a failed one, only shows a toast.
				if (bean == null) {
					
					Toast.makeText(GradeActivity.this, R.string.share_grade_nouser, Toast.LENGTH_SHORT).show();
				} else {
					
					String title = getString(R.string.share_grade_title);
					// The user id is appended straight onto the configured path; for id 42 the URL
					// is that path followed by "42".
					String url = AssetsUtil.getInstance().getConfigValue("mineGradePath") + userId;
					
					// getGradeName holds a string resource id, so it is resolved with getString
					// before it is formatted into the share text template.
					onShareClick(title, String.format(getString(R.string.share_grade_content), 
							getString(bean.getGradeName())), url);
				}
			}
		});
		
		shareClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hides the panel for this visit only; nothing is stored, so it shows again the
				// next time the activity opens with the flag set.
				shareLayout.setVisibility(View.GONE);
			}
		});
	}
	
	private void sendQueryUsersAsyncRequest(long userId) {

		// The progress shown here is closed either on the success branch or in responseDataFailed.
		showBaseProgress();
		
		RequestParams params = new RequestParams();
		params.add("userid", String.valueOf(userId));
		
		HttpUtil.post(URL_USER_GRADE, params, new QueryUserGradeResponse());
	}
	
	private class QueryUserGradeResponse implements IServerResponse {

		@Override
		public void onFail(Throwable error) {
			
			responseDataFailed();
		}

		@Override
		public void onSuccess(String responseData) {

			// A plain substring test on the raw text, so the status must be serialized exactly as
			// "status":"0" with no whitespace around the colon.
			if (!responseData.contains("\"status\":\"0\"")) {
				
				responseDataFailed();
			} else {
				
				try {
					// Assigning the outer field here is what enables the share button.
					bean = getGradeBeanByJson(responseData);
					
					if (bean == null) {
						
						responseDataFailed();
					} else {
						
						// 更新界面信息
						updateViewByGradeBean(bean);
						closeBaseProgress();
					}
				} catch (JSONException e) {
					
					responseDataFailed();
				}
			}
		}
		
		private GradeBean getGradeBeanByJson(String json) throws JSONException {
			
			JSONObject jsObj = new HttpResponseUtil().getDataJsonObj(json);
			
			// A missing or mistyped key throws JSONException, which onSuccess turns into the
			// failure toast.
			return new GradeBean(jsObj.getBoolean("isleader"),
					jsObj.getLong("times"),
					jsObj.getString("headpicture"),
					jsObj.getInt("authority"));
		}
		
		private void responseDataFailed() {
			
			// Posted to the UI thread so it can be called from the HTTP callback and still touch
			// the dialog and show a toast.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					closeBaseProgress();
					Toast.makeText(GradeActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	private void updateViewByGradeBean(GradeBean bean) {
		
		BitmapFactory.getSquareBitmapUtils(this).display(userPic, bean.getHeadPic());
		userGradeName.setText(bean.getGradeName());
		AuthorityUtil.loadPersonAuthroyImage(leaderCupImg,bean.getAuthority());
		// A non-positive picture id hides the image view rather than setting an invalid resource.
		if (bean.getGradePic() <= 0) {
			userGradeImg.setVisibility(View.GONE);
		}else {
			userGradeImg.setImageResource(bean.getGradePic());
		}
		// The "no grade" case sets gradeShare to -1, so the share image keeps its layout default.
		if (bean.getGradeShare() > 0) {
			
			shareLevel.setImageResource(bean.getGradeShare());
		}
		userGradeLevel.setImageResource(bean.getGradeLevel());
		
	}
	
	/**
	 * Holds the fields read from the server and the resource ids derived from times, all computed
	 * once in the constructor.
	 */
	private class GradeBean {
		
		private boolean isLeader = false;
		private String headPic = "";
		private long times = 0;
		
		private int gradeName = 0;
		private int gradeLevel = 0;
		
		private int gradePic = 0;
		private int gradeShare = 0;
		
		private int authority = 0;
		public GradeBean(boolean isLeader, long times, String headPic,int authority) {
			
			this.times = times;
			this.isLeader = isLeader;
			this.headPic = headPic;
			this.authority=authority;
			// Must come after times is assigned, because every derived id depends on it.
			initGradeInfo();
		}

		// Getter and setter
		
		private int getGradeShare() { return gradeShare; }
		
		private String getHeadPic() { return headPic; }
		
		private long getTimes() { return times; }
		
		private int getGradeName() { return gradeName; }
		
		private int getGradeLevel() { return gradeLevel; }
		
		private int getGradePic() { return gradePic; }
		
		public int getAuthority() {
			return authority;
		}

		public void setAuthority(int authority) {
			this.authority = authority;
		}

		/**
		 * Each branch sets all four resource ids together, so the name, level, picture and share
		 * image always match one grade.
		 */
		private void initGradeInfo() {
			
			GradeUtil.GradeEnum grade = GradeUtil.getGradeEnum(times);
			
			if (grade == GradeUtil.GradeEnum.noGrade) {
				
				gradeName = R.string.grade_no;
				gradeLevel = R.drawable.ic_grade_none_level;
				gradePic = R.drawable.ic_grade_none_small;
				gradeShare = -1;
			} else if (grade == GradeUtil.GradeEnum.bronzeGrade) {
				
				gradeName = R.string.grade_bronze;
				gradeLevel = R.drawable.ic_grade_bronze_level;
				gradePic = R.drawable.ic_grade_bronze_small;
				gradeShare = R.drawable.ic_grade_share_bronze_level;
			} else if (grade == GradeUtil.GradeEnum.silverGrade) {
				
				gradeName = R.string.grade_silver;
				gradeLevel = R.drawable.ic_grade_silver_level;
				gradePic = R.drawable.ic_grade_silver_small;
				gradeShare = R.drawable.ic_grade_share_silver_level;
			} else if (grade == GradeUtil.GradeEnum.goldGrade) {
				
				gradeName = R.string.grade_gold;
				gradeLevel = R.drawable.ic_grade_gold_level;
				gradePic = R.drawable.ic_grade_gold_small;
				gradeShare = R.drawable.ic_grade_share_gold_level;
			} else if (grade == GradeUtil.GradeEnum.diamondGrade) {
				
				gradeName = R.string.grade_diamond;
				gradeLevel = R.drawable.ic_grade_diamond_level;
				gradePic = R.drawable.ic_grade_diamond_small;
				gradeShare = R.drawable.ic_grade_share_diamond_level;
			} else {
				
				gradeName = R.string.grade_crown;
				gradeLevel = R.drawable.ic_grade_crown_level;
				gradePic = R.drawable.ic_grade_crown_small;
				gradeShare = R.drawable.ic_grade_share_crown_level;
			}
		}
	}
}
