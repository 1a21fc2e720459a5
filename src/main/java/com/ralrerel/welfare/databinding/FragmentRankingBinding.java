/*
 * Binds the ranking screen layout to typed view fields: a swipe-refresh container, two recycler
 * lists, and two nested section-head bindings held inside two linear layouts. The static tables
 * tell mapBindings which array slot each included layout and each view with an id lands in. The
 * constructor casts those slots into fields, then forces a first full pass through invalidateAll.
 * Dirty state lives in mDirtyFlags and is guarded by locking on the binding; invalidateAll and the
 * change handlers set bits, and executeBindings clears them and then runs both nested section
 * bindings.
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

public class FragmentRankingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;
    @NonNull
    public final RecyclerView listLeader;
    @NonNull
    public final RecyclerView listUser;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    public final LayoutSectionHeadBinding sectionRankingLeader;
    @Nullable
    public final LayoutSectionHeadBinding sectionRankingUser;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it. Bit 0x1 marks a leader-section change, 0x2 a user-section change,
     * and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        // Eight slots in all: the root layout is 0, the two section containers are 1 and 2, the
        // included section heads are 3 and 4, and the views with ids are 5 to 7. The count must
        // match the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The head included inside slot 1 has its binding stored in slot 3 (the user section); the
        // head inside slot 2 lands in slot 4 (the leader section).
        sIncludes.setIncludes(1, new String[]{"layout_section_head"},
                new int[]{3}, new int[]{com.ralrerel.welfare.R.layout.layout_section_head});
        sIncludes.setIncludes(2, new String[]{"layout_section_head"},
                new int[]{4}, new int[]{com.ralrerel.welfare.R.layout.layout_section_head});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.layout_refresh, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.list_user, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.list_leader, 7);
    }

    public FragmentRankingBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // The 2 is the number of locally observed fields, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutRefresh = (SwipeRefreshLayout) bindings[5];
        this.listLeader = (RecyclerView) bindings[7];
        this.listUser = (RecyclerView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.sectionRankingLeader = (LayoutSectionHeadBinding) bindings[4];
        setContainedBinding(this.sectionRankingLeader);
        this.sectionRankingUser = (LayoutSectionHeadBinding) bindings[3];
        setContainedBinding(this.sectionRankingUser);
        setRootTag(root);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending section bits are replaced by the single
            // full-invalidation bit; the nested heads are invalidated separately below.
            mDirtyFlags = 0x4L;
        }
        sectionRankingUser.invalidateAll();
        sectionRankingLeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock first, and the child checks run outside it. The
            // result is true if this binding or either nested head still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionRankingUser.hasPendingBindings()) {
            return true;
        }
        if (sectionRankingLeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the leader section and 1 is the user section; any other id falls
        // through to false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0:
                return onChangeSectionRankingLeader((LayoutSectionHeadBinding) object, fieldId);
            case 1:
                return onChangeSectionRankingUser((LayoutSectionHeadBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionRankingLeader(LayoutSectionHeadBinding SectionRankingLeader, int fieldId) {
        switch (fieldId) {
            // Only field id 0 on the child marks this binding dirty. For example, after
            // invalidateAll leaves 0x4, a leader change makes the flags 0x5.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSectionRankingUser(LayoutSectionHeadBinding SectionRankingUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so a change that arrives while the
            // nested bindings run sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(sectionRankingUser);
        executeBindingsOn(sectionRankingLeader);
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRankingBinding>inflate(inflater, com.ralrerel.welfare.R.layout.fragment_ranking, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.fragment_ranking, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRankingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRankingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag; a view from any other layout, or one
        // with no tag, fails here before any cast.
        if (!"layout/fragment_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankingBinding(bindingComponent, view);
    }
}
