/*
 * Base for screens whose title bar has only a back button, plus a lazily built spinner dialog for
 * network waits. setTitleText must run before setShareButtonVisible, because only initTitleBar
 * looks up the title and share views and stores them in the fields. The dialog is created on first
 * use and then reused by the show and close helpers.
 */
package com.talletia.volunteer.activity.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.uiframe.ShareActivity;
import com.talletia.volunteer.R;

/**
 * @ClassName: BaseBackActivity
 * @Description:只带有后退键的Activity的基类
 */
public class BaseBackActivity extends ShareActivity {
    private TextView headTitleTextView;
    private ImageView shareButton;
    private ProgressDialog progressDialog;

    /**
     * The share button starts hidden here. Calling this again repeats the lookups and hides the
     * button again.
     */
    private void initTitleBar() {
        headTitleTextView = (TextView) findViewById(R.id.title_bar_text);
        shareButton = (ImageView)findViewById(R.id.title_bar_right);
        shareButton.setVisibility(View.INVISIBLE);
    }

    public void setTitleText(String title) {
        initTitleBar();
        headTitleTextView.setText(title);
    }

    public void setShareButtonVisible() {
        // Throws a NullPointerException if setTitleText has not run yet, because shareButton is
        // assigned only in initTitleBar.
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View so a layout can name it as an onClick handler. It simply finishes the screen.
     */
    public void back(View view) {
        finish();
    }


    protected void showBaseProgress(){
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }

    private ProgressDialog getProgressDialog() {
        if( progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // The user can dismiss this dialog with the back key, unlike the non-cancelable one in
            // UserRelationActivity.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    protected void closeBaseProgress(){
        getProgressDialog().dismiss();
    }

}
