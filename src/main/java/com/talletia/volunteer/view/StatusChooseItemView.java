/*
 * Wraps an inflated row holding a check box, a main text, a sub text, phone and remark texts, an
 * image, a leader cup image and a button, and exposes setters and getters for them. The
 * constructor inflates the row and looks up each child once, so every setter works right after
 * construction. User taps on the check box are passed, with the new checked state, to one optional
 * OnCheckClickListener. setDisable and setEnable change the text colours and the check box's
 * enabled state together.
 */
package com.talletia.volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.volunteer.R;

/**
 * 状态选择控件封装类
 */
public class StatusChooseItemView extends LinearLayout
{
    private CheckBox checkBox;

    private Button button;

    private LinearLayout mainLayout;

    private TextView textView;
    
    private TextView subTextView;

    private LayoutInflater inflater = null;

    private ImageView imageView;

    private Context context;
    
    /** 电话 */
    private TextView phoneTv;
    
    /** 备注 */
    private TextView remarkTv;

    private ImageView leaderCupImg;
    
    /**
     * Holds at most one listener; when it is null, taps still toggle the box but nothing is
     * reported.
     */
    private OnCheckClickListener checkClickChangedListener;

    public StatusChooseItemView(Context context)
    {
        this(context, null);
    }

    public StatusChooseItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StatusChooseItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }
    
    public TextView getPhoneTv() {
    	return phoneTv;
    }

    private void initViews()
    {
        // Because the layout is attached to this view, the returned root is this view itself, and
        // each lookup below searches its children.
        mainLayout = (LinearLayout) inflater.inflate(R.layout.layout_status_choose_item, this, true);
        checkBox = (CheckBox) mainLayout.findViewById(R.id.status_choose_check);
        imageView = (ImageView) mainLayout.findViewById(R.id.status_choose_image);
        leaderCupImg = (ImageView)mainLayout.findViewById(R.id.leader_cup);
        textView = (TextView) mainLayout.findViewById(R.id.status_choose_txt);
        subTextView = (TextView)mainLayout.findViewById(R.id.status_choose_subtxt);
        phoneTv = (TextView)mainLayout.findViewById(R.id.status_choose_phone);
        remarkTv = (TextView)mainLayout.findViewById(R.id.status_choose_remark);
        button = (Button) mainLayout.findViewById(R.id.status_choose_btn);
        // This is an OnClickListener rather than a checked-change listener, so only user taps
        // reach the listener and setChecked does not.
        checkBox.setOnClickListener(getOnCheckClick());
    }
    
    private OnClickListener getOnCheckClick() {
    	return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkClickChangedListener != null) {
					// A CheckBox toggles itself before its click listeners run, so isChecked
					// already gives the state after the tap.
					boolean isOnCheck = ((CheckBox)v).isChecked();
					checkClickChangedListener.onCheckBoxClickChanged(isOnCheck);
				}
			}
		};
    }
    
    public void setCheckClickChangedListener(
    		OnCheckClickListener checkClickChangedListener) {
		this.checkClickChangedListener = checkClickChangedListener;
	}

	/**
	 * Only the check box stops taking input; the button keeps its listener and changes only its
	 * text colour.
	 */
	public void setDisable()
    {
        textView.setTextColor(getContext().getResources().getColor(R.color.description_font_color));
        button.setTextColor(getContext().getResources().getColor(R.color.dark_orange));
        checkBox.setEnabled(false);
    }

    public void setEnable()
    {
        textView.setTextColor(getContext().getResources().getColor(R.color.detail_text));
        button.setTextColor(getContext().getResources().getColor(R.color.main_tone));
        checkBox.setEnabled(true);
    }

    public void setText(String text)
    {
        textView.setText(text);
    }
    
    public void setSubText(String text) {
    	subTextView.setText(text);
    }
    
    public void setPhoneTv(String text) {
    	phoneTv.setText(text);
    }
    
    public void setRemarkTv(String text) {
    	remarkTv.setText(text);
    }

    public void setText(int resId)
    {
        textView.setText(resId);
    }
    
    public void setSubText(int resId) {
    	subTextView.setText(resId);
    }

    public ImageView getImageView()
    {
        return imageView;
    }


    public ImageView getLeaderCupImg() {
		return leaderCupImg;
	}

	/**
	 * Replaces only the reference that getLeaderCupImg returns; the image already in the layout is
	 * left where it is.
	 */
	public void setLeaderCupImg(ImageView leaderCupImg) {
		this.leaderCupImg = leaderCupImg;
	}

	public void setButtonText(String text)
    {
        button.setText(text);
    }

    public void setButtonText(int resId)
    {
        button.setText(resId);
    }

    public boolean isChecked()
    {
        return checkBox.isChecked();
    }

    public void setChecked(boolean isChecked)
    {
        checkBox.setChecked(isChecked);
    }

    /**
     * The listener receives the button itself, not this row.
     */
    public void setOnButtonClick(OnClickListener listener)
    {
        button.setOnClickListener(listener);
    }
    
    /**
     * Implemented by callers of setCheckClickChangedListener; isChecked is the box's state after
     * the user's tap.
     */
    public static interface OnCheckClickListener {
    	public void onCheckBoxClickChanged(boolean isChecked);
    }
}
