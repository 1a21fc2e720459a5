/*
 * Binds the fragment_home layout. It finds the layout's fixed views and six included sub-layouts
 * once, keeps them in final fields, and keeps the included bindings in step with its own rebind
 * cycle. inflate or bind check the layout tag and then run the constructor. The constructor maps
 * the view tree into an 18-slot array, casts slots into fields, links each include and calls
 * invalidateAll. Rebind state is kept in mDirtyFlags under synchronized(this): invalidateAll and
 * the onChange handlers set bits, hasPendingBindings reads them, and executeBindings clears them
 * and passes the pass on to every included binding.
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

/**
 * No layout variables or expressions of its own; all of its rebind work is passed on to the
 * included bindings.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count: 0–5 are the tagged containers, 6–11 the includes and 12–17
        // the id-only views. It must equal the count passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        // layout_section_head is included four times, into slots 8 to 11, so each copy gets its
        // own binding instance and its own field.
        sIncludes.setIncludes(4, 
            new String[] {"layout_section_head"},
            new int[] {10},
            new int[] {R.layout.layout_section_head});
        sIncludes.setIncludes(0, 
            new String[] {"layout_home_title"},
            new int[] {6},
            new int[] {R.layout.layout_home_title});
        sIncludes.setIncludes(5, 
            new String[] {"layout_section_head"},
            new int[] {11},
            new int[] {R.layout.layout_section_head});
        sIncludes.setIncludes(1, 
            new String[] {"layout_banner"},
            new int[] {7},
            new int[] {R.layout.layout_banner});
        sIncludes.setIncludes(2, 
            new String[] {"layout_section_head"},
            new int[] {8},
            new int[] {R.layout.layout_section_head});
        sIncludes.setIncludes(3, 
            new String[] {"layout_section_head"},
            new int[] {9},
            new int[] {R.layout.layout_section_head});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 12);
        sViewsWithIds.put(R.id.recycle_shortcut, 13);
        sViewsWithIds.put(R.id.recycle_campaign, 14);
        sViewsWithIds.put(R.id.recycle_diary, 15);
        sViewsWithIds.put(R.id.recycle_summary, 16);
        sViewsWithIds.put(R.id.recycle_volunteer, 17);
    }
    @Nullable
    private final com.ralrerel.welfare.databinding.LayoutHomeTitleBinding homeTitle;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutBannerBinding bannerLayout;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding campaignHead;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding diaryHead;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding summaryHead;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding volunteerHead;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout rowLayout1;
    @NonNull
    private final android.widget.LinearLayout rowLayout2;
    @NonNull
    private final android.widget.LinearLayout rowLayout3;
    @NonNull
    private final android.widget.LinearLayout rowLayout4;
    @NonNull
    private final android.widget.LinearLayout rowLayout5;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleCampaign;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleDiary;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleShortcut;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleSummary;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleVolunteer;
    @NonNull
    public final com.ralrerel.welfare.views.VpSwipeRefreshLayout swipeRefresh;

    /**
     * The 5 passed to super reserves five observed-field slots, which match localFieldId cases 0
     * to 4 in onFieldChange.
     */
    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        // mapBindings walks the tree once and returns the slots. The lines below only cast by
        // index, so an index that disagrees with sIncludes or sViewsWithIds gives a
        // ClassCastException or a wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bannerLayout = (com.ralrerel.welfare.databinding.LayoutBannerBinding) bindings[7];
        // setContainedBinding links the include to this binding, so the include's rebinds run
        // inside this binding's pass instead of on their own.
        setContainedBinding(this.bannerLayout);
        this.campaignHead = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[8];
        setContainedBinding(this.campaignHead);
        this.diaryHead = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[9];
        setContainedBinding(this.diaryHead);
        this.homeTitle = (com.ralrerel.welfare.databinding.LayoutHomeTitleBinding) bindings[6];
        setContainedBinding(this.homeTitle);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to find this container.
        this.rootLayout.setTag(null);
        this.rowLayout1 = (android.widget.LinearLayout) bindings[1];
        this.rowLayout1.setTag(null);
        this.rowLayout2 = (android.widget.LinearLayout) bindings[2];
        this.rowLayout2.setTag(null);
        this.rowLayout3 = (android.widget.LinearLayout) bindings[3];
        this.rowLayout3.setTag(null);
        this.rowLayout4 = (android.widget.LinearLayout) bindings[4];
        this.rowLayout4.setTag(null);
        this.rowLayout5 = (android.widget.LinearLayout) bindings[5];
        this.rowLayout5.setTag(null);
        this.recycleCampaign = (android.support.v7.widget.RecyclerView) bindings[14];
        this.recycleDiary = (android.support.v7.widget.RecyclerView) bindings[15];
        this.recycleShortcut = (android.support.v7.widget.RecyclerView) bindings[13];
        this.recycleSummary = (android.support.v7.widget.RecyclerView) bindings[16];
        this.recycleVolunteer = (android.support.v7.widget.RecyclerView) bindings[17];
        this.summaryHead = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[10];
        setContainedBinding(this.summaryHead);
        this.swipeRefresh = (com.ralrerel.welfare.views.VpSwipeRefreshLayout) bindings[12];
        this.volunteerHead = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[11];
        setContainedBinding(this.volunteerHead);
        // setRootTag stores this binding on root. invalidateAll then marks everything dirty so
        // that the first pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        homeTitle.invalidateAll();
        bannerLayout.invalidateAll();
        campaignHead.invalidateAll();
        diaryHead.invalidateAll();
        summaryHead.invalidateAll();
        volunteerHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeTitle.hasPendingBindings()) {
            return true;
        }
        if (bannerLayout.hasPendingBindings()) {
            return true;
        }
        if (campaignHead.hasPendingBindings()) {
            return true;
        }
        if (diaryHead.hasPendingBindings()) {
            return true;
        }
        if (summaryHead.hasPendingBindings()) {
            return true;
        }
        if (volunteerHead.hasPendingBindings()) {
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
                return onChangeVolunteerHead((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
            case 1 :
                return onChangeCampaignHead((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
            case 2 :
                return onChangeSummaryHead((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
            case 3 :
                return onChangeDiaryHead((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
            case 4 :
                return onChangeBannerLayout((com.ralrerel.welfare.databinding.LayoutBannerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole included binding changed, sets bit 0x1 and returns true. Any
     * specific field id returns false and leaves the flags alone.
     */
    private boolean onChangeVolunteerHead(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding VolunteerHead, int fieldId) {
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
    /**
     * Same rule as the volunteer handler, with bit 0x2.
     */
    private boolean onChangeCampaignHead(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding CampaignHead, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule, with bit 0x4.
     */
    private boolean onChangeSummaryHead(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding SummaryHead, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule, with bit 0x8.
     */
    private boolean onChangeDiaryHead(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding DiaryHead, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule, with bit 0x10.
     */
    private boolean onChangeBannerLayout(com.ralrerel.welfare.databinding.LayoutBannerBinding BannerLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        executeBindingsOn(homeTitle);
        executeBindingsOn(bannerLayout);
        executeBindingsOn(campaignHead);
        executeBindingsOn(diaryHead);
        executeBindingsOn(summaryHead);
        executeBindingsOn(volunteerHead);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VolunteerHead
        flag 1 (0x2L): CampaignHead
        flag 2 (0x4L): SummaryHead
        flag 3 (0x8L): DiaryHead
        flag 4 (0x10L): BannerLayout
        flag 5 (0x20L): null
    flag mapping end*/
}
