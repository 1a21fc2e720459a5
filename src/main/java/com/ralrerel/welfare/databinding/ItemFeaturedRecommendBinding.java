/*
 * Binds the title of a FeaturedListEntity into the single TextView of the item_featured_recommend
 * row. The entity arrives through setEntity or setVariable with id 41, which sets bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2. executeBindings reads the title once when either
 * bit is set and puts it on tvTitle, so the text changes only when the rebind runs, not at the
 * setter call. Instances come from inflate or bind, and bind rejects views not tagged for this
 * layout.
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

public class ItemFeaturedRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Only getTitle is read from this entity, and a null entity leaves the title null.
     */
    @Nullable
    private com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity mEntity;

    public ItemFeaturedRecommendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root and tvTitle, found by layout tags because no id map is given.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The full refresh uses 0x2 so it stays distinct from the entity bit 0x1; both
                // fall under the 0x3 mask in executeBindings.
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
        // Ends as false only through default, so any id other than 41 is refused without touching
        // the entity.
        boolean variableSet = true;
        switch(variableId) {
            case 41 :
                setEntity((com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(@Nullable com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity Entity) {
        // Assigns the field before locking; the bit set under the lock is what executeBindings
        // later consumes, and notifyPropertyChanged(41) informs any listener registered on this
        // binding.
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
        java.lang.String entityTitle = null;
        com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity entity = mEntity;

        // Runs when either bit is set; for example, after setEntity(null) the flags are 0x1,
        // entity is null, and tvTitle receives a null title.
        if ((dirtyFlags & 0x3L) != 0) {

                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
        }
        // The view is written only under the same mask, so a rebind with no bits set leaves the
        // previous title in place.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, entityTitle);
        }
    }

    @NonNull
    public static ItemFeaturedRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFeaturedRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.item_featured_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeaturedRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_featured_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFeaturedRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeaturedRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears this tag on the root, so calling bind a second time on the same
        // view throws.
        if (!"layout/item_featured_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeaturedRecommendBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
