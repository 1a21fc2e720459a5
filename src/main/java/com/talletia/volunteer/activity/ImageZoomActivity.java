/*
 * Shows the image held in the ImageCache singleton full-screen. The value can be a web URL, which
 * is loaded through xUtils, or a base64 data string, which is decoded to a Bitmap. The save button
 * writes the same value in a background AsyncTask to a download folder on external storage and
 * reports the outcome in a toast.
 */
package com.talletia.volunteer.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.talletia.volunteer.R;
import com.talletia.volunteer.comm.cache.ImageCache;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.ImageUtil;

import java.io.File;

public class ImageZoomActivity extends Activity implements View.OnClickListener {

	private BitmapUtils bitmapUtils;
	private ImageView imageView;
	private TextView saveView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom);
		findViewByIds();
		setListeners();
		// initView must run before initData, because initData uses the bitmapUtils it creates.
		initView();
		initData();
	}

	private void findViewByIds() {
		imageView = (ImageView) this.findViewById(R.id.imageview);
		saveView = (TextView) this.findViewById(R.id.saveview);
	}
	
	private void setListeners() {
		saveView.setOnClickListener(this);
	}
	
	private void initView() {
		initBitmapUtils();
	}
	
	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getBitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);	// 默认加载图
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);	// 加载失败图
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	private void initData() {
		// The cache must be filled before launch; a value that is neither a URL nor base64 leaves
		// the view empty.
		String imgUrl = ImageCache.getInstance().getImgUrl();
		if(ImageUtil.isUrl(imgUrl)){
			bitmapUtils.display(imageView, imgUrl);
		} else if(ImageUtil.isBase64(imgUrl)){
			// Keeps only the payload after the "base64," marker, with no end marker given, so a
			// value like "data:image/png;base64,AAAA" yields "AAAA".
			String content = ImageUtil.substringBetween(imgUrl, "base64,", null);
			Bitmap bm = ImageUtil.stringtoBitmap(content);
			imageView.setImageBitmap(bm);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveview: // 保存
			onSaveImageClick();
			break;
		}
	}
	
	private void onSaveImageClick() {
		// Read from the cache again at click time, so the image saved is whatever the cache holds
		// at that moment.
		String imgUrl = ImageCache.getInstance().getImgUrl();
		new SaveImage(imgUrl).execute();
	}
	
	/**
	 * Run with no arguments; the image value arrives through the constructor, and the message
	 * returned by doInBackground is shown in onPostExecute.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		
		private String imgUrl;
		
		public SaveImage(String imgUrl){
			this.imgUrl = imgUrl;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				String sdcard = Environment.getExternalStorageDirectory().toString();
				String filePath = sdcard + "/download/";
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();//创建文件夹
				}
				if(ImageUtil.isUrl(imgUrl)){
					ImageUtil.saveUrlToLocalFile(imgUrl, filePath);
					result = "图片已保存至：" + file.getAbsolutePath();
				} else if(ImageUtil.isBase64(imgUrl)){
					// The current time in milliseconds becomes the file name, so repeated saves of
					// base64 images get separate files.
					ImageUtil.saveBase64ToImageFile(imgUrl, filePath, String.valueOf(System.currentTimeMillis()));
					result = "图片已保存至：" + file.getAbsolutePath();
				} else {
					result = "未知图片格式，保存失败！";
				}
			} catch (Exception e) {
				result = "保存失败！"+e.getLocalizedMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the toast can be shown directly.
			Toast.makeText(ImageZoomActivity.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
