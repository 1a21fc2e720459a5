/*
 * Shows a pull-to-refresh list of organizations fetched by POST from the server, with a tap
 * opening the detail screen for that entry's id. onCreateView configures image loading, then
 * onActivityCreated binds views, builds an empty list and adapter, shows a spinner, starts the
 * request and finally attaches listeners. The network callbacks hop back to the UI thread, where a
 * successful parse replaces infos wholesale before the adapter is notified. Rows are grouped by
 * area: the area label appears only where the area changes. Row images come from a local file
 * cache when present, otherwise they are downloaded, cropped square and saved.
 */
package com.talletia.volunteer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.OrganizationDetailActivity;
import com.talletia.volunteer.bean.OrganizationForList;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.ImageUtil;
import com.talletia.volunteer.view.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 公益组织列表
 *
 */
public class OrganizationListFragment extends Fragment {

	/**
	 * Configured in initBitmapUtils before the layout is inflated; used only for images that have
	 * no local file yet.
	 */
	private BitmapUtils bitmapUtils = null;
	
	private TextView titleMiddle = null;

	private ImageView titleRight = null;

	private ImageView titleLeft = null;

	private RefreshListView listView = null;

	private LinearLayout titleBarLayout = null;

	/**
	 * The single data source for the adapter and the click handler; it starts as an empty list in
	 * initView and is only ever replaced, never cleared.
	 */
	private List<OrganizationForList> infos = null;

	private OrganizationAdapter adapter = null;

	/**
	 * Built once per instance at field initialization: the server base URL from the assets config
	 * plus a fixed path.
	 */
	private final String URL_ORGANIZATION = new AssetsConfigUtil().getServerUrl() + "/interface/queryOrganizationList";

	/**
	 * Created lazily by getProgressDialog, so it is tied to the activity attached at first use.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Runs here so bitmapUtils exists before the adapter can call getView; the activity is
		// already attached at this point.
		initBitmapUtils();
		
		return inflater.inflate(R.layout.fragment_organizationlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: views must be bound before initView uses them, and initView must create
		// the adapter before any response callback calls notifyDataSetChanged on it.
		findViewByIds();
		initView();
		initDatas();
		setListeners();
	}

	private void setListeners() {
		// 设置item listener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With three items, position 3 or above returns without doing anything.
				if (infos == null || position > infos.size() - 1) {
					return;
				}
				UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "organization_list_item");
				OrganizationForList info = infos.get(position);
				long organizationId = info.getId();
				Intent intent = new Intent(getActivity(), OrganizationDetailActivity.class);
				intent.putExtra("intent_organization_id", String.valueOf(organizationId));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		// 设置刷新listener
		listView.setRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshListView listView) {
				// A pull repeats the same request; both callbacks call finishRefreshing, so the
				// header always settles.
				sendAsyncRequest();
			}
		});
	}

	private void initDatas() {
		showProgress();
		sendAsyncRequest();
	}

	private void sendAsyncRequest() {
		RequestParams params = null;
		HttpUtil.post(URL_ORGANIZATION, params, new IServerResponse() {

			@Override
			public void onFail(Throwable t) {
				// The response can arrive after the fragment is detached; getActivity is then null
				// and no UI is touched.
				final FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				ContextUtil.runOnUiThread(activity, new Runnable() {

					@Override
					public void run() {
						// Refresh state and spinner are closed on failure too, so neither stays on
						// screen after a network error.
						listView.finishRefreshing();
						Toast.makeText(activity, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
						closeProgress();
					}
				});
			}

			@Override
			public void onSuccess(String data) {
				List<OrganizationForList> parsed = null;
				// Success is judged by a plain substring match on the raw text; any other status
				// leaves parsed null, so the shown list is kept while the refresh UI still closes.
				if (data.contains("\"status\":\"0\"")) {
					// This swaps in a new list object on the UI thread. The adapter reads the field
					// infos, not its own list, so it sees the new data.
					parsed = getOrganizationInfos(data);
				}
				final List<OrganizationForList> newInfos = parsed;
				if (getActivity() != null) {
					ContextUtil.runOnUiThread(getActivity(), new Runnable() {

						@Override
						public void run() {
							if (newInfos != null) {
								infos = newInfos;
							}
							// The adapter is notified even when the list was kept, which is
							// harmless since its contents did not change.
							freshOrganizationList();
							listView.finishRefreshing();
							closeProgress();
						}
					});
				}
			}
		});
	}

	private void freshOrganizationList() {
		adapter.notifyDataSetChanged();
	}

	private void closeProgress() {
		// Called after pull-to-refresh too, when the dialog was never shown; dismiss then has no
		// visible effect.
		getProgressDialog().dismiss();
	}

	private void showProgress() {
		// Prevents showing the same dialog twice.
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
	}

	
	// 绑定界面元素
	private void findViewByIds() {
		titleBarLayout = (LinearLayout)getView().findViewById(R.id.title_bar_layout);
		titleMiddle = (TextView)getView().findViewById(R.id.title_bar_text);
		titleRight = (ImageView)getView().findViewById(R.id.title_bar_right);
		titleLeft = (ImageView)getView().findViewById(R.id.title_bar_left);
		listView = (RefreshListView)getView().findViewById(R.id.fragment_organizations);
	}
	
	// 初始化界面元素
	private void initView() {
		// The title bar is made visible only when the arguments carry is_fragment set to true;
		// otherwise it keeps its layout default.
		if (getArguments() != null && getArguments().getBoolean("is_fragment")) {
			titleBarLayout.setVisibility(View.VISIBLE);
		}
		// Until a response arrives the list is empty and shows no rows.
		infos = new ArrayList<OrganizationForList>();
		adapter = new OrganizationAdapter(infos);
		listView.setAdapter(adapter);
		titleRight.setVisibility(View.INVISIBLE);
		titleLeft.setVisibility(View.INVISIBLE);
		titleMiddle.setText(R.string.campaign_base);
	}
	
	private List<OrganizationForList> getOrganizationInfos(String result) {
		List<OrganizationForList> ret = new ArrayList<OrganizationForList>();
		HttpResponseUtil util = new HttpResponseUtil();
		// A null data section yields an empty list, which replaces the current rows with nothing.
		String datas = util.getDataString(result);
		if (datas == null) {
			return ret;
		}
		ret = JSON.parseArray(datas, OrganizationForList.class);
		return ret;
	}

	class OrganizationAdapter extends BaseAdapter {
		private class ViewHolder {
			TextView organizationAreaTv = null;

			ImageView organizationIv = null;

			TextView organizationTitleTv = null;

			TextView organizationLocationTv = null;

			TextView organizationPhoneTv = null;
		}

		List<OrganizationForList> list = null;

		public OrganizationAdapter(List<OrganizationForList> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Reading the outer field means replacing infos and notifying is enough to show new
			// data.
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row keeps its view lookups in the tag, so inflation and findViewById
			// happen only for new rows.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_organizationlist, null);
				viewHolder.organizationAreaTv = (TextView)convertView.findViewById(R.id.organization_area);
				viewHolder.organizationPhoneTv = (TextView)convertView.findViewById(R.id.organization_phone_desc);
				viewHolder.organizationIv = (ImageView)convertView.findViewById(R.id.organizationlist_image);
				viewHolder.organizationLocationTv = (TextView)convertView.findViewById(R.id.organization_location_desc);
				viewHolder.organizationTitleTv = (TextView)convertView.findViewById(R.id.organization_title);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}

			OrganizationForList info = infos.get(position);
			
			// 处理列表分组
			handleAreaView(position, viewHolder);

			// 设置图片
			handleOrganizationImageView(info, viewHolder);

			// The area text is set on every row; whether it is visible was already decided by
			// handleAreaView.
			viewHolder.organizationAreaTv.setText((info.getAreaName()));
			viewHolder.organizationPhoneTv.setText(info.getPhone());
			viewHolder.organizationLocationTv.setText(info.getLocation());
			viewHolder.organizationTitleTv.setText(info.getTitle());
			return convertView;
		}

		/**
		 * The label shows on the first row and wherever the area differs from the previous row;
		 * areas A, A, B give shown, hidden, shown.
		 */
		private void handleAreaView(int position, ViewHolder viewHolder) {
			String organizationArea = infos.get(position).getAreaName();
			if (position == 0) {
				viewHolder.organizationAreaTv.setVisibility(View.VISIBLE);
				viewHolder.organizationAreaTv.setText(organizationArea);
			} else {
				String lastOrganizationArea = infos.get(position - 1).getAreaName();
				// An area name of null is compared safely here.
				if (TextUtils.equals(organizationArea, lastOrganizationArea)) {
					// Both branches set visibility because a recycled row may carry a hidden or
					// shown label from its previous position.
					viewHolder.organizationAreaTv.setVisibility(View.GONE);
				} else {
					viewHolder.organizationAreaTv.setVisibility(View.VISIBLE);
					viewHolder.organizationAreaTv.setText(organizationArea);
				}
			}
		}

		private void handleOrganizationImageView(OrganizationForList info, ViewHolder viewHolder) {
			// The cache file name is the text after the last separator in picSrc, for example
			// "abc.jpg" from ".../img/abc.jpg".
			final String name = info.getPicSrc().substring(info.getPicSrc().lastIndexOf(File.separator) + 1);
			File file = ImageUtil.getImagePath(getActivity(), name);
			// A cached copy is decoded straight from disk, skipping the network.
			if (file.exists()) {
				viewHolder.organizationIv.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
			} else {
				bitmapUtils.display(viewHolder.organizationIv, info.getPicSrc(), new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap,
							BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
						// The download is cropped to a centered square of 300 and saved under the
						// same name, so the next getView for this row takes the file branch.
						bitmap = ImageUtil.centerSquareScaleBitmap(bitmap, 300);
						ImageUtil.saveBitmap(getActivity(), bitmap, name);
						imageView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
						// Replaces the default oblong failure image with a square one.
						imageView.setImageResource(R.drawable.ic_noimage_square);
					}

				});
			}
		}
	}

	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.connecting));
			// Cancelable, so the back key can dismiss the spinner.
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	public void back(View v) {

	}
	
	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
		// RGB_565 stores two bytes per pixel instead of four, and decoded size is capped at a
		// third of the screen size.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()).scaleDown(3));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
