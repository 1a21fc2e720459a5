/*
 * Exposes the banner ViewPager and the indicator LinearLayout of layout_banner as typed fields, so
 * callers can drive the pager and the indicator row directly. Views are found once by mapBindings
 * through the table from id to slot. The constructor then clears the root tag, ties the binding to
 * the root and requests a rebind. The bind factory refuses any view whose tag is not this layout's
 * root tag, and every inflate path ends in the constructor. No variables are declared, so the
 * binding work only resets the dirty flag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding of layout_banner (included by fragment_home): the banner pager and its row of indicator dots.
 */
public class LayoutBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutIndicator;
    @NonNull
    public final ViewPager vpBanner;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 and the views found by id at 1-2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The pager sits in slot 1 and the indicator in slot 2, as the static table assigns;
        // changing the numbers in one place but not the other gives a ClassCastException here.
        this.layoutIndicator = (LinearLayout) bindings[2];
        this.vpBanner = (ViewPager) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag after use, so passing the same root to bind again throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, and there are no variables that would need
            // their own bits.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is rejected, so the pager and indicator can only be changed through the fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and zeroing the flags inside the lock keeps them consistent with
            // hasPendingBindings on other threads.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When root is given, the inflated root's layout attributes are resolved against it, and
        // attachToRoot decides whether the view is also added to it.
        return DataBindingUtil.<LayoutBannerBinding>inflate(inflater, R.layout.layout_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes are not applied until the view is added to
        // a container.
        return bind(inflater.inflate(R.layout.layout_banner, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated layout_banner root carries this tag; any other view throws with
        // the tag it found.
        if (!"layout/layout_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBannerBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must agree with the casts in the constructor, and the array size there
        // is the highest slot plus one.
        sViewsWithIds.put(R.id.vp_banner, 1);
        sViewsWithIds.put(R.id.layout_indicator, 2);
    }
}
