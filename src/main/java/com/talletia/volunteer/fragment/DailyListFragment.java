/*
 * Shows a paged list of volunteer diary entries fetched from the server, with pull-to-refresh,
 * load-more at the bottom and a detail screen on tap. onActivityCreated looks up the views, builds
 * the shared infos list and adapter, starts the first request and registers a broadcast receiver.
 * Every later fetch, whether refresh, load-more or broadcast, goes through sendAsyncRequest. Each
 * response is parsed on the UI thread into DailyForList items that are added to infos,
 * deduplicated and sorted, and then the adapter redraws. Rows show a cover image cropped and
 * cached on disk, plus an avatar, title, time and nickname.
 */
package com.talletia.volunteer.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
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
import com.talletia.volunteer.activity.DailyDetailActivity;
import com.talletia.volunteer.bean.DailyForList;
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

public class DailyListFragment extends Fragment {
    protected TextView titleMiddle = null;

    protected ImageView titleRight = null;

    protected ImageView titleLeft = null;

    protected ListView listView = null;

    protected LinearLayout titleBarLayout = null;

    /**
     * One list shared by the adapter, the click handler and paging, and its size is the beginNum
     * of the next load-more request. It is created in initView, so it is null before
     * onActivityCreated.
     */
    protected List<DailyForList> infos = null;

    private BitmapUtils bitmapUtils;

    protected DailyAdapter adapter = null;

    /**
     * sendAsyncRequest reassigns this on every request, depending on whether a user id was passed,
     * so this starting value only holds until the first request.
     */
    protected String URL_DIARYS = new AssetsConfigUtil().getServerUrl()
            + "/interface/queryDiaryList";

    private ProgressDialog progressDialog = null;

    protected RefreshLayout mRefreshLayout;

    /**
     * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy;
     * each broadcast it receives starts another fetch.
     */
    private FreshDiaryListBroadCast freshDiaryListBroadCast = new FreshDiaryListBroadCast();

    protected View footerLayout;//listview底部视图

    protected ProgressBar progressBar;//listview底部进度条

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The image loader is set up here, before any row can be drawn, because getView uses it.
        initBitmapUtils();
        return inflater.inflate(R.layout.fragment_dailylist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. Views must be looked up before initView uses them, and initView must
        // create infos and the adapter before initDatas reads infos.size() and before the
        // listeners use them.
        this.findViewByIds();
        this.initView();
        this.initDatas();
        this.setListeners();
        registerBroadCast();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position infos.size(), so this check ignores taps on it.
                // For example, with 6 entries, position 6 is the footer.
                if (infos != null && position <= infos.size() - 1) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(),
                            "diary_list_detailitem");
                    DailyForList info = infos.get(position);
                    long dailyId = info.getId();
                    Intent intent = new Intent(
                            getActivity(), DailyDetailActivity.class);
                    intent.putExtra("intent_diary_id", dailyId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks again from offset 0. The results are merged into infos and
                // duplicates are dropped, so existing entries are kept rather than replaced.
                sendAsyncRequest(false, 0);
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                progressBar.setVisibility(View.VISIBLE);
                // Load-more uses the current count as the offset: after two full pages of 6,
                // beginNum is 12.
                sendAsyncRequest(false, infos.size());
            }
        });
    }

    private void initDatas() {
        showProgress();
        // infos is still empty here, so the first page starts at offset 0. The blocking dialog is
        // closed when either the response or the failure arrives.
        sendAsyncRequest(true, infos.size());
    }


    /**
     * isFirstTime only decides whether the footer spinner starts hidden or visible. beginNum is
     * the server offset, and the page size is fixed at 6.
     */
    private void sendAsyncRequest(boolean isFirstTime, int beginNum) {
        String user = getActivity().getIntent().getStringExtra("intent_user_id");
        RequestParams params = new RequestParams();
        // When the host activity's intent carries a user id, the per-user endpoint is used and the
        // id is sent. Otherwise the limited endpoint is called with no user filter.
        if (!TextUtils.isEmpty(user)) {
            params.add("user_id", user);
            URL_DIARYS = new AssetsConfigUtil().getServerUrl()
                    + "/interface/queryDiaryList";
        } else {
            URL_DIARYS = new AssetsConfigUtil().getServerUrl()
                    + "/interface/queryDiaryListLimit";
        }
        params.add("beginNum", String.valueOf(beginNum));
        params.add("perPageNum", String.valueOf(6));
        if (isFirstTime) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        HttpUtil.post(URL_DIARYS, params,
                new IServerResponse() {
                    @Override
                    public void onFail(Throwable t) {
                        // These view calls are posted to the UI thread together with the toast
                        // and dialog.
                        ContextUtil.runOnUiThread(getActivity(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mRefreshLayout.setLoading(false);
                                        mRefreshLayout.setRefreshing(false);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Toast.makeText(getActivity(),
                                                R.string.error_connect_failed,
                                                Toast.LENGTH_SHORT).show();
                                        closeProgress();
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(final String data) {
                        ContextUtil.runOnUiThread(getActivity(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mRefreshLayout.setLoading(false);
                                        mRefreshLayout.setRefreshing(false);
                                        // Only a body containing the literal status pair with
                                        // value "0" is parsed. Any other body leaves infos
                                        // unchanged, though the adapter is still notified and the
                                        // dialog closed.
                                        if (data.contains("\"status\":\"0\"")) {
                                            List<DailyForList> diaryList = getDailyInfos(data);
                                            if (diaryList.isEmpty()) { // 无更新的数据
                                                progressBar.setVisibility(View.INVISIBLE);
                                                // An empty page means there are no further entries,
                                                // so the footer is removed from the list.
                                                listView.removeFooterView(footerLayout);
                                            } else {
                                                // A full page of 6 or more suggests more may follow,
                                                // so the footer and its spinner are shown. A short
                                                // page, for example 4 items, leaves them as they
                                                // were.
                                                if (diaryList.size() >= 6) {
                                                    footerLayout.setVisibility(View.VISIBLE);
                                                    progressBar.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            infos.addAll(diaryList);
                                            // A refresh from offset 0 or a broadcast reload can
                                            // return entries already held, so duplicates are
                                            // removed before sorting by DailyForList's natural
                                            // order.
                                            CollectionUtil.removeDuplicateRecord(infos);
                                            Collections.sort(infos);
                                        }
                                        freshDiaryList();
                                        closeProgress();
                                    }
                                });
                    }
                });
    }

    private void freshDiaryList() {
        adapter.notifyDataSetChanged();
    }


    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Reads the fragment's infos directly. initView constructs the adapter with that same list, so
     * the list field and infos refer to one object.
     */
    class DailyAdapter extends BaseAdapter {
        List<DailyForList> list = null;

        public DailyAdapter(List<DailyForList> list) {
            this.list = list;
        }

        public int getCount() {
            return infos.size();
        }

        public Object getItem(int pos) {
            return infos.get(pos);
        }

        public long getItemId(int pos) {
            // The row position serves as the id; the click handler reads the real diary id from
            // infos.get(position) instead.
            return pos;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated once and its child views are cached in a ViewHolder tag, so a
            // recycled row reuses those lookups instead of calling findViewById again.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.adapter_dailylist, null);
                viewHolder.hotImg = (ImageView) convertView
                        .findViewById(R.id.dailylist_hot_image);
                viewHolder.mainImg = (ImageView) convertView
                        .findViewById(R.id.dailylist_image);
                viewHolder.userImg = (ImageView) convertView
                        .findViewById(R.id.dailylist_userpic);
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.dailylist_title);
                viewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.dailylist_time);
                viewHolder.userView = (TextView) convertView
                        .findViewById(R.id.dailylist_username);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final DailyForList info = infos.get(position);
            // Recycled views are set back to hidden, so a non-hot row reusing a hot row's
            // view drops the hot badge.
            if (info.isHot()) {
                viewHolder.hotImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hotImg.setVisibility(View.GONE);
            }
            // The cache file name is the part of picsrc after its last path separator. For
            // example, ".../img/a1.jpg" gives "a1.jpg".
            final String name = info.getPicsrc().substring(info.getPicsrc().lastIndexOf(File.separator) + 1);
            File file = ImageUtil.getImagePath(getActivity(), name);
            // A cover that was cropped and saved earlier is decoded straight from disk. Otherwise
            // it is downloaded, cut to a 300-pixel center square, saved under that name and shown,
            // so the next display finds the file.
            if (file.exists()) {
                viewHolder.mainImg.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                bitmapUtils.display(viewHolder.mainImg, info.getPicsrc(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        Bitmap cropBitmap = ImageUtil.centerSquareScaleBitmap(bitmap, 300);
                        ImageUtil.saveBitmap(getActivity(), cropBitmap, name);
                        imageView.setImageBitmap(cropBitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                        // A failed cover download shows the square placeholder instead of the
                        // loader's oblong default.
                        imageView.setImageResource(R.drawable.ic_noimage_square);
                    }
                });
            }
            // Avatars go through the loader with its default settings and are not saved to disk by
            // this code.
            bitmapUtils.display(viewHolder.userImg, info.getHeadpicture());

            viewHolder.titleView.setText(info.getTitle());
            viewHolder.timeView.setText(new CalendarUtil().getFormatDateTime(
                    info.getPublishdatetime(), "yyyy-MM-dd HH:mm"));
            viewHolder.userView.setText(info.getNickname());
            return convertView;
        }

        private class ViewHolder {
            ImageView hotImg = null;
            ImageView mainImg = null;
            ImageView userImg = null;
            TextView titleView = null;
            TextView userView = null;
            TextView timeView = null;
        }
    }


    protected void findViewByIds() {
        titleBarLayout = (LinearLayout) getView().findViewById(
                R.id.title_bar_layout);
        titleMiddle = (TextView) getView()
                .findViewById(R.id.title_bar_text);
        titleRight = (ImageView) getView()
                .findViewById(R.id.title_bar_right);
        titleLeft = (ImageView) getView()
                .findViewById(R.id.title_bar_left);
        listView = (ListView) getView().findViewById(
                R.id.fragment_dailies);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.swipe_container);
        // The footer is inflated without a parent; initView attaches it to the list.
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        progressBar = (ProgressBar)footerLayout.findViewById(R.id.load_progress_bar);
    }

    protected void initView() {
        // The title bar is made visible only when the arguments carry is_fragment set to true;
        // otherwise it keeps the visibility set in its layout.
        if (getArguments() != null && getArguments().getBoolean("is_fragment")) {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        infos = new ArrayList<DailyForList>();
        adapter = new DailyAdapter(infos);
        footerLayout.setVisibility(View.INVISIBLE);
        // The footer is added before setAdapter, which older ListView versions require. It starts
        // invisible until a full page arrives.
        listView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(listView);
        listView.setAdapter(adapter);
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setVisibility(View.INVISIBLE);
        titleMiddle.setText(R.string.volunteer_diarys);
    }

    public void back(View v) {

    }


    private List<DailyForList> getDailyInfos(String result) {
        List<DailyForList> ret = new ArrayList<DailyForList>();
        try {
            // Each array element is parsed again into a JSONObject, and every key read below is
            // required. A missing or mistyped key throws JSONException, which ends the loop and
            // returns the entries parsed before it.
            JSONArray datas = new HttpResponseUtil().getDataJsonArray(result);
            for (int i = 0; i < datas.length(); i++) {
                DailyForList info = new DailyForList();
                JSONObject jsObj = new JSONObject(datas.get(i).toString());
                info.setId(jsObj.getInt("id"));
                info.setPublishdatetime(jsObj.getLong("publishdatetime"));
                info.setTitle(jsObj.getString("title"));
                info.setNickname(jsObj.getString("nickname"));
                info.setHeadpicture(jsObj.getString("headpicture"));
                info.setPicsrc(jsObj.getString("picsrc"));
                info.setType(jsObj.getInt("type"));
                info.setIsHot(jsObj.getBoolean("hot"));
                ret.add(info);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    private ProgressDialog getProgressDialog() {
        // The dialog is created lazily on first use and then reused, so show and dismiss always
        // act on the same dialog. The user can cancel it with back.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void initBitmapUtils() {
        bitmapUtils = com.talletia.volunteer.comm.factory.BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        //图片的解码类型//
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded bitmaps are capped at the screen size scaled down by 3, and RGB_565 uses two
        // bytes per pixel, which together keep list images small in memory.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()).scaleDown(3));
    }

    private String getSummary() {
        // Wraps a localized label in brackets inside an HTML font tag, red here and blue in
        // getDiary.
        return "<font color='red'>[" + getActivity().getString(R.string.single_summary) + "]</font>";
    }

    private String getDiary() {
        return "<font color='#18aafa'>[" + getActivity().getString(R.string.diary) + "]</font>";
    }

    private void registerBroadCast() {
        // The action string must match the one the sender broadcasts. The receiver is registered
        // on the activity, so it has to be unregistered from that activity in onDestroy.
        IntentFilter intentFilter = new IntentFilter("fresh_diary_list_broadcast");
        this.getActivity().registerReceiver(freshDiaryListBroadCast, intentFilter);
    }

    private class FreshDiaryListBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetches the page that follows the current entries, with the footer spinner starting
            // hidden; no dialog is shown for this request.
            sendAsyncRequest(true, infos.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity used in registerBroadCast; without this the activity
        // would leak the receiver.
        this.getActivity().unregisterReceiver(freshDiaryListBroadCast);
    }
}
