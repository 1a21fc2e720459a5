/*
 * Holds typed references to the seven views of the item_user_list layout so callers can reach them
 * without looking each one up. The static inflate and bind factories create an instance, and the
 * constructor fills the view fields from the array that mapBindings returns, indexed by the slots
 * registered in sViewsWithIds. The layout has no variables. The dirty flag therefore only records
 * whether a rebind pass is scheduled, and executeBindings just clears it.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

public class ItemUserListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids start at 1, and the array size passed to mapBindings (7) is one more than the
        // highest slot (6).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.iv_leader, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_gender, 4);
        sViewsWithIds.put(R.id.iv_grade, 5);
        sViewsWithIds.put(R.id.iv_action, 6);
    }
    // views
    @NonNull
    public final ImageButton ivAction;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivGrade;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    /**
     * The root LinearLayout, read from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;
    // runtime
    private long mDirtyFlags = -1L;

    public ItemUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree and returns a 7-slot array. For example, R.id.tv_name is
        // registered as 3, so bindings[3] is cast to TextView for tvName.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivAction = (ImageButton) bindings[6];
        this.ivGender = (ImageView) bindings[4];
        this.ivGrade = (ImageView) bindings[5];
        this.ivIcon = (SimpleDraweeView) bindings[1];
        this.ivLeader = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings read. setRootTag then attaches this binding to
        // the root view so it can be found from the view later.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        // The binding starts dirty so that a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the object lock because hasPendingBindings and executeBindings read and
        // reset the same field.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the mask to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so this returns false for any id.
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
            // Copies and clears the mask in one locked step, so an invalidateAll that arrives
            // afterwards sets the flag again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemUserListBinding)DataBindingUtil.<ItemUserListBinding>inflate(inflater, R.layout.item_user_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then passes the root through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.item_user_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view inflated from item_user_list. Any other view, or a view with no
        // tag, throws RuntimeException with the tag it found.
        if (!"layout/item_user_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserListBinding(bindingComponent, view);
    }
}
