/*
 * Gives typed access to the views of activity_search_friend: the search EditText, the cancel text,
 * the confirm row with its text, and a refreshable RecyclerView of results. The static block at
 * the end of the class fills sViewsWithIds, so the constructor's mapBindings can place six views
 * by id into slots 1 to 6. The inflate overloads end in DataBindingUtil or in bind, and bind
 * checks the root's tag before construction. No variables or observed fields exist, so the single
 * dirty flag only tracks whether executeBindings still has to run.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding of activity_search_friend: search box, cancel, the "search: text" confirm row and the result list.
 */
public class ActivitySearchFriendBinding extends ViewDataBinding {
    /**
     * Set to null in the static block below because the layout has no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled in the static block at the end of the class. Static initializers run in source order,
     * but nothing before that block reads this field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 1, the search input.
     */
    @NonNull
    public final EditText etDiscoverSearchEditor;
    /**
     * Slot 3, the row that holds the confirm text at slot 4.
     */
    @NonNull
    public final LinearLayout layoutDiscoverSearchConfirmItem;
    @NonNull
    public final RecyclerView recycleFriend;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvDiscoverSearchConfirm;
    @NonNull
    public final TextView tvSearchCancel;
    /**
     * The root LinearLayout at slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set so the binding counts as pending before invalidateAll narrows it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 and the views found by id at 1-6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etDiscoverSearchEditor = (EditText) bindings[1];
        this.layoutDiscoverSearchConfirmItem = (LinearLayout) bindings[3];
        this.recycleFriend = (RecyclerView) bindings[6];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.tvDiscoverSearchConfirm = (TextView) bindings[4];
        this.tvSearchCancel = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, after which bind rejects this view.
        this.mboundView0.setTag(null);
        // Keeps this binding on the root so it can be fetched from the view.
        this.setRootTag(root);
        // Sets the flags to 1 and schedules the first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever was pending with the single flag 1.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change report is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the same lock invalidateAll holds.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_search_friend and returns this binding, attaching it
        // to root only when asked.
        return DataBindingUtil.<ActivitySearchFriendBinding>inflate(inflater, R.layout.activity_search_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_search_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Untagged views and roots of other layouts both throw, since equals on a null tag is
        // false.
        if (!"layout/activity_search_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchFriendBinding(bindingComponent, view);
    }

    static {
        // No included layouts.
        sIncludes = null;
        // Slot order follows these puts: editor 1, cancel 2, confirm row 3, confirm text 4,
        // refresh 5, list 6. Together with the root this gives the 7 slots the constructor asks
        // for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_discover_search_editor, 1);
        sViewsWithIds.put(R.id.tv_search_cancel, 2);
        sViewsWithIds.put(R.id.layout_discover_search_confirm_item, 3);
        sViewsWithIds.put(R.id.tv_discover_search_confirm, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.recycle_friend, 6);
    }
}
