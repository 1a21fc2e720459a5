/*
 * Holds typed references to the five views of the diary detail head and follows the data binding
 * contract for a layout with no variables. An instance comes from an inflate overload, which goes
 * through DataBindingUtil or through bind, or from bind on a view already inflated from this
 * layout. The constructor maps the view tree into slots, records the binding on the root and marks
 * it dirty. Since no variable exists, setVariable and onFieldChange refuse everything, and
 * executeBindings only clears the dirty flags.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding for layout layout_diary_detail_head: title, author, date and read count of a diary and
 * the list of its pictures. It has no variables.
 */
public class LayoutDiaryDetailHeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. The constructor
        // casts slots 1 to 5 by these numbers, so a change here must be matched there. Slot 0 is
        // left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_diary_title, 1);
        sViewsWithIds.put(R.id.tv_diary_author, 2);
        sViewsWithIds.put(R.id.tv_diary_datetime, 3);
        sViewsWithIds.put(R.id.tv_diary_readnum, 4);
        sViewsWithIds.put(R.id.recycle_diary_picture_list, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycleDiaryPictureList;
    @NonNull
    public final TextView tvDiaryAuthor;
    @NonNull
    public final TextView tvDiaryDatetime;
    @NonNull
    public final TextView tvDiaryReadnum;
    @NonNull
    public final TextView tvDiaryTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutDiaryDetailHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids. mapBindings walks the tree from root and
        // fills a slot for each view whose id appears in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, now that mapping is done. setRootTag
        // then records this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        this.recycleDiaryPictureList = (RecyclerView) bindings[5];
        this.tvDiaryAuthor = (TextView) bindings[2];
        this.tvDiaryDatetime = (TextView) bindings[3];
        this.tvDiaryReadnum = (TextView) bindings[4];
        this.tvDiaryTitle = (TextView) bindings[1];
        setRootTag(root);
        // Overwrites the initial -1 (all bits set) with bit 0 and schedules a rebind, so
        // hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; both the initial -1 and the 1 written by
            // invalidateAll count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // No variable is declared, so every id is refused and false is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, so an invalidateAll arriving from another
        // thread sets them again for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutDiaryDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDiaryDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and, when attachToRoot is
        // true, adds the inflated view to root.
        return (LayoutDiaryDetailHeadBinding)DataBindingUtil.<LayoutDiaryDetailHeadBinding>inflate(inflater, R.layout.layout_diary_detail_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutDiaryDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDiaryDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container's layout parameters apply, then goes through
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_diary_detail_head, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutDiaryDetailHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDiaryDetailHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of layout_diary_detail_head carries this tag. A view from another layout
        // fails with a RuntimeException, and so does a root already bound, because the constructor
        // cleared its tag.
        if (!"layout/layout_diary_detail_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDiaryDetailHeadBinding(bindingComponent, view);
    }
}
