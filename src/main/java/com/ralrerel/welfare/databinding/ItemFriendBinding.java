/*
 * Keeps three views of item_friend in step with an observed FriendItemEntity, and exposes the
 * description, grade and action views by id for the caller to fill. setData registers the entity
 * under local field 0 and raises flag 0x1. Later property changes arrive through onFieldChange,
 * which maps head, leader and name to flags 0x2, 0x4 and 0x8. executeBindings snapshots the flags
 * and writes only the views whose mask the snapshot hits. Each mask also covers 0x1 and the 0x10
 * that invalidateAll sets, so a new entity or a full invalidation refreshes all three views.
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
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;

/**
 * Binding of item_friend, one recommended friend. Variable "data" (FriendItemEntity) is observed
 * and fills avatar, name and leader badge; the adapter sets the description, grade and follow
 * button itself.
 */
public class ItemFriendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton ivAction;
    @NonNull
    public final ImageView ivGrade;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvName;
    @Nullable
    private FriendItemEntity mData;
    private long mDirtyFlags = -1L;

    public ItemFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the data entity.
        super(bindingComponent, root, 1);
        // Seven slots: the root at 0, the views bound by tag at 1-3 and the views found by id at
        // 4-6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivAction = (ImageButton) bindings[6];
        this.ivGrade = (ImageView) bindings[5];
        this.ivIcon = (SimpleDraweeView) bindings[1];
        // The three bound views lose their binding tags once mapped; the id-only views had none to
        // clear.
        this.ivIcon.setTag(null);
        this.ivLeader = (ImageView) bindings[2];
        this.ivLeader.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is a bit no property uses, and every view mask in executeBindings includes it,
            // so this redraws all three views from the current entity.
            this.mDirtyFlags = 0x10L;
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
        // 32 is the generated id of the variable "data".
        if (32 == variableId) {
            setData((FriendItemEntity) variable);
        } else {
            // Any other id is refused, so the caller can tell this layout lacks that variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable FriendItemEntity Data) {
        // Moves the observation from the previous entity to this one before storing it, so changes
        // from an entity no longer shown stop marking this binding dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            // Bit 0 stands for the whole entity; every view mask contains it, so a new entity
            // refreshes avatar, badge and name.
            this.mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding itself that its data property changed.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Nullable
    public FriendItemEntity getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((FriendItemEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(FriendItemEntity Data, int fieldId) {
        // Field id 0 is handled like a new entity, raising the bit that refreshes all three views.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 46) {
            // head
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 51) {
            // leader
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 66) {
            // name
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to other properties mark nothing and return false, so no rebind is requested for
        // them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FriendItemEntity data = mData;
        String dataHead = null;
        boolean dataLeader = false;
        int dataLeaderViewVISIBLEViewGONE = 0;
        String dataName = null;

        // 0x1f covers bits 0 to 4, so any property or invalidation flag enters the read phase. For
        // example, a leader-only change leaves 0x4: 0x4 & 0x13 and 0x4 & 0x19 are 0 while 0x4 &
        // 0x15 is 0x4, so only the badge is read and updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is bits 0, 1 and 4: a new entity, a head change or an invalidation. With no
            // entity, the avatar URI stays null.
            if ((dirtyFlags & 0x13L) != 0) {
                // read data.head
                dataHead = (data != null) ? data.getHead() : null;
            }
            // 0x15 swaps bit 1 for bit 2, the leader change. A missing entity counts as not a
            // leader, so the badge ends up GONE and frees its space in the row.
            if ((dirtyFlags & 0x15L) != 0) {
                // read data.leader
                dataLeader = (data != null) ? data.isLeader() : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (dataLeader) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // read data.leader ? View.VISIBLE : View.GONE
                dataLeaderViewVISIBLEViewGONE = dataLeader ? View.VISIBLE : View.GONE;
            }
            // 0x19 uses bit 3, the name change; a null entity leaves the name null.
            if ((dirtyFlags & 0x19L) != 0) {
                // read data.name
                dataName = (data != null) ? data.getName() : null;
            }
        }
        // The write phase repeats the masks of the read phase, so a view is touched only when its
        // value was just recomputed.
        if ((dirtyFlags & 0x13L) != 0) {
            com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter.setImageUri(this.ivIcon, dataHead);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.ivLeader.setVisibility(dataLeaderViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Goes through the library's text adapter, which skips the write when the text has not
            // changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataName);
        }
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFriendBinding>inflate(inflater, R.layout.item_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears this tag, so this check passes only on an item_friend root that
        // has not been bound yet.
        if (!"layout/item_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFriendBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This block runs at class load, before any constructor, so the map is ready when
        // mapBindings reads it.
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.iv_grade, 5);
        sViewsWithIds.put(R.id.iv_action, 6);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.head
        flag 2 (0x4L): data.leader
        flag 3 (0x8L): data.name
        flag 4 (0x10L): null
        flag 5 (0x20L): data.leader ? View.VISIBLE : View.GONE, leader false
        flag 6 (0x40L): data.leader ? View.VISIBLE : View.GONE, leader true
    flag mapping end*/
}
