/*
 * Exposes the picture and text views of item_diary_detail_content, both reached by id under a
 * LinearLayout root. The layout binds no variables: setVariable answers false for every id and
 * executeBindings only resets the dirty flags, so filling the views is left to whoever holds the
 * public fields. Instances come from the inflate overloads, or from bind on a tree whose root
 * still carries this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding for layout item_diary_detail_content: one picture of a diary and its text, with no
 * variables.
 */
public class ItemDiaryDetailContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The picture goes to slot 1 and the description to slot 2; the constructor reads the same
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_diary_content, 1);
        sViewsWithIds.put(R.id.tv_content_description, 2);
    }
    // views
    @NonNull
    public final SimpleDraweeView draweeDiaryContent;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvContentDescription;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemDiaryDetailContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.draweeDiaryContent = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag once the views are mapped, so the static bind accepts this
        // view only once.
        this.mboundView0.setTag(null);
        this.tvContentDescription = (TextView) bindings[2];
        setRootTag(root);
        // Leaves one flag set and a rebind requested, so the first frame runs executeBindings even
        // with nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that executeBindings uses for its reset, so a 64-bit value
            // written on another thread is seen whole.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a flag raised while the snapshot is taken waits for the
            // next pass instead of vanishing.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiaryDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryDetailContentBinding)DataBindingUtil.<ItemDiaryDetailContentBinding>inflate(inflater, R.layout.item_diary_detail_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: with no parent, the root gets no LayoutParams from its layout
        // attributes until it is added somewhere.
        return bind(inflater.inflate(R.layout.item_diary_detail_content, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiaryDetailContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiaryDetailContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_diary_detail_content_0".equals(view.getTag())) {
            // Any other tag, or none, throws here before a binding is built, so a wrong layout
            // cannot be cast into these fields.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryDetailContentBinding(bindingComponent, view);
    }
}
