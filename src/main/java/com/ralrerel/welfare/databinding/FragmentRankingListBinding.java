/*
 * Exposes the refresh wrapper and the recycler list of fragment_ranking_list as typed fields, and
 * keeps one dirty flag for the data binding library. You obtain an instance from an inflate
 * overload or from bind on a view tagged as this layout. The constructor maps the views into
 * slots, clears the root's layout tag, stores the binding on the root and invalidates. With no
 * variables, the rebind pass only clears the flag.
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
import android.widget.FrameLayout;

import com.ralrerel.welfare.R;

/**
 * Binding of fragment_ranking_list: a pull-to-refresh ranking list.
 */
public class FragmentRankingListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * -1L sets all bits, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentRankingListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 and the views found by id at 1-2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // List is slot 2 and the refresh layout is slot 1, as the static table at the end assigns.
        this.list = (RecyclerView) bindings[2];
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout marker, so bind on this root again fails its check and throws.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil get this binding back from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks bit 0 and lets the library schedule executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, and false once executeBindings has reset
            // the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused because the layout has no variables.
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
            // The flag is swapped to zero inside the lock, so it cannot race with invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the parent, attaches only when asked, and returns the
        // binding.
        return DataBindingUtil.<FragmentRankingListBinding>inflate(inflater, R.layout.fragment_ranking_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout_ attributes unresolved.
        return bind(inflater.inflate(R.layout.fragment_ranking_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRankingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, fails the equals and throws.
        if (!"layout/fragment_ranking_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankingListBinding(bindingComponent, view);
    }

    static {
        // These run at class load, before any constructor, even though they appear last in the
        // class.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
}
