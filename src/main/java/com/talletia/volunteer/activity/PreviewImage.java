/*
 * Previews a locally stored image before it is sent in chat and reports the user's choice back to
 * the caller through the activity result. onCreate shows a cached bitmap for the intent's uri
 * path, or starts a background load, or falls back to a default drawable when the file is missing.
 * The checkbox listener updates isOriginal, which the send button returns with result code 27.
 * Both the back handler and the back key return 28 without that flag.
 */
package com.talletia.volunteer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.talletia.uiframe.chat.utils.ImageCache;
import com.talletia.volunteer.R;
import com.talletia.volunteer.chat.activity.BaseActivity;
import com.talletia.volunteer.chat.activity.ChatActivity;
import com.talletia.volunteer.chat.task.LoadLocalBigImgTask;
import com.talletia.volunteer.view.photoview.PhotoView;

import java.io.File;
import java.text.DecimalFormat;

public class PreviewImage extends BaseActivity {

	private PhotoView image;
	private int default_res = R.drawable.default_avatar;
	private ProgressBar loadLocalPb;
	private Bitmap bitmap;
	private Button send_bt;
	private CheckBox originalCheckBox;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirm_image);
		super.onCreate(savedInstanceState);
		image = (PhotoView) findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		send_bt = (Button) findViewById(R.id.send_button);
		originalCheckBox = (CheckBox) findViewById(R.id.original_checkbox);
		originalCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
		send_bt.setOnClickListener(new GallerySendListener());
		// The caller may override the fallback drawable through the default_image extra; otherwise
		// default_avatar is used.
		default_res = getIntent().getIntExtra("default_image",
				R.drawable.default_avatar);
		Uri uri = (Uri)getIntent().getParcelableExtra("uri");

		if (uri != null && new File(uri.getPath()).exists()) {
			System.err.println("showbigimage file exists. directly show it");
			File file = new File(uri.getPath());
			// Only this branch gives the checkbox the file-size label; when the file is missing,
			// the checkbox keeps its layout text.
			originalCheckBox.setText(getFileSize(file));
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// A bitmap cached under the file path is shown directly. Otherwise the background task
			// decodes the file and is given the view and progress bar to fill in.
			bitmap = ImageCache.getInstance().get(uri.getPath());
			if (bitmap == null) {

				LoadLocalBigImgTask task = new LoadLocalBigImgTask(PreviewImage.this, uri.getPath(), image,
						loadLocalPb, 640, 960);

				// executeOnExecutor exists only from API 11, so older releases fall back to
				// execute().
				if (Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}

			} else {
				image.setImageBitmap(bitmap);
			}
		}else{
			image.setImageResource(default_res);
		}
	}

	private class GallerySendListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PreviewImage.this, ChatActivity.class);
			intent.putExtra(ChatActivity.IS_ORIGINAL_SEND, isOriginal);
			setResult(27, intent);
			finish();
		}
	};
	
	/**
	 * Starts false, so sending without touching the checkbox returns false for the original-send
	 * flag.
	 */
	private boolean isOriginal = false;
	private class CheckedChangeListener implements
			android.widget.CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			isOriginal = isChecked;
		}
	};

	@Override
	public void back(View view) {
		Intent intent = new Intent(this, ChatActivity.class);
		setResult(28,intent);
		finish();
	}


	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ChatActivity.class);
		setResult(28,intent);
		finish();
	}

	/**
	 * Below 1 MiB the size is shown in whole kilobytes by integer division, so 512000 bytes gives
	 * 500K. From 1 MiB up it is shown in megabytes to two decimals, so 1572864 bytes gives 1.50M.
	 * In both cases the size follows the original label and is followed by a closing parenthesis.
	 */
	private String getFileSize(File file){
		String value = null;
		long fileSize = file.length();
		if(fileSize < 1024 * 1024){
			value = getString(R.string.original) + String.valueOf(fileSize / 1024) + "K)";
		}else{
			float fileLenth = (float)fileSize / (1024*1024);
			DecimalFormat df = new DecimalFormat("0.00");
			value = getString(R.string.original) + df.format(fileLenth) + "M)";
		}
		return value;
	}
	
}
