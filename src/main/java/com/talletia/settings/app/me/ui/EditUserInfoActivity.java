/*
 * Hosts one screen for editing a single user text field, choosing its view model from the integer
 * extra "TYPE" in the launching intent. onCreate builds one of four view models, each paired with
 * a fresh EditUserInfoViewLayer, binds it and then has it load the intent, and onDestroy unbinds
 * it before the base class tears down.
 */
package com.talletia.settings.app.me.ui;

import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.me.ui.viewlayer.EditUserInfoViewLayer;
import com.talletia.settings.app.me.viewmodel.IEditUserInfoViewModel;
import com.talletia.settings.app.me.viewmodel.impl.EditBioViewModel;
import com.talletia.settings.app.me.viewmodel.impl.EditCompanyViewModel;
import com.talletia.settings.app.me.viewmodel.impl.EditNameViewModel;
import com.talletia.settings.app.me.viewmodel.impl.EditNickViewModel;

public class EditUserInfoActivity extends BaseActivity {

    /*
     * 编辑昵称
     */
    public static final int TYPE_EDIT_NICK = 1;

    /*
     * 编辑签名
     */
    public static final int TYPE_EDIT_BIO = 2;

    /*
     * 编辑真实姓名
     */
    public static final int TYPE_EDIT_NAME = 3;

    /*
     * 编辑公司
     */
    public static final int TYPE_EDIT_COMPANY = 4;


    private IEditUserInfoViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which matches none of the four constants; for example TYPE 3
        // selects EditNameViewModel.
        int type = getIntent().getIntExtra("TYPE", 0);
        if (TYPE_EDIT_NICK == type) {//编辑昵称
            mViewModel = new EditNickViewModel(EditUserInfoActivity.this, new EditUserInfoViewLayer());
        } else if (TYPE_EDIT_BIO == type) {//编辑签名
            mViewModel = new EditBioViewModel(EditUserInfoActivity.this, new EditUserInfoViewLayer());
        } else if (TYPE_EDIT_NAME == type) {//编辑真实姓名
            mViewModel = new EditNameViewModel(EditUserInfoActivity.this, new EditUserInfoViewLayer());
        } else if (TYPE_EDIT_COMPANY == type) {//编辑公司
            mViewModel = new EditCompanyViewModel(EditUserInfoActivity.this, new EditUserInfoViewLayer());
        } else {
            // Reached for every value outside 1 to 4, including the default 0 when the extra is
            // absent.
            throw new RuntimeException("Type can not equal 0!");
        }
        // The view model is bound before loadIntent runs, so the layer is attached by the time
        // values arrive.
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy, while the activity is still intact.
        mViewModel.unbind();
        super.onDestroy();
    }
}
