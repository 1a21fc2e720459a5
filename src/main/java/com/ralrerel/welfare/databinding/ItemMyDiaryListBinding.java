/*
 * Resolves the nine views of an item_my_diary_list row, with the swipe container as root, into
 * typed fields. Inflate and bind paths end in the constructor, which reads the views from a
 * nine-slot array laid out by the static id table. It then takes the layout tag off the root and
 * marks the binding dirty. The dirty flag, guarded by a lock, is the only state the methods share.
 * A rebind clears it and sets no view content, which stays with callers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding for layout item_my_diary_list: a swipe row whose surface shows the diary and whose
 * bottom view is the delete button. It has no variables.
 */
public class ItemMyDiaryListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id, with values giving the slot in the mapBindings array; the eight entries
     * use slots 1 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_delete is slot 1 and layout_content slot 2. The constructor must read them from
        // those same indexes.
        sViewsWithIds.put(R.id.layout_delete, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.drawee_diary, 3);
        sViewsWithIds.put(R.id.iv_hot, 4);
        sViewsWithIds.put(R.id.tv_daily_title, 5);
        sViewsWithIds.put(R.id.drawee_head, 6);
        sViewsWithIds.put(R.id.tv_dailylist_username, 7);
        sViewsWithIds.put(R.id.tv_dailylist_time, 8);
    }
    // views
    @NonNull
    public final SimpleDraweeView draweeDiary;
    @NonNull
    public final SimpleDraweeView draweeHead;
    @NonNull
    public final ImageView ivHot;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final LinearLayout layoutDelete;
    @NonNull
    public final SwipeLayout layoutSwipe;
    @NonNull
    public final TextView tvDailylistTime;
    @NonNull
    public final TextView tvDailylistUsername;
    @NonNull
    public final TextView tvDailyTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemMyDiaryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the SwipeLayout root at 0 plus the eight ids from the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.draweeDiary = (SimpleDraweeView) bindings[3];
        this.draweeHead = (SimpleDraweeView) bindings[6];
        this.ivHot = (ImageView) bindings[4];
        this.layoutContent = (LinearLayout) bindings[2];
        this.layoutDelete = (LinearLayout) bindings[1];
        // The root SwipeLayout is slot 0 and, unlike the roots of the other row bindings, it is
        // exposed as a public field.
        this.layoutSwipe = (SwipeLayout) bindings[0];
        // Clears the layout tag, so a second bind() on this row throws instead of building another
        // binding.
        this.layoutSwipe.setTag(null);
        this.tvDailylistTime = (TextView) bindings[8];
        this.tvDailylistUsername = (TextView) bindings[7];
        this.tvDailyTitle = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 under the lock marks the binding dirty without racing executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is from construction or invalidateAll until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // Always false: no variable id is accepted.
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
            dirtyFlags = mDirtyFlags;
            // Only resets the flag, so hasPendingBindings turns false; no view is updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMyDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root is added to the parent only when attachToRoot is true.
        return (ItemMyDiaryListBinding)DataBindingUtil.<ItemMyDiaryListBinding>inflate(inflater, R.layout.item_my_diary_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMyDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_my_diary_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMyDiaryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyDiaryListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_my_diary_list_0" passes; its child rows such as
        // layout_content fail.
        if (!"layout/item_my_diary_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyDiaryListBinding(bindingComponent, view);
    }
}
