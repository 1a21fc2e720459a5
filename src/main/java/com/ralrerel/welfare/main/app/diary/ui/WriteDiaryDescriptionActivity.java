/*
 * Edits one text value passed in through the intent and hands it back. The TITLE extra sets the
 * toolbar title, a positive MAX_LENGTH caps input length and sets a matching hint, and CONTENT
 * pre-fills the bound field. Pressing the save button returns the binding's current content under
 * CONTENT with RESULT_OK and finishes the activity.
 */
package com.ralrerel.welfare.main.app.diary.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityWriteDiaryDescriptionBinding;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 照片描述和日记编辑界面
 *
 */

public class WriteDiaryDescriptionActivity extends BaseActivity
{
    private ActivityWriteDiaryDescriptionBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_write_diary_description);

        Intent intent = getIntent();

        String title = intent.getStringExtra("TITLE");
        mBinding.toolbar.setTitle(title);
        setSupportActionBar(mBinding.toolbar);

        // The extra defaults to 0 when absent, so no length filter or hint is applied.
        int maxLength = intent.getIntExtra("MAX_LENGTH", 0);
        if(maxLength > 0)
        {
            mBinding.etTitle.setHint("不超过" + maxLength + "字");
            // The filter stops typing and pasting past the limit. With 20, a 25-character paste
            // keeps only its first 20 characters.
            mBinding.etTitle.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength) });
        }

        String content = intent.getStringExtra("CONTENT");
        if(!TextUtils.isEmpty(content))
        {
            mBinding.setContent(content);

            // Posting defers the caret move to a later UI-thread pass, after the bound content can
            // have reached the field. For "abc" the caret then sits at index 3.
            mBinding.etTitle.post(new Runnable()
            {
                @Override
                public void run()
                {
                    String title = mBinding.etTitle.getText().toString();
                    if(!TextUtils.isEmpty(title))
                    {
                        mBinding.etTitle.setSelection(title.length());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * A public onClick(View) can serve as a click handler for views. Only btnSave has an effect.
     */
    public void onClick(View v)
    {
        if(v == mBinding.btnSave)
        {
            Intent intent = new Intent();
            // The result reads the binding's content variable, not the EditText directly.
            intent.putExtra("CONTENT", mBinding.getContent());

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
