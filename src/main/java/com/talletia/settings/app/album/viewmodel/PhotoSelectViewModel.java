/*
 * Runs the picker's logic for an AppCompatActivity. initData reads the intent into a
 * PhotoSelectEntity: select type, crop aspect and size, preselected URIs, and the limit.
 * loadPhotos queries JPEG images on an io thread and appends them on the main thread.
 * onPhotoItemClick routes a tap by item kind and select type: the camera tile captures, avatar
 * mode crops, single mode returns at once, and photo mode toggles within the limit. A capture
 * result leads to a crop, and a crop result finishes with avatarUri.
 */
package com.talletia.settings.app.album.viewmodel;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.common.utils.StorageUtils;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.R;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.domain.ui.PhotoSelectEntity;
import com.talletia.settings.domain.ui.PhotoSelectItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoSelectViewModel extends BaseViewModel<AppCompatActivity>
        implements IPhotoSelectViewModel{
    private AppCompatActivity mAppCompatActivity;
    private PhotoSelectEntity mPhotoSelectEntity;
    /**
     * Kept so onDetach can stop a gallery query that is still running.
     */
    private Subscription mLoadPhotosSub;
    /**
     * Entities picked for the result, in selection order; complete builds its URI list from it.
     */
    private List<PhotoSelectItemEntity> mSelectedPhotos;

    /**
     * Crop aspect ratio and output size, replaced in initData by intent extras whose defaults are
     * 1:1 and 360 by 360.
     */
    private int mAspectX = 1;
    private int mAspectY = 1;
    private int mOutputX = 0;
    private int mOutputY = 0;

    /**
     * File the camera writes to; set by takePhoto and cropped when the capture result arrives.
     */
    private Uri cameraUri;
    /**
     * Crop output target, or the chosen photo in single mode; returned under SELECTED_PHOTO_URI.
     */
    private Uri avatarUri;
    /**
     * URIs the caller marks as already chosen. It is only read from the intent in photo mode and
     * is null when that extra is absent.
     */
    private List<Uri> selectedUriFromOutside;

    public PhotoSelectViewModel(AppCompatActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        this.mAppCompatActivity = container;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // initData, the view layer and loadPhotos all use the entity and its observable list, so
        // these must exist before any of them runs.
        mPhotoSelectEntity = new PhotoSelectEntity();
        mPhotoSelectEntity.setEntities(new ObservableArrayList<PhotoSelectItemEntity>());
        selectedUriFromOutside = new ArrayList<>();
        mSelectedPhotos = new ArrayList<>();
        mSelectedPhotos.clear();
    }

    @Override
    protected void onDetach() {
        if (null != mLoadPhotosSub) {
            mLoadPhotosSub.unsubscribe();
        }
        super.onDetach();
    }

    @Override
    public void initData() {
        Intent intent = mAppCompatActivity.getIntent();
        // A missing extra means avatar mode.
        int type = intent.getIntExtra("SELECT_TYPE", PhotoSelectActivity.TYPE_AVATAR_SELECT);
        mPhotoSelectEntity.setType(type);
        if (PhotoSelectActivity.TYPE_AVATAR_SELECT == type) {
            // 如果是头像选择会增加一个拍照的入口
            PhotoSelectItemEntity entity = new PhotoSelectItemEntity();
            entity.setType(PhotoSelectActivity.ITEM_TYPE_CAMERA);
            mPhotoSelectEntity.getEntities().add(entity);
        }

        mAspectX = intent.getIntExtra("ASPECT_X", 1);
        mAspectY = intent.getIntExtra("ASPECT_Y", 1);
        mOutputX = intent.getIntExtra("OUTPUT_X", 360);
        mOutputY = intent.getIntExtra("OUTPUT_Y", 360);

        // The count starts at the number of preselected URIs. The limit is set only when positive
        // and not below that count: 2 preselected with MAX_NUMBER 9 gives total 9, while
        // MAX_NUMBER 1 leaves total unset.
        if (PhotoSelectActivity.TYPE_PHOTO_SELECT == type) {
            selectedUriFromOutside = intent.getParcelableArrayListExtra("SELECTED_PHOTO_URIS");
            if (null != selectedUriFromOutside && selectedUriFromOutside.size() > 0) {
                // 多选 已选个数
                mPhotoSelectEntity.setSelectedNumber(selectedUriFromOutside.size());
            }
            int maxNumber = intent.getIntExtra("MAX_NUMBER", 0);
            if (maxNumber > 0 && maxNumber >= (null == selectedUriFromOutside ? 0 : selectedUriFromOutside.size())) {
                // 多选，最多可选个数
                mPhotoSelectEntity.setTotal(maxNumber);
            }

        }
    }

    @Override
    public void loadPhotos() {
        mLoadPhotosSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // 获取相册数据
                String[] projection = {
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA
                };
                // Asks for the id and file path of image/jpeg rows, newest first, so recent photos
                // lead the grid.
                Cursor cursor = BaseApplication.application().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        String.format("%s=?", MediaStore.Images.Media.MIME_TYPE),
                        new String[]{"image/jpeg"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                List<String> pathList = new ArrayList<String>();
                if (null != cursor) {
                    try {
                        while (cursor.moveToNext()) {
                            // Index 1 is the DATA column, as ordered in projection.
                            String image_path = cursor.getString(1);// 图片路径，如 /sdcard/xxx/yyy.abc
                            pathList.add(image_path);
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading a row throws.
                        cursor.close();
                    }
                }

                // One list is emitted even when the query returns no cursor; it is then empty.
                subscriber.onNext(pathList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).map(new Func1<List<String>, List<PhotoSelectItemEntity>>() {
            @Override
            public List<PhotoSelectItemEntity> call(List<String> strings) {
                List<PhotoSelectItemEntity> photoSelectItemEntityList = new ArrayList<>();
                for (String path : strings) {
                    PhotoSelectItemEntity entity = new PhotoSelectItemEntity();
                    entity.setPhotoPath(path);
                    if (null != selectedUriFromOutside && selectedUriFromOutside.size() > 0) {
                        for (Uri uri:selectedUriFromOutside) {
                            if (TextUtils.equals(uri.getPath(), path)) {
                                entity.setSelected(true);
                                break;
                            }
                        }
                    }
                    photoSelectItemEntityList.add(entity);
                }
                return photoSelectItemEntityList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoSelectItemEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the grid keeps whatever items it already has.
                Logger.e(e, "");
            }

            @Override
            public void onNext(List<PhotoSelectItemEntity> entityList) {
                if (null != entityList && entityList.size() > 0) {
                    // Appending to the observable list notifies the adapter through the list
                    // callback, and the camera tile stays in front.
                    mPhotoSelectEntity.getEntities().addAll(entityList);
                    for (PhotoSelectItemEntity entity : entityList) {
                        // Preselected photos found in the gallery join mSelectedPhotos so complete
                        // returns them; contains uses the entity's equals.
                        if (entity.isSelected() && !mSelectedPhotos.contains(entity)) {
                            mSelectedPhotos.add(entity);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPhotoItemClick(PhotoSelectItemEntity entity) {
        if (null == entity) {
            return;
        }
        // Finds the tapped entity's position by equals. A tap on an entity not in the list does
        // nothing.
        int index = -1;
        for (int i = 0; i < mPhotoSelectEntity.getEntities().size(); i++) {
            if (mPhotoSelectEntity.getEntities().get(i).equals(entity)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // Checked first because the camera tile has no path; only avatar mode adds it.
            if (PhotoSelectActivity.ITEM_TYPE_CAMERA == entity.getType()) {// 拍照
                takePhoto();
            } else if (PhotoSelectActivity.TYPE_AVATAR_SELECT == mPhotoSelectEntity.getType()) {// 头像选择 裁剪
                Uri uri = Uri.fromFile(new File(entity.getPhotoPath()));
                // Avatar mode crops the tapped photo, and the crop result later finishes the
                // activity.
                cropPhoto(uri);
            } else if (PhotoSelectActivity.TYPE_SINGLE_PHOTO_SELECT == mPhotoSelectEntity.getType()) {// 单张照片选择
                // Single mode returns the file URI right away without cropping.
                avatarUri = Uri.fromFile(new File(entity.getPhotoPath()));
                Intent data = new Intent();
                data.putExtra("SELECTED_PHOTO_URI", avatarUri);
                mAppCompatActivity.setResult(AppCompatActivity.RESULT_OK, data);
                mAppCompatActivity.finish();
            } else {// 多选
                // A new pick is refused once the count reaches total, while deselecting stays
                // allowed. With total 3 and 3 selected, tapping an unselected photo shows the
                // toast, and tapping a selected one drops the count to 2.
                if (!entity.isSelected() && mPhotoSelectEntity.getSelectedNumber() >= mPhotoSelectEntity.getTotal()) {
                    mToastMessage.set("最多只能选择" + mPhotoSelectEntity.getTotal() + "张照片");
                    return;
                }

                if (entity.isSelected()) {// 取消该已选的照片
                    int selectIndex = mSelectedPhotos.indexOf(entity);
                    if (selectIndex != -1) {
                        mSelectedPhotos.remove(entity);
                    }
                } else {// 标记为已选择
                    mSelectedPhotos.add(entity);
                }

                // The flag flips first, and the count then moves by one in the same direction.
                entity.setSelected(!entity.isSelected());
                int number = mPhotoSelectEntity.getSelectedNumber();
                if (entity.isSelected()) {
                    number ++;
                } else {
                    number--;
                }
                // The count starts from the preselected extras; preselected entities found among
                // the loaded photos are also kept in mSelectedPhotos.
                mPhotoSelectEntity.setSelectedNumber(number);
                // Setting the entity back at its own index raises a list change, so the adapter
                // rebinds that cell and its marker.
                mPhotoSelectEntity.getEntities().set(index, entity);
            }
        }
    }

    @Override
    public void complete() {
        // With nothing selected, a tip is shown and the activity stays open.
        if (mPhotoSelectEntity.getSelectedNumber() <=0) {
            mToastMessage.set(mAppCompatActivity.getString(R.string.not_select_photo_tips));
            return;
        }
        ArrayList<Parcelable> uris = new ArrayList<>();
        // Photos selected in this session are returned together with preselected ones that are
        // still selected.
        for (PhotoSelectItemEntity entity:mSelectedPhotos) {
            Uri uri = Uri.fromFile(new File(entity.getPhotoPath()));
            uris.add(uri);
        }
        Intent data = new Intent();
        // Same key that initData reads, so a caller can pass this result back as the next
        // preselection.
        data.putParcelableArrayListExtra("SELECTED_PHOTO_URIS", uris);
        mAppCompatActivity.setResult(AppCompatActivity.RESULT_OK, data);
        mAppCompatActivity.finish();
    }

    @Override
    public PhotoSelectEntity getPhotoSelectEntity() {
        return mPhotoSelectEntity;
    }

    @Override
    public void addPropertyChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        // Registers on the entity itself, so changes to type, total and selectedNumber reach the
        // callback.
        addObservableBinding(mPhotoSelectEntity, callback);
    }

    @Override
    public void addListChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mPhotoSelectEntity.getEntities(), callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and the picker stays open.
        if (AppCompatActivity.RESULT_OK == resultCode) {
            if (PhotoSelectActivity.REQUEST_CODE_PHOTO_CROP == requestCode) {
                Intent intent = new Intent();
                // The crop wrote to avatarUri, which cropPhoto set just before launching it.
                intent.putExtra("SELECTED_PHOTO_URI", avatarUri);
                mAppCompatActivity.setResult(AppCompatActivity.RESULT_OK, intent);
                mAppCompatActivity.finish();
            } else if (PhotoSelectActivity.REQUEST_CODE_TAKE_PHOTO == requestCode) {
                // The captured photo is cropped next; that result returns here with the crop
                // request code.
                cropPhoto(cameraUri);
            }
        }
    }

    private void takePhoto() {
        // Without external storage a tip is shown and no camera is launched.
        if (!StorageUtils.isExitsSdcard()) {
            mToastMessage.set(mAppCompatActivity.getString(R.string.please_insert_sdcard));
            return;
        }
        // The millisecond timestamp gives each capture its own file name.
        File cameraFile = new File(PathUtils.getInstance().getImagePath(), "camera_" + System.currentTimeMillis());
        cameraUri = Uri.fromFile(cameraFile);
        mAppCompatActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), PhotoSelectActivity.REQUEST_CODE_TAKE_PHOTO);
    }

    private void cropPhoto(Uri uri) {
        String mFilePath = PathUtils.getInstance().getImagePath() + "photo_" + System.currentTimeMillis();
        // Each crop gets a new timestamped target, which onActivityResult later returns.
        avatarUri = Uri.fromFile(new File(mFilePath));

        Intent intent = new Intent("com.android.camera.action.CROP");
        // return-data false together with EXTRA_OUTPUT asks the crop activity to write a JPEG to
        // avatarUri rather than return a bitmap. Aspect and size come from initData.
        intent.setDataAndType(uri, "image/*").putExtra("crop", "true").putExtra("aspectX", mAspectX).putExtra("aspectY", mAspectY)
                .putExtra("outputX", mOutputX).putExtra("outputY", mOutputY).putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra("noFaceDetection", true).putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        mAppCompatActivity.startActivityForResult(intent, PhotoSelectActivity.REQUEST_CODE_PHOTO_CROP);
    }
}
