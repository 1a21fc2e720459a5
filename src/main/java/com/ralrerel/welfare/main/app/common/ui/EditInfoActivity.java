/*
 * Lets the user edit one text value and hands it back to the calling screen. onCreate reads the
 * optional "TITLE", "CONTENT" and "MAXLENGTH" extras: the title goes on the toolbar, the content
 * fills the input with the cursor at its end, and a positive length installs a length filter.
 * Tapping the complete button returns RESULT_OK with the edited text in "CONTENT".
 */
package com.ralrerel.welfare.main.app.common.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.R;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.databinding.ActivityEditUserInfoBinding;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEditUserInfoBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_user_info);
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            mBinding.toolbar.setTitle(title);
        }
        setSupportActionBar(mBinding.toolbar);
        // Declared final so the anonymous Runnable below can read it when it sets the cursor
        // position.
        final String content = getIntent().getStringExtra("CONTENT");
        // -1 is the default when the caller passes no limit; any value of 0 or below leaves the
        // input without a length filter.
        int maxlength = getIntent().getIntExtra("MAXLENGTH", -1);
        if (!TextUtils.isEmpty(content)) {
            mBinding.content.setText(content);
            // The cursor move is posted to the view's queue rather than run inline, so it runs
            // after the rest of this setup; for content "abc" the cursor ends at index 3.
            mBinding.content.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.content.setSelection(content.length());
                }
            });
        }
        if (maxlength > 0) {
            // setFilters replaces any filters the layout declared; with MAXLENGTH 20, a paste of
            // 25 characters keeps only the first 20.
            mBinding.content.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxlength)
            });
        }
        mBinding.complete.setEnabled(true);
        mBinding.complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.complete) {
            Intent intent = new Intent();
            // An empty input sends no "CONTENT" extra, so the caller reads null rather than ""
            // from the result; the result code is RESULT_OK either way.
            if (!TextUtils.isEmpty(mBinding.content.getText())) {
                intent.putExtra("CONTENT", mBinding.content.getText().toString());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
