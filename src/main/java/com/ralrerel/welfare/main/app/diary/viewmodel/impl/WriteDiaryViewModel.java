/*
 * Holds the state of a diary being written: a title, a cover and an ordered list of up to 9 photo
 * entries, each of which can carry a description. Each editing screen is started with its own
 * request code, and onActivityResult uses that code to route the returned data back into this
 * model. Between those calls, fields such as mInsertIndex, mCurrentPhotoDesPosition and
 * mDeleteEntity remember where a pending result belongs. Drafts are stored in Realm, keyed by the
 * current Parse user's objectId: loadDraftDiary restores one, saveDraftDiary creates or updates
 * it, and a confirmed preview deletes it and closes the screen. Several list edits re-set
 * neighbouring rows so that their change callbacks fire.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrerel.welfare.VolunteerApplication;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryEntity;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryPreviewActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryDescriptionActivity;
import com.ralrerel.welfare.main.app.diary.viewmodel.IWriteDiaryViewModel;
import com.ralrerel.welfare.main.domain.db.DraftDiary;
import com.parse.ParseUser;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class WriteDiaryViewModel extends BaseViewModel<AppCompatActivity> implements IWriteDiaryViewModel {
    /**
     * Title, cover URI and content list. The constructor creates it, so it exists before the view
     * registers callbacks.
     */
    private WriteDiaryEntity mEntity;
    private Gson mGson;
    /**
     * Managed Realm draft. It is null until a draft is loaded or first saved, and while it is null
     * deleteDraftDiary does nothing.
     */
    private DraftDiary mDraftDiary;

    /**
     * 日记内容的插入的下标
     */
    private int mInsertIndex = -1;

    /**
     * 最大图片数量
     */
    private int mMaxPhotoCount = 9;

    /**
     * 图片描述的下标
     */
    private int mCurrentPhotoDesPosition = -1;
    /**
     * 储存的要删除的实体
     */
    private WriteDiaryListEntity mDeleteEntity;

    private AppCompatActivity mActivity;

    public WriteDiaryViewModel(AppCompatActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
        initData();
    }

    @Override
    protected void onDetach() {

    }

    private void initData() {
        mEntity = new WriteDiaryEntity();
        mEntity.setContentList(new ObservableArrayList<WriteDiaryListEntity>());
        mGson = VolunteerApplication.commonComponent().gson();
    }

    @Override
    public void loadDraftDiary() {
        // 获取草稿信息
        Realm realm = Realm.getDefaultInstance();
        // Looks up the current user's draft. When there is none, the photo picker opens at once
        // with the insert index at the end of the list.
        mDraftDiary = realm.where(DraftDiary.class).equalTo("ownerObjectId", ParseUser.getCurrentUser().getObjectId()).findFirst();
        if (mDraftDiary == null) {
            gotoPhotoSelectActivity(mEntity.getContentList().size());
        } else {
            String title = mDraftDiary.getTitle();
            if (title != null) {
                mEntity.setTitle(title);
            }
            String coverUri = mDraftDiary.getCoverUri();
            if (coverUri != null) {
                mEntity.setCoverUri(coverUri);
            }
            String jsonContent = mDraftDiary.getContentJson();
            if (jsonContent != null) {
                // The stored JSON is parsed back into entries and appended after whatever the list
                // already holds.
                List<WriteDiaryListEntity> list = mGson.fromJson(jsonContent, new TypeToken<List<WriteDiaryListEntity>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mEntity.getContentList().addAll(list);
                }
            }
        }
    }

    @Override
    public List<WriteDiaryListEntity> getContentList() {
        return mEntity.getContentList();
    }

    @Override
    public void moveUpEntity(WriteDiaryListEntity entity) {
        ObservableList<WriteDiaryListEntity> dataList = mEntity.getContentList();
        int index = dataList.indexOf(entity);
        dataList.remove(entity);
        // Needs index to be at least 1, or add throws. For [A,B,C], moving B gives [B,A,C]; then
        // A, now at the old index 1, is re-set so its row is notified too.
        dataList.add(index - 1, entity);
        dataList.set(index, dataList.get(index));
    }

    @Override
    public void moveUpDown(WriteDiaryListEntity entity) {
        ObservableList<WriteDiaryListEntity> dataList = mEntity.getContentList();
        int index = dataList.indexOf(entity);
        dataList.remove(entity);
        // Needs the entry not to be last, or add throws. For [A,B,C], moving B gives [A,C,B]; then
        // C, now at index 1, is re-set so its row refreshes.
        dataList.add(index + 1, entity);
        dataList.set(index, dataList.get(index));
    }

    @Override
    public void setDeleteEntity(WriteDiaryListEntity entity) {
        mDeleteEntity = entity;
    }

    @Override
    public void deleteContent() {
        if (mDeleteEntity != null) {
            ObservableList<WriteDiaryListEntity> dataList = mEntity.getContentList();
            // 获取删除实体的index
            int index = dataList.indexOf(mDeleteEntity);
            dataList.remove(mDeleteEntity);
            if (dataList.size() == 0) {
                return;
            }
            // After the removal, only the entry that became the new first or the new last is
            // re-set. For [A,B,C], deleting C leaves size 2, equal to the old index, so B at index
            // 1 is notified.
            if (index == 0) {
                // 删除的为第一个
                dataList.set(0, dataList.get(0));
            } else if (index == dataList.size()) {
                // 删除的为最后一个
                dataList.set(index - 1, dataList.get(index - 1));
            }
        }
    }

    private void addPhotos(int index, List<WriteDiaryListEntity> data) {
        ObservableList<WriteDiaryListEntity> dataList = mEntity.getContentList();
        dataList.addAll(index, data);
        // If the list held only the inserted items, there is no neighbour to refresh.
        if (dataList.size() == data.size()) {
            return;
        }
        // For [A,B] with two photos added at index 2, the list becomes [A,B,X,Y]. Since 2 equals 4
        // minus 2, the old last entry B at index 1 is re-set.
        if (index == 0) {
            // 添加的为第一个
            dataList.set(data.size(), dataList.get(data.size()));
        } else if (index == dataList.size() - data.size()) {
            // 添加为最后一个
            dataList.set(index - 1, dataList.get(index - 1));
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEntity, callback);
    }

    @Override
    public void addListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback) {
        addObservableListBinding(mEntity.getContentList(), onListChangedCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. Each branch handles the extras of one request code.
        if (resultCode == Activity.RESULT_OK) {
            String content;
            if (requestCode == WriteDiaryActivity.REQUEST_CODE_WRITE_DIARY_TITLE) {
                // 获取日记的标题
                content = data.getStringExtra("CONTENT");
                if (!TextUtils.isEmpty(content)) {
                    mEntity.setTitle(content);
                }
            } else if (requestCode == WriteDiaryActivity.REQUEST_CODE_SELECT_COVER) {
                // 获取日记封面uri
                Uri coverUri = data.getParcelableExtra("SELECTED_PHOTO_URI");
                if (coverUri != null) {
                    mEntity.setCoverUri(coverUri.toString());
                }
            } else if (requestCode == WriteDiaryActivity.REQUEST_CODE_SELECT_PHOTOS) {
                // 获取选中的图片uri
                ArrayList<Uri> uris = data.getParcelableArrayListExtra("SELECTED_PHOTO_URIS");
                if (uris != null && uris.size() > 0) {
                    List<WriteDiaryListEntity> list = new ArrayList<>();
                    for (Uri uri : uris) {
                        WriteDiaryListEntity entity = new WriteDiaryListEntity();
                        entity.setPhotoUri(uri.toString());
                        list.add(entity);
                    }
                    // The first picked photo becomes the cover only if no cover has been set yet.
                    setCover(uris.get(0));
                    addPhotos(mInsertIndex, list);
                }
            } else if (requestCode == WriteDiaryActivity.REQUEST_CODE_WRITE_PHOTO_DES) {
                // 获取图片描述
                content = data.getStringExtra("CONTENT");
                if (!TextUtils.isEmpty(content) && mCurrentPhotoDesPosition > -1) {
                    WriteDiaryListEntity detail = mEntity.getContentList().get(mCurrentPhotoDesPosition);
                    detail.setContent(content);
                    // The entry is set back at the same position so the list callback redraws it
                    // with its new description.
                    mEntity.getContentList().set(mCurrentPhotoDesPosition, detail);
                }
            } else if (requestCode == WriteDiaryActivity.REQUEST_CODE_DIARY_PREVIEW) {
                // 删除草稿并关闭该界面
                deleteDraftDiary();
                mActivity.finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when any title, cover or content entry exists. An empty string title still
        // counts.
        return mEntity.getTitle() != null || mEntity.getCoverUri() != null || mEntity.getContentList().size() != 0;
    }

    @Override
    public void saveDraftDiary() {
        // 保存草稿
        Realm realm = Realm.getDefaultInstance();
        // The first save copies a new object into Realm and keeps the managed copy. Later saves
        // change that copy inside a transaction, and a null title or cover then overwrites the
        // stored value.
        if (mDraftDiary == null) {
            DraftDiary draftDiary = new DraftDiary();
            draftDiary.setOwnerObjectId(ParseUser.getCurrentUser().getObjectId());
            if (mEntity.getTitle() != null) {
                draftDiary.setTitle(mEntity.getTitle());
            }
            if (mEntity.getCoverUri() != null) {
                draftDiary.setCoverUri(mEntity.getCoverUri());
            }
            // Content entries are stored as one Gson JSON string. loadDraftDiary parses it back
            // with a TypeToken.
            draftDiary.setContentJson(mGson.toJson(mEntity.getContentList()));
            realm.beginTransaction();
            mDraftDiary = realm.copyToRealm(draftDiary);
            realm.commitTransaction();
        } else {
            realm.beginTransaction();
            mDraftDiary.setTitle(mEntity.getTitle());
            mDraftDiary.setCoverUri(mEntity.getCoverUri());
            mDraftDiary.setContentJson(mGson.toJson(mEntity.getContentList()));
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteDraftDiary() {
        // 删除草稿
        if (mDraftDiary != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The managed draft is removed inside a transaction. The field keeps its reference
            // afterwards.
            mDraftDiary.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    private void setCover(Uri uri) {
        // 判断是否设置过封面，没设置过设置当前图片为日记封面
        if (mEntity.getCoverUri() == null) {
            mEntity.setCoverUri(uri.toString());
        }
    }


    @Override
    public void gotoWriteDiaryTitleActivity() {
        // 编辑日记标题
        Intent intent = new Intent(mActivity, WriteDiaryDescriptionActivity.class);
        intent.putExtra("TITLE", "日记标题");
        intent.putExtra("MAX_LENGTH", 50);
        if (!TextUtils.isEmpty(mEntity.getTitle())) {
            intent.putExtra("CONTENT", mEntity.getTitle());
        }
        // The description screen gets a 50-character limit, and an existing title is passed in to
        // prefill the editor.
        mActivity.startActivityForResult(intent, WriteDiaryActivity.REQUEST_CODE_WRITE_DIARY_TITLE);
    }

    @Override
    public void gotoSelectCoverActivity() {
        // 选择封面
        Intent intent = new Intent(mActivity, PhotoSelectActivity.class);
        intent.putExtra("SELECT_TYPE", PhotoSelectActivity.TYPE_SINGLE_PHOTO_SELECT);
        mActivity.startActivityForResult(intent, WriteDiaryActivity.REQUEST_CODE_SELECT_COVER);
    }

    @Override
    public void gotoPhotoSelectActivity(int index) {
        // 添加内容，selectType为图片
        if (!checkIfCouldAddPhoto()) {
            mToastMessage.set("不能继续添加图片，请删除一张后再添加");
        } else {
            mInsertIndex = index;
            Intent intent = new Intent(mActivity, PhotoSelectActivity.class);
            intent.putExtra("SELECT_TYPE", PhotoSelectActivity.TYPE_PHOTO_SELECT);
            // The picker is allowed only the remaining slots. For example, 6 entries give 9 minus
            // 6, so 3 more can be picked.
            intent.putExtra("MAX_NUMBER", mMaxPhotoCount - mEntity.getContentList().size());
            mActivity.startActivityForResult(intent, WriteDiaryActivity.REQUEST_CODE_SELECT_PHOTOS);
        }
    }

    @Override
    public void gotoPhotoDescriptionActivity(int position) {
        // 编辑图片描述
        mCurrentPhotoDesPosition = position;
        Intent intent = new Intent(mActivity, WriteDiaryDescriptionActivity.class);
        intent.putExtra("TITLE", "照片描述");
        // Descriptions are limited to 500 characters, and an existing description is passed in for
        // editing.
        intent.putExtra("MAX_LENGTH", 500);
        WriteDiaryListEntity entity = mEntity.getContentList().get(position);
        // 判断图片是否设置了描述，有则将描述设置给描述编辑界面
        if (!TextUtils.isEmpty(entity.getContent())) {
            intent.putExtra("CONTENT", entity.getContent());
        }
        mActivity.startActivityForResult(intent, WriteDiaryActivity.REQUEST_CODE_WRITE_PHOTO_DES);
    }

    @Override
    public void gotoDiaryPreviewActivity() {
        // Preview needs a non-null title and at least one entry. The whole entity goes to the
        // preview as an extra.
        if (mEntity.getTitle() == null) {
            mToastMessage.set("请设置日记标题");
        } else if (mEntity.getContentList().size() <= 0) {
            mToastMessage.set("请添加一张图片");
        } else {
            Intent intent = new Intent(mActivity, DiaryPreviewActivity.class);
            intent.putExtra("DIARY_CONTENT", mEntity);
            mActivity.startActivityForResult(intent, WriteDiaryActivity.REQUEST_CODE_DIARY_PREVIEW);
        }
    }

    private boolean checkIfCouldAddPhoto() {
        // The list is full at 9 entries, when mMaxPhotoCount is reached.
        return mEntity.getContentList().size() < mMaxPhotoCount;
    }
}
