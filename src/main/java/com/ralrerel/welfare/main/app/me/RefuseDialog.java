/*
 * Dialog for entering a refusal text, with a title, description, input field and sure and cancel
 * buttons. The layout is inflated through data binding when the dialog is built, and a length
 * watcher is attached to the input. Callers set the texts and button listeners, show it, and read
 * the entered text with getContent. show stretches the window to full width, and detaching from
 * the window releases the binding.
 */
package com.ralrerel.welfare.main.app.me;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.DialogCampaignRefuseBinding;
import com.ralrerel.welfare.main.app.utils.MaxLengthWatcher;

public class RefuseDialog extends Dialog {
    private DialogCampaignRefuseBinding mBinding;

    /**
     * Kept as a field so setContent can detach and reattach the same watcher instance.
     */
    private TextWatcher mWatcher;

    private View.OnClickListener mPositiveListener;

    private View.OnClickListener mCancelListener;

    public RefuseDialog(@NonNull Context context) {
        // Uses the app's R.style.Dialog theme when no theme is given.
        this(context, R.style.Dialog);
    }

    public RefuseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The dialog closes on back and on a touch outside it without calling the cancel listener,
        // because that listener is only attached to the cancel button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Inflated with no parent, so the dialog window becomes its container through
        // setContentView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_campaign_refuse, null, false);
        setContentView(mBinding.getRoot());
        // The numeric arguments and the watcher's behaviour are defined by MaxLengthWatcher.
        mWatcher = new MaxLengthWatcher(1, 20, mBinding.etRefuse, context);
        mBinding.etRefuse.addTextChangedListener(mWatcher);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.mPositiveListener = listener;
        // A null listener is ignored, so an earlier button listener stays attached rather than
        // being cleared.
        if (mPositiveListener != null) {
            mBinding.btnSure.setOnClickListener(listener);
        }
    }

    public String getContent() {
        return mBinding.etRefuse.getText().toString();
    }

    public void setContent(String content) {
        // Detaching first keeps the watcher from reacting to text set by code, and reattaching
        // restores it for user typing.
        mBinding.etRefuse.removeTextChangedListener(mWatcher);
        mBinding.etRefuse.setText(content);
        mBinding.etRefuse.addTextChangedListener(mWatcher);
    }

    public void setHint(String hint) {
        mBinding.etRefuse.setHint(hint);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.mCancelListener = listener;
        if (mCancelListener != null) {
            mBinding.btnCancel.setOnClickListener(mCancelListener);
        }
    }

    public void setTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    public void setDescription(String desc) {
        mBinding.tvDescription.setText(desc);
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, so the window is centered, full width and
        // as tall as its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Clearing the decor padding removes the theme's inset so the content really spans the
        // screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the binding when the dialog leaves the window.
        if (mBinding != null) {
            mBinding.unbind();
        }
        super.onDetachedFromWindow();
    }
}
