/*
 * Lists campaigns from the server in pages of six, with pull-to-refresh, load-more on scroll, and
 * a detail screen on tap. onActivityCreated finds the views, builds the adapter over the shared
 * infos list, sends the first request and wires the listeners. Each response is parsed into
 * CampaignInfo objects, merged into infos, deduplicated and sorted on the UI thread, and the
 * adapter redraws from infos. A row shows a cropped square thumbnail from disk when one exists;
 * otherwise it downloads the picture, crops it and saves it for the next bind.
 */
package com.talletia.volunteer.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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

import com.demievil.library.RefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.CampaignDetailActivity;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.CampaignAddressUtil;
import com.talletia.volunteer.comm.util.CollectionUtil;
import com.talletia.volunteer.comm.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;
import platform.mapp.zte.com.httputil.OkHttpUtil;

public class CampaignListFragment extends Fragment {
    private View footerLayout;
    private ProgressBar progressBar;
    private RefreshLayout mRefreshLayout;

    private ListView listView = null;
    private List<CampaignInfo> infos = null;
    private CampaignsAdapter adapter = null;
    private boolean isGetNonExpiredCampaigns = false;
    /**
     * Built per instance when the fragment is created; every page request and AsyncCampaignsTask
     * post to this address.
     */
    private final String URL_CAMPAIGNS = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignList";

    private ProgressDialog progressDialog = null;

    //图片加载
    private BitmapUtils bitmapUtils;

    /**
     * The flag is also kept in the arguments, so a fragment recreated by the system through the
     * no-argument constructor reads it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public CampaignListFragment(boolean isGetNonExpiredCampaigns) {
        this.isGetNonExpiredCampaigns = isGetNonExpiredCampaigns;
        Bundle args = new Bundle();
        args.putBoolean("isGetNonExpiredCampaigns", isGetNonExpiredCampaigns);
        setArguments(args);
    }

    public CampaignListFragment() {
        this(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the flag from the arguments rather than the field; both constructors set
        // arguments, so getArguments is non-null here.
        isGetNonExpiredCampaigns = getArguments().getBoolean("isGetNonExpiredCampaigns");
        initBitmapUtils();
        return inflater.inflate(R.layout.fragment_campaignlist, container, false);
    }

    //初始化图片加载工具
    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // transparency.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order below matters: views exist only after onCreateView, initView must create infos
        // and the adapter before the first response uses them, and the listeners need the views
        // already found.
        super.onActivityCreated(savedInstanceState);
        //查找视图
        findViewByIds();
        //初始化视图
        initView();
        //从服务器获取项目列表，并显示

        initDatas();

        //初始化监听器
        setListeners();
    }

    //初始化监听器
    private void setListeners() {
        //点击进入活动详情
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer added in initView sits at position infos.size(), so with 6 items
                    // a tap on position 6 is the footer and is ignored here.
                    if (null == infos || position > infos.size() - 1) {
                        return;
                    }
                UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "cp_tab_campaign_items");
                CampaignInfo info = infos.get(position);
                jumpToCampaignDetail(info);
            }
        });

        //设置下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks again from offset 0 without clearing infos; the result is merged,
                // so rows already shown stay and repeats are dropped in onSuccess.
                sendAsyncRequest(false, 0);
            }
        });

        // 重载load方法，实现加载更多。
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                progressBar.setVisibility(View.VISIBLE);
                // The offset is the count already held: with 12 campaigns loaded, the next request
                // asks for items starting at index 12.
                sendAsyncRequest(false, infos.size());
            }
        });
    }

    private void jumpToCampaignDetail(CampaignInfo info) {
        Intent intent = new Intent(getActivity(), CampaignDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The detail screen receives the numeric id converted to a String under
        // intent_campaign_id.
        intent.putExtra("intent_campaign_id", String.valueOf(info.getId()));
        // 跳转到CampaignDetailActivity
        startActivity(intent);
    }


    /**
     * 初始化数据源
     */
    private void initDatas() {
        // The blocking dialog is shown only for this first load; refresh and load-more rely on the
        // swipe layout and the footer instead.
        showProgress();
        sendAsyncRequest(true, 0);
    }

    private void findViewByIds() {
        listView = (ListView) getView().findViewById(R.id.fragment_campaigns);
        // 获取布局
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.swipe_container);
        // 下拉加载更多的布局
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        // 加载进度条
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
    }

    /**
     * 初始化视图(包括下拉listview)
     */
    private void initView() {
        // The adapter reads this list through the fragment's infos field; later responses add to
        // it rather than replace it.
        infos = new ArrayList<CampaignInfo>();
        adapter = new CampaignsAdapter(infos);
        // INVISIBLE keeps the footer's height in the list while hiding its content.
        footerLayout.setVisibility(View.INVISIBLE);
        // 给listview添加footer
        listView.addFooterView(footerLayout);
        // 绑定listview
        mRefreshLayout.setChildView(listView);

        // 下拉listview
        listView.setAdapter(adapter);
    }

    /**
     * 与服务器交互获取项目列表
     *
     * @param beginNum 当前索引位置，起始值
     */
    private void sendAsyncRequest(final boolean isFirstTime, int beginNum) {
        RequestParams params = new RequestParams();
        params.add("isGetNonExpiredCampaigns", String.valueOf(this.isGetNonExpiredCampaigns));
        params.add("beginNum", String.valueOf(beginNum));
        // Page size is fixed at 6; onSuccess compares against the same number to decide whether
        // more pages may exist.
        params.add("perPageNum", String.valueOf(6));

        // The first load has the dialog from showProgress, so the footer spinner stays hidden;
        // refresh and load-more show it.
        if (isFirstTime) {
            progressBar.setVisibility(android.view.View.INVISIBLE);
        } else {
            progressBar.setVisibility(android.view.View.VISIBLE);
        }

        HttpUtil.post(URL_CAMPAIGNS, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                // Ends the dialog and both swipe indicators whether the request failed or
                // succeeded.
                stopRefresh();
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                stopRefresh();
                // Success is detected by finding a status field equal to "0" in the raw text, not
                // by parsing; any other status skips the merge but still refreshes the adapter
                // below.
                if (data.contains("\"status\":\"0\"")) {
                    final List<CampaignInfo> campaignInfoList = getCampaignInfos(data);
                    // The views and infos, which the adapter reads, change on the UI thread,
                    // before the adapter is told to refresh below.
                    ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            // No items means the list has ended, so the footer is taken off the
                            // list; a full page of 6 shows the footer spinner as a sign more may
                            // follow, and 1 to 5 items leave the footer as it was.
                            if(campaignInfoList.isEmpty()){
                                progressBar.setVisibility(android.view.View.INVISIBLE);
                                listView.removeFooterView(footerLayout);
                            } else if(campaignInfoList.size() >= 6){
                                footerLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(android.view.View.VISIBLE);
                            }

                            infos.addAll(campaignInfoList);
                            // Refresh and repeated offsets can return campaigns already held, so
                            // repeats are dropped before sorting.
                            CollectionUtil.removeDuplicateRecord(infos);
                            // Uses CampaignInfo's natural ordering, so rows follow that comparison
                            // rather than the order the pages arrived in.
                            Collections.sort(infos);
                        }
                    });
                }
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 下拉listview停止下拉
     */
    private void stopRefresh() {
        // Called from the response callbacks' thread.
        ContextUtil.runOnUiThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Dismissing a dialog that is not showing has no effect, so this also runs after
                // refresh and load-more requests.
                getProgressDialog().dismiss();
                mRefreshLayout.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showProgress() {
        // Keeps at most one dialog on screen, always the instance held by getProgressDialog.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * 解析服务器返回的活动列表
     */
    private List<CampaignInfo> getCampaignInfos(String result) {
        List<CampaignInfo> ret = new ArrayList<CampaignInfo>();
        try {
            JSONArray datas = new HttpResponseUtil().getDataJsonArray(result);
            for (int i = 0; i < datas.length(); i++) {
                CampaignInfo info = new CampaignInfo();
                JSONObject jsObj = new JSONObject(datas.get(i).toString());
                info.setId(jsObj.getInt("id"));
                info.setPicSrc(jsObj.getString("picsrc"));
                info.setTitle(jsObj.getString("title"));
                info.setStatus(jsObj.getString("status"));
                info.setPublishDateTime(jsObj.getLong("publishdatetime"));
                info.setBeginTime(jsObj.getLong("begintime"));
                // The location is assembled by CampaignAddressUtil from the whole object rather
                // than read from a single key.
                info.setLocation(CampaignAddressUtil.getAddress(jsObj));
                ret.add(info);
            }
        } catch (JSONException e) {
            // Every key above is required; a missing key or wrong type ends the loop, and the
            // items parsed before it are kept: with ten items and a bad fifth, four are returned.
            e.printStackTrace();
        }
        return ret;
    }


    private ProgressDialog getProgressDialog() {
        // Created lazily on first use and then reused, so every show and dismiss refers to the
        // same dialog, which the back key can cancel.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    /**
     * 访问服务器，得到列表数据
     */
    class AsyncCampaignsTask extends AsyncTask<Void, Integer, List<CampaignInfo>> {
        @Override
        protected List<CampaignInfo> doInBackground(Void... params) {
            OkHttpUtil util = new OkHttpUtil();

            List<CampaignInfo> ret = new ArrayList<CampaignInfo>();
            // Posts only a fixed username field, without the paging and expiry parameters that
            // sendAsyncRequest sends.
            String result = util.post(URL_CAMPAIGNS, new FormEncodingBuilder().add("username", "10000000000").build());
            if (result == null) {
                // A null result returns an empty list, so onPostExecute still dismisses the dialog
                // and clears the rows.
                return ret;
            }
            if (result.contains("\"status\":\"0\"")) {
                ret = getCampaignInfos(result);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(List<CampaignInfo> result) {
            super.onPostExecute(result);
            getProgressDialog().dismiss();
            // Replaces infos instead of merging; the adapter reads the infos field, so it draws
            // the new list.
            infos = result;
            adapter.notifyDataSetChanged();
        }
    }

    class CampaignsAdapter extends BaseAdapter {

        List<CampaignInfo> list = null;

        public CampaignsAdapter(List<CampaignInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Counts the fragment's infos field rather than the list given to the constructor, so
            // the row count follows whichever list infos holds.
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids shift when sorting or a merge reorders rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Recycled rows reuse the holder stored in the view tag, avoiding repeated
            // findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_campaignlist, null);
                viewHolder.hotImg = (ImageView) convertView.findViewById(R.id.campaignlist_hot_image);
                viewHolder.mainImg = (ImageView) convertView.findViewById(R.id.campaignlist_image);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.campaignlist_title);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.campaignlist_time);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.campaignlist_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            /** 绑定数据 */
            final CampaignInfo info = infos.get(position);
            
            /** 状态为1时，置灰 */
            if(TextUtils.equals(info.getStatus(), "1")) {
                // Each branch sets every styled field, because a recycled row may still carry the
                // other state's colors and badge visibility.
                viewHolder.hotImg.setVisibility(View.VISIBLE);
                viewHolder.hotImg.setSelected(false);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.color_999));
                viewHolder.timeView.setTextColor(getResources().getColor(R.color.color_999));
                viewHolder.addressView.setTextColor(getResources().getColor(R.color.color_999));
            } else {
                viewHolder.hotImg.setVisibility(View.INVISIBLE);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.title_font_color));
                viewHolder.timeView.setTextColor(getResources().getColor(R.color.shortcut_text));
                viewHolder.addressView.setTextColor(getResources().getColor(R.color.shortcut_text));
            }

            // The cache file is named by the text after the last separator of picSrc:
            // "img/2/a.jpg" gives "a.jpg".
            final String name = info.getPicSrc().substring(info.getPicSrc().lastIndexOf(File.separator) + 1);
            File file = ImageUtil.getImagePath(getActivity(), name);
            // A cached file is decoded synchronously during binding; otherwise the download below
            // saves the cropped image, so the next bind takes this branch.
            if (file.exists()) {
                viewHolder.mainImg.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                bitmapUtils.display(viewHolder.mainImg, info.getPicSrc(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // 将图片居中裁剪成正方形并保存到本地，之后可直接从文件加载
                        Bitmap cropBitmap = ImageUtil.centerSquareScaleBitmap(bitmap, 300);
                        ImageUtil.saveBitmap(getActivity(), cropBitmap, name);
                        imageView.setImageBitmap(cropBitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                        // A failed download shows the square placeholder, not the oblong failure
                        // image set in initBitmapUtils.
                        imageView.setImageResource(R.drawable.ic_noimage_square);
                    }
                });
            }

            viewHolder.titleView.setText(info.getTitle());
            // The begin time is a long passed to CalendarUtil and shown as year-month-day
            // hour:minute.
            viewHolder.timeView.setText(new CalendarUtil().getFormatDateTime(info.getBeginTime(), "yyyy-MM-dd HH:mm"));
            viewHolder.addressView.setText(info.getLocation());

            return convertView;
        }

        private class ViewHolder {
            ImageView hotImg = null;
            ImageView mainImg = null;
            TextView titleView = null;
            TextView addressView = null;
            TextView timeView = null;
        }
    }
}
