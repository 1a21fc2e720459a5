/*
 * Activity that hosts the sign-in, sign-up and third-party login screens. It creates an
 * AccountViewModel paired with an AccountViewLayer, binds it, and seeds it from the launching
 * intent. It passes activity results to the third-party fragment when the active auth type is
 * AUTH_TYPE_WEBO.
 */
package com.talletia.auth.app.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.account.viewmodel.AccountViewModel;
import com.talletia.auth.app.account.viewmodel.IAccountViewModel;
import com.talletia.auth.logic.ThirdPartyAuthLogic;
import com.talletia.core.component.activity.AnalysisActivity;

/**
 * AccountActivity
 *
 * container of account
 */
public class AccountActivity extends AnalysisActivity {

    private IAccountViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view layer is handed in here. Binding then connects it, and the setters after bind
        // change properties that the layer's callback reacts to.
        mViewModel = new AccountViewModel(this,new AccountViewLayer());
        mViewModel.bind();
        // A missing extra means false, so the back button is hidden.
        boolean isNeedBack = getIntent().getBooleanExtra("INTENT_NEED_BACK", false);
        mViewModel.setNeedBack(isNeedBack);
        mViewModel.setAreaType();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, while the view and binding still exist.
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads which third-party provider the shared logic reports as current. Results for other
        // providers are not forwarded.
        int thirdPartyAuthType = AuthApplication.authComponent().thirdPartyAuthLogic().getType();
        // 6 is the type registered for WeboAuth
        if (ThirdPartyAuthLogic.AUTH_TYPE_WEBO == thirdPartyAuthType) {
            Fragment auth4ThirdPartyFragment =
                    getSupportFragmentManager().findFragmentById(R.id.third_party_container);
            // The result arrives at the activity, not the fragment, so it is passed on to the
            // fragment in third_party_container.
            auth4ThirdPartyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
