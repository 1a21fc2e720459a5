/*
 * Wraps the inflated item_new_volunteer_list layout and exposes its child views as fields. The
 * constructor maps the tree into an eight-slot array. Slot 0 is the root LinearLayout, found by
 * its binding tag, and slots 1 to 7 are looked up through the static id table. With no variables,
 * no includes and no observed fields, the dirty flag only records whether a pass is pending.
 * Executing bindings just clears that flag without writing to any view.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

public class ItemNewVolunteerListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivGrade;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    /**
     * This field is private, so outside code reaches the root view through getRoot().
     */
    @NonNull
    private final LinearLayout layoutItem;
    @NonNull
    public final TextView tvBio;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvName;
    private long mDirtyFlags;

    public ItemNewVolunteerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Marked fully dirty until invalidateAll, at the end of the constructor, sets the flag to
        // 1.
        this.mDirtyFlags = -1L;
        // Eight slots: the root at index 0 plus the seven id-mapped views at 1 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivGender = (ImageView) bindings[4];
        this.ivGrade = (ImageView) bindings[5];
        this.ivIcon = (SimpleDraweeView) bindings[1];
        this.ivLeader = (ImageView) bindings[2];
        this.layoutItem = (LinearLayout) bindings[0];
        // The root was located by its binding tag; clearing the tag frees it for other use.
        this.layoutItem.setTag((Object) null);
        this.tvBio = (TextView) bindings[7];
        this.tvCreateTime = (TextView) bindings[6];
        this.tvName = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no nested bindings, the local flag alone decides the result.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observable slots, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag under the lock; no view value is written here.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemNewVolunteerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewVolunteerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemNewVolunteerListBinding) DataBindingUtil.inflate(inflater, R.layout.item_new_volunteer_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNewVolunteerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewVolunteerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_new_volunteer_list, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemNewVolunteerListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewVolunteerListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose root tag differs, so only a root inflated from this layout can
        // be bound.
        if (!"layout/item_new_volunteer_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemNewVolunteerListBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.iv_leader, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_gender, 4);
        sViewsWithIds.put(R.id.iv_grade, 5);
        sViewsWithIds.put(R.id.tv_create_time, 6);
        sViewsWithIds.put(R.id.tv_bio, 7);
    }
}
