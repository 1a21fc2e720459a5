/*
 * Shows a cancelable dialog whose content and data come from an AddNewUserViewModel paired with an
 * AddNewUserViewLayer. The view model is bound and loaded while the dialog is being constructed,
 * and it is unbound when the dialog leaves its window.
 */
package com.ralrerel.welfare.main.app.me;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.me.viewlayer.AddNewUserViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IAddNewUserViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.AddNewUserViewModel;

public class AddNewUserDialog extends Dialog
{
    private Context mCtxt;

    /**
     * The field initializer runs after the Dialog super constructor returns, so the dialog passed
     * as this is already built when the constructor body calls bind and loadData.
     */
    private IAddNewUserViewModel mViewModel = new AddNewUserViewModel(this, new AddNewUserViewLayer());

    public AddNewUserDialog(@NonNull Context context)
    {
        this(context, R.style.Dialog);
        mCtxt = context;

    }

    public AddNewUserDialog(@NonNull Context context, @StyleRes int themeResId)
    {
        super(context, themeResId);
        mViewModel.bind();
        mViewModel.loadData();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mViewModel != null)
        {
            mViewModel.unbind();
        }
    }

}
