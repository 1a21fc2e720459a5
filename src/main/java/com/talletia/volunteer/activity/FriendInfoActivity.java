/*
 * Read-only profile screen that fills its labels from string intent extras: nickname, remark, age,
 * company and sex. It makes no network calls. The title bar shows a fixed friend-info title, and
 * its right icon is removed.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.uiframe.UMengAnalysisActivity;
import com.talletia.volunteer.R;

/**
 * 好友资料信息界面
 * 
 */
public class FriendInfoActivity extends UMengAnalysisActivity
{
    private TextView nickEt;

    private TextView remarkEt;

    private TextView sexTv;

    private TextView ageEt;

    private TextView companyEt;

    private TextView middleTitleBar;

    private ImageView rightTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);

        findViewByIds();
        initViews();

    }

    private void findViewByIds()
    {
        middleTitleBar = (TextView)findViewById(R.id.title_bar_text);
        sexTv = (TextView)findViewById(R.id.user_sex_selector);
        rightTitleBar = (ImageView)findViewById(R.id.title_bar_right);
        nickEt = (TextView)findViewById(R.id.nick_name_content);
        remarkEt = (TextView)findViewById(R.id.user_remark_content);
        ageEt = (TextView)findViewById(R.id.age_content);
        companyEt = (TextView)findViewById(R.id.company_content);
    }

    private void initViews()
    {
        initSexTv();
        // Each label simply shows whatever string the caller put in the matching extra.
        nickEt.setText(getIntent().getStringExtra("intent_nick_name"));
        remarkEt.setText(getIntent().getStringExtra("intent_remark"));
        ageEt.setText(getIntent().getStringExtra("intent_user_age"));
        companyEt.setText(getIntent().getStringExtra("intent_user_company"));
        middleTitleBar.setText(R.string.friend_info);
        // GONE removes the right icon from the layout entirely, so it takes up no space.
        rightTitleBar.setVisibility(View.GONE);
    }

    private void initSexTv()
    {
        String sex = getIntent().getStringExtra("intent_sex");
        // Only the exact string "0" shows the man label. Any other value, including a missing
        // extra, shows the woman label.
        if ("0".equals(sex))
        {
            sexTv.setText(getString(R.string.user_info_man));
        }
        else
        {
            sexTv.setText(getString(R.string.user_info_woman));
        }
    }

    /**
     * 退出按钮事件处理
     * 
     * @param v
     */
    public void back(View v)
    {
        // Called as the title bar's back handler and simply closes the screen.
        finish();
    }
}
