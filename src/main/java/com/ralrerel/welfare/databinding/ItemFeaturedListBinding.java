/*
 * Binds a FeaturedListEntity to the item_featured_list row: its title, date and read count fill
 * three TextViews, and the date and count views are hidden when the date is null or the count is
 * below zero. setEntity, or setVariable with id 41, stores the entity, sets dirty bit 0x1 and asks
 * for a rebind; invalidateAll sets bit 0x2 instead. When the rebind runs, executeBindings takes
 * both bits, reads the entity once and pushes text and visibility to the views. Views are found
 * through tags in the layout rather than by id, since sViewsWithIds is null.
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

public class ItemFeaturedListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvReadNumber;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * The row's data, null until setEntity is called; a null entity still binds, giving a null
     * title and date and a read count of 0.
     */
    @Nullable
    private com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity mEntity;

    public ItemFeaturedListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three TextViews, placed by the tags the layout gives them;
        // tvTitle is slot 1, tvReadNumber slot 2 and tvDate slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[3];
        // Each bound view's tag is cleared after mapping, which leaves the tags free for other
        // uses.
        this.tvDate.setTag(null);
        this.tvReadNumber = (android.widget.TextView) bindings[2];
        this.tvReadNumber.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the full-refresh flag, so the 0x3 mask in executeBindings still
                // passes and every view is rewritten even when setEntity was never called.
                mDirtyFlags = 0x2L;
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
        // Starts at true and drops to false only in default, so the result says whether the id was
        // one this binding knows.
        boolean variableSet = true;
        switch(variableId) {
            // Id 41 is the only accepted id, and the value is cast straight to FeaturedListEntity;
            // an object of another type throws ClassCastException here.
            case 41 :
                setEntity((com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the entity, then sets bit 0x1 under the lock, notifies listeners of property 41 and
     * requests a rebind; the views change only when executeBindings runs, not inside this call.
     */
    public void setEntity(@Nullable com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity getEntity() {
        return mEntity;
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
        java.lang.String android_databinding_adaptersTextViewBindingAdapterSetTextEntityDate = null;
        int entityReadNumberInt = 0;
        java.lang.String entityTitle = null;
        java.lang.String entityDate = null;
        boolean entityDateJavaLangObjectNull = false;
        java.lang.String stringValueOfEntityReadNumber = null;
        int entityDateJavaLangObjectNullViewVISIBLEViewGONE = 0;
        com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity entity = mEntity;
        boolean entityReadNumberInt1 = false;
        int entityReadNumberInt1ViewVISIBLEViewGONE = 0;

        // Either bit 0x1 (new entity) or 0x2 (full refresh) leads into this block; with neither
        // set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // Without an entity the locals keep their defaults: a null title and date and a
                // read count of 0.
                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                    // read entity.date
                    entityDate = entity.getDate();
                    // read entity.readNumber
                    entityReadNumberInt = entity.getReadNumber();
                }


                // read (entity.date != null)
                entityDateJavaLangObjectNull = (entityDate) != (null);
                // read String.valueOf(entity.readNumber)
                stringValueOfEntityReadNumber = java.lang.String.valueOf(entityReadNumberInt);
                // read (entity.readNumber > -1)
                entityReadNumberInt1 = (entityReadNumberInt) > (-1);
                // The date string goes to the view unchanged, so a null date gives no text as well
                // as hiding the view below.
                android_databinding_adaptersTextViewBindingAdapterSetTextEntityDate = entityDate;
            // This repeats the outer mask test and so always passes here; the bits ORed in (0x8
            // when the date is present, 0x4 when it is absent) go only into the local copy and
            // never into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                    if(entityDateJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }
            // Same pattern for the count: 0x20 when readNumber is above -1, 0x10 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                    if(entityReadNumberInt1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }


                // read (entity.date != null) ? View.VISIBLE : View.GONE
                entityDateJavaLangObjectNullViewVISIBLEViewGONE = ((entityDateJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read (entity.readNumber > -1) ? View.VISIBLE : View.GONE
                entityReadNumberInt1ViewVISIBLEViewGONE = ((entityReadNumberInt1) ? (View.VISIBLE) : (View.GONE));
        }
        // Worked case: an entity with title "A", a null date and readNumber -1 sets tvTitle to
        // "A", hides tvDate with GONE, and gives tvReadNumber the text "-1" but GONE; with
        // readNumber 0 the count shows "0" and stays VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, android_databinding_adaptersTextViewBindingAdapterSetTextEntityDate);
            this.tvDate.setVisibility(entityDateJavaLangObjectNullViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReadNumber, stringValueOfEntityReadNumber);
            this.tvReadNumber.setVisibility(entityReadNumberInt1ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, entityTitle);
        }
    }

    @NonNull
    public static ItemFeaturedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the row is left
        // detached.
        return (ItemFeaturedListBinding) DataBindingUtil.inflate(inflater, R.layout.item_featured_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeaturedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_featured_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFeaturedListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag an earlier bind already cleared, fails this
        // check and throws.
        if (!"layout/item_featured_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeaturedListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
