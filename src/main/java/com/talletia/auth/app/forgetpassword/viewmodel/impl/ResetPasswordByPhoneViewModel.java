/*
 * Backs the phone variant of the password reset form and starts the verification-code step. The
 * entity carries area code, country flag, typed user name and submit-button state; loadArea fills
 * in the default area, setArea applies a region found by its alpha code, and checkPhone enables
 * the button when CheckUtil accepts both area and number. getVerifyCode asks IAuthLogic for a
 * reset code and on success opens ConfirmCode4ResetActivity with AREA and PHONE_NUMBER extras.
 * switch2ResetByEmail tells ForgetPasswordViewModel over RxBus to show the email form.
 */
package com.talletia.auth.app.forgetpassword.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.app.forgetpassword.ui.ConfirmCode4ResetActivity;
import com.talletia.auth.app.forgetpassword.ui.ForgetPasswordActivity;
import com.talletia.auth.app.forgetpassword.ui.ResetPasswordByPhoneFragment;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByPhoneViewModel;
import com.talletia.auth.app.region.ui.RegionActivity;
import com.talletia.auth.domain.db.Region;
import com.talletia.auth.domain.ui.ResetPasswordByPhoneEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.constant.ParseConstant;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;

/**
 * [描述]:重置密码ViewModel类
 */
public class ResetPasswordByPhoneViewModel extends BaseViewModel<BaseFragment>
    implements IResetPasswordByPhoneViewModel {

  private ResetPasswordByPhoneEntity mResetPasswordByPhoneEntity;

  private BaseFragment mFragment;

  private IAuthLogic mAuthLogic;

  /**
   * This is kept so onDetach can cancel a code request still in flight.
   */
  private Subscription mGetVerifyCodeSubscription;

  public ResetPasswordByPhoneViewModel(BaseFragment baseFragment, ViewLayer viewLayer) {
    super(baseFragment, viewLayer);
    this.mFragment = baseFragment;
    this.mAuthLogic = AuthApplication.authComponent().authLogic();
  }

  @Override
  protected void onAttach() {
    super.onAttach();
    initData();
  }

  @Override
  protected void onDetach() {
    if (mGetVerifyCodeSubscription != null) {
      mGetVerifyCodeSubscription.unsubscribe();
    }

    super.onDetach();
  }

  private void initData() {
    mResetPasswordByPhoneEntity = new ResetPasswordByPhoneEntity();
  }

  @Override public void getVerifyCode() {
    mProgressDialog.setShow(true);
    // The entity's area and the raw user name are sent as typed; the prefix parsing happens only
    // after success below.
    mGetVerifyCodeSubscription =
        mAuthLogic.getVerifyCode(mResetPasswordByPhoneEntity.getArea(), mResetPasswordByPhoneEntity.getUserName(), ParseConstant.GetVerifyCodeType.TYPE_4_RESET_PASSWORD, new SimpleLogicCallBack() {
          @Override public void onSuccess(Object data) {
            mProgressDialog.setShow(false);
            Intent intent = new Intent(mFragment.getActivity(), ConfirmCode4ResetActivity.class);
            intent.putExtra("AREA", mResetPasswordByPhoneEntity.getArea());
            String userName = mResetPasswordByPhoneEntity.getUserName();
            // A user name written as +area-number is split so that only the number is passed on:
            // +86-12345678 gives area part 86 and number 12345678, used only when the split yields
            // exactly two parts and CheckUtil accepts both. The AREA extra always comes from the
            // entity, not from this prefix.
            if(userName.startsWith("+") && userName.contains("-")){
              String[] areaPhoneArray =  userName.split("-");
              if(areaPhoneArray != null && areaPhoneArray.length == 2
                  && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                  && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])){
                intent.putExtra("PHONE_NUMBER", areaPhoneArray[1]);
              }
            }else{
              // A plain user name is passed on unchanged as the phone number.
              intent.putExtra("PHONE_NUMBER", mResetPasswordByPhoneEntity.getUserName());
            }

            // The next screen's view model throws unless both AREA and PHONE_NUMBER are non-empty.
            mFragment.startActivity(intent);
          }

          @Override public void onError(Object data) {
            mProgressDialog.setShow(false);
            mToastMessage.set((String) data);
          }
        });
  }

  @Override public void checkPhone() {
    // The button is enabled only when both the area and the typed number pass CheckUtil; any other
    // combination disables it.
    if (CheckUtil.isAreaValid(mResetPasswordByPhoneEntity.getArea()) && CheckUtil.isPhoneNumberValid(mResetPasswordByPhoneEntity.getUserName())) {
      mResetPasswordByPhoneEntity.setButtonEnabled(true);
    } else {
      mResetPasswordByPhoneEntity.setButtonEnabled(false);
    }
  }

  @Override public void loadArea() {
    // The area is stored even when no matching region is found; only the flag is then left as it
    // was.
    String area = RegionUtils.getArea();
    Region region = RegionUtils.getRegionByArea(area);
    if (region != null) {
      mResetPasswordByPhoneEntity.setCountryFlag(region.getFlagPath());
    }
    mResetPasswordByPhoneEntity.setArea(area);
  }

  @Override public void switch2ResetByEmail() {
    RxBus.post(new BusData("RESET_PASSWORD_TYPE", ForgetPasswordActivity.RESET_PASSWORD_TYPE_EMAIL));
  }

  @Override public void gotoAreaActivity() {
    Intent intent = new Intent(mFragment.getActivity(), RegionActivity.class);
    // Starting from the fragment returns the result to it under REQUEST_CODE_REGION.
    mFragment.startActivityForResult(intent, ResetPasswordByPhoneFragment.REQUEST_CODE_REGION);
  }

  @Override public void setArea(String alpha) {
    // An unknown alpha leaves both flag and area unchanged; a match stores its numeric area code
    // as a string.
    Region region = RegionUtils.getRegionByAlpha(alpha);
    if (region != null) {
      mResetPasswordByPhoneEntity.setCountryFlag(region.getFlagPath());
      mResetPasswordByPhoneEntity.setArea(String.valueOf(region.getAreaCode()));
    }
  }

  @Override public ResetPasswordByPhoneEntity getEntity() {
    return mResetPasswordByPhoneEntity;
  }

  @Override
  public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
    // This must be called after onAttach, since the entity is created there.
    addObservableBinding(mResetPasswordByPhoneEntity, onPropertyChangedCallback);
  }
}
