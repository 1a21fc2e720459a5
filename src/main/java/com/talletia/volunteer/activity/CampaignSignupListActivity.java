/*
 * Shows the users who signed up for one campaign, whose id comes from the "intent_campaign_id"
 * extra. onCreate opens a spinner, binds the views, then posts the id to the server. The response
 * callback parses the returned JSON array into CampaignPerson objects and binds them to the list
 * through a new adapter. The progress dialog is shared state, created lazily and dismissed when
 * the id is missing, when the request fails, or after a success response is handled. Callbacks
 * route their UI work through runOnUiThread.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.adapter.SignupPersonsListAdapter;
import com.talletia.volunteer.bean.CampaignPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 活动报名页面
 */
public class CampaignSignupListActivity extends BaseActivity implements View.OnClickListener{
    
    private ListView signupPersonListView;
     
    /**
     * Built once, when the class is initialised, from the server address in the asset config plus
     * this path.
     */
    private static final String URL_CAMPAIGN_SIGNUP_PERSON = new AssetsConfigUtil().getServerUrl() +
            "/interface/queryAllAuditSuccessUsers";
    
    private ImageView backView;
    private ImageView shareView;
    private TextView titleBarView;
    private String campaignId;
    
    /**
     * May still be null, so reach it only through getProgressDialog, which creates it on first
     * use.
     */
    private ProgressDialog progressDialog;
    private SignupPersonsListAdapter signupPersonAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // The spinner is shown before the layout is set, and this first call creates the dialog.
        showProgress();
        setContentView(R.layout.activity_campaign_signup_list);
        
        // These three calls must stay in this order, because setListeners and initViews
        // dereference the view fields assigned here.
        findViewByIds();
        setListeners();
        initViews();
    }
    /**
     * 获取相关的view
     */
    private void findViewByIds(){
        backView = (ImageView) findViewById(R.id.title_bar_left);
        shareView = (ImageView) findViewById(R.id.title_bar_right);
        titleBarView = (TextView) findViewById(R.id.title_bar_text);
        signupPersonListView = (ListView) findViewById(R.id.campaign_signup_listview);
    }
    
    /**
     * 设置view的监听事件
     */
    private void setListeners(){
        backView.setOnClickListener(this);
    }
    
    /**
     * 初始化页面显示
     */
    private void initViews(){
        shareView.setVisibility(View.GONE);
        titleBarView.setText(R.string.campaign_signup_person);
        initDatas();
    }
    /**
     * 获取其他的数据
     */
    private void initDatas() {
       ConfigUtil.getConfig(0, this);
       Intent intent = getIntent();
       campaignId = intent.getStringExtra("intent_campaign_id");
       // With no id, no request is sent: the spinner closes and the list is left without an
       // adapter.
       if(TextUtils.isEmpty(campaignId)){
           closeProgress();
           return;
       }
       //获取报名用户信息
       RequestParams params = new RequestParams();
       // The server expects the lowercase form key "campaignid", while the intent extra uses a
       // different name.
       params.add("campaignid", campaignId);
       HttpUtil.post(URL_CAMPAIGN_SIGNUP_PERSON, params, 
                new CampaignDetailServerResponse());
    }
    
    /**
     * 初始化报名用户列表
     * @param jsonArray
     * @throws JSONException
     */
    private void initCommentInfo(JSONArray jsonArray) throws JSONException{
        List<CampaignPerson> personInfos = parseSignupPersionInfos(jsonArray);
        // Each call builds a fresh adapter over a new list instead of updating the existing one.
        signupPersonAdapter = new SignupPersonsListAdapter(this, personInfos);
        signupPersonListView.setAdapter(signupPersonAdapter);
    }
    
    /**
   * 获取报名的用户信息
   * @param jsonArray
   * @return
   * @throws JSONException 
   * List<CampaignPerson>
   */
    private List<CampaignPerson> parseSignupPersionInfos(JSONArray jsonArray) throws JSONException{
        List<CampaignPerson> personList = new ArrayList<CampaignPerson>();
        //遍历报名用户信息
        for(int i = 0; i < jsonArray.length(); i++){   
            // Every element must be an object with all five keys and an int authority and userid.
            // Otherwise org.json throws JSONException, the whole parse aborts and no partial list
            // is shown.
            JSONObject obj = jsonArray.getJSONObject(i);     
            //构造报名用户数据
            CampaignPerson personInfo = new CampaignPerson();
            personInfo.setHeadImgUrl(obj.getString("headPicture"));
            personInfo.setAuthority(obj.getInt("authority"));
            personInfo.setUserid(obj.getInt("userid"));
            personInfo.setNickName(obj.getString("nickName"));
            personInfo.setRemark(obj.getString("remark"));
            personList.add(personInfo);
        }
        return personList;
    }
    
    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, because the share icon is hidden in
        // initViews.
        switch (v.getId()) {
            case R.id.title_bar_left:
               finish();
                break;
        }
        
    }
    /**
     * 加载中状态
     */
    private void showProgress(){
        // The guard keeps a second call from re-showing a dialog that is already visible.
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }
    /**
    * 获取进度条
    * @return
    * ProgressDialog
    */
    private ProgressDialog getProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(CampaignSignupListActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // Cancelable, so the user can dismiss the spinner with the back key.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }
    /**
     * 关闭进度条
     */
    private void closeProgress(){
        // Going through the getter means the dialog exists even if it was never shown.
        getProgressDialog().dismiss();
    }
    /**
   * 报名用户列表返回信息类
   */
  private class CampaignDetailServerResponse implements IServerResponse{

      @Override
      public void onFail(Throwable t) {
          // The failure toast and the dismissal are posted so that they run on the UI thread.
          runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  closeProgress();
                  Toast.makeText(CampaignSignupListActivity.this, 
                          "网络连接失败..", Toast.LENGTH_SHORT).show();
              }
          });
      }
      @Override
      public void onSuccess(String data) {
          // Success is a raw substring test. For example, {"status":"0","data":[]} matches, while
          // {"status": "0"}, with a space, falls through to the else branch.
          if(data.contains("\"status\":\"0\"")){
              HttpResponseUtil responseUtil = new HttpResponseUtil();
              final String content = responseUtil.getDataString(data);
              runOnUiThread(new Runnable(){
                  @Override
                  public void run() {
                      try{
                          // Throws JSONException if the extracted payload is not a JSON array, and
                          // that exception ends in the toast below.
                          JSONArray jsonArray = new JSONArray(content);
                          initCommentInfo(jsonArray);
                      }catch (JSONException e){
                          runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  Toast.makeText(CampaignSignupListActivity.this, 
                                          "json解析失败..", 
                                          Toast.LENGTH_SHORT).show();
                              }
                          });
                      }
                  }
              });
          }else{
            //没有报名用户的情况
              runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      // Any status other than "0", including server errors, produces this same "no
                      // users" message.
                      Toast.makeText(CampaignSignupListActivity.this, 
                              "没有获取到报名用户..", 
                              Toast.LENGTH_SHORT).show();
                  }
              });
          }
          // The spinner is dismissed here for both branches, on whichever thread delivered
          // onSuccess, after the UI runnables have been posted.
          closeProgress();
      }
  }
}
