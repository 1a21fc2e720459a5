/*
 * Exposes the text field and cancel button of layout_campaign_search as typed fields, so the
 * screen that hosts it can read input and react to cancel. mapBindings fills one array from the id
 * table, and the constructor casts slots 1 and 2 into the fields, clears the root tag and requests
 * a first rebind. All the factories reach the constructor, either through DataBindingUtil.inflate
 * or through bind, which first checks the root view's tag. Nothing is bound from data: the dirty
 * flag is only set and cleared.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding for layout layout_campaign_search: the search bar of the review and check-in screens,
 * with no variables.
 */
public class LayoutCampaignSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text field gets slot 1 and the cancel button slot 2; slot 0 is always the root.
        sViewsWithIds.put(R.id.et_search_content, 1);
        sViewsWithIds.put(R.id.btn_search_cancel, 2);
    }
    // views
    @NonNull
    public final Button btnSearchCancel;
    @NonNull
    public final EditText etSearchContent;
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutCampaignSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 3 is the highest slot plus one; each cast below relies on the slot
        // holding that exact view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSearchCancel = (Button) bindings[2];
        this.etSearchContent = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping, so passing the same root to bind again throws.
        this.mboundView0.setTag(null);
        // Stores the binding on the root so it can be fetched from the view with
        // DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Lowers the all-ones start value to one pending bit; any nonzero value means a
                // rebind is due.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, so callers always get false back.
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
            // The flags are read and zeroed together under the lock, so hasPendingBindings turns
            // false once this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutCampaignSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If root is not null, the root's layout attributes are resolved against it; attachToRoot
        // only decides whether the view is also added to it.
        return (LayoutCampaignSearchBinding)DataBindingUtil.<LayoutCampaignSearchBinding>inflate(inflater, R.layout.layout_campaign_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCampaignSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout_ attributes without LayoutParams
        // until the view is placed in a container.
        return bind(inflater.inflate(R.layout.layout_campaign_search, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutCampaignSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of a freshly inflated layout_campaign_search has this tag; anything else
        // throws with the tag it carries.
        if (!"layout/layout_campaign_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignSearchBinding(bindingComponent, view);
    }
}
