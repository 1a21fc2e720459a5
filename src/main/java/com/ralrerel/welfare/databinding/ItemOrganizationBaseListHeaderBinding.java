package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;

/**
 * Binding for layout item_organization_base_list_header: the section header of the volunteer base
 * list. Its one variable, area, is a plain String written into the tagged text view.
 */
public class ItemOrganizationBaseListHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed, because the one bound text view is found through its binding tag, not
     * an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private String mArea;
    /**
     * Bit 0x1 means area was set, 0x2 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemOrganizationBaseListHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the text view tagged binding_1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Its binding tag is cleared as well, once mapping has used it.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, so the first pass writes the text even if setArea is never
        // called; with mArea still null, the text is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation gets its own bit, 0x2, apart from area's 0x1;
                // executeBindings tests 0x3 to catch either.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the area variable is accepted; any other id returns false so the caller can tell it was
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case BR.area :
                // A value that is not a String throws ClassCastException here; null is accepted
                // and later clears the text.
                setArea((String) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setArea(@Nullable String Area) {
        // The view is not touched here; the new text appears only on the next executeBindings.
        this.mArea = Area;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Setting the same value again still marks dirty, notifies and rebinds.
        notifyPropertyChanged(BR.area);
        super.requestRebind();
    }

    /**
     * Returns the last value given, which may not be on screen yet while a pass is pending.
     */
    @Nullable
    public String getArea() {
        return mArea;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A String is not observed, so no field registration exists.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is read after the flags were cleared. A setArea arriving now sets its bit again, so
        // a later pass still shows its value.
        String area = mArea;

        // A new area or a full invalidation rewrites the header text; a null area clears it.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, area);
        }
    }

    @NonNull
    public static ItemOrganizationBaseListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrganizationBaseListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOrganizationBaseListHeaderBinding)DataBindingUtil.<ItemOrganizationBaseListHeaderBinding>inflate(inflater, R.layout.item_organization_base_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrganizationBaseListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrganizationBaseListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_organization_base_list_header, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrganizationBaseListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrganizationBaseListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else, null included,
        // throws.
        if (!"layout/item_organization_base_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrganizationBaseListHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): area
        flag 1 (0x2L): null
    flag mapping end*/
}
