/*
 * Compound text field built from a left icon, an EditText and a right CheckBox, all inflated from
 * a layout into this RelativeLayout. The constructor reads the custom attributes into fields, then
 * initViews inflates the children and applies those fields, so the attributes must be read before
 * initViews runs. Clicking the CheckBox passes its checked state to a listener set by the caller.
 * Without such a listener, a built-in handler shows or masks the text.
 */
package com.talletia.uiframe.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletia.uiframe.R;

/***
 * 带左侧图标和右侧显示/隐藏密码开关的输入框自定义view
 * 
 */
public class InputView extends RelativeLayout {
	private LayoutInflater inflater;
	private RelativeLayout mainLayout;
	private ImageView leftView;
	private CheckBox rightView;
	private EditText middleText;

	private boolean showLeft;
	private boolean showRight;
	private boolean password;
	private String hint;
	private int leftImg;

	/**
	 * Views created in code get no attributes, so showLeft, showRight and password stay false and
	 * both side views are hidden.
	 */
	public InputView(Context context) {
		this(context, null);
	}

	public InputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.InputView);
			// All three flags default to true when the XML leaves them out.
			showLeft = a.getBoolean(R.styleable.InputView_show_left, true);
			showRight = a.getBoolean(R.styleable.InputView_show_right, true);
			password = a.getBoolean(R.styleable.InputView_passowrd, true);
			leftImg = a.getResourceId(R.styleable.InputView_left_img, 0);
			// The hint may be given as a string resource reference or as literal text.
			hint = getComplexType2String(a, R.styleable.InputView_hint);
			a.recycle();
		}

		initViews();
	}

	private String getComplexType2String(TypedArray a, int id) {
		// A positive id means the attribute referenced a string resource, which is resolved here;
		// otherwise the raw string is read, which is null when the attribute is absent.
		int sId = a.getResourceId(id, 0);
		if (sId>0) {
			return a.getResources().getString(sId);
		} else {
			return a.getString(id);
		}
	}

	public RightCheckChangedListener getRightCheckListener() {
		return rightCheckListener;
	}

	public void setRightCheckListener(
			RightCheckChangedListener rightCheckListener) {
		this.rightCheckListener = rightCheckListener;
	}
    
	private RightCheckChangedListener rightCheckListener = null;

	public interface RightCheckChangedListener {
		void checkChangedListener(boolean ischecked);
	}

	private void initViews() {
		mainLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_inputview, this, true);
		leftView = (ImageView) mainLayout.findViewById(R.id.inputview_left);
		rightView = (CheckBox) mainLayout.findViewById(R.id.inputview_right);
		middleText = (EditText) mainLayout.findViewById(R.id.inputview_middle);
		initViewsByAttrs();
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so isChecked gives the new state.
				boolean flag = ((CheckBox) v).isChecked();
				if (rightCheckListener == null) {
					// A new handler is created on each click; it keeps no state, so this works the
					// same as reusing one.
					new RightPasswordShow2HideChangedListener()
							.checkChangedListener(flag);
				} else {
					rightCheckListener.checkChangedListener(flag);
				}
			}
		});
	}

	public class RightPasswordShow2HideChangedListener implements
			RightCheckChangedListener {

		@Override
		public void checkChangedListener(boolean ischecked) {
			// Checked shows the plain text; unchecked masks it again.
			if (ischecked) {
				// 显示密码
				middleText.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				// 隐藏密码
				middleText
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		}

	}

	/**
	 * 根据自定义属性设置相关控件属性
	 * 
	 */
	private void initViewsByAttrs() {
		// When password is true, the input type and filters from the layout are kept; only
		// non-password fields switch to plain text with a 32-character limit.
		if (!password) {
			middleText.setInputType(InputType.TYPE_CLASS_TEXT);// 输入文本
			InputFilter[] filters = { new InputFilter.LengthFilter(32) }; // 最长输入32个字符限制
			middleText.setFilters(filters);
		}
		if (!TextUtils.isEmpty(hint)) {
			middleText.setHint(hint);
		}

		leftView.setVisibility(showLeft ? View.VISIBLE : View.GONE);
		rightView.setVisibility(showRight ? View.VISIBLE : View.GONE);

		// Zero means no image attribute was given, so the icon from the layout is left unchanged.
		if (leftImg > 0) {
			leftView.setImageResource(leftImg);
		}
	}

	public String getText() {
		return middleText.getText().toString();
	}

	public void setText(String text) {
		middleText.setText(text);
	}
}
