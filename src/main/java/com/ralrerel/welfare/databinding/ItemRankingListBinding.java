/*
 * Holds one inflated row with seven id-bearing views: a TextView for the place, a SimpleDraweeView
 * avatar, three ImageViews and two more TextViews. They are exposed as final fields that the
 * caller fills. The static inflate and bind overloads create the instance, bind only after its tag
 * check. The constructor resolves every view once by slot and starts with a rebind pending. The
 * single piece of state, mDirtyFlags, is only touched under the instance lock, and with no
 * variables a rebind merely clears it.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding of item_ranking_list: place, avatar, leader badge, name, gender, grade and description of a ranked user.
 */
public class ItemRankingListBinding extends ViewDataBinding {
    /**
     * Assigned in the static block at the end of the class. Java runs static initializers before
     * any instance exists, so the constructor always sees both fields set.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivGrade;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRanking;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1L, with every bit set, so a binding is pending even before the constructor
     * narrows it.
     */
    private long mDirtyFlags = -1L;

    public ItemRankingListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields, which is none, so onFieldChange never has a
        // field to react to.
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 and the views found by id at 1-7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivGender = (ImageView) bindings[5];
        this.ivGrade = (ImageView) bindings[6];
        this.ivIcon = (SimpleDraweeView) bindings[2];
        this.ivLeader = (ImageView) bindings[3];
        this.tvDescription = (TextView) bindings[7];
        this.tvName = (TextView) bindings[4];
        this.tvRanking = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's string tag makes bind reject this same view if it is passed in
        // again.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the only flag, so assigning it replaces the initial -1L and marks the one
            // pending rebind.
            this.mDirtyFlags = 1L;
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
        // No variable exists, so every id is refused directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a flag set by another thread meanwhile is
            // kept for the next pass. No view is written here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate is generic, so the return type is inferred from this method's
        // declared type and no cast is written.
        return DataBindingUtil.<ItemRankingListBinding>inflate(inflater, R.layout.item_ranking_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parentless inflate leaves the root's layout_ attributes without params until the
        // view is attached.
        return bind(inflater.inflate(R.layout.item_ranking_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRankingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRankingListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag fails this equals test rather than causing a NullPointerException, because
        // the comparison starts from the literal.
        if (!"layout/item_ranking_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankingListBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the casts in the constructor: ranking 1, icon 2, leader 3, name 4,
        // gender 5, grade 6 and description 7.
        sViewsWithIds.put(R.id.tv_ranking, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.iv_leader, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_gender, 5);
        sViewsWithIds.put(R.id.iv_grade, 6);
        sViewsWithIds.put(R.id.tv_description, 7);
    }
}
