/*
 * Displays a web page whose address arrives in the "URL" intent extra, loading it into the
 * layout's htmlView. onCreate and onNewIntent both run initData, so a reused instance reloads with
 * the newer extra.
 */
package com.ralrerel.welfare.main.app.banner;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityBannerWebBinding;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;

public class WebActivity extends BaseActivity
{
    private String mUrl;

    private ActivityBannerWebBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_banner_web);
       getSupportActionBar().setTitle("做义工");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getIntent in initData see the new extra instead of the
        // one that started the activity.
        setIntent(intent);
        initData();
    }

    private void initData()
    {
        Intent intent = getIntent();
        if(intent != null)
        {
            // With a null intent, mUrl keeps whatever an earlier call stored.
            mUrl = intent.getStringExtra("URL");
        }

        // A missing or empty URL shows a toast, logs the problem and closes the screen instead of
        // loading a blank page.
        if(TextUtils.isEmpty(mUrl))
        {
            Toast.makeText(this, "Url is null", Toast.LENGTH_LONG).show();
            Logger.e("WebActivity Url is null");
            finish();
        }
        else
        {
            mBinding.htmlView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onDestroy()
    {
        mBinding.unbind();
        super.onDestroy();
    }
}
