/*
 * Holds the main layout's views: a LinearLayout root, the container FrameLayout and a nested
 * binding for the included bottom bar. The constructor maps three slots, links the include with
 * setContainedBinding and marks everything dirty. A change reported by the include arrives as
 * local field 0 and sets bit 0x1, and invalidateAll sets bit 0x2 and also invalidates the include.
 * executeBindings clears the flags and runs the include's pending work, while hasPendingBindings
 * checks this binding's flags before asking the include.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding of activity_main: the container of the tab fragments above the included bottom bar. It
 * has no variables; the tab state is set on layoutMainBottom.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutMainBottomBinding layoutMainBottom;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits set at first. The initializer runs before the constructor body, so the
     * constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included bottom bar.
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, the included bottom bar at 1 and the container at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutMainBottom = (LayoutMainBottomBinding) bindings[1];
        // Links the included bottom bar to this binding, so a rebind the include requests is
        // routed through here.
        setContainedBinding(this.layoutMainBottom);
        this.mainContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit above the include's flag. Assigning with = also clears a pending 0x1,
            // and the next line invalidates the include directly.
            this.mDirtyFlags = 0x2L;
        }
        this.layoutMainBottom.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // This binding's flags can be 0 while the include still has work, so the result comes from
        // the include in that case.
        return this.layoutMainBottom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom bar include, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutMainBottom((LayoutMainBottomBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutMainBottom(LayoutMainBottomBinding LayoutMainBottom, int fieldId) {
        // Only field id 0 marks the include dirty. For example, fieldId 0 turns mDirtyFlags from 0
        // into 0x1 and returns true, and any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags together under the lock means a change that arrives during
        // the pass sets bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The include's pending bindings run as part of this pass.
        executeBindingsOn(this.layoutMainBottom);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives an unattached root for bind to check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or another layout's tag throws, and the message shows the tag found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the root at slot 0, and its binding lands in slot 1 using
        // layout_main_bottom.
        sIncludes.setIncludes(0, new String[]{"layout_main_bottom"}, new int[]{1}, new int[]{R.layout.layout_main_bottom});
        sViewsWithIds = new SparseIntArray();
        // The container id takes slot 2, after the include.
        sViewsWithIds.put(R.id.main_container, 2);
    }
    /* flag mapping
        flag 0 (0x1L): layoutMainBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
