/*
 * Shows a row of star images built from layout resources and keeps the rating as the zero-based
 * index of the last lit star. XML attributes set the star count and whether taps change the
 * rating. initView builds the stars once, and setStars, reached from taps or from callers, lights
 * each star up to the index and dims the rest.
 */
package com.talletia.volunteer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.volunteer.R;

public class CommentStars extends LinearLayout implements android.view.View.OnClickListener{

	private LayoutInflater inflater = null;
	private int stars = 5;
	private ImageView[] starViews;
	private LinearLayout mainLayout;
	/** 当前点击的索引 */
	private int curIndex = 0;
	/** 是否可以点击 */
	private boolean chooseAble = false;
	
	public CommentStars(Context context) {
		this(context,null);
	}

	public CommentStars(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CommentStars(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		// Attributes must be read before initView, because it sizes the star array from stars and
		// wires click listeners only when chooseAble is set.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.CommentStars);
			stars = typedArray.getInteger(0,stars);
			chooseAble = typedArray.getBoolean(1,chooseAble);
			typedArray.recycle();
		}
		initView();
	}

	private void initView() {
		// With attach set to true, inflate returns this view, so the stars are added straight into
		// the CommentStars.
		mainLayout = (LinearLayout)inflater.inflate(R.layout.layout_comment_star, this, true);
		starViews = new ImageView[stars];
		if (stars <= 0) {
			throw new RuntimeException("stars num could not below one.");
		}
		for (int i = 0 ; i < this.stars ; i++) {
			ImageView starView = (ImageView)inflater.inflate(R.layout.view_comment_star, this,false);
			starViews[i] = starView;
			// The tag holds the star's position, which onClick reads back as the new index.
			starView.setTag((Integer)i);
			mainLayout.addView(starView);
			if (chooseAble) {
				starView.setOnClickListener(this);
			}
		}
		// curIndex starts at 0, so a fresh view shows only the first star lit.
		setStars(curIndex);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer)v.getTag();
		setStars(index);
	}

	/**设置索引以下的星点亮*/
	private void lightUnderStars(int index) {
		for (int i = 0 ;i<=index ; i++) {
			starViews[i].setSelected(true);
		}
	}
	
	/**设置索引以上的星为暗*/
	private void darkUperStars(int index) {
		for (int i = index + 1 ; i < starViews.length ; i++) {
			starViews[i].setSelected(false);
		}
	}
	
	public void setStars(int index) {
		// Accepts -1 up to the star count minus one, and -1 lights no star; with 5 stars, index 2
		// selects stars 0 to 2 and clears 3 and 4.
		if (starViews.length <= index || index < -1) {
			throw new RuntimeException("param index is out of bound.");
		}
		curIndex = index;
		lightUnderStars(index);
		darkUperStars(index);
	}
	
	public int getCurIndex() {
		return curIndex;
	}

}
