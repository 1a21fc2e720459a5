/*
 * Gives typed access to the photo-select layout's views. The constructor finds the toolbar, the
 * complete text and the photoList RecyclerView once, by the ids in sViewsWithIds, and keeps them
 * in final fields for callers to configure. The layout declares no variables, so a rebind pass
 * only resets the dirty flag. Callers inflate the layout or wrap an already inflated root with
 * bind.
 */
package com.talletia.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.settings.R;

public class ActivityPhotoSelectBinding extends ViewDataBinding {

    // views 具有id的创建数组集合
    private static final SparseIntArray sViewsWithIds;
    // 根布局 {@link android.support.design.widget.CoordinatorLayout}
    private final CoordinatorLayout mboundView0;
    public final TextView complete;
    public final RecyclerView photoList;
    public final Toolbar toolbar;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to array slots 1 to 3, with slot 0 taken by the root; each constructor cast must
        // read the same slot, e.g. bindings[3] is photoList.
        sViewsWithIds.put(R.id.toolbar, 1);  // 绑定ID
        sViewsWithIds.put(R.id.complete, 2);
        sViewsWithIds.put(R.id.photo_list, 3);
    }

    @Nullable
    private static final IncludedLayouts sIncludes = null;  // 包含的layout
    // 待更新绑定的脏标记
    private long mDirtyFlags = -1;


    public ActivityPhotoSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count: the root plus the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.complete = (TextView) bindings[2];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared here, so calling bind() again on it throws.
        this.mboundView0.setTag(null);
        this.photoList = (RecyclerView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        // 请求重新绑定
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding; with no variables there is nothing finer to mark.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Holds true from construction until executeBindings zeroes the flag, since it starts
            // at -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under one lock keeps a concurrent invalidateAll from
            // being lost; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether root becomes the parent or only supplies layout params.
        return DataBindingUtil.<ActivityPhotoSelectBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_photo_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes take effect only once it is added
        // to one; bind checks the tag.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_photo_select, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPhotoSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the still-tagged root of activity_photo_select; a view from another layout,
        // or a root already bound, throws.
        if (!"layout/activity_photo_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoSelectBinding(bindingComponent, view);
    }

}
