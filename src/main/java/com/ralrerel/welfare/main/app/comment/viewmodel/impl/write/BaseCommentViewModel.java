/*
 * Base for the screens that write a comment on one remote object. It keeps the target object id
 * and the id of the user to notify, both read from the launching Intent. It also holds a
 * WriteCommentEntity that the view fills with star and content, and the subscription of the save
 * in progress. The entity is created in onAttach, so onAttach must run before loadIntent, which
 * sets its star. It must also run before the no-argument doWriteComment, which passes the entity's
 * star and content to the subclass's two-argument version.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.write;

import android.content.Intent;

import com.ralrerel.welfare.main.app.comment.entity.WriteCommentEntity;
import com.ralrerel.welfare.main.app.comment.viewmodel.IWriteCommentViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import rx.Subscription;

public abstract class BaseCommentViewModel extends BaseViewModel<BaseActivity>
        implements IWriteCommentViewModel {

    protected BaseActivity mActivity;

    protected String mObjectId;

    protected String mUserId;

    private WriteCommentEntity mCommentEntity;

    protected Subscription mWriteCommentSub;

    public BaseCommentViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mCommentEntity = new WriteCommentEntity();
    }

    @Override
    protected void onDetach() {
        // Stops a pending save from calling back into the activity after detach.
        if (mWriteCommentSub != null) {
            mWriteCommentSub.unsubscribe();
            mWriteCommentSub = null;
        }
        super.onDetach();
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mObjectId = intent.getStringExtra("OBJECT_ID");
            mUserId = intent.getStringExtra("USER_ID");
        }
        // Also reached when the Intent is null, so a launch without both extras fails here.
        if (mObjectId == null || mUserId == null) {
            throw new RuntimeException("mObjectId或者mUserId为空!!!");
        }
        // Every new comment starts at 5 stars until the view changes it.
        mCommentEntity.setStar(5);
    }

    @Override
    public void doWriteComment() {
        doWriteComment(mCommentEntity.getStar(), mCommentEntity.getContent());
    }

    @Override
    public WriteCommentEntity getEntity() {
        return mCommentEntity;
    }

    public abstract void doWriteComment(int star, String content);
}
