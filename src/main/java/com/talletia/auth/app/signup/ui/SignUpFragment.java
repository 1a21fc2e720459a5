/*
 * Container that holds the phone and email sign-up pages as child fragments in R.id.container and
 * shows one at a time. The phone page is added when the view is created. Switching is requested
 * through RxBus: a BusData whose type is SIGN_UP_TYPE carries an Integer page type. The
 * subscription lives from onCreateView to onDestroyView. Child fragments are found by tag, so
 * pages restored by the child fragment manager are reused instead of being added again.
 */
package com.talletia.auth.app.signup.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.R;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Hosts the phone and email sign-up fragments and switches between them.
 */
public class SignUpFragment extends BaseFragment {
    /**
     * Bus event type that triggers a page switch. Its data must be SIGN_UP_TYPE_PHONE or
     * SIGN_UP_TYPE_EMAIL as an Integer.
     */
    public static final String SIGN_UP_TYPE = "SIGN_UP_TYPE";
    public static int SIGN_UP_TYPE_PHONE = 1;
    public static int SIGN_UP_TYPE_EMAIL = 2;

    private static final String TAG_PHONE = "SignUp4PhoneFragment";
    private static final String TAG_EMAIL = "SignUp4EmailFragment";

    private SignUp4PhoneFragment mSignUp4PhoneFragment;
    private SignUp4EmailFragment mSignUp4EmailFragment;

    private Subscription mChangeSignUpType;
    private View rootView;

    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholders that onCreateView replaces when the child fragment manager already holds
        // fragments under these tags.
        mSignUp4PhoneFragment = SignUp4PhoneFragment.newInstance();
        mSignUp4EmailFragment = SignUp4EmailFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setRootView(R.layout.fragment_sign_up);
        rootView = getRootView();

        // After recreation the manager keeps the earlier children, so the fields point at those
        // children rather than at the new detached instances.
        SignUp4PhoneFragment restoredPhone = (SignUp4PhoneFragment) getChildFragmentManager().findFragmentByTag(TAG_PHONE);
        if (restoredPhone != null) {
            mSignUp4PhoneFragment = restoredPhone;
        }
        SignUp4EmailFragment restoredEmail = (SignUp4EmailFragment) getChildFragmentManager().findFragmentByTag(TAG_EMAIL);
        if (restoredEmail != null) {
            mSignUp4EmailFragment = restoredEmail;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Adds the phone page only if it is not already attached. This commit can therefore be
        // empty, for example after a restore.
        if (!mSignUp4PhoneFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, mSignUp4PhoneFragment, TAG_PHONE);
        }
        fragmentTransaction.commit();

        mChangeSignUpType = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (SIGN_UP_TYPE.equals(busData.getType())) {
                    // Unboxes the payload, so a null or non-Integer payload throws here.
                    int type = (Integer) busData.getData();
                    switchFragment(type);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the subscribe in onCreateView, so no switch runs against a destroyed view.
        mChangeSignUpType.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Each call shows the requested page and hides the other, adding the requested one to the
     * container under its tag the first time. A type matching neither constant still commits, but
     * the transaction holds only the animation settings.
     */
    private void switchFragment(int type) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        if (SIGN_UP_TYPE_PHONE == type) {
            if (!mSignUp4PhoneFragment.isAdded()) {
                fragmentTransaction.add(R.id.container, mSignUp4PhoneFragment, TAG_PHONE);
            }
            fragmentTransaction.show(mSignUp4PhoneFragment);
            fragmentTransaction.hide(mSignUp4EmailFragment);
        } else if (SIGN_UP_TYPE_EMAIL == type) {
            if (!mSignUp4EmailFragment.isAdded()) {
                fragmentTransaction.add(R.id.container, mSignUp4EmailFragment, TAG_EMAIL);
            }
            fragmentTransaction.show(mSignUp4EmailFragment);
            fragmentTransaction.hide(mSignUp4PhoneFragment);
        }
        fragmentTransaction.commit();
    }

}
