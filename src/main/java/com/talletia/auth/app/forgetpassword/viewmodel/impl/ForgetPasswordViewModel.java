/*
 * Holds which reset method the forgot-password screen shows and closes that screen when a reset
 * succeeds. The current method is an ObservableInt that changes either through
 * switchResetPasswordType or through RESET_PASSWORD_TYPE events that the email and phone view
 * models post on RxBus. A second bus listener finishes the activity when a RESET_PASSWORD_SUCCESS
 * event carries true. Both listeners and the observable are created in onAttach.
 */
package com.talletia.auth.app.forgetpassword.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v7.app.AppCompatActivity;

import com.talletia.auth.app.forgetpassword.viewmodel.IForgetPasswordViewModel;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;
import rx.functions.Action1;

public class ForgetPasswordViewModel extends BaseViewModel<AppCompatActivity>
    implements IForgetPasswordViewModel{

  /**
   * It holds 0, ObservableInt's default, until a type is set.
   */
  private ObservableInt resetPasswordType;

  private Subscription mChangeTypeSubscription;

  private Subscription mResetSuccessSubscription;

  private AppCompatActivity mAppCompatActivity;

  public ForgetPasswordViewModel(AppCompatActivity forgetPasswordActivity, ViewLayer viewLayer) {
    super(forgetPasswordActivity, viewLayer);
    this.mAppCompatActivity = forgetPasswordActivity;
  }

  @Override
  protected void onAttach() {
    super.onAttach();
    initData();
  }

  private void initData(){
    resetPasswordType = new ObservableInt();

    mChangeTypeSubscription = RxBus.subscribe(new Action1<BusData>() {
      @Override public void call(BusData busData) {
        if("RESET_PASSWORD_TYPE".equals(busData.getType())){
          // The payload must be an Integer, such as the ForgetPasswordActivity type constants that
          // the child view models post.
          resetPasswordType.set((int) busData.getData());
        }
      }
    });

    mResetSuccessSubscription = RxBus.subscribe(new Action1<BusData>() {
      @Override public void call(BusData busData) {
        if("RESET_PASSWORD_SUCCESS".equals(busData.getType())){
          boolean result = (boolean) busData.getData();
          if(result){
            mAppCompatActivity.finish();
          }
        }
      }
    });

  }

  @Override
  protected void onDetach() {
    // There are no null checks here, because both subscriptions exist only after onAttach, so
    // detach must follow attach.
    mChangeTypeSubscription.unsubscribe();
    mResetSuccessSubscription.unsubscribe();
    super.onDetach();
  }

  @Override
  public void switchResetPasswordType(int type) {
    resetPasswordType.set(type);
  }

  @Override
  public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
    // Observers see each change to resetPasswordType, whether it comes from the view or from the
    // bus.
    addObservableBinding(resetPasswordType, onPropertyChangedCallback);
  }
}
