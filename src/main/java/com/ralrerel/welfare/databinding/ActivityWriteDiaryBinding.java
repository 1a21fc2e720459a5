/*
 * Gives an activity typed access to the views of the diary editor: toolbar, cover image, cover
 * switch, title, block list, add button and next button. The binding carries no data. Construction
 * walks the layout once through mapBindings, using the id-to-slot table, and casts each of the 8
 * slots to its field. The static inflate and bind overloads all end in that constructor. bind
 * refuses any root that does not carry this layout's tag. After construction the only state is a
 * dirty flag, set and then cleared by an executeBindings that touches no view.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding for layout activity_write_diary: toolbar, cover, title, the list of photo blocks and
 * the next button. It has no variables.
 */
public class ActivityWriteDiaryBinding extends ViewDataBinding {
    /**
     * No included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot. Slot numbers 1 to 7 must match the casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root LinearLayout, which has no id.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.iv_switch_cover, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.iv_add_tail, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
    }
    // views
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView ivAddTail;
    /**
     * The cover uses the image library's drawee view, so images are loaded through that library
     * rather than a plain ImageView.
     */
    @NonNull
    public final SimpleDraweeView ivCover;
    @NonNull
    public final ImageView ivSwitchCover;
    @NonNull
    public final RecyclerView list;
    /**
     * Root layout. It is private and is used only to clear its mapping tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observed fields to the superclass, because no variable or observable is bound.
     */
    public ActivityWriteDiaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: the root plus the seven views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[7];
        this.ivAddTail = (ImageView) bindings[6];
        this.ivCover = (SimpleDraweeView) bindings[2];
        this.ivSwitchCover = (ImageView) bindings[3];
        this.list = (RecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once the mapping has used it.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvTitle = (TextView) bindings[4];
        // Attaches this binding to its root for lookup through DataBindingUtil.
        setRootTag(root);
        // Marks the one pending pass and schedules it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, meaning a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Defers the pass to the library's scheduler.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is guarded by this instance's lock. It stays non-zero until the first
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // Without variables, no id is accepted, so the result is false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never true, because nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flag. No view depends on data in this layout.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_write_diary and returns the binding for its root.
        return (ActivityWriteDiaryBinding)DataBindingUtil.<ActivityWriteDiaryBinding>inflate(inflater, R.layout.activity_write_diary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_write_diary, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWriteDiaryBinding bind(@NonNull View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view whose tag is not this layout's root tag. A null tag also fails the
        // check.
        if (!"layout/activity_write_diary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteDiaryBinding(bindingComponent, view);
    }
}
