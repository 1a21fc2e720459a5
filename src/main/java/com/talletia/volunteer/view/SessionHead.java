/*
 * Builds a section header from a layout resource, with a main text, a sub text and an optional
 * right-hand image. The constructor reads the two texts and the image flag from XML attributes.
 * initView then finds the child views and applies those values. After construction, only the sub
 * text can be changed, through setSubText.
 */
package com.talletia.volunteer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.volunteer.R;

public class SessionHead extends LinearLayout {

	private LinearLayout mainLayout;
	private LayoutInflater inflater = null;
	private TextView mainTxtView;
	private TextView subTxtView;
	private ImageView linkImgView;
	
	private String mainTxt = "";
	private String subTxt = "";
	private boolean showLink = true;
	
	public SessionHead(Context context) {
		this(context,null);
	}

	public SessionHead(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SessionHead(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SessionHead);
			// Index 2 is the show-link flag and indexes 0 and 1 are the main and sub texts; when
			// the flag is missing, the image stays shown.
			showLink = typedArray.getBoolean(2, true);
			mainTxt = getComplexType2String(typedArray,0);
			subTxt = getComplexType2String(typedArray,1);
			typedArray.recycle();
		}
		initView();
	}

	
	/**
	 * 获取TypedArray内的字符串内容：属性为资源引用时按资源ID取字符串，否则直接取字符串值
	 */
	private String getComplexType2String(TypedArray typedArray,int appId) {  
        // A resource id of 0 means the attribute holds a literal string or is absent; an absent
        // attribute yields null from getString.
        int stringId = typedArray.getResourceId(appId, 0);
        String result = null;  
        if (stringId > 0) {  
            result = typedArray.getResources().getString(stringId);  
        } else {  
            result = typedArray.getString(appId);  
        }  
        return result;  
    }

	
	private void initView() {
		mainLayout = (LinearLayout) inflater.inflate(R.layout.layout_section_head, this, true);
		mainTxtView = (TextView) mainLayout.findViewById(R.id.section_head_maintxt);
		subTxtView = (TextView) mainLayout.findViewById(R.id.section_head_subtxt);
		linkImgView = (ImageView) mainLayout.findViewById(R.id.section_head_rightimg);
		mainTxtView.setText(mainTxt);
		subTxtView.setText(subTxt);
		// GONE rather than INVISIBLE, so a hidden image frees its space for the texts.
		int ivStatus = showLink ? View.VISIBLE : View.GONE;
		linkImgView.setVisibility(ivStatus);
	}
	
	public void setSubText(String subStr) {
		subTxtView.setText(subStr);
	}
	
}
