/*
 * Binds one friend search result row by copying a FriendItemEntity's head image, leader badge,
 * name and phone into the four views of the item_search_friend layout. The entity arrives through
 * setEntity or setVariable, which raise a dirty bit and request a rebind. executeBindings later
 * reads the entity once and pushes every value into the views. The entity is not observed, so
 * later edits to it appear only after setEntity or invalidateAll is called again.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;

public class ItemSearchFriendBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    // variables
    @Nullable
    private FriendItemEntity mEntity;

    public ItemSearchFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the five tagged views of the layout into slots 0 to 4. With no id map, every
        // view here is found through its binding tag, and each tag is cleared below once the view
        // is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.ivIcon.setTag(null);
        this.ivLeader = (android.widget.ImageView) bindings[2];
        this.ivLeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[4];
        this.tvPhone.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all views even before an
        // entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Bit 0x2 lies inside the 0x3 mask
                // that executeBindings tests, so a full rebind follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a bit set by setEntity or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 41 is handled, which is the id setEntity reports to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type fails the cast with
        // ClassCastException.
        switch (variableId) {
            case 41 :
                setEntity((FriendItemEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(@Nullable FriendItemEntity entity) {
        // The entity is stored before the dirty bit is raised, so a rebind triggered by the
        // request below already sees it. Null is accepted and blanks the row.
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public FriendItemEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the super constructor was given a count of
        // 0, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the lock, so a setEntity arriving during this pass sets a
        // fresh bit and is bound on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityPhone = null;
        int entityLeaderViewVISIBLEViewGONE = 0;
        java.lang.String entityHead = null;
        java.lang.String entityName = null;
        com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity entity = mEntity;
        boolean entityLeader = false;

        // Example: after setEntity alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all four
        // values are read. After invalidateAll it is 0x2, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity the defaults stay: null strings and false for leader, which
                // makes the badge GONE.
                if (entity != null) {
                    // read entity.phone
                    entityPhone = entity.getPhone();
                    // read entity.head
                    entityHead = entity.getHead();
                    // read entity.name
                    entityName = entity.getName();
                    // read entity.leader
                    entityLeader = entity.isLeader();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(entityLeader) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read entity.leader ? View.VISIBLE : View.GONE
                entityLeaderViewVISIBLEViewGONE = ((entityLeader) ? (View.VISIBLE) : (View.GONE));
        }
        // All four views are updated together whenever bit 0x1 or 0x2 is set; there is no update
        // of a single field.
        if ((dirtyFlags & 0x3L) != 0) {

            com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter.setImageUri(this.ivIcon, entityHead);
            this.ivLeader.setVisibility(entityLeaderViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, entityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, entityPhone);
        }
    }

    @NonNull
    public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchFriendBinding>inflate(inflater, R.layout.item_search_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.item_search_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSearchFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the item_search_friend layout gives it. A view from any
        // other layout throws RuntimeException showing the tag it found.
        if (!"layout/item_search_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchFriendBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
        flag 2 (0x4L): entity.leader ? View.VISIBLE : View.GONE
        flag 3 (0x8L): entity.leader ? View.VISIBLE : View.GONE
    flag mapping end*/
}
