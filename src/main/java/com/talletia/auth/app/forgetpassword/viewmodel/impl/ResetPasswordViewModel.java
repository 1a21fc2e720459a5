/*
 * Drives the reset-password screen: on attach it reads area, phone and verification code from the
 * launching intent into a ResetPasswordEntity, which the view binds to and fills with the new
 * password. checkPassword enables or disables the entity's button from CheckUtil's verdict, and
 * resetPassword sends all four values to the auth logic while a progress dialog is shown. On
 * success it shows a toast, posts a RESET_PASSWORD_SUCCESS bus event and finishes the activity; on
 * error it shows the returned message if there is one. The pending request's subscription is ended
 * on detach.
 */
package com.talletia.auth.app.forgetpassword.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordViewModel;
import com.talletia.auth.domain.ui.ResetPasswordEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;

/**
 * Reset password view model
 */
public class ResetPasswordViewModel
        extends BaseViewModel<AppCompatActivity> implements IResetPasswordViewModel
{
    /**
     * Created in initData during onAttach, so getEntity returns null until the view model is
     * attached.
     */
    private ResetPasswordEntity mResetPasswordEntity;
    private IAuthLogic mAuthLogic;
    /**
     * Holds only the latest request; a second resetPassword call replaces it, and onDetach then
     * ends only the newest one.
     */
    private Subscription mResetPasswordSubscription;
    private AppCompatActivity mAppCompatActivity;

    public ResetPasswordViewModel(AppCompatActivity container, ViewLayer viewLayer)
    {
        super(container, viewLayer);
        this.mAppCompatActivity = container;
        // The auth logic comes from the application-wide component, not from the activity.
        this.mAuthLogic = AuthApplication.authComponent().authLogic();
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // The entity has to exist before the view reads it or registers property callbacks on it.
        initData();
    }

    @Override
    protected void onDetach()
    {
        // Still null when resetPassword was never called.
        if (this.mResetPasswordSubscription != null)
        {
            // Ends the subscription of a request still in flight when the view detaches.
            this.mResetPasswordSubscription.unsubscribe();
        }
        super.onDetach();
    }

    private void initData()
    {
        this.mResetPasswordEntity = new ResetPasswordEntity();

        Intent intent = this.mAppCompatActivity.getIntent();
        String area = intent.getStringExtra("AREA");
        String phone = intent.getStringExtra("PHONE_NUMBER");
        String verifyCode = intent.getStringExtra("VERIFY_CODE");

        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra fails this check
        // as well.
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(phone) ||
                TextUtils.isEmpty(verifyCode))
        {
            // The screen crashes during attach rather than running with incomplete request data.
            throw new RuntimeException("Area, Phone number and VerifyCode can not be empty");
        }

        this.mResetPasswordEntity.setArea(area);
        this.mResetPasswordEntity.setPhone(phone);
        this.mResetPasswordEntity.setVerifyCode(verifyCode);
    }

    @Override
    public void resetPassword()
    {
        // Shown before the request starts; both callbacks hide it again.
        this.mProgressDialog.setShow(true);
        // The password is whatever the bound view last wrote into the entity; the other three
        // values come from the intent.
        this.mResetPasswordSubscription = this.mAuthLogic.resetPasswordWithPhone(
                this.mResetPasswordEntity.getArea(),
                this.mResetPasswordEntity.getPhone(),
                this.mResetPasswordEntity.getVerifyCode(),
                this.mResetPasswordEntity.getPassword(), new SimpleLogicCallBack()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        mProgressDialog.setShow(false);
                        mToastMessage.set(mAppCompatActivity.getString(
                                R.string.change_password_success));

                        // Posts the flag true under the RESET_PASSWORD_SUCCESS key for bus
                        // subscribers before this screen closes.
                        RxBus.post(new BusData("RESET_PASSWORD_SUCCESS", true));

                        mAppCompatActivity.finish();
                    }

                    @Override
                    public void onError(Object data)
                    {
                        mProgressDialog.setShow(false);
                        // The error payload is cast to String; a null payload hides the dialog but
                        // leaves the toast message unchanged.
                        if (data != null)
                        {
                            mToastMessage.set((String) data);
                        }
                    }
                });
    }

    @Override
    public void checkPassword()
    {
        // change button status if validate or not
        if (CheckUtil.isPasswordValid(this.mResetPasswordEntity.getPassword()))
        {
            // The button is enabled exactly when CheckUtil accepts the current password, and each
            // call re-evaluates it, so a later invalid edit disables it again.
            this.mResetPasswordEntity.setButtonEnabled(true);
        }
        else
        {
            this.mResetPasswordEntity.setButtonEnabled(false);
        }
    }

    @Override
    public ResetPasswordEntity getEntity()
    {
        return this.mResetPasswordEntity;
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback)
    {
        // Property changes on the entity reach the given callback; the entity has to exist
        // already, so this needs onAttach to have run.
        this.addObservableBinding(this.mResetPasswordEntity, callback);
    }
}
