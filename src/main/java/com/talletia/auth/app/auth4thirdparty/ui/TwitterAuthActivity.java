package com.talletia.auth.app.auth4thirdparty.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletia.auth.R;
import com.talletia.auth.databinding.ActivityTwitterAuthBinding;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;

/**
 * * Twitter授权登陆显示界面。
 */
public class TwitterAuthActivity extends BaseActivity {
    public final static int TWITTER_AUTH_REQUEST_CODE = 1;

    /**
     * Intent extra key under which the caller passes the authorization page URL that onCreate
     * loads.
     */
    public final static String AUTH_URL = "AUTH_URL";

    private ActivityTwitterAuthBinding mBinding;
    private TwitterClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_twitter_auth);
        setSupportActionBar(mBinding.toolbar);

        String url = getIntent().getStringExtra(AUTH_URL);

        client = new TwitterClient();
        mBinding.web.setWebViewClient(client);
        mBinding.web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means loading finished, so the bar is hidden; any lower value shows it and
                // updates its level.
                if (100 == newProgress) {
                    mBinding.progress.setVisibility(View.GONE);
                } else {
                    mBinding.progress.setVisibility(View.VISIBLE);
                    mBinding.progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Both clients are set before loading, so even the first redirect goes through
        // TwitterClient.
        mBinding.web.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        mBinding.unbind();
        super.onDestroy();
    }

    public class TwitterClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("Url = " + url);
            if (url != null) {
                // 拦截授权成功后返回的scheme
                Uri uri = Uri.parse(url);
                if ("oauth".equals(uri.getScheme()) &&
                        "t4baseApp".equals(uri.getAuthority())) {
                    String verify = uri.getQueryParameter("oauth_verifier");
                    if (!TextUtils.isEmpty(verify)) {
                        Intent intent = new Intent();
                        intent.putExtra("oauth_verifier", verify);
                        setResult(RESULT_OK, intent);
                    }
                    // The activity finishes even without a verifier; setResult was not called in
                    // that case, so the caller gets RESULT_CANCELED. Returning true keeps the
                    // WebView from trying to load the custom scheme.
                    finish();
                    return true;
                }
            }
            // Any other URL, and a null one, returns false, so the WebView loads it itself.
            return false;
        }
    }
}
