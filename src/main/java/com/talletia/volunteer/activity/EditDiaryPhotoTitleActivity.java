/*
 * Shows one photo from the diary draft held in WriteDiaryCache and lets the user edit its caption.
 * The "position" extra selects the cached item, which is used both for display and for saving.
 * saveDesc writes the trimmed caption back into that same shared item and returns RESULT_OK, so
 * the caller reads the change from the cache and not from the result intent.
 */
package com.talletia.volunteer.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.comm.cache.WriteDiaryCache;

/**
 * 编辑相册描述
 * 
 */
public class EditDiaryPhotoTitleActivity extends BaseBackActivity
{
    private ImageView imageView;

    private EditText  photoDescEditText;

    private int       position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_pic_detail);
        initView();
    }

    private void initView()
    {
        imageView = (ImageView)findViewById(R.id.imageView);
        photoDescEditText = (EditText)findViewById(R.id.descEditText);
        // Defaults to 0, the first cached photo, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        String format = getString(R.string.pic_index);
        // The title shows a 1-based index over the total. For example, position 2 in a draft of 5
        // photos gives the arguments 3 and 5.
        setTitleText(String.format(format, (position + 1), WriteDiaryCache.getTempPhotoSize()));
        photoDescEditText.setText(WriteDiaryCache.getItem(position).getDesc());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and half the height, a quarter of the
        // pixels, which keeps the preview small.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(WriteDiaryCache.getItem(position).getImagePath(), options);
        imageView.setImageBitmap(bitmap);
    }

    public void saveDesc(View view)
    {
        // Trims leading and trailing spaces. The cache item is changed before finishing, so the
        // caller sees the change even though it receives no result data.
        WriteDiaryCache.getItem(position).setDesc(photoDescEditText.getText().toString().trim());
        setResult(Activity.RESULT_OK);
        finish();
    }

}
