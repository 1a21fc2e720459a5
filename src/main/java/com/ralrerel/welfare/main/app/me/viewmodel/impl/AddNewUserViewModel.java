/*
 * Checks the name and phone typed into a dialog, posts each accepted pair on RxBus as a
 * two-element String array under "ADD_NEW_USER", and signals listeners through two
 * ObservableBooleans. Listeners on mAddResult are notified after every accepted add.
 * mContinueResult records whether that add came from continueAddNewPerson (true) or
 * confirmAddNewPerson (false). Both observables are created in onAttach, so the add-callback
 * methods must be called after it.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.app.Dialog;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.me.viewmodel.IAddNewUserViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.ViewModel;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

/**
 * 添加新用户的viewmodel层实现
 */
public class AddNewUserViewModel extends ViewModel<Dialog> implements IAddNewUserViewModel {
    /**
     * 对话框
     */
    private Dialog mDialog;
    /**
     * 添加新用户状态
     */
    private ObservableBoolean mAddResult;
    /**
     * 不退出状态
     */
    private ObservableBoolean mContinueResult;

    /**
     * The dialog is kept only for its Context, which builds the validation toasts.
     */
    public AddNewUserViewModel(Dialog model, ViewLayer viewLayer) {
        super(model, viewLayer);
        this.mDialog = model;
    }

    @Override
    protected void onAttach() {
        mAddResult = new ObservableBoolean(false);
        mContinueResult = new ObservableBoolean(false);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void addContinueorConfirmChangePropertyCallBack(Observable.OnPropertyChangedCallback callback) {
        mContinueResult.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addAddUserChangePropertyCallBack(Observable.OnPropertyChangedCallback callback) {
        mAddResult.addOnPropertyChangedCallback(callback);
    }

    /**
     * 添加新用户并关闭对话框
     *
     * @param name  用户姓名信息
     * @param phone 用户联系方式
     */
    @Override
    public void confirmAddNewPerson(String name, String phone) {
        // Inputs are trimmed before the check, so text of only spaces counts as empty. Name is
        // checked before phone, so at most one toast appears. Both arguments must be non-null,
        // since trim is called on them directly.
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(mDialog.getContext(), mDialog.getContext().getString(R.string.name_is_not_null), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(phone.trim())) {
            Toast.makeText(mDialog.getContext(), mDialog.getContext().getString(R.string.phone_is_not_null), Toast.LENGTH_LONG).show();
        } else {
            // The person goes to the screen that opened the dialog (the sign-up review).
            RxBus.post(new BusData("ADD_NEW_USER", new String[]{name.trim(), phone.trim()}));
            // Set before mAddResult is notified, so its listeners can read which kind of add this
            // was. set fires its own callbacks only on a real change: confirm after continue (true
            // to false) fires, but a second confirm does not.
            mContinueResult.set(false);
            // Notified on every add: a set(true) would fire only the first time.
            mAddResult.notifyChange();
        }
    }

    /**
     * 添加新用户但不关闭对话框
     *
     * @param name  用户姓名信息
     * @param phone 用户联系方式
     */
    @Override
    public void continueAddNewPerson(String name, String phone) {
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(mDialog.getContext(), mDialog.getContext().getString(R.string.name_is_not_null), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(phone.trim())) {
            Toast.makeText(mDialog.getContext(), mDialog.getContext().getString(R.string.phone_is_not_null), Toast.LENGTH_LONG).show();
        } else {
            RxBus.post(new BusData("ADD_NEW_USER", new String[]{name.trim(), phone.trim()}));
            // True marks an add that keeps the dialog open, and it is already stored when
            // mAddResult's listeners run.
            mContinueResult.set(true);
            mAddResult.notifyChange();
        }
    }
}
