/*
 * Gives typed access to the views of the pop_window_filter_campaign layout. The static table
 * assigns five view ids to slots 1 to 5 of the array that mapBindings fills, slot 0 being the root
 * LinearLayout, and the constructor casts each slot into its field. The layout declares no
 * variables, so setVariable and onFieldChange return false and the dirty-flag methods only set and
 * clear one bit. Every inflate overload ends in either DataBindingUtil.inflate or bind, and bind
 * refuses any view whose tag is not this layout's tag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;

public class PopWindowFilterCampaignBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is an index into the bindings array; changing one means changing the
        // matching cast in the constructor, or a field gets the wrong view or a
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_team_official, 1);
        sViewsWithIds.put(R.id.tv_team_others, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.btn_reset, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btnOk;
    @NonNull
    public final android.widget.Button btnReset;
    @NonNull
    public final android.support.v7.widget.RecyclerView list;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvTeamOfficial;
    @NonNull
    public final android.widget.TextView tvTeamOthers;

    public PopWindowFilterCampaignBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at index 0 plus the five ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnOk = (android.widget.Button) bindings[5];
        this.btnReset = (android.widget.Button) bindings[4];
        this.list = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag below then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.tvTeamOfficial = (android.widget.TextView) bindings[1];
        this.tvTeamOthers = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is the one hasPendingBindings and executeBindings use, so a flag set here is
        // never lost between their read and reset.
        synchronized(this) {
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
        // No layout variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset under the lock, but no expressions depend on them, so
        // nothing is applied afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static PopWindowFilterCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopWindowFilterCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaching and the layout params both follow root and attachToRoot, as in LayoutInflater.
        return DataBindingUtil.<PopWindowFilterCampaignBinding>inflate(inflater, R.layout.pop_window_filter_campaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopWindowFilterCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopWindowFilterCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no parent layout params apply; the caller adds the view
        // wherever it is needed.
        return bind(inflater.inflate(R.layout.pop_window_filter_campaign, null, false), bindingComponent);
    }

    @NonNull
    public static PopWindowFilterCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopWindowFilterCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from a different layout, or one with no tag, fails this check, because
        // equals is called on the literal and a null tag simply compares unequal.
        if (!"layout/pop_window_filter_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopWindowFilterCampaignBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
