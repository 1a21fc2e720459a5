/*
 * Drives one tab of the bottom bar from two boolean variables: selected is applied to the root
 * layout, and show sets the badge's visibility. The setters and setVariable record which variable
 * changed as a bit in mDirtyFlags, notify observers and request a rebind. executeBindings then
 * takes the bits and updates only the views those bits touch. The icon and title are only looked
 * up by id for callers, while the badge, reached through a binding tag, is the view whose state
 * data changes. The inflate and bind factories all end in the constructor after a check of the
 * root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding of layout_custom_tab, one button of the main bottom bar. Variable "selected" marks the
 * whole tab selected (icon and text follow through their state lists); "show" shows the red badge.
 */
public class LayoutCustomTabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivTabBadge;
    @NonNull
    public final ImageView ivTabIcon;
    @NonNull
    public final TextView tvTabTitle;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Both start false, so the first binding hides the badge and leaves the tab unselected.
     */
    private boolean mSelected;
    private boolean mShow;
    private long mDirtyFlags = -1L;

    public LayoutCustomTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the badge bound by tag at 1, and the icon and title found by
        // id at 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivTabBadge = (ImageView) bindings[1];
        // Clears the binding tag the badge carried, once mapBindings has placed the badge in slot
        // 1.
        this.ivTabBadge.setTag(null);
        this.ivTabIcon = (ImageView) bindings[2];
        this.tvTabTitle = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind checks, so a second direct bind of this root throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit for a full rebind and is in both masks of executeBindings, so both
            // views are applied: 0x4 & 0x6 = 0x4 and 0x4 & 0x5 = 0x4.
            this.mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 95 is the generated id of "selected", 99 the one of "show".
        if (95 == variableId) {
            // The cast and unboxing make a null value throw NullPointerException and a value that
            // is not a Boolean throw ClassCastException.
            setSelected((Boolean) variable);
        } else if (99 == variableId) {
            setShow((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            // The OR keeps any bit already pending, so calling both setters before a rebind leaves
            // 0x3 and applies both changes.
            this.mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding for that property are told before the views update.
        notifyPropertyChanged(95);
        // The view change waits for the scheduled executeBindings; it does not happen inside this
        // call.
        super.requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setShow(boolean Show) {
        this.mShow = Show;
        synchronized (this) {
            // Bit 0x2 alone triggers only the badge branch of executeBindings.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    public boolean getShow() {
        return mShow;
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
            // Reading and zeroing the flags together under the lock means a setter that runs after
            // this point sets a fresh bit and gets its own rebind.
            this.mDirtyFlags = 0L;
        }
        boolean selected = mSelected;
        boolean show = mShow;
        // The value stays 0 (VISIBLE) only when the badge branch is skipped, and in that case it
        // is never used.
        int showViewVISIBLEViewGONE = 0;

        // Mask 0x6 covers show and the full rebind: after setShow alone the flags are 0x2, 0x2 &
        // 0x6 = 0x2, so the badge updates, while 0x2 & 0x5 = 0 leaves the selection alone.
        if ((dirtyFlags & 0x6L) != 0) {
            // read show ? View.VISIBLE : View.GONE
            showViewVISIBLEViewGONE = show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivTabBadge.setVisibility(showViewVISIBLEViewGONE);
        }
        // Mask 0x5 covers selected and the full rebind; after setSelected alone the flags are 0x1,
        // and only this branch runs.
        if ((dirtyFlags & 0x5L) != 0) {
            // Selecting the root also selects its children, so the icon and the title switch
            // state with it.
            this.mboundView0.setSelected(selected);
        }
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutCustomTabBinding>inflate(inflater, R.layout.layout_custom_tab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout_ attributes unapplied until the
        // tab is added to the bar.
        return bind(inflater.inflate(R.layout.layout_custom_tab, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCustomTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the freshly inflated root of layout_custom_tab carries this tag; any other view
        // throws with the tag it had.
        if (!"layout/layout_custom_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCustomTabBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tab_icon, 2);
        // The icon and title take slots 2 and 3 from this table; slot 1 is left to the badge,
        // which mapBindings finds by its tag and not by an id.
        sViewsWithIds.put(R.id.tv_tab_title, 3);
    }
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): show
        flag 2 (0x4L): null
    flag mapping end*/
}
