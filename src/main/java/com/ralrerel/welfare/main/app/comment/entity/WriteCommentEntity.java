package com.ralrerel.welfare.main.app.comment.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.ralrerel.welfare.BR;

/**
 * 写评论实体类，星级和评论内容与界面双向绑定
 */
public class WriteCommentEntity extends BaseObservable {
    /**
     * 评论星级 1~5；评论星级控件不能显示 0 颗星，所以从满星开始
     */
    private int star = 5;
    /**
     * 评论内容
     */
    private String content;

    @Bindable
    public int getStar() {
        return star;
    }

    /**
     * Notifies only on a real change, so the stars view and the entity do not echo each other.
     */
    public void setStar(int star) {
        if (this.star != star) {
            this.star = star;
            notifyPropertyChanged(BR.star);
        }
    }

    @Bindable
    public String getContent() {
        return content;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting null over null notifies nothing. As
     * with setStar, only a real change notifies.
     */
    public void setContent(String content) {
        if (!TextUtils.equals(this.content, content)) {
            this.content = content;
            notifyPropertyChanged(BR.content);
        }
    }
}
