/*
 * Shows a pull-to-refresh list of the campaigns a user has published, for the signed-in user or
 * for another user whose id comes from the intent. onCreate reads isCurrentUser, sets the title,
 * wires the tap and refresh listeners and starts the first load behind a spinner dialog. Each load
 * posts the user id to the list endpoint, and a response with a matching status is parsed into
 * campaignInfoList. Every success callback then rebuilds the adapter on the UI thread, passing
 * isCurrentUser along, closes the dialog and ends the refresh. Tapping a row opens the campaign
 * detail screen for that row's id.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.adapter.PublishCampaignAdapter;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.comm.util.CampaignAddressUtil;
import com.talletia.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * ClassName:PublishCampaignActivity
 * Function: 发布公益列表页面
 *
 */
public class PublishCampaignActivity extends BaseBackActivity {
    /**
     * 从服务器查询我发布的公益的接口地址
     */
    private final String URL_PARTICIPATE_CAMPAIGN_LIST = new AssetsConfigUtil()
            .getServerUrl() + "/interface/queryCampaignList";
    private RefreshListView listView;
    /**
     * Set only when a response carries status 0. A response with any other status leaves the
     * previous value, which is null before the first matching response.
     */
    private List<CampaignInfo> campaignInfoList;
    private PublishCampaignAdapter publishCampaignAdapter;
    private ProgressDialog progressDialog;
    /**
     * Defaults to true when the extra is absent, choosing the signed-in user's title and id.
     */
    private boolean isCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_campaignlist);
        listView = (RefreshListView) findViewById(R.id.fragment_campaigns);
        isCurrentUser = getIntent().getBooleanExtra("isCurrentUser", true);
        setTitleText(isCurrentUser ? getString(R.string.publish_campaign) : getString(R.string.mine_friend_detail_publish_campaign));
        setListener();
        initData();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With an empty list, size() - 1 is -1, so no tap position passes and nothing
                // opens.
                if ((null != campaignInfoList)
                        && (position <= campaignInfoList.size() - 1)) {
                    CampaignInfo campaignInfo = campaignInfoList.get(position);
                    Intent intent = new Intent(PublishCampaignActivity.this, CampaignDetailActivity.class);
                    // The int id is sent as a string extra, so 42 becomes "42".
                    intent.putExtra("intent_campaign_id", String.valueOf(campaignInfo.getId()));
                    startActivity(intent);
                }
            }

        });

        listView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh(RefreshListView listView) {
                // A refresh sends the same request without the dialog. Both callbacks stop the
                // refresh animation.
                sendAsyncRequest();
            }
        });
    }

    private void initData() {
        showProgress();
        sendAsyncRequest();
    }

    private void sendAsyncRequest() {
        RequestParams params = new RequestParams();
        // Falls back to "1" when no userid is stored. It is only sent when isCurrentUser is true.
        String userId = ConfigUtil.getConfig(Context.MODE_PRIVATE,
                this).getString("userid", "1");
        if (isCurrentUser) {
            params.add("userid", userId);
        } else {
            // Another user's id must arrive in the intent_user_id extra.
            params.add("userid", getIntent().getStringExtra("intent_user_id"));
        }
        HttpUtil.post(URL_PARTICIPATE_CAMPAIGN_LIST, params,
                new IServerResponse() {

                    @Override
                    public void onFail(Throwable error) {
                        // The toast and view calls are posted to the UI thread whichever thread
                        // runs this callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(PublishCampaignActivity.this,
                                        R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                                closeProgress();
                                listView.finishRefreshing();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String result) {
                        // This is a substring match for "status":"0" with no spaces, not a JSON
                        // parse. Unlike a failed request, a non-matching status shows no toast.
                        if (result.contains("\"status\":\"0\"")) {
                            campaignInfoList = getCampaignList(result);
                        }
                        // This runnable runs for every response that reaches onSuccess, so a
                        // non-matching status rebuilds the adapter with whatever list was kept
                        // from before.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The adapter also receives isCurrentUser, and a fresh one
                                // replaces the old on each load.
                                publishCampaignAdapter = new PublishCampaignAdapter(
                                        PublishCampaignActivity.this,
                                        campaignInfoList, isCurrentUser);
                                listView.setAdapter(publishCampaignAdapter);
                                closeProgress();
                                listView.finishRefreshing();
                            }
                        });

                    }
                });
    }

    /**
     * Creates the dialog once and reuses it, so show and dismiss always act on the same instance.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void showProgress() {
        // Skips show when the dialog is already visible.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Builds CampaignInfo items from the data array, reading id, picsrc, title, status and
     * publishdatetime from each entry. A JSONException stops the loop and returns the entries
     * parsed before it.
     */
    private List<CampaignInfo> getCampaignList(String responseStr) {
        List<CampaignInfo> list = new ArrayList<>();
        try {
            HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
            JSONArray jsArr = httpResponseUtil.getDataJsonArray(responseStr);
            for (int i = 0; i < jsArr.length(); ++i) {
                CampaignInfo campaignInfo = new CampaignInfo();
                JSONObject jsObj = new JSONObject(jsArr.get(i).toString());
                campaignInfo.setId(jsObj.getInt("id"));
                campaignInfo.setPicSrc(jsObj.getString("picsrc"));
                campaignInfo.setTitle(jsObj.getString("title"));
                campaignInfo.setStatus(jsObj.getString("status"));
                campaignInfo.setPublishDateTime(jsObj.getLong("publishdatetime"));
                // The location is built from the whole entry object by CampaignAddressUtil rather
                // than from a single key.
                campaignInfo.setLocation(CampaignAddressUtil
                        .getAddress(jsObj));
                list.add(campaignInfo);
            }
        } catch (JSONException e) {
        }

        return list;
    }
}
