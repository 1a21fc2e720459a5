/*
 * Binds the diary list screen's root LinearLayout to a table of 4 view slots. Slot 1 holds the
 * included common title binding, and slots 2 and 3 hold the swipe-refresh layout and list recycler
 * view found by id. With no variables declared, the one dirty-bit word follows the title binding
 * only, and it is changed under the object's lock. An instance comes from inflate or bind, and its
 * constructor starts fully invalidated with a rebind scheduled. Each pass simply runs the title
 * binding's pending work.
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

public class ActivityDiaryListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 contains one include, the common title layout, which goes to slot 1;
        // 4 is the total slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_common_title"}, new int[]{1}, new int[]{R.layout.layout_common_title});
        // The swipe layout and the recycler view have ids but no expressions, so they take slots 2
        // and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_diary_list, 2);
        sViewsWithIds.put(R.id.recycle_diary_list, 3);
    }

    @Nullable
    public final LayoutCommonTitleBinding layoutTitleBar;
    @NonNull
    public final RecyclerView recycleDiaryList;
    @NonNull
    public final SwipeRefreshLayout swipeDiaryList;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a change in the title binding and 0x2 marks full invalidation; -1 starts with
     * every bit set until invalidateAll writes 2.
     */
    private long mDirtyFlags = -1;

    public ActivityDiaryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields: the title binding, at local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutTitleBar = (LayoutCommonTitleBinding) bindings[1];
        // Registering the title binding as contained lets hasPendingBindings and executeBindings
        // reach it.
        setContainedBinding(this.layoutTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag, checked by bind, is cleared, and setRootTag then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.recycleDiaryList = (RecyclerView) bindings[3];
        this.swipeDiaryList = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiaryListBinding) DataBindingUtil.<ActivityDiaryListBinding>inflate(inflater, R.layout.activity_diary_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates through bind.
        return bind(inflater.inflate(R.layout.activity_diary_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDiaryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not this layout's root, including one with a null tag, fails here with
        // a RuntimeException.
        if (!"layout/activity_diary_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 2 discards the field bit, since a full invalidation covers it.
            mDirtyFlags = 2;
        }
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means pending; the title binding is asked only if this word is zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleBar((LayoutCommonTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTitleBar(LayoutCommonTitleBinding LayoutTitleBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-object change of the title binding, sets bit 0x1 and
            // returns true; other field ids leave the flags unchanged.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a change that arrives mid-pass sets a
        // fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to apply, so the pass only runs the title binding's
        // pending work.
        executeBindingsOn(layoutTitleBar);
    }

}
