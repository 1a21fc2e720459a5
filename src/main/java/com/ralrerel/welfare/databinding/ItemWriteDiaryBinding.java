/*
 * Gives typed access to the seven views of the item_write_diary layout: a photo, a text view, and
 * the image controls for adding, deleting and moving up or down. The inflate overloads lead to
 * DataBindingUtil or to bind. bind checks the root tag and then runs the constructor, which takes
 * each view from its mapBindings slot and marks the binding dirty. There are no variables, so a
 * binding pass only resets the dirty mask.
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

public class ItemWriteDiaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Registers slots 1 to 6 for the id'd views, leaving slot 0 for the root. mapBindings is
        // asked for 7 slots to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_add_head, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.iv_photo, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.iv_up, 5);
        sViewsWithIds.put(R.id.iv_down, 6);
    }
    // views
    @NonNull
    public final ImageView ivAddHead;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final SimpleDraweeView ivPhoto;
    @NonNull
    public final ImageView ivUp;
    /**
     * The root LinearLayout from slot 0, kept private.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvContent;
    // runtime
    private long mDirtyFlags = -1L;

    public ItemWriteDiaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.iv_up is registered as 5, so bindings[5] becomes ivUp. ivDown comes
        // from slot 6, even though it is declared before ivUp.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivAddHead = (ImageView) bindings[1];
        this.ivDelete = (ImageView) bindings[2];
        this.ivDown = (ImageView) bindings[6];
        this.ivPhoto = (SimpleDraweeView) bindings[3];
        this.ivUp = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.tvContent = (TextView) bindings[4];
        setRootTag(root);
        // The last constructor step, so every field is set before a pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 (all bits set) with the single bit this binding uses.
                // Either value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read, paired with the locked reset in executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables to accept, so this returns false for any id.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the mask under the lock. No view is updated here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemWriteDiaryBinding)DataBindingUtil.<ItemWriteDiaryBinding>inflate(inflater, R.layout.item_write_diary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemWriteDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The no-parent path: the root gets no LayoutParams from a parent and is not attached.
        return bind(inflater.inflate(R.layout.item_write_diary, null, false), bindingComponent);
    }
    @NonNull
    public static ItemWriteDiaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWriteDiaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from a different layout. A mismatched or missing tag
        // throws before the constructor runs.
        if (!"layout/item_write_diary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWriteDiaryBinding(bindingComponent, view);
    }
}
