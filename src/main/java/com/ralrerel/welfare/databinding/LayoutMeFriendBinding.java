/*
 * Wraps the inflated layout_me_friend view tree and hands out typed references to its friends,
 * attention and fans rows, their count and label TextViews, and two divider Views. The static
 * factories either inflate the layout or accept an existing root view. The constructor then
 * resolves each view once into a final field through a slot table. The dirty-flag methods only
 * track whether a rebind is pending, because the binding accepts no variables.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class LayoutMeFriendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout layoutAttention;
    @NonNull
    public final LinearLayout layoutFans;
    @NonNull
    public final RelativeLayout layoutFriends;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View splitLineOne;
    @NonNull
    public final View splitLineTwo;
    @NonNull
    public final TextView tvAttention;
    @NonNull
    public final TextView tvAttentionCount;
    @NonNull
    public final TextView tvFans;
    @NonNull
    public final TextView tvFansCount;
    @NonNull
    public final TextView tvFriends;
    @NonNull
    public final TextView tvFriendsCount;
    /**
     * Starts at -1L, every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_friends, 1);
        sViewsWithIds.put(R.id.tv_friends_count, 2);
        sViewsWithIds.put(R.id.tv_friends, 3);
        sViewsWithIds.put(R.id.split_line_one, 4);
        sViewsWithIds.put(R.id.layout_attention, 5);
        sViewsWithIds.put(R.id.tv_attention_count, 6);
        sViewsWithIds.put(R.id.tv_attention, 7);
        sViewsWithIds.put(R.id.split_line_two, 8);
        sViewsWithIds.put(R.id.layout_fans, 9);
        sViewsWithIds.put(R.id.tv_fans_count, 10);
        sViewsWithIds.put(R.id.tv_fans, 11);
    }
    
    public LayoutMeFriendBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Fills 12 slots from the tree under root; each view whose id is in sViewsWithIds lands at
        // its mapped index, e.g. R.id.tv_fans_count at 10, which the casts below read back as
        // tvFansCount.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, LayoutMeFriendBinding.sIncludes, LayoutMeFriendBinding.sViewsWithIds);
        this.layoutAttention = (RelativeLayout)bindings[5];
        this.layoutFans = (LinearLayout)bindings[9];
        this.layoutFriends = (RelativeLayout)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the plain tag on the root LinearLayout in slot 0 once the layout marker that bind
        // checked has served its purpose.
        this.mboundView0.setTag(null);
        this.splitLineOne = (View)bindings[4];
        this.splitLineTwo = (View)bindings[8];
        this.tvAttention = (TextView)bindings[7];
        this.tvAttentionCount = (TextView)bindings[6];
        this.tvFans = (TextView)bindings[11];
        this.tvFansCount = (TextView)bindings[10];
        this.tvFriends = (TextView)bindings[3];
        this.tvFriendsCount = (TextView)bindings[2];
        this.setRootTag(root);
        // Marks everything dirty and schedules a rebind, so the first executeBindings follows
        // construction.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static LayoutMeFriendBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutMeFriendBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutMeFriendBinding)DataBindingUtil.inflate(inflater, R.layout.layout_me_friend, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static LayoutMeFriendBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutMeFriendBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_me_friend, null, false), bindingComponent);
    }
    
    @NonNull
    public static LayoutMeFriendBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutMeFriendBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if ("layout/layout_me_friend_0".equals(view.getTag())) {
            return new LayoutMeFriendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
