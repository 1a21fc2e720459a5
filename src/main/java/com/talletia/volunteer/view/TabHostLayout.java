/*
 * Shows one tab as a label with an underline inflated from a layout, and setChoose switches both
 * between the chosen and unchosen looks.
 */
package com.talletia.volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.volunteer.R;

public class TabHostLayout extends LinearLayout {

	private TextView textView;
	private View lineView;
	
	public TabHostLayout(Context context) {
		this(context,null);
	}

	public TabHostLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public TabHostLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The layout is attached to this view on inflate, so the lookups below search this view's
		// own children.
		LinearLayout view = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_tab_btn, this, true);
		textView = (TextView) view.findViewById(R.id.tab_btn_text);
		lineView = view.findViewById(R.id.tab_btn_line);
	}
	
	public void setText(String text) {
		textView.setText(text);
	}
	
	public void setChoose(boolean isChoose) {
		if (isChoose) {
			textView.setTextColor(getContext().getResources().getColor(R.color.white));
			lineView.setVisibility(View.VISIBLE);
		}
		else {
			textView.setTextColor(getContext().getResources().getColor(R.color.tab_sub));
			// INVISIBLE rather than GONE keeps the line's space, so the tab keeps its height when
			// it switches.
			lineView.setVisibility(View.INVISIBLE);
		}
	}
	
	
}
