/*
 * Gives typed, direct access to the CardView root and the nine id-bearing views of the
 * item_diary_list layout: the item and author rows, the cover and header images, the title, the
 * nickname, and the praise row with its icon and count. Callers get an instance from an inflate
 * overload or by passing an inflated view to bind, which checks the view's layout tag before the
 * constructor runs. The constructor resolves every view in one mapBindings pass over the tree and
 * assigns each field from a fixed slot. There are no data variables, so the dirty-flag methods
 * track a single bit and update nothing.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;

public class ItemDiaryListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array; layoutItem gets slot 1 and
     * tvPraseNumber slot 9, matching the casts in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.drawee_diary_cover, 2);
        sViewsWithIds.put(R.id.tv_diary_title, 3);
        sViewsWithIds.put(R.id.layout_author, 4);
        sViewsWithIds.put(R.id.drawee_header, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.layout_praise, 7);
        sViewsWithIds.put(R.id.iv_praise, 8);
        sViewsWithIds.put(R.id.tv_prase_number, 9);
    }
    @NonNull
    public final android.support.v7.widget.CardView cardview;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeDiaryCover;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeHeader;
    @NonNull
    public final android.widget.ImageView ivPraise;
    @NonNull
    public final android.widget.LinearLayout layoutAuthor;
    @NonNull
    public final android.widget.LinearLayout layoutItem;
    @NonNull
    public final android.widget.LinearLayout layoutPraise;
    @NonNull
    public final android.widget.TextView tvDiaryTitle;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvPraseNumber;

    public ItemDiaryListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 10 slots: slot 0 for the CardView root and slots 1 to 9 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cardview = (android.support.v7.widget.CardView) bindings[0];
        // Wiping the root tag drops the layout marker, and setRootTag then links this binding to
        // the root so it can be found from the view later.
        this.cardview.setTag(null);
        this.draweeDiaryCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.draweeHeader = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.ivPraise = (android.widget.ImageView) bindings[8];
        this.layoutAuthor = (android.widget.LinearLayout) bindings[4];
        this.layoutItem = (android.widget.LinearLayout) bindings[1];
        this.layoutPraise = (android.widget.LinearLayout) bindings[7];
        this.tvDiaryTitle = (android.widget.TextView) bindings[3];
        this.tvNickname = (android.widget.TextView) bindings[6];
        this.tvPraseNumber = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Marks the single flag dirty and requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x1 is the whole flag set here, so any earlier bits,
                // including the all-ones start value, are replaced.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; the four-argument overload takes an
        // explicit one, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiaryListBinding) DataBindingUtil.inflate(inflater, R.layout.item_diary_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent; the caller must add the returned root to a hierarchy
        // itself.
        return bind(inflater.inflate(R.layout.item_diary_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiaryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiaryListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker passes; any other tag, or none, throws
        // RuntimeException with the actual tag in the message.
        if (!"layout/item_diary_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiaryListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
