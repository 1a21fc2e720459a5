/*
 * Shows the list of volunteer organizations for the stored user. onCreate wires up item clicks and
 * pull-to-refresh, then initData shows a spinner and sends the first request; each refresh sends
 * the same request again. A successful reply is parsed into VolunteerBaseInfo items, and a new
 * adapter over them is set on the UI thread. A failure or a non-zero status shows a
 * connection-error toast. Tapping a row opens the detail screen with that organization's id.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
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
import com.talletia.volunteer.adapter.VolunteerBaseAdapter;
import com.talletia.volunteer.bean.VolunteerBaseInfo;
import com.talletia.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 志愿者组织列表Activity
 */
public class VolunteerBaseActivity extends BaseBackActivity {
    private RefreshListView listView;
    private VolunteerBaseAdapter volunteerBaseAdapter;
    private ProgressDialog progressDialog;
    /**
     * Replaced as a whole on each successful load. It is null until the first success, so clicks
     * made before then are ignored.
     */
    private List<VolunteerBaseInfo> volunteerBaseList;

    // 服务器志愿者组织列表URL地址
    private final String URL_PARTICIPATE_CAMPAIGN_LIST = new AssetsConfigUtil().getServerUrl() + "/interface/queryVolunteerBaseList";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_base_list);
        listView = (RefreshListView) findViewById(R.id.fragment_campaigns);

        setTitleText(getResources().getString(R.string.volunteer_organization));

        setListener();
        initData();
    }

    /**
     * 设置Item监听事件
     */
    private void setListener()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Accepts only positions from 0 to size-1; for example, with 5 items loaded,
                // position 5 opens nothing.
                if (volunteerBaseList != null && position <= (volunteerBaseList.size() - 1))
                {
                    VolunteerBaseInfo campaignInfo = volunteerBaseList.get(position);
                    Intent intent = new Intent(VolunteerBaseActivity.this, VolunteerBaseDetailActivity.class);
                    // The int id is passed to the detail screen as a String extra.
                    intent.putExtra("intent_organization_id", String.valueOf(campaignInfo.getId()));
                    startActivity(intent);
                }
            }
        });

        listView.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshListView refreshView) {
                // A refresh does not show the progress dialog; the refresh indicator is ended by
                // finishRefreshing in both callbacks.
                sendAsyncRequest();
            }
        });
    }

    /**
     * 初始化listview数据
     */
    private void initData() {
        // The spinner is shown only for the first load.
        showProgress();
        sendAsyncRequest();
    }

    /**
     * 异步请求并更新数据
     */
    private void sendAsyncRequest() {
        RequestParams params = new RequestParams();
        // Falls back to "1" when no user id is stored.
        String userId = ConfigUtil.getConfig(0, this).getString("userid", "1");
        params.add("userid", userId);
        HttpUtil.post(URL_PARTICIPATE_CAMPAIGN_LIST, params, new IServerResponse() {
            @Override
            public void onFail(Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VolunteerBaseActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        // Both the spinner and the refresh indicator are closed, whichever one
                        // started the request.
                        closeProgress();
                        listView.finishRefreshing();
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                // Success requires the substring "status":"0". Any other body goes through
                // onFail(null), which ignores its argument and shows the same connection-error
                // toast.
                if (content.contains("\"status\":\"0\"")) {
                    // Parsing happens on the callback thread; only the adapter swap is posted to
                    // the UI thread.
                    volunteerBaseList = getCampaignList(content);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is built for each load instead of updating the
                            // previous one.
                            volunteerBaseAdapter = new VolunteerBaseAdapter(VolunteerBaseActivity.this, volunteerBaseList);
                            listView.setAdapter(volunteerBaseAdapter);
                            closeProgress();
                            listView.finishRefreshing();
                        }
                    });
                } else{
                    onFail(null);
                }
            }
        });

    }

    /**
     * 获取progressDialog，不存在时创建
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // Cancelable, so back can close the spinner while the request is still pending.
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
     * 关闭progressDialog
     */
    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * 解析志愿者组织列表
     */
    private List<VolunteerBaseInfo> getCampaignList(String content)
    {
        List<VolunteerBaseInfo> list = new ArrayList<>();
        // A JSONException anywhere in the loop ends parsing, and the items read so far are
        // returned. For example, if the third element lacks "title", the list holds the first two
        // items.
        try {
            JSONArray infoArray = new HttpResponseUtil().getDataJsonArray(content);
            for (int i = 0; i < infoArray.length(); i++)
            {
                VolunteerBaseInfo campaignInfo = new VolunteerBaseInfo();
                // Each array element is re-parsed from its string form. "id", "picSrc", "title",
                // "publishDateTime" and "numbers" are required, while "admin" is optional and
                // becomes "" when absent.
                JSONObject campaignobj = new JSONObject(infoArray.get(i).toString());
                campaignInfo.setId(campaignobj.getInt("id"));
                campaignInfo.setPicSrc(campaignobj.getString("picSrc"));
                campaignInfo.setTitle(campaignobj.getString("title"));
                campaignInfo.setPublishDateTime(campaignobj.getLong("publishDateTime"));
                campaignInfo.setNumbers(campaignobj.getInt("numbers"));
                campaignInfo.setAdmin(campaignobj.has("admin")?campaignobj.getString("admin"):"");
                list.add(campaignInfo);
            }
        } catch (JSONException e) {
        }
        return list;
    }
}
