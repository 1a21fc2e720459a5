/*
 * Shows one volunteer base's campaigns in a paged list with pull-to-refresh and load-more. Tapping
 * a row opens its details, and each row also has buttons to notify base members or to list the
 * members who signed up. onCreate reads the base id from the arguments, and onCreateView prepares
 * the image loader. onActivityCreated then finds the views, binds the adapter to the shared infos
 * list, requests the first page behind a dialog and only then attaches the listeners. Each page
 * request goes through sendAsyncRequest, whose callback merges parsed items into infos and
 * notifies the adapter on the UI thread.
 */
package com.talletia.volunteer.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.CampaignDetailActivity;
import com.talletia.volunteer.activity.VolunteerBaseCampaignSignupActivity;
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

/**
 * 基地页面，活动Fragment
 *
 */
public class VolunteerBaseCampaignFragment extends Fragment {
    /**
     * Sent as perPageNum. A response holding at least this many items makes the load-more footer
     * visible, because another page may follow.
     */
    private static final int PER_PAGE_COUNT = 6;
    /**
     * Each instance builds both endpoint URLs when it is constructed, from the server URL that
     * AssetsConfigUtil returns.
     */
    private final String URL_CAMPAIGNS = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignList";
    private final String URL_NOTICE_BASE_MEMBER = new AssetsConfigUtil().getServerUrl() + "/interface/noticeBaseMember";
    /**
     * Inflated in findViewByIds with no parent and added under the list in initView. It carries
     * progressBar, which shows load-more progress.
     */
    private View footerLayout;

    private BitmapUtils bitmapUtils;

    /**
     * -1 means no base was given. sendNotification and showSignedMember do nothing unless baseID
     * >= 0.
     */
    private long baseID = -1;

    private ListView listView = null;
    /**
     * Shared by the adapter, which reads it for every row, and by the load listener, which uses
     * its size as the next offset. It is created once in initView and then only appended to.
     */
    private List<CampaignInfo> infos = null;
    private CampaignsAdapter adapter = null;
    private ProgressDialog progressDialog = null;
    private RefreshLayout mRefreshLayout;
    private ProgressBar progressBar;

    /**
     * Stores baseID in the fragment arguments under "intent_base_id", which onCreate reads back,
     * so the id is kept when Android recreates the fragment.
     */
    public static VolunteerBaseCampaignFragment newInstance(long baseID) {
        VolunteerBaseCampaignFragment newFragment = new VolunteerBaseCampaignFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_base_id", baseID);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments baseID stays -1. With arguments that lack the key, Bundle.getLong
        // returns 0, which passes the baseID >= 0 checks.
        if (bundle != null) {
            baseID = bundle.getLong("intent_base_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is inflated, so bitmapUtils is ready before the adapter's getView
        // can use it.
        initBitmapUtils();
        return inflater.inflate(R.layout.fragment_campaignlist, container, false);
    }

    private void initBitmapUtils() {
        // This BitmapFactory is the project's factory class. getView names
        // android.graphics.BitmapFactory in full to avoid the clash.
        bitmapUtils = BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView needs the views found here, and initDatas starts a request
        // whose callback touches infos, adapter and progressBar, all created by initView.
        findViewByIds();
        initView();
        initDatas();
        setListeners();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (infos == null) {
                    return;
                }
                // The footer counts as a list position, so position == infos.size() is the footer
                // and is ignored. For example, with 6 campaigns, positions 0-5 open details and
                // position 6 does nothing.
                if (position <= infos.size() - 1) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "cp_tab_campaign_items");
                    CampaignInfo info = infos.get(position);
                    jumpToCampaignDetail(info);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks again from offset 0. The result is merged into the existing infos
                // rather than replacing it.
                sendAsyncRequest(false, 0);
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                progressBar.setVisibility(View.VISIBLE);
                // The offset is the number already loaded. For example, with 12 items, beginNum is
                // 12 and the server is asked for items 12 onward, 6 at most.
                sendAsyncRequest(false, infos.size());
            }
        });
    }

    private void jumpToCampaignDetail(CampaignInfo info) {
        Intent intent = new Intent(getActivity(), CampaignDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The campaign id is passed as a String here, while showSignedMember puts it as an int.
        intent.putExtra("intent_campaign_id", String.valueOf(info.getId()));
        startActivity(intent);
    }

    private void initDatas() {
        // The blocking dialog is shown only for the first load. stopRefresh dismisses it after any
        // response.
        showProgress();
        sendAsyncRequest(true, 0);
    }

    private void findViewByIds() {
        listView = (ListView) getView().findViewById(R.id.fragment_campaigns);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.swipe_container);
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
    }

    private void initView() {
        infos = new ArrayList<CampaignInfo>();
        adapter = new CampaignsAdapter(infos);
        // The footer is attached at once but stays invisible until a full page arrives.
        footerLayout.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(listView);
        // 设置适配器
        listView.setAdapter(adapter);
    }

    /**
     * Holds the list passed in, but getCount and getItem read the outer infos. Both refer to the
     * same list, which initView creates.
     */
    class CampaignsAdapter extends BaseAdapter {
        List<CampaignInfo> list = null;

        public CampaignsAdapter(List<CampaignInfo> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CampaignInfo info;
            ViewHolder viewHolder;
            // Rows are recycled: a new row caches its child views in a ViewHolder stored as the
            // tag, and a reused row fetches them from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_volunteer_base_campaignlist,
                        null);
                viewHolder.hotImg = (ImageView) convertView.findViewById(R.id.campaignlist_hot_image);
                viewHolder.mainImg = (ImageView) convertView.findViewById(R.id.campaignlist_image);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.campaignlist_title);
                viewHolder.noticeView = (LinearLayout) convertView.findViewById(R.id.campaign_button_notify);
                viewHolder.showView = (LinearLayout) convertView.findViewById(R.id.campaign_button_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            info = infos.get(position);

            // Status "1" shows the hot image, greys the title and hides the notify button. Any
            // other status hides the hot image and shows the notify button, so a recycled row is
            // reset in both directions.
            if (TextUtils.equals(info.getStatus(), "1")) {
                viewHolder.hotImg.setVisibility(View.VISIBLE);
                viewHolder.hotImg.setSelected(false);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.color_999));
                viewHolder.noticeView.setVisibility(View.GONE);
            } else {
                viewHolder.hotImg.setVisibility(View.INVISIBLE);
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.title_font_color));
                viewHolder.noticeView.setVisibility(View.VISIBLE);
            }
            String name = info.getPicSrc().substring(info.getPicSrc().lastIndexOf(File.separator) + 1);
            File file = ImageUtil.getImagePath(getActivity(), name);
            // A locally saved copy is decoded straight from disk. Otherwise bitmapUtils loads the
            // URL, and onLoadCompleted saves the processed bitmap under the same name, so later
            // rows take this disk path.
            if (file.exists()) {
                viewHolder.mainImg.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                bitmapUtils.display(viewHolder.mainImg, info.getPicSrc(), new BitmapLoadCallBack<ImageView>() {

                    @Override
                    public void onLoadCompleted(ImageView iv, String uri, Bitmap bitmap,
                                                BitmapDisplayConfig displayConfig, BitmapLoadFrom loadFrom) {
                        // The bitmap goes through ImageUtil.centerSquareScaleBitmap with size 300
                        // before it is saved and shown.
                        bitmap = ImageUtil.centerSquareScaleBitmap(bitmap, 300);
                        ImageUtil.saveBitmap(getActivity(), bitmap, name);
                        iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView iv, String uri, Drawable drawable) {
                        // A failed load shows the square placeholder, not the oblong failure image
                        // configured in initBitmapUtils.
                        iv.setImageResource(R.drawable.ic_noimage_square);
                    }
                });
            }
            viewHolder.titleView.setText(info.getTitle());
            // Click listeners are set again on every getView call, so a recycled row acts on the
            // campaign it currently shows.
            viewHolder.noticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button sends the notification. Cancel just closes the
                    // dialog.
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.confirm).setMessage(R.string.confirm_notice_member)
                            .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "base_audit_notify_member_join_campaign");
                                    sendNotification(info);
                                }
                            }).setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });

            viewHolder.showView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "base_audit_show_signe_member");
                    showSignedMember(info);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView hotImg = null;
            ImageView mainImg = null;
            TextView titleView = null;
            LinearLayout noticeView = null;
            LinearLayout showView = null;
        }

    }

    /**
     * Reads "username" from the private ConfigUtil preferences, and returns "" when none is
     * stored.
     */
    private String getUserName() {
        return ConfigUtil.getConfig(Context.MODE_PRIVATE, getActivity()).getString("username", "");
    }

    private void sendNotification(CampaignInfo info) {
        // A notification needs both a base id and a stored user name. If either is missing,
        // nothing is sent and no message is shown.
        if (baseID >= 0) {
            String userName = getUserName();
            if (!TextUtils.isEmpty(userName)) {
                int campaignId = info.getId();
                RequestParams params = new RequestParams();
                params.add("campaignId", String.valueOf(campaignId));
                params.add("baseId", String.valueOf(baseID));
                params.add("sender", userName);
                // The post has no response handler, so its result is never shown to the user.
                HttpUtil.post(URL_NOTICE_BASE_MEMBER, params);
            }
        }
    }

    private void showSignedMember(CampaignInfo info) {
        if (baseID >= 0) {
            int campaignId = info.getId();
            Intent intent = new Intent(getActivity(), VolunteerBaseCampaignSignupActivity.class);
            // The campaign id goes in as an int and the base id as a long.
            intent.putExtra("intent_campaign_id", campaignId);
            intent.putExtra("intent_base_id", baseID);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void sendAsyncRequest(boolean isFirstTime, int beginNum) {
        RequestParams params = new RequestParams();
        params.add("beginNum", String.valueOf(beginNum));
        params.add("perPageNum", String.valueOf(PER_PAGE_COUNT));
        // On the first load the dialog shows progress, so the footer bar is hidden. Refresh and
        // load-more show the bar instead.
        if (isFirstTime) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        HttpUtil.post(URL_CAMPAIGNS, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                // Callbacks can arrive off the UI thread, so every view change is posted to it.
                stopRefresh();
                ContextUtil.runOnUiThread(getActivity(), new Runnable() {

                    @Override
                    public void run() {
                        // Only the bar is hidden, and infos and the adapter are left as they were.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String returnValue) {
                stopRefresh();
                // Success is decided by a plain substring match on "status":"0" with no spaces.
                // Any other reply skips the merge, but the adapter is still notified below.
                if (returnValue.contains("\"status\":\"0\"")) {
                    final List<CampaignInfo> campaignInfoList = getCampaignInfos(returnValue);
                    // The views and infos, which the adapter reads, change on the UI thread,
                    // before the adapter is told to refresh below.
                    ContextUtil.runOnUiThread(getActivity(), new Runnable() {

                        @Override
                        public void run() {
                            // An empty page removes the footer from the list. A page of 6 or more
                            // shows the footer and its bar. A partial page, for example 4 items,
                            // leaves the footer as it was.
                            if (campaignInfoList.isEmpty()) {
                                progressBar.setVisibility(View.INVISIBLE);
                                listView.removeFooterView(footerLayout);
                            } else if (campaignInfoList.size() >= PER_PAGE_COUNT) {
                                footerLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            infos.addAll(campaignInfoList);
                            // New items are merged into existing ones, so a refresh from offset 0
                            // goes through CollectionUtil.removeDuplicateRecord, then
                            // Collections.sort. The sort uses CampaignInfo's own Comparable
                            // ordering.
                            CollectionUtil.removeDuplicateRecord(infos);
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
     * Ends every loading state at once: the initial dialog, the load-more footer and the swipe
     * spinner. Called from the response callbacks' thread.
     */
    private void stopRefresh() {
        ContextUtil.runOnUiThread(getActivity(), new Runnable() {

            @Override
            public void run() {
                // getProgressDialog creates the dialog if it does not exist yet, so this dismiss
                // works even when it was never shown.
                getProgressDialog().dismiss();
                mRefreshLayout.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showProgress() {
        // The check stops a second show call on a dialog that is already open.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * A JSONException stops the loop and returns the items parsed so far. For example, if the
     * third item lacks "title", two items come back. If the data array itself cannot be read, the
     * list is empty, and the caller then removes the footer.
     */
    private List<CampaignInfo> getCampaignInfos(String ret) {
        List<CampaignInfo> infos = new ArrayList<CampaignInfo>();
        try {
            JSONArray datas = new HttpResponseUtil().getDataJsonArray(ret);
            for (int i = 0; i < datas.length(); i++) {
                CampaignInfo info = new CampaignInfo();
                // Each element is turned back into text and parsed as its own JSONObject.
                JSONObject jsObj = new JSONObject(datas.get(i).toString());
                info.setId(jsObj.getInt("id"));
                info.setPicSrc(jsObj.getString("picsrc"));
                info.setTitle(jsObj.getString("title"));
                info.setStatus(jsObj.getString("status"));
                info.setPublishDateTime(jsObj.getLong("publishdatetime"));
                info.setBeginTime(jsObj.getLong("begintime"));
                info.setLocation(CampaignAddressUtil.getAddress(jsObj));
                infos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * Creates one dialog the first time it is needed and returns that same dialog afterwards. The
     * user can cancel it.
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

}
