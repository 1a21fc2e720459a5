/*
 * Shows a full-screen image for an empty result, and tapping that image closes the activity.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;

/**
 * 显示内容为空时的界面，点击图片关闭
 */
public class NoneDisplayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView noneDisplayView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_none_display);
		findViewByIds();
		setListeners();
	}
	
	private void setListeners() {
		noneDisplayView.setOnClickListener(this);
	}
	
	private void findViewByIds() {
		noneDisplayView = (ImageView) this.findViewById(R.id.image_none_display);
	}
	
	/**
	 * Only the image registered in setListeners leads here, and finishing returns the user to the
	 * previous screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_none_display:
			finish();
			break;
		}
	}
	
}
