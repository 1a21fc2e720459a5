/*
 * Shows one organization's detail screen. On creation it binds views, wires click handlers and
 * builds adapters over two lists it shares with them, then starts a background task that posts the
 * organization id from the launching intent and the current user id to the server. When the reply
 * carries a zero status, its data string is parsed as JSON to fill the header, the campaign grid
 * and the leader list, and a read-count post follows. Each leader row has a follow button that
 * posts a from/to pair in the background and, on a "0" reply, marks that leader followed and
 * redraws the list. Tapping a campaign or a leader opens its detail screen by id.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.GradeUtil;
import com.talletia.volunteer.view.AutoHeightListView;
import com.talletia.volunteer.view.CircleImageView;
import com.talletia.volunteer.view.HtmlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;
import platform.mapp.zte.com.httputil.OkHttpUtil;

public class OrganizationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once, when the class loads, from the server URL in the asset config. The same holds
     * for the other two URL constants.
     */
    private static final String URL_ORGANIZATION_SHOW =
            new AssetsConfigUtil().getServerUrl() + "/interface/queryOrganizationDetail";

    private static final String URL_ADD_ORGANIZATION_READNUM =
            new AssetsConfigUtil().getServerUrl() + "/interface/addOrganizationReadNumber";

    private ImageView backView;
    private ImageView shareView;
    private TextView titleBarView;

    private ImageView headerImage;

    private TextView titleView;

    private TextView readNumberView;

    private TextView userView;

    private LinearLayout phoneLayout;

    private TextView phoneView;

    private TextView addressView;

    private HtmlView content;

    private GridView campaigns;

    private AutoHeightListView leaders;

    /**
     * The same list object is handed to CampaignAdapter, so initCampaigns clears and refills it in
     * place and then notifies the adapter. leaderList works the same way with LeaderAdapter.
     */
    private List<CampaignItem> campaignList = new ArrayList<>();

    private List<LeaderItem> leaderList = new ArrayList<>();

    private CampaignAdapter campaignAdapter;

    private LeaderAdapter leaderAdapter;

    private BitmapUtils bitmapUtils;

    /**
     * Set from the server reply and used as the share title, so it is null until the detail has
     * loaded.
     */
    private String title;

    /**
     * Written on the background thread in OrganizationDetailAsyncTask from the intent extra, then
     * read by addReadNumber and by the share click.
     */
    private String organizationId;

    private LinearLayout leaderLayout;

    private LinearLayout campaignLayout;

    /**
     * Created lazily by getProgressDialog, so code that may run first checks it for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Local markers returned in place of a server reply, so onPostExecute can tell these outcomes
     * apart from a real response.
     */
    private static final String ADD_ATTENTION_ERROR_NOPARAMS = "error_no_params";
    private static final String ADD_ATTENTION_ERROR_SELF = "error_attention_self";
    private static final String URL_ADD_ATTENTION =
            new AssetsConfigUtil().getServerUrl() + "/interface/addAttention";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        findViewByIds();
        setListeners();
        initViews();
    }

    @Override
    protected boolean isNeedShare() {
        return false;
    }

    /**
     * Posts the id to bump the read counter and does nothing when the id is empty. Both callbacks
     * are empty, so the reply is not used.
     */
    private void addReadNumber() {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(organizationId)) {
            params.add("organizationid", String.valueOf(organizationId));
            HttpUtil.post(URL_ADD_ORGANIZATION_READNUM, params, new IServerResponse() {
                @Override
                public void onFail(Throwable t) {

                }

                @Override
                public void onSuccess(String data) {

                }
            });
        }
    }

    private void findViewByIds() {
        backView = (ImageView) findViewById(R.id.title_bar_left);
        shareView = (ImageView) findViewById(R.id.title_bar_right);
        titleBarView = (TextView) findViewById(R.id.title_bar_text);
        headerImage = (ImageView) findViewById(R.id.organization_header_image);
        titleView = (TextView) findViewById(R.id.organization_title);
        readNumberView = (TextView) findViewById(R.id.organization_read_number);
        userView = (TextView) findViewById(R.id.organization_user);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneView = (TextView) findViewById(R.id.organization_phone);
        addressView = (TextView) findViewById(R.id.organization_address);
        content = (HtmlView) findViewById(R.id.organization_detail_description);
        campaigns = (GridView) findViewById(R.id.organization_recent_campaigns);
        leaders = (AutoHeightListView) findViewById(R.id.organization_leaders);
        leaderLayout = (LinearLayout) findViewById(R.id.organization_leaders_layout);
        campaignLayout = (LinearLayout) findViewById(R.id.organization_campaigns_layout);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // Both lists share one listener class, which tells them apart by the parent view.
        campaigns.setOnItemClickListener(new ItemClickListener());
        leaders.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * A click in the campaigns grid opens a campaign; a click in any other parent is treated as a
     * leader click. In both cases the adapter's getItemId supplies the server id of the clicked
     * item.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent == campaigns) {
                UMengAnalyticsUtil.analyticsSimpleNumber(OrganizationDetailActivity.this,
                        "organization_detail_campaign");
                long itemId = parent.getAdapter().getItemId(position);
                jumpToCampaign(itemId);
            } else {
                UMengAnalyticsUtil.analyticsSimpleNumber(OrganizationDetailActivity.this,
                        "oranization_detail_leader");
                long itemId = parent.getAdapter().getItemId(position);
                jumpToFriendInfo(itemId);
            }
        }
    }

    /**
     * The id is passed as a string extra, and FLAG_ACTIVITY_NEW_TASK is set on the launch.
     */
    private void jumpToFriendInfo(long itemId) {
        Intent intent = new Intent(this, FriendDetailActivity.class);
        intent.putExtra("userId", String.valueOf(itemId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void jumpToCampaign(long itemId) {
        Intent intent = new Intent(this, CampaignDetailActivity.class);
        intent.putExtra("intent_campaign_id", String.valueOf(itemId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The adapters and bitmapUtils are set up before initDatas starts the load, because the load's
     * completion calls into both of them.
     */
    private void initViews() {
        titleBarView.setText(R.string.organization_detail);
        // The share button is hidden here, although onClick still handles its id.
        shareView.setVisibility(View.INVISIBLE);
        leaders.setFocusable(false);
        initHeaderImage();
        initBitmapUtils();
        initCampaignsView();
        initLeadersView();
        initDatas();
    }

    private void initDatas() {
        new OrganizationDetailAsyncTask().execute();
    }

    private void initLeadersView() {
        leaderAdapter = new LeaderAdapter(leaderList);
        leaders.setAdapter(leaderAdapter);
    }

    /**
     * Makes the header 194/360 of the screen width. For a 1080 px wide screen, 1080 * 194 =
     * 209520, divided by 360 gives 582 px. Multiplying before dividing keeps the integer result
     * from losing more than the final fraction.
     */
    private void initHeaderImage() {
        int screenWidth = ScreenAdapterUtil.getScreenWidth(this);
        int picHeight = screenWidth * 194 / 360;
        headerImage.getLayoutParams().height = picHeight;
    }

    private void initCampaignsView() {
        campaignAdapter = new CampaignAdapter(campaignList);
        campaigns.setAdapter(campaignAdapter);
    }

    /**
     * Sets loading and load-failed placeholders. RGB_565 stores 2 bytes per pixel with no alpha
     * channel.
     */
    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Fills the screen in a fixed order: base info, then campaigns, then leaders, then the
     * read-count post. A JSONException at any step skips every later step, including the
     * read-count post, and goes to the caller's catch.
     */
    private void initComponents(String content) throws JSONException {
        JSONObject jsObj = new JSONObject(content);
        initBaseInfo(jsObj);

        initCampaigns(jsObj);
        initLeaders(jsObj);
        addReadNumber();
    }

    /**
     * Every leader key is required, because JSONObject's get methods throw JSONException when a
     * key is missing or has the wrong type. Since the list is cleared first, a throw mid-loop
     * leaves it holding only the entries read so far, and the adapter is not notified.
     */
    private void initLeaders(JSONObject jsObj) throws JSONException {
        leaderList.clear();
        JSONArray array = jsObj.getJSONArray("leaders");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LeaderItem item = new LeaderItem();
            item.headPic = obj.getString("leaderheadpic");
            item.id = obj.getLong("leaderid");
            item.times = obj.getInt("leadertimes");
            item.isAttention = obj.getBoolean("leaderisattention");
            item.phone = obj.getString("leaderphone");
            item.name = obj.getString("leadername");
            leaderList.add(item);
        }
        leaderAdapter.notifyDataSetChanged();

        // The whole leaders section is hidden when the reply lists none.
        if (leaderList.isEmpty()) {
            leaderLayout.setVisibility(View.GONE);
        } else {
            leaderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as initLeaders. Here the visibility is set before the adapter is
     * notified; the order does not change the result.
     */
    private void initCampaigns(JSONObject jsObj) throws JSONException {
        campaignList.clear();
        JSONArray array = jsObj.getJSONArray("campaigns");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            CampaignItem item = new CampaignItem();
            item.picsrc = obj.getString("campaignpicsrc");
            item.id = obj.getLong("campaignid");
            item.title = obj.getString("campaigntitle");
            campaignList.add(item);
        }
        if (campaignList.isEmpty()) {
            campaignLayout.setVisibility(View.GONE);
        } else {
            campaignLayout.setVisibility(View.VISIBLE);
        }
        campaignAdapter.notifyDataSetChanged();
    }

    /**
     * Each key here is required, so a missing key throws before the campaigns and leaders are
     * filled. readNumber is shown as the string it arrives as, and content is rendered as HTML.
     */
    private void initBaseInfo(JSONObject jsObj) throws JSONException {
        title = jsObj.getString("title");
        bitmapUtils.display(headerImage, jsObj.getString("picsrc"));
        titleView.setText(title);
        readNumberView.setText(jsObj.getString("readNumber"));
        userView.setText(jsObj.getString("contact"));
        phoneView.setText(jsObj.getString("phone"));
        addressView.setText(jsObj.getString("location"));
        content.setHtmlText(jsObj.getString("content"));
    }

    /**
     * Dispatches on view id. The phone number is read back from the displayed text, so it is empty
     * until the detail has loaded. The share link joins the configured campaignDetailPath with
     * organizationId.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.phone_layout) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this,
                    "organization_detail_phone");
            IntentUtil.callPhone(this, phoneView.getText().toString());
        } else if (v.getId() == R.id.title_bar_right) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this,
                    "organization_detail_share");
            onShareClick(
                    title,
                    getString(R.string.share_campaign_content)
                    , AssetsUtil.getInstance().getConfigValue("campaignDetailPath")
                            + organizationId
            );
        }
    }

    /**
     * Leader rows backed by the shared leaderList. getItemId returns the leader's server id, which
     * ItemClickListener passes on to the friend screen.
     */
    private class LeaderAdapter extends BaseAdapter {

        private List<LeaderItem> list;
        private LayoutInflater layoutInflater;

        public LeaderAdapter(List<LeaderItem> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(OrganizationDetailActivity.this);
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
            return list.get(position).id;
        }

        /**
         * Reuses rows through a ViewHolder kept in the view tag. Because a recycled row may still
         * carry the state of another leader, every field, including the follow button's listener
         * and its clickability, is set again on each bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_list_person_item_one, null);
                viewHolder = new ViewHolder();
                viewHolder.leaderPic = (CircleImageView) convertView.findViewById(R.id.list_person_one_headimg);
                viewHolder.leaderAttention = (ImageView) convertView.findViewById(R.id.list_person_one_endimg);
                viewHolder.leaderName = (TextView) convertView.findViewById(R.id.list_person_one_text);
                viewHolder.leaderPhone = (TextView) convertView.findViewById(R.id.list_person_one_text_sub);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LeaderItem item = list.get(position);
            bitmapUtils.display(viewHolder.leaderPic, item.headPic);
            viewHolder.leaderName.setText(item.name);

            // The grade icon is drawn to the right of the name. setCompoundDrawables uses the
            // drawable's own bounds, so they are set to its intrinsic size first, or it would not
            // show.
            Drawable drawable = getResources().getDrawable(item.getLevelPicRes());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.leaderName.setCompoundDrawables(null, null, drawable, null);

            viewHolder.leaderPhone.setText(item.phone);

            viewHolder.leaderAttention.setTag(item.id);
            // A followed leader gets a static icon. Its listener is cleared so that a recycled row
            // does not keep the follow action from an earlier binding.
            if (item.isAttention) {
                viewHolder.leaderAttention.setImageResource(R.drawable.ic_attention);
                viewHolder.leaderAttention.setOnClickListener(null);
                viewHolder.leaderAttention.setClickable(false);
            } else {
                ImageView attentionView = viewHolder.leaderAttention;
                attentionView.setImageResource(R.drawable.button_add_attention);
                viewHolder.leaderAttention.setClickable(true);
                attentionView.setOnClickListener(new OnAttentionClickListener(item.id, attentionView));
            }
            return convertView;
        }

        /**
         * Holds the leader id and the button for one row. An id of -1 means unset, and onClick
         * sends nothing in that case.
         */
        private class OnAttentionClickListener implements View.OnClickListener {
            long id = -1;
            ImageView attentionView = null;

            public OnAttentionClickListener(long id, ImageView attentionView) {
                this.id = id;
                this.attentionView = attentionView;
            }

            @Override
            public void onClick(View v) {
                if ((attentionView != null) && (-1 != id)) {
                    new AddAttentionAsyncTask().execute(Long.valueOf(id));
                }
            }

            /**
             * Runs the follow request off the UI thread. The result is either one of the local
             * markers or the raw server reply.
             */
            class AddAttentionAsyncTask extends AsyncTask<Long, Void, String> {

                @Override
                protected String doInBackground(Long... params) {
                    String s;
                    if (params.length <= 0) {
                        s = ADD_ATTENTION_ERROR_NOPARAMS;
                    } else {
                        String userId = String.valueOf(params[0]);
                        s = senAddAttentionRequest(userId);
                    }
                    return s;
                }

                /**
                 * Handles three cases: missing parameters, following oneself, or a server reply
                 * whose data field is "0" on success. On success, id (the enclosing listener's
                 * leader id) marks the first matching leader as followed. Redrawing the list then
                 * swaps the button for the static icon.
                 */
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if (ADD_ATTENTION_ERROR_NOPARAMS.equals(s)) {
                        Toast.makeText(OrganizationDetailActivity.this,
                                getString(R.string.attention_fail),
                                Toast.LENGTH_SHORT).show();
                    } else if (ADD_ATTENTION_ERROR_SELF.equals(s)) {
                        Toast.makeText(OrganizationDetailActivity.this,
                                getString(R.string.cannot_attention_youself),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        String content = new HttpResponseUtil().getDataString(s);

                        if ("0".equals(content)) {
                            Toast.makeText(OrganizationDetailActivity.this,
                                    getString(R.string.attention_sucess),
                                    Toast.LENGTH_SHORT).show();
                            // Broadcasts two refresh actions by name so that any receivers
                            // registered for them can reload.
                            sendBroadCast();
                            for (LeaderItem item : leaderList) {
                                if (item.id == id) {
                                    item.isAttention = true;

                                    break;
                                }
                            }
                            leaderAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(OrganizationDetailActivity.this,
                                    getString(R.string.attention_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        private class ViewHolder {
            TextView leaderName = null;
            TextView leaderPhone = null;
            CircleImageView leaderPic = null;
            ImageView leaderAttention = null;
        }
    }

    /**
     * getProgressDialog creates the dialog on first use, and the isShowing check keeps repeated
     * calls from showing it twice.
     */
    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Cancelable lets Back close the dialog. The running task is not cancelled.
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

    private void closeProgress() {
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    /**
     * Dismisses the dialog before destruction so its window is not left attached to a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called from doInBackground, so it runs off the UI thread. The sender id comes from config,
     * with "1" as the default. If the stored userid is "42" and the leader id is 42,
     * "42".equals("42") holds and the self-follow marker is returned without any request being
     * sent.
     */
    private String senAddAttentionRequest(String userId) {
        String from = ConfigUtil.getConfig(0, this).getString("userid", "1");
        String s;
        if (from.equals(userId)) {
            s = ADD_ATTENTION_ERROR_SELF;
        } else {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("from", from)
                    .add("to", userId)
                    .build();
            OkHttpUtil httpUtil = new OkHttpUtil();
            s = httpUtil.post(URL_ADD_ATTENTION, requestBody);
        }
        return s;
    }

    private void sendBroadCast() {
        sendBroadcast(new Intent("fresh_user_head_pic"));
        sendBroadcast(new Intent("fresh_diary_list_broadcast"));
    }

    /**
     * One leader parsed from the reply. times drives the grade icon, and isAttention decides which
     * follow button is shown.
     */
    private class LeaderItem {
        String headPic;
        int times;
        long id;
        String name;
        String phone;

        boolean isAttention;

        /**
         * Maps the grade computed from times to a small icon. Any grade that no earlier branch
         * matches, including a null, gets the crown icon.
         */
        int getLevelPicRes() {
            int res;
            GradeUtil.GradeEnum grade = GradeUtil.getGradeEnum(times);
            if (grade == GradeUtil.GradeEnum.noGrade) {
                res = R.drawable.ic_grade_none_small;
            } else if (grade == GradeUtil.GradeEnum.bronzeGrade) {
                res = R.drawable.ic_grade_bronze_small;
            } else if (grade == GradeUtil.GradeEnum.silverGrade) {
                res = R.drawable.ic_grade_silver_small;
            } else if (grade == GradeUtil.GradeEnum.goldGrade) {
                res = R.drawable.ic_grade_gold_small;
            } else if (grade == GradeUtil.GradeEnum.diamondGrade) {
                res = R.drawable.ic_grade_diamond_small;
            } else {
                res = R.drawable.ic_grade_crown_small;
            }
            return res;
        }
    }

    private class CampaignItem {
        long id;
        String picsrc;
        String title;
    }

    /**
     * Campaign grid cells backed by the shared campaignList. getItemId returns the campaign's
     * server id.
     */
    private class CampaignAdapter extends BaseAdapter {

        private List<CampaignItem> list;
        private LayoutInflater layoutInflater;

        public CampaignAdapter(List<CampaignItem> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(OrganizationDetailActivity.this);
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
            return list.get(position).id;
        }

        /**
         * Same ViewHolder reuse as in LeaderAdapter. Only the image and title change per item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_grid_square_one_item, null);
                viewHolder = new ViewHolder();
                viewHolder.gridSquareImg = (ImageView) convertView.findViewById(R.id.grid_square_one_img);
                viewHolder.gridSquareText = (TextView) convertView.findViewById(R.id.grid_square_one_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CampaignItem item = list.get(position);
            bitmapUtils.display(viewHolder.gridSquareImg, item.picsrc);
            viewHolder.gridSquareText.setText(item.title);
            return convertView;
        }

        private class ViewHolder {
            TextView gridSquareText = null;
            ImageView gridSquareImg = null;
        }
    }

    /**
     * Loads the organization detail. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs the network post.
     */
    class OrganizationDetailAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Reads the id from the launching intent and stores it in organizationId. An empty id
         * yields "error" without a request. The current user id defaults to "-1" when none is
         * stored.
         */
        @Override
        protected String doInBackground(Void... params) {
            String result;
            TAIConfig config = ConfigUtil.getConfig(0, OrganizationDetailActivity.this);
            organizationId = getIntent().getStringExtra("intent_organization_id");
            if (TextUtils.isEmpty(organizationId)) {
                result = "error";
            } else {
                RequestBody requestBody = new FormEncodingBuilder()
                        .add("organizationid", organizationId)
                        .add("currentuserid", config.getString("userid", "-1"))
                        .build();
                OkHttpUtil httpUtil = new OkHttpUtil();
                result = httpUtil.post(URL_ORGANIZATION_SHOW, requestBody);
            }
            return result;
        }

        /**
         * An empty or "error" result shows the no-campaign toast. Success is detected by a plain
         * substring match on the raw text "status":"0", so {"status":"1",...} or a reply with a
         * space after the colon takes the no-campaign branch. Only a matching reply is unwrapped
         * and parsed, and a JSON failure shows the fetch-failure toast.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            closeProgress();

            if (TextUtils.isEmpty(result) || ("error".equals(result))) {
                Toast.makeText(OrganizationDetailActivity.this,
                        R.string.error_no_campaign,
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                String data = result;
                if (data.contains("\"status\":\"0\"")) {
                    HttpResponseUtil responseUtil = new HttpResponseUtil();
                    String content = responseUtil.getDataString(data);
                    try {
                        initComponents(content);
                    } catch (JSONException e) {
                        Toast.makeText(OrganizationDetailActivity.this,
                                R.string.fail_fetch_campaign,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(OrganizationDetailActivity.this,
                            R.string.error_no_campaign,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

}
