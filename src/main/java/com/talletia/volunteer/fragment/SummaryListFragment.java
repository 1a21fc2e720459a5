/*
 * Shows a paged list of campaign summaries fetched by HTTP POST, with pull-to-refresh and
 * load-more at the list bottom. When the activity is created, the fragment finds its views, builds
 * the shared infos list and the adapter that reads it, fetches the first page, then wires the
 * click, refresh and load listeners. Every request merges its page into infos, removes duplicates,
 * sorts, and then notifies the adapter on the UI thread. Row images are cropped to squares once
 * and cached as files, so later rows decode them locally.
 */
package com.talletia.volunteer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.demievil.library.RefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.SummaryDetailActivity;
import com.talletia.volunteer.bean.CampaignSummaryForList;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.CollectionUtil;
import com.talletia.volunteer.comm.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class SummaryListFragment extends Fragment {
	private BitmapUtils bitmapUtils;
	private ProgressDialog progressDialog;

	protected ListView listView = null;
	protected RefreshLayout mRefreshLayout;
	protected ProgressBar progressBar;
	protected View footerLayout;

	/**
	 * Built once when the fragment is constructed, from the server address in the asset config.
	 */
	private final String URL_SUMMARYS = new AssetsConfigUtil().getServerUrl()
		+ "/interface/queryCampaignSummarys";

	/**
	 * The adapter holds this same list object, so rows appear after items are added and
	 * notifyDataSetChanged runs.
	 */
	protected List<CampaignSummaryForList> infos = null;
	protected SummaryAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		initBitmapUtils();
		return inflater.inflate(R.layout.fragment_campaignsummarylist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initView needs the views found here, initDatas reads infos.size() so
		// infos must exist first, and setListeners uses the list and refresh layout.
		findViewByIds();
		initView();
		initDatas();
		setListeners();
	}

	private void setListeners() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps past the data, such as the footer row: with 6 items, the footer
				// sits at position 6, and 6 > 5 returns.
				if (infos == null || position > infos.size() - 1) {
					return;
				}
				UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(),
					"cp_tab_summary_items");
				CampaignSummaryForList info = infos.get(position);
				long campaignId = info.getCampaignid();
				Intent intent = new Intent(getActivity(), SummaryDetailActivity.class);
				intent.putExtra("intent_campaign_id", campaignId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh asks again from offset 0; the result is merged into the existing list
				// and deduplicated rather than replacing it.
				sendAsyncRequest(false, 0);
			}
		});
		mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				progressBar.setVisibility(View.VISIBLE);
				// The current count is the next offset: with 12 rows loaded, the request asks from
				// beginNum 12.
				sendAsyncRequest(false, infos.size());
			}
		});
	}

	private void initDatas() {
		showProgress();
		// infos is still empty here, so the first page starts at 0.
		sendAsyncRequest(true, infos.size());
	}

	/**
	 * Posts one page request of fixed size 6, adding the user id only when the hosting activity's
	 * intent carries a non-empty one; isFirstTime only decides whether the footer spinner is
	 * shown.
	 */
	private void sendAsyncRequest(boolean isFirstTime, int beginNum) {
		String user = getActivity().getIntent().getStringExtra(
			"intent_user_id");
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(user)) {
			params.add("userid", user);
		}
		params.add("beginNum", String.valueOf(beginNum));
		params.add("perPageNum", String.valueOf(6));

		if (isFirstTime) {
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
		HttpUtil.post(URL_SUMMARYS, params, new IServerResponse() {
			@Override
			public void onFail(Throwable t) {
				// Failure clears every loading indicator; the toast is posted only while the
				// fragment is attached, and attachment is checked again inside the runnable
				// because it can change before that runs.
				closeProgress();
				mRefreshLayout.setLoading(false);
				progressBar.setVisibility(View.GONE);
				if (getActivity() != null) {
					ContextUtil.runOnUiThread(getActivity(), new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null) {
								Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}

			@Override
			public void onSuccess(String data) {
				closeProgress();
				mRefreshLayout.setLoading(false);
				// Success is detected by a plain substring match on the raw response; on any other
				// status the list is left as it was, but the adapter is still notified below.
				if (data.contains("\"status\":\"0\"")) {

					List<CampaignSummaryForList> campaignSummaryForLists = getSummaryInfos(data);
					// An empty page means no more data, so the footer is removed; a full page of 6
					// or more shows the footer and spinner, and a page of 1 to 5 leaves the footer
					// as it was.
					if (campaignSummaryForLists.isEmpty()) {
						progressBar.setVisibility(View.INVISIBLE);
						listView.removeFooterView(footerLayout);
					} else if (campaignSummaryForLists.size() >= 6) {
						footerLayout.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.VISIBLE);
					}
					infos.addAll(campaignSummaryForLists);
					// Deduplicating and then sorting by the bean's natural order keeps a refresh
					// from offset 0 from repeating rows that are already loaded.
					CollectionUtil.removeDuplicateRecord(infos);
					Collections.sort(infos);
				}
				if (getActivity() != null) {
					ContextUtil.runOnUiThread(getActivity(), new Runnable() {
						@Override
						public void run() {
							freshDiaryList();
						}
					});
				}
			}
		});
	}

	private void freshDiaryList() {
		adapter.notifyDataSetChanged();
	}

	private void findViewByIds() {
		listView = (ListView) getView().findViewById(R.id.fragment_summarys);
		mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.swipe_container);
		// Inflated without a parent; initView attaches it to the list as a footer.
		footerLayout = getActivity().getLayoutInflater().inflate(R.layout.listview_footer,
			null);
		progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
	}

	protected void initView() {
		infos = new ArrayList<>();
		adapter = new SummaryAdapter(infos);
		// Hidden until a full page shows that more data may follow.
		footerLayout.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerLayout);
		// Gives the refresh layout the list it watches to trigger load-more.
		mRefreshLayout.setChildView(listView);
		listView.setAdapter(adapter);
	}

	/**
	 * Takes the data part of the response through HttpResponseUtil and returns an empty list when
	 * there is none; otherwise fastjson parses it into beans.
	 */
	private List<CampaignSummaryForList> getSummaryInfos(String result) {
		List<CampaignSummaryForList> ret = new ArrayList<CampaignSummaryForList>();
		HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
		String datas = httpResponseUtil.getDataString(result);
		if (datas == null) {
			return ret;
		}
		List<CampaignSummaryForList> campaignSummaryForLists = JSON.parseArray(datas,
			CampaignSummaryForList.class);
		return campaignSummaryForLists;
	}

	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getSquareBitmapUtils(getActivity()
			.getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Creates the one dialog lazily and reuses it; the user can cancel it.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.connecting));
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	private void showProgress() {
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
	}

	/**
	 * Also stops the swipe refresh animation, so the first load and pull-to-refresh both end here.
	 */
	private void closeProgress() {
		getProgressDialog().dismiss();
		mRefreshLayout.setRefreshing(false);
	}


	/**
	 * Rows are backed by the list passed in, which initView supplies as infos.
	 */
	class SummaryAdapter extends BaseAdapter {

		List<CampaignSummaryForList> list = null;

		public SummaryAdapter(List<CampaignSummaryForList> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.adapter_campaignsummarylist, null);
				viewHolder.mainImg = (ImageView) convertView
					.findViewById(R.id.campaignsummarylist_image);
				viewHolder.userImg = (ImageView) convertView
					.findViewById(R.id.campaignsummarylist_userpic);
				viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.campaignsummarylist_title);
				viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.campaignsummarylist_time);
				viewHolder.userView = (TextView) convertView
					.findViewById(R.id.campaignsummarylist_username);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Reads infos rather than the list field; they are the same object because the adapter
			// is built with infos.
			CampaignSummaryForList info = infos.get(position);
			// The cache file name is the last path segment of the picture URL, e.g.
			// ".../pics/a1.jpg" gives "a1.jpg"; with no separator, lastIndexOf returns -1 and the
			// whole string is used.
			final String name = info.getPicsrc().substring(
				info.getPicsrc().lastIndexOf(File.separator) + 1);
			File file = ImageUtil.getImagePath(getActivity(), name);
			// A cached, already cropped file is decoded directly; otherwise the download callback
			// crops and saves it, so the next bind finds the file.
			if (file.exists()) {
				viewHolder.mainImg.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
			} else {
				bitmapUtils.display(viewHolder.mainImg, info.getPicsrc(), getBitmapCallBack(name));
			}
			// The avatar is loaded with no callback, so it is neither cropped nor cached here.
			bitmapUtils.display(viewHolder.userImg, info.getHeadpicture());
			viewHolder.titleView.setText(info.getTitle());
			viewHolder.timeView.setText(new CalendarUtil().getFormatDateTime(info.getCreatetime(),
				"yyyy-MM-dd HH:mm"));

			viewHolder.userView.setText(info.getNickname());
			return convertView;
		}

		private BitmapLoadCallBack<ImageView> getBitmapCallBack(final String name) {
			return new BitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap,
					BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
					// Crops the centre to a square sized by 300 before saving and showing it, so
					// cached files already hold the cropped form.
					Bitmap cropBitmap = ImageUtil.centerSquareScaleBitmap(bitmap,
						300);
					ImageUtil.saveBitmap(getActivity(), cropBitmap, name);
					imageView.setImageBitmap(cropBitmap);
				}

				@Override
				public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
					// A failed download shows the square placeholder image.
					imageView.setImageResource(R.drawable.ic_noimage_square);
				}
			};
		}

		/**
		 * Stored as the row's tag so recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			ImageView mainImg = null;
			ImageView userImg = null;
			TextView titleView = null;
			TextView userView = null;
			TextView timeView = null;
		}
	}


}
