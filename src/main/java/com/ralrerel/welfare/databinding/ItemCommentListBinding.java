/*
 * Wraps the item_comment_list layout, which has no variables and no observed fields. It captures
 * the comment row's views, including a CommentStars view, by id for callers to set from code. The
 * static factories inflate the layout or check an existing view's root tag, and the constructor
 * maps ten slots and keeps the split_line include. Every invalidation and binding pass does
 * nothing locally except clear the single dirty bit, and it forwards to the include.
 */
package com.ralrerel.welfare.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemCommentListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots are mapped: the root is slot 0, the split_line include is slot 1, and the id
        // views use slots 2 to 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"split_line"},
            new int[] {1},
            new int[] {com.ralrerel.welfare.R.layout.split_line});
        // These views have ids but no expressions. They are only looked up once in the constructor
        // and never updated here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.drawee_head, 2);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_leader_cup, 3);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_comment_name, 4);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_gender, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_grade, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.comment_star, 7);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_comment_datetime, 8);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_comment_content, 9);
    }
    // views
    @NonNull
    public final com.ralrerel.welfare.views.CommentStars commentStar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeHead;
    @NonNull
    public final android.widget.ImageView ivGender;
    @NonNull
    public final android.widget.ImageView ivGrade;
    @NonNull
    public final android.widget.ImageView ivLeaderCup;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding splitLine;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvCommentContent;
    @NonNull
    public final android.widget.TextView tvCommentDatetime;
    @NonNull
    public final android.widget.TextView tvCommentName;
    // dirty flag
    private  long mDirtyFlags = -1;

    @NonNull
    public static ItemCommentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id and returns this binding type, keeping
        // LayoutInflater's root and attachToRoot behaviour.
        return (ItemCommentListBinding)android.databinding.DataBindingUtil.<ItemCommentListBinding>inflate(inflater, com.ralrerel.welfare.R.layout.item_comment_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommentListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then passes the view to bind, so the root tag
        // is verified.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.item_comment_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCommentListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_comment_list_0". A different or null tag
        // throws.
        if (!"layout/item_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentListBinding(bindingComponent, view);
    }
    public ItemCommentListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields are observed, since the layout declares no variables.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.commentStar = (com.ralrerel.welfare.views.CommentStars) bindings[7];
        this.draweeHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.ivGender = (android.widget.ImageView) bindings[5];
        this.ivGrade = (android.widget.ImageView) bindings[6];
        this.ivLeaderCup = (android.widget.ImageView) bindings[3];
        this.splitLine = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[1];
        // splitLine is used without null checks in the methods below, so this layout must contain
        // the include.
        setContainedBinding(this.splitLine);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root tag is reset, and views captured by id keep their tags.
        this.rootLayout.setTag(null);
        this.tvCommentContent = (android.widget.TextView) bindings[9];
        this.tvCommentDatetime = (android.widget.TextView) bindings[8];
        this.tvCommentName = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include has its own dirty state and must be invalidated separately.
        splitLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding alone also counts as pending here.
        if (splitLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always false. This layout has no variables, so any id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits lets hasPendingBindings return false. The copied value is not
            // otherwise used.
            mDirtyFlags = 0;
        }
        // The only work in each pass is running the include's bindings.
        executeBindingsOn(splitLine);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
