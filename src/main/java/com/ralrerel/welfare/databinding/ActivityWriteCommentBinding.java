/*
 * Keeps a comment form in step with a WriteCommentEntity. The star view and the text field show
 * the entity's star and content. Changes the user makes flow back through two inverse listeners
 * that call the entity's setters. setCommentEntity registers the entity as observed local field 0,
 * so its own change notifications arrive in onChangeCommentEntity, which sets one dirty bit per
 * property. executeBindings then reads the flags once, re-reads only the properties whose bits are
 * set, and pushes them to the views. The full-rebind bit also installs both listeners, so the
 * first pass must run before edits can reach the entity.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.entity.WriteCommentEntity;
import com.ralrerel.welfare.views.CommentStars;

/**
 * Binds activity_write_comment to a WriteCommentEntity in both directions: the stars view follows
 * commentEntity.star and the text field commentEntity.content, and what the user picks or types is
 * written back to the entity.
 */
public class ActivityWriteCommentBinding extends ViewDataBinding {

    /**
     * The layout includes no binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because the views that are bound carry binding tags rather than ids, so mapBindings
     * finds them by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final EditText etComment;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The star view sits at slot 1 and gets its value and change listener through the static
     * helpers of CommentStars.
     */
    @NonNull
    private final CommentStars mboundView1;
    // variables
    @Nullable
    private WriteCommentEntity mCommentEntity;

    public ActivityWriteCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: 0 is the comment entity.
        super(bindingComponent, root, 1);
        // Fills 3 slots: the root at 0, the stars at 1 and the text field at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etComment = (EditText) bindings[2];
        // Each bound view's mapping tag is cleared once it has been read into its slot.
        this.etComment.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CommentStars) bindings[1];
        this.mboundView1.setTag(null);
        // Associates the binding with the root so DataBindingUtil can find it.
        setRootTag(root);
        // Queues the first full pass, which installs both inverse listeners.
        invalidateAll();
    }

    /**
     * Writes the typed text back to commentEntity.content; with no entity set the text is dropped.
     */
    private InverseBindingListener etCommentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String, which goes to the entity unchanged.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etComment);
            // Copies the field once, so the null check and the setter use the same reference even
            // if setCommentEntity runs meanwhile.
            WriteCommentEntity commentEntity = mCommentEntity;
            boolean commentEntityJavaLangObjectNull = commentEntity != null;
            if (commentEntityJavaLangObjectNull) {
                commentEntity.setContent(callbackArg_0);
            }
        }
    };

    /**
     * Writes the picked star count back to commentEntity.star.
     */
    private InverseBindingListener mboundView1starAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the star count the view currently shows.
            int callbackArg_0 = CommentStars.getStar(mboundView1);
            WriteCommentEntity commentEntity = mCommentEntity;
            boolean commentEntityJavaLangObjectNull = commentEntity != null;
            // Without an entity the picked value is dropped. The view keeps it until a rebind
            // overwrites it.
            if (commentEntityJavaLangObjectNull) {
                commentEntity.setStar(callbackArg_0);
            }
        }
    };

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is a full rebind; 1 is the entity itself, 2 its star and 4 its content.
            mDirtyFlags = 0x8L;
        }
        // The pass runs later, when the library schedules it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true until executeBindings has cleared every bit, including ones set by
            // entity changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts as true and is set to false only when the id is not the one for the entity.
        boolean variableSet = true;
        switch (variableId) {
            // Id 20 is the one that setCommentEntity itself notifies.
            case 20:
                setCommentEntity((WriteCommentEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Call on the main thread or before the first pass. Setting the same or another entity
     * re-reads both of its properties, because bit 1 matches both read masks.
     */
    public void setCommentEntity(@Nullable WriteCommentEntity CommentEntity) {
        // Observed as local field 0, so later star and content changes reach onChangeCommentEntity.
        updateRegistration(0, CommentEntity);
        this.mCommentEntity = CommentEntity;
        synchronized (this) {
            // Bit 1 is tested by both 0xb and 0xd, so star and content are both refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the entity variable has changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Nullable
    public WriteCommentEntity getCommentEntity() {
        return mCommentEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is the only observed field, so slot 0 is the only case.
        switch (localFieldId) {
            case 0:
                return onChangeCommentEntity((WriteCommentEntity) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true to tell the library that a rebind is needed. Unknown field ids return false and
     * change nothing.
     */
    private boolean onChangeCommentEntity(WriteCommentEntity CommentEntity, int fieldId) {
        switch (fieldId) {
            // Field id 0 is reported when the whole entity changes. It sets the same bit as
            // replacing the entity, so both properties are re-read.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // star
            case 105:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            // content
            case 27:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flag meanings: 0x1 is the entity, 0x2 its star, 0x4 its content and 0x8 a full rebind.
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Bits set while the views are being updated wait for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults, 0 stars and null text, are what the views show when the entity is null.
        int commentEntityStar = 0;
        String commentEntityContent = null;
        WriteCommentEntity commentEntity = mCommentEntity;

        // 0xf is every known bit. If none are set, no property is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 8, 2 and 1. For example, a star change sets only 0x2, and 0x2 & 0xb = 2, so
            // the star is re-read.
            if ((dirtyFlags & 0xbL) != 0) {
                if (commentEntity != null) {
                    // read commentEntity.star
                    commentEntityStar = commentEntity.getStar();
                }
            }
            // 0xd is 8, 4 and 1. The same star-only change gives 0x2 & 0xd = 0, so the content is
            // neither read nor pushed.
            if ((dirtyFlags & 0xdL) != 0) {
                if (commentEntity != null) {
                    // read commentEntity.content
                    commentEntityContent = commentEntity.getContent();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Shown text is replaced only when the content, the entity or the full-rebind bit is
            // dirty.
            TextViewBindingAdapter.setText(this.etComment, commentEntityContent);
        }
        // Listeners are installed only on a full rebind, because they never change.
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the after-change inverse listener is supplied. The other three callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.etComment, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    etCommentandroidTextAttrChanged);
            CommentStars.setChangeListener(this.mboundView1, mboundView1starAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Also reached when the entity is replaced by null, which resets the stars to 0.
            CommentStars.setStar(this.mboundView1, commentEntityStar);
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil to inflate and to create this binding from the root tag.
        return DataBindingUtil.<ActivityWriteCommentBinding>inflate(inflater, R.layout.activity_write_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and wraps the result through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_write_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWriteCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted. Anything else, null included, throws.
        if (!"layout/activity_write_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteCommentBinding(bindingComponent, view);
    }
}
