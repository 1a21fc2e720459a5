/*
 * Binds the featured-detail screen, a layout with no variables of its own that is assembled from
 * ten included layouts: a content block, a bottom bar, two section heads and six split lines. The
 * constructor maps 19 slots, registers each included binding as a child and forces a full refresh.
 * invalidateAll, hasPendingBindings and executeBindings all walk the same ten children in the same
 * order, so refreshing this screen means cascading to them. onFieldChange maps four local field
 * ids to the two section heads, the bottom bar and the content block, and each sets its own bit in
 * mDirtyFlags.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

public class ActivityFeaturedDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Example: parent slot 3 holds a section head in slot 8 and a split line in slot 9, while
        // slot 0, the root, holds the bottom bar in slot 15.
        sIncludes.setIncludes(3, new String[]{"layout_section_head", "split_line"},
                new int[]{8, 9}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(0, new String[]{"layout_featured_detail_bottom"}, new int[]{15}, new int[]{R.layout.layout_featured_detail_bottom});
        sIncludes.setIncludes(5, new String[]{"layout_section_head", "split_line"},
                new int[]{12, 13}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(1, new String[]{"layout_featured_detail_content"}, new int[]{6}, new int[]{R.layout.layout_featured_detail_content});
        sIncludes.setIncludes(4, new String[]{"split_line", "split_line"},
                new int[]{11, 14}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(2, new String[]{"split_line", "split_line"},
                new int[]{7, 10}, new int[]{R.layout.split_line, R.layout.split_line});
        // Views found by id take the last slots, 16 to 18, after every tagged and included slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.list_featured_comment, 17);
        sViewsWithIds.put(R.id.list_featured_recommend, 18);
    }
    @NonNull
    public final RecyclerView listFeaturedComment;
    @NonNull
    public final RecyclerView listFeaturedRecommend;
    @Nullable
    public final LayoutFeaturedDetailContentBinding layoutFeaturedContent;
    @Nullable
    public final LayoutFeaturedDetailBottomBinding layoutFeaturedDetailBottom;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionFeaturedComment;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionFeaturedRecommend;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Bits 0x1 to 0x8 flag changes in the four watched children and 0x10 is a full refresh. It
     * stays -1 until the constructor's invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1L;
    /**
     * mboundView21 and mboundView22 are the split lines included in LinearLayout slot 2 (slots 7
     * and 10). The 3x, 4x and 5x fields follow the same pattern for slots 3, 4 and 5.
     */
    @Nullable
    private final SplitLineBinding mboundView21;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final SplitLineBinding mboundView22;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView31;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final SplitLineBinding mboundView41;
    @Nullable
    private final SplitLineBinding mboundView42;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final SplitLineBinding mboundView51;
    @NonNull
    private final LinearLayout mboundView5;

    public ActivityFeaturedDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local field ids and matches the four cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Slot numbers must agree with sIncludes and sViewsWithIds, since every cast below reads a
        // fixed index.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.layoutFeaturedContent = (LayoutFeaturedDetailContentBinding) bindings[6];
        // Registers the included binding as a child of this one, which is done for each of the ten
        // includes.
        setContainedBinding(this.layoutFeaturedContent);
        this.layoutFeaturedDetailBottom = (LayoutFeaturedDetailBottomBinding) bindings[15];
        setContainedBinding(this.layoutFeaturedDetailBottom);
        this.layoutSectionFeaturedComment = (LayoutSectionHeadBinding) bindings[8];
        setContainedBinding(this.layoutSectionFeaturedComment);
        this.layoutSectionFeaturedRecommend = (LayoutSectionHeadBinding) bindings[12];
        setContainedBinding(this.layoutSectionFeaturedRecommend);
        this.listFeaturedComment = (RecyclerView) bindings[17];
        this.listFeaturedRecommend = (RecyclerView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each container LinearLayout has its tag cleared once it is mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SplitLineBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (SplitLineBinding) bindings[10];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (SplitLineBinding) bindings[9];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (SplitLineBinding) bindings[11];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (SplitLineBinding) bindings[14];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (SplitLineBinding) bindings[13];
        setContainedBinding(this.mboundView51);
        this.toolbar = (Toolbar) bindings[16];
        setRootTag(root);
        // Leaves this binding and every child fully dirty before the first display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 (0x10) is the full-refresh bit and sits above the four child bits.
            mDirtyFlags = 16;
        }
        // Each child is invalidated too, because this binding's own flags do not cover the
        // children's views.
        this.layoutFeaturedContent.invalidateAll();
        this.mboundView21.invalidateAll();
        this.layoutSectionFeaturedComment.invalidateAll();
        this.mboundView31.invalidateAll();
        this.mboundView22.invalidateAll();
        this.mboundView41.invalidateAll();
        this.layoutSectionFeaturedRecommend.invalidateAll();
        this.mboundView51.invalidateAll();
        this.mboundView42.invalidateAll();
        this.layoutFeaturedDetailBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, under the lock. The children are checked outside it, in
            // the same order used by invalidateAll, and the first child with pending work ends the
            // search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutFeaturedContent.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionFeaturedComment.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionFeaturedRecommend.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (layoutFeaturedDetailBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 are the recommend head, comment head, bottom bar and content in that
        // order, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutSectionFeaturedRecommend((LayoutSectionHeadBinding) object, fieldId);
            case 1:
                return onChangeLayoutSectionFeaturedComment((LayoutSectionHeadBinding) object, fieldId);
            case 2:
                return onChangeLayoutFeaturedDetailBottom((LayoutFeaturedDetailBottomBinding) object, fieldId);
            case 3:
                return onChangeLayoutFeaturedContent((LayoutFeaturedDetailContentBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, and every other field id is ignored. The three
     * handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeLayoutSectionFeaturedRecommend(LayoutSectionHeadBinding LayoutSectionFeaturedRecommend, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutSectionFeaturedComment(LayoutSectionHeadBinding LayoutSectionFeaturedComment, int fieldId) {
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

    private boolean onChangeLayoutFeaturedDetailBottom(LayoutFeaturedDetailBottomBinding LayoutFeaturedDetailBottom, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutFeaturedContent(LayoutFeaturedDetailContentBinding LayoutFeaturedContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            // Flags are taken and cleared under the lock, and the work below runs the same way
            // whatever bits were set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the same order as invalidateAll and
        // hasPendingBindings. The container itself has no values of its own to write.
        executeBindingsOn(layoutFeaturedContent);
        executeBindingsOn(mboundView21);
        executeBindingsOn(layoutSectionFeaturedComment);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView41);
        executeBindingsOn(layoutSectionFeaturedRecommend);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView42);
        executeBindingsOn(layoutFeaturedDetailBottom);
    }

    @NonNull
    public static ActivityFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil, which inflates the layout and
        // returns its binding.
        return DataBindingUtil.<ActivityFeaturedDetailBinding>inflate(inflater, R.layout.activity_featured_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.activity_featured_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeaturedDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeaturedDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, or none, throws a RuntimeException
        // that shows the tag it found.
        if (!"layout/activity_featured_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeaturedDetailBinding(bindingComponent, view);
    }
}
