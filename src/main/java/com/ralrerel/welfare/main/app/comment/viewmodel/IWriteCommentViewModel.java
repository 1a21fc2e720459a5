/*
 * Contract for the write-comment screen: read the intent, expose the bound entity, submit the
 * comment.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel;

import com.ralrerel.welfare.main.app.comment.entity.WriteCommentEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface IWriteCommentViewModel extends IBindViewModel {

    void loadIntent();
    WriteCommentEntity getEntity();

    void doWriteComment();

}
