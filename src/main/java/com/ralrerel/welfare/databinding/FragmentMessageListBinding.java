/*
 * Exposes the refresh wrapper, the recycler list and the empty-state text of
 * fragment_message_list, and takes part in the data binding library's rebind protocol. The inflate
 * overloads create bindings through DataBindingUtil or bind. Bind accepts only a root tagged as
 * this layout. The constructor maps the views into typed fields once, stores the binding on the
 * root and then marks itself dirty. Since the layout has no variables, the later executeBindings
 * pass only clears that mark.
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
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding of fragment_message_list: the message categories of the messages tab, with a text shown when there are none.
 */
public class FragmentMessageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout swRefresh;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All 64 bits set, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentMessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields. That matches onFieldChange, which accepts nothing.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the views found by id at 1-3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots come from the table at the bottom: sw_refresh is 1, list is 2 and tv_empty is 3.
        // The casts must follow it.
        this.list = (RecyclerView) bindings[2];
        this.swRefresh = (SwipeRefreshLayout) bindings[1];
        this.tvEmpty = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker read during mapping, so bind on this root will throw from now
        // on.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil retrieve this binding from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. requestRebind has the library call executeBindings later.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or from any invalidateAll until executeBindings resets the
            // flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id is refused.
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
            // Taking and clearing the flag under the same lock as invalidateAll keeps concurrent
            // invalidations from being dropped.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the parent, attaches only if asked, and returns the
        // binding.
        return DataBindingUtil.<FragmentMessageListBinding>inflate(inflater, R.layout.fragment_message_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent leaves the root's layout_ attributes unresolved.
        return bind(inflater.inflate(R.layout.fragment_message_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/fragment_message_list_0" passes. A null tag or another
        // layout's tag throws.
        if (!"layout/fragment_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageListBinding(bindingComponent, view);
    }

    static {
        // The static block runs at class load. Its position after the methods does not delay it
        // past any constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sw_refresh, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.tv_empty, 3);
    }
}
