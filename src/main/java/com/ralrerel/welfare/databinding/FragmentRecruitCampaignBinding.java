/*
 * Gives typed access to the refreshing list and the empty view of fragment_recruit_campaign, and
 * follows the data binding library's dirty-flag protocol. In this layout the root view itself is
 * the SwipeRefreshLayout, so the public refresh field also serves as the root. You obtain
 * instances from the inflate overloads or from bind on a view tagged as this layout. The
 * constructor maps the views into slots, stores the binding on the root and invalidates.
 * executeBindings then only clears the flag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binds fragment_recruit_campaign: a pull-to-refresh list of recruiting campaigns and the view
 * shown instead of it when the list is empty. The layout declares no variables.
 */
public class FragmentRecruitCampaignBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots: list is 1 and layout_empty is 2. The root takes slot 0 without an entry here.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
    }

    // views
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final SwipeRefreshLayout layoutSwipeRefresh;
    @NonNull
    public final RecyclerView list;

    public FragmentRecruitCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutEmpty = (LinearLayout) bindings[2];
        // Slot 0 is always the root, and here the root is the refresh layout, so it is read from
        // slot 0.
        this.layoutSwipeRefresh = (SwipeRefreshLayout) bindings[0];
        // Clears the layout marker that bind checked, so a second bind on this root throws.
        this.layoutSwipeRefresh.setTag(null);
        this.list = (RecyclerView) bindings[1];
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in use. requestRebind asks the library to run
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or an invalidateAll until executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps a concurrent invalidateAll from slipping between the
            // read and the reset.
            mDirtyFlags = 0;
        }
    }

    /**
     * Instance initializers run right after super returns, whatever their position in the class.
     * So this value is set before the constructor's invalidateAll overwrites it with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the parent, attaches only when attachToRoot is true,
        // and binds.
        return DataBindingUtil.<FragmentRecruitCampaignBinding>inflate(inflater, R.layout.fragment_recruit_campaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes are not resolved.
        return bind(inflater.inflate(R.layout.fragment_recruit_campaign, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRecruitCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecruitCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/fragment_recruit_campaign_0" passes. A null tag or another
        // layout's tag throws.
        if (!"layout/fragment_recruit_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecruitCampaignBinding(bindingComponent, view);
    }
}
