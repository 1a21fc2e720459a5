/*
 * Hosts the photo picker screen. onCreate pairs a PhotoSelectViewModel with a new
 * PhotoSelectViewLayer, then binds it, reads the launch extras and starts the gallery query.
 * Camera and crop results come back through onActivityResult and are passed to the view model,
 * which onDestroy unbinds before teardown.
 */
package com.talletia.settings.app.album.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.album.viewmodel.IPhotoSelectViewModel;
import com.talletia.settings.app.album.viewmodel.PhotoSelectViewModel;

public class PhotoSelectActivity extends BaseActivity {
    /**
     * Request codes the view model passes to startActivityForResult and matches again in its
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO_CROP = 1;
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    /**
     * Values of the SELECT_TYPE extra. Avatar mode adds a camera tile and crops the chosen image,
     * single mode returns one photo at once, and photo mode allows several picks.
     */
    public static final int TYPE_AVATAR_SELECT = 1;
    public static final int TYPE_PHOTO_SELECT = 2;
    public static final int TYPE_SINGLE_PHOTO_SELECT = 3;

    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_CAMERA = 2;

    private IPhotoSelectViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new PhotoSelectViewModel(this, new PhotoSelectViewLayer());
        mViewModel.bind();
        mViewModel.initData();
        // initData runs first so the preselected URIs from the intent are known when loaded paths
        // are marked selected.
        mViewModel.loadPhotos();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

}
