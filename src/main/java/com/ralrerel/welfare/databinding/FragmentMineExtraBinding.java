/*
 * Binds the fragment_mine_extra layout: fixed views found by id, plus one included layout whose
 * binding is kept in this binding's rebind cycle. inflate or bind check the layout tag and run the
 * constructor. The constructor fills fields from a 17-slot array, links the included binding and
 * marks everything dirty. mDirtyFlags, locked on this, uses bit 0x1 for a change reported by the
 * included binding and bit 0x2 for a full invalidate. executeBindings clears both bits and passes
 * the pass on to the included binding.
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

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;

public class FragmentMineExtraBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: 0 and 1 are the tagged containers, 2 is the include and 3 to 16 are id-only
        // views. The count must equal the one given to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_me_friend"},
            new int[] {2},
            new int[] {R.layout.layout_me_friend});
        // Maps ids of views that have no binding expressions to slots 3 through 16 so mapBindings
        // can find them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_participate, 3);
        sViewsWithIds.put(R.id.tv_participate_title, 4);
        sViewsWithIds.put(R.id.tv_participate_count, 5);
        sViewsWithIds.put(R.id.layout_public, 6);
        sViewsWithIds.put(R.id.tv_publish_title, 7);
        sViewsWithIds.put(R.id.tv_public_count, 8);
        sViewsWithIds.put(R.id.layout_diary, 9);
        sViewsWithIds.put(R.id.tv_diary_title, 10);
        sViewsWithIds.put(R.id.tv_diary_count, 11);
        sViewsWithIds.put(R.id.layout_summary, 12);
        sViewsWithIds.put(R.id.tv_summary_title, 13);
        sViewsWithIds.put(R.id.tv_summary_count, 14);
        sViewsWithIds.put(R.id.layout_organization_manage, 15);
        sViewsWithIds.put(R.id.layout_organization_apply_manage, 16);
    }
    @NonNull
    public final android.widget.LinearLayout layoutDiary;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutMeFriendBinding layoutFriendBar;
    @NonNull
    public final android.widget.LinearLayout layoutOrganizationApplyManage;
    @NonNull
    public final android.widget.LinearLayout layoutOrganizationManage;
    @NonNull
    public final android.widget.LinearLayout layoutParticipate;
    @NonNull
    public final android.widget.LinearLayout layoutPublic;
    @NonNull
    public final android.widget.LinearLayout layoutSummary;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    @NonNull
    public final android.widget.TextView tvDiaryCount;
    @NonNull
    public final android.widget.TextView tvDiaryTitle;
    @NonNull
    public final android.widget.TextView tvParticipateCount;
    @NonNull
    public final android.widget.TextView tvParticipateTitle;
    @NonNull
    public final android.widget.TextView tvPublicCount;
    @NonNull
    public final android.widget.TextView tvPublishTitle;
    @NonNull
    public final android.widget.TextView tvSummaryCount;
    @NonNull
    public final android.widget.TextView tvSummaryTitle;

    public FragmentMineExtraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot, which onFieldChange handles as localFieldId 0 for the friend
        // bar.
        super(bindingComponent, root, 1);
        // The casts below depend on these slot numbers matching sIncludes and sViewsWithIds. A
        // mismatch gives a ClassCastException or a wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.layoutDiary = (android.widget.LinearLayout) bindings[9];
        this.layoutFriendBar = (com.ralrerel.welfare.databinding.LayoutMeFriendBinding) bindings[2];
        // Links the include to this binding so its rebinds run inside this binding's pass.
        setContainedBinding(this.layoutFriendBar);
        this.layoutOrganizationApplyManage = (android.widget.LinearLayout) bindings[16];
        this.layoutOrganizationManage = (android.widget.LinearLayout) bindings[15];
        this.layoutParticipate = (android.widget.LinearLayout) bindings[3];
        this.layoutPublic = (android.widget.LinearLayout) bindings[6];
        this.layoutSummary = (android.widget.LinearLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on both containers removes the layout markers that mapBindings used to
        // find them.
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.tvDiaryCount = (android.widget.TextView) bindings[11];
        this.tvDiaryTitle = (android.widget.TextView) bindings[10];
        this.tvParticipateCount = (android.widget.TextView) bindings[5];
        this.tvParticipateTitle = (android.widget.TextView) bindings[4];
        this.tvPublicCount = (android.widget.TextView) bindings[8];
        this.tvPublishTitle = (android.widget.TextView) bindings[7];
        this.tvSummaryCount = (android.widget.TextView) bindings[14];
        this.tvSummaryTitle = (android.widget.TextView) bindings[13];
        // Stores this binding on root, then invalidates so the first pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutFriendBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutFriendBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutFriendBar((com.ralrerel.welfare.databinding.LayoutMeFriendBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutFriendBar(com.ralrerel.welfare.databinding.LayoutMeFriendBinding LayoutFriendBar, int fieldId) {
        // Only BR._all, meaning the whole friend-bar binding changed, sets bit 0x1 and returns
        // true. A specific field id returns false.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutFriendBar);
    }

    @NonNull
    public static FragmentMineExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMineExtraBinding>inflate(inflater, R.layout.fragment_mine_extra, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine_extra, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineExtraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_extra_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineExtraBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutFriendBar
        flag 1 (0x2L): null
    flag mapping end*/
}
