/*
 * Shows a campaign's sign-up state as a title with signed and total counts, above two swipeable
 * tabs, signed and unsigned, each backed by a fragment built for the campaign id. onCreate binds
 * the views, then initDatas reads the campaign from the intent extra and posts the count query,
 * then initViews builds the two tab buttons and the pager. The tab buttons and the page-change
 * listener both drive the same selection, so tapping a tab and swiping keep the button colours and
 * the current page in step. The count reply is parsed on the UI thread to set the header title,
 * and the progress dialog shown before the request is closed when the reply or failure arrives.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.fragment.CampaignShowSignedFragment;
import com.talletia.volunteer.fragment.CampaignShowUnSignedFragment;

import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 活动报名情况显示页面
 */
public class CampaignShowActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Built once when the class loads, from the server base URL in the asset config plus the count
	 * query path.
	 */
	private final static String URL_CAMPAIGN_SIGNED_AND_TOTAL_USER_NUMBER = new AssetsConfigUtil()
			.getServerUrl() + "/interface/queryCampaignSignedAndTotalNumber";// 获取报名活动人数

	/*******************data*****************************/
	private long campaignId;// 活动id
	/**
	 * Tab labels; their count sizes both the tab button array and the pager's page count, two
	 * here.
	 */
	private String[] addresses;
	private ProgressDialog progressDialog;
	/*******************view*****************************/
	private TextView headTitleTextView;// 头部标题文字
	private ImageView rightTitleBar;// 右上角图标
	private ImageView backView;// 左上角图标 返回
	private TabWidget mTabWidget;// 标题导航栏
	private Button mBtnTabs[];// 标题button
	private PagerAdapter mPagerAdapter;// viewpager的adapter
	private ViewPager mViewPager;// viewpager

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_show);
		findViewByIds();
		// initDatas must follow findViewByIds because it hides rightTitleBar, and must precede
		// initViews because it allocates mBtnTabs, which initViews fills.
		initDatas();
		initViews();
	}

	private void findViewByIds() {
		headTitleTextView = (TextView) findViewById(R.id.title_bar_text);
		rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
		backView = (ImageView) findViewById(R.id.title_bar_left);
		mTabWidget = (TabWidget) findViewById(R.id.tabWidget1);
		mViewPager = (ViewPager) findViewById(R.id.viewPager1);

	}

	private void initDatas() {
		rightTitleBar.setVisibility(View.INVISIBLE);
		addresses = new String[] { getString(R.string.signed),
				getString(R.string.unsigned), };
		mBtnTabs = new Button[addresses.length];
		CampaignInfo campaignInfo = (CampaignInfo) getIntent()
				.getSerializableExtra("intent_campaign_info");
		// Without the campaign extra no count request is sent, the title is left unset and
		// campaignId stays 0, which is then passed to both fragments.
		if (null != campaignInfo) {
			campaignId = campaignInfo.getId();
			showProgress();
			RequestParams rParams = new RequestParams();
			rParams.add("campaignid", String.valueOf(campaignId));
			HttpUtil.post(URL_CAMPAIGN_SIGNED_AND_TOTAL_USER_NUMBER, rParams,
					new CampaignUserNumberServerResponse());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left) {
			finish();
		}
	}

	/**
	 * Fills the show_joined_persons format with the two counts in order, signed first; for example
	 * 3 signed of 10 passes (3, 10) to String.format.
	 */
	private String getTitle(int signedNumber, int totalNumber) {
		String headTitleStr = getResources().getString(
				R.string.show_joined_persons);
		String finalHeadTitleStr = String.format(headTitleStr, signedNumber,
				totalNumber);
		return finalHeadTitleStr;
	}

	/**
	 * <br>
	 * 功能简述: 初始化页面组件<br>
	 */
	private void initViews() {

		backView.setOnClickListener(this);
		mTabWidget.setStripEnabled(false);
		// Tab 0 starts selected and tab 1 unselected, matching the pager's initial page 0.
		mBtnTabs[0] = createTabButton(addresses[0]);
		refreshSelectedBtn(mBtnTabs[0]);
		mTabWidget.addView(mBtnTabs[0]);
		mBtnTabs[0].setOnClickListener(mTabClickListener);

		mBtnTabs[1] = createTabButton(addresses[1]);
		refreshUnselectedBtn(mBtnTabs[1]);
		mTabWidget.addView(mBtnTabs[1]);
		mBtnTabs[1].setOnClickListener(mTabClickListener);
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mTabWidget.setCurrentTab(0); // 设置第一显示界面

	}

	private Button createTabButton(String strBtn) {

		Button btnTab = new Button(this);
		btnTab.setFocusable(true);
		btnTab.setBackgroundColor(getResources().getColor(R.color.color_eee));
		btnTab.setText(strBtn);
		// mTabClickListener is already assigned here because field initializers run when the
		// activity is constructed, before onCreate.
		btnTab.setOnClickListener(mTabClickListener);
		return btnTab;
	}

	/**
	 * <br>
	 * 功能简述: 还原未选中状态button<br>
	 */
	private void refreshUnselectedBtn(Button btnTab) {
		btnTab.setTextColor(getResources().getColorStateList(R.color.color_666));
	}

	/**
	 * <br>
	 * 功能简述: 刷新选中状态button<br>
	 */
	private void refreshSelectedBtn(Button btnTab) {
		btnTab.setTextColor(getResources()
				.getColorStateList(R.color.main_tone));
	}

	/**
	 * <br>
	 * 功能简述: 标签栏按钮点击事件<br>
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Buttons are matched by identity against the array, so a view that is neither tab
			// button changes nothing.
			if (v == mBtnTabs[0]) {
				mViewPager.setCurrentItem(0);
				refreshSelectedBtn(mBtnTabs[0]);
				refreshUnselectedBtn(mBtnTabs[1]);
			} else if (v == mBtnTabs[1]) {
				mViewPager.setCurrentItem(1);
				refreshSelectedBtn(mBtnTabs[1]);
				refreshUnselectedBtn(mBtnTabs[0]);
			}

		}
	};
	/**
	 * <br>
	 * 功能简述: 动态添加ViewPager滑动事件<br>
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			// Called on swipe as well as after setCurrentItem, so the widget's current tab and the
			// button colours follow the page whichever way it changed.
			mTabWidget.setCurrentTab(position);
			switch (position) {
				case 0:
					refreshSelectedBtn(mBtnTabs[0]);
					refreshUnselectedBtn(mBtnTabs[1]);
					break;
				case 1:
					refreshSelectedBtn(mBtnTabs[1]);
					refreshUnselectedBtn(mBtnTabs[0]);
					break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 *  功能简述: FragmentStatePagerAdapter的arapter<br>
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the signed list and 1 the unsigned one, each created for campaignId;
			// getCount keeps positions to these two.
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = CampaignShowSignedFragment.newInstance(campaignId);
					break;

				case 1:
					fragment = CampaignShowUnSignedFragment
							.newInstance(campaignId);
					break;
				default:
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return addresses.length;
		}
	}

	private void showProgress() {
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
	}

	private ProgressDialog getProgressDialog() {
		// Created on first use and reused afterwards, so showProgress only shows the one dialog;
		// the user can cancel it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			progressDialog.setMessage(getString(R.string.connecting));
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	private void closeProgress() {
		getProgressDialog().dismiss();
	}

	/**
	 * 功能简述: 响应类：获取人数<br>
	 */
	private class CampaignUserNumberServerResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			closeProgress();
		}

		@Override
		public void onSuccess(String data) {
			// A reply counts as success only if its raw text contains a status field equal to the
			// string 0; any other reply just closes the progress dialog and leaves the title
			// unchanged.
			if (data.contains("\"status\":\"0\"")) {
				HttpResponseUtil responseUtil = new HttpResponseUtil();
				final String content = responseUtil.getDataString(data);
				// The title view is updated on the UI thread; the counts come from the
				// signedNumber and totalNumber keys of the reply's data object, and a missing key
				// or bad JSON leaves the title unchanged.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int signedNumber = jsonObject.getInt("signedNumber");
							int totalNumber = jsonObject.getInt("totalNumber");

							String title = getTitle(signedNumber, totalNumber);
							headTitleTextView.setText(title);
						} catch (Exception ignored) {
						}
					}
				});

			}
			// Runs for both accepted and rejected replies, so the dialog is dismissed whatever the
			// status.
			closeProgress();
		}
	}

}
