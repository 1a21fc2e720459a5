/*
 * Binds a GradeEntity to the user grade screen. The constructor maps the inflated view tree into
 * 25 slots, keeps the image, text and layout views plus twelve included split_line bindings, and
 * marks everything dirty. setEntity, or setVariable with id 41, stores the entity, sets bit 0x1
 * and requests a rebind. executeBindings then snapshots the flags, derives the icon URL, the
 * leader visibility and three level-indexed resource ids, pushes them into the views, and runs
 * each split_line binding. The dirty flags are shared by these paths and are read and written
 * under the instance lock.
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
import com.ralrerel.welfare.bind.adapter.ImageViewAdapter;
import com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;

public class ActivityUserGradeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivGradeImg;
    @NonNull
    public final ImageView ivGradeLevel;
    @NonNull
    public final TextView ivGradeName;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivLeader;
    @NonNull
    public final LinearLayout layoutHead;
    @Nullable
    private GradeEntity mEntity;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout layout0;
    @NonNull
    private final LinearLayout layout10;
    @Nullable
    private final SplitLineBinding splitLine101;
    @Nullable
    private final SplitLineBinding splitLine102;
    @NonNull
    private final LinearLayout layout11;
    @Nullable
    private final SplitLineBinding splitLine111;
    @Nullable
    private final SplitLineBinding splitLine112;
    @NonNull
    private final LinearLayout layout6;
    @Nullable
    private final SplitLineBinding splitLine61;
    @Nullable
    private final SplitLineBinding splitLine62;
    @NonNull
    private final LinearLayout layout7;
    @Nullable
    private final SplitLineBinding splitLine71;
    @Nullable
    private final SplitLineBinding splitLine72;
    @NonNull
    private final LinearLayout layout8;
    @Nullable
    private final SplitLineBinding splitLine81;
    @Nullable
    private final SplitLineBinding splitLine82;
    @NonNull
    private final LinearLayout layout9;
    @Nullable
    private final SplitLineBinding splitLine91;
    @Nullable
    private final SplitLineBinding splitLine92;

    static {
        // Slots 6 through 11 are LinearLayouts that each hold two split_line includes, stored in
        // pairs at slots 12 to 23 (6 gets 12 and 13, 11 gets 22 and 23); the constructor reads the
        // same indices back.
        sIncludes = new IncludedLayouts(25);
        sIncludes.setIncludes(8, new String[]{"split_line", "split_line"}, new int[]{16, 17}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(11, new String[]{"split_line", "split_line"}, new int[]{22, 23}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(7, new String[]{"split_line", "split_line"}, new int[]{14, 15}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(10, new String[]{"split_line", "split_line"}, new int[]{20, 21}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(6, new String[]{"split_line", "split_line"}, new int[]{12, 13}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(9, new String[]{"split_line", "split_line"}, new int[]{18, 19}, new int[]{R.layout.split_line, R.layout.split_line});
        // layout_head is found by id but has no expression, so it takes slot 24, the last of the
        // 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_head, 24);
    }

    /**
     * Zero observable local fields are passed to the base class, which fits onFieldChange below
     * never reporting a change.
     */
    public ActivityUserGradeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 sets every flag bit, though invalidateAll at the end of the constructor replaces it
        // with 2.
        this.mDirtyFlags = -1L;
        // The returned array is indexed exactly as laid out in the static block, and the included
        // layouts come back as their own binding objects.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.ivGradeImg = (ImageView) bindings[4];
        // Tags are cleared on the views the expressions write to; layoutHead keeps its tag because
        // nothing is bound to it.
        this.ivGradeImg.setTag(null);
        this.ivGradeLevel = (ImageView) bindings[5];
        this.ivGradeLevel.setTag(null);
        this.ivGradeName = (TextView) bindings[3];
        this.ivGradeName.setTag(null);
        this.ivIcon = (SimpleDraweeView) bindings[1];
        this.ivIcon.setTag(null);
        this.ivLeader = (ImageView) bindings[2];
        this.ivLeader.setTag(null);
        this.layoutHead = (LinearLayout) bindings[24];
        this.layout0 = (LinearLayout) bindings[0];
        this.layout0.setTag(null);
        this.layout10 = (LinearLayout) bindings[10];
        this.layout10.setTag(null);
        this.splitLine101 = (SplitLineBinding) bindings[20];
        // Each include is registered as a contained binding, making it a child of this binding.
        this.setContainedBinding(this.splitLine101);
        this.splitLine102 = (SplitLineBinding) bindings[21];
        this.setContainedBinding(this.splitLine102);
        this.layout11 = (LinearLayout) bindings[11];
        this.layout11.setTag(null);
        this.splitLine111 = (SplitLineBinding) bindings[22];
        this.setContainedBinding(this.splitLine111);
        this.splitLine112 = (SplitLineBinding) bindings[23];
        this.setContainedBinding(this.splitLine112);
        this.layout6 = (LinearLayout) bindings[6];
        this.layout6.setTag(null);
        this.splitLine61 = (SplitLineBinding) bindings[12];
        this.setContainedBinding(this.splitLine61);
        this.splitLine62 = (SplitLineBinding) bindings[13];
        this.setContainedBinding(this.splitLine62);
        this.layout7 = (LinearLayout) bindings[7];
        this.layout7.setTag(null);
        this.splitLine71 = (SplitLineBinding) bindings[14];
        this.setContainedBinding(this.splitLine71);
        this.splitLine72 = (SplitLineBinding) bindings[15];
        this.setContainedBinding(this.splitLine72);
        this.layout8 = (LinearLayout) bindings[8];
        this.layout8.setTag(null);
        this.splitLine81 = (SplitLineBinding) bindings[16];
        this.setContainedBinding(this.splitLine81);
        this.splitLine82 = (SplitLineBinding) bindings[17];
        this.setContainedBinding(this.splitLine82);
        this.layout9 = (LinearLayout) bindings[9];
        this.layout9.setTag(null);
        this.splitLine91 = (SplitLineBinding) bindings[18];
        this.setContainedBinding(this.splitLine91);
        this.splitLine92 = (SplitLineBinding) bindings[19];
        this.setContainedBinding(this.splitLine92);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation; executeBindings tests the mask 0x3, so either
            // this bit or the entity bit 0x1 refreshes all bound views.
            this.mDirtyFlags = 2L;
        }
        // Every include is invalidated too, so a full invalidation also rebinds all twelve split
        // lines.
        this.splitLine61.invalidateAll();
        this.splitLine62.invalidateAll();
        this.splitLine71.invalidateAll();
        this.splitLine72.invalidateAll();
        this.splitLine81.invalidateAll();
        this.splitLine82.invalidateAll();
        this.splitLine91.invalidateAll();
        this.splitLine92.invalidateAll();
        this.splitLine101.invalidateAll();
        this.splitLine102.invalidateAll();
        this.splitLine111.invalidateAll();
        this.splitLine112.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.splitLine61.hasPendingBindings() || this.splitLine62.hasPendingBindings() || this.splitLine71.hasPendingBindings() || this.splitLine72.hasPendingBindings() || this.splitLine81.hasPendingBindings() || this.splitLine82.hasPendingBindings() || this.splitLine91.hasPendingBindings() || this.splitLine92.hasPendingBindings() || this.splitLine101.hasPendingBindings() || this.splitLine102.hasPendingBindings() || this.splitLine111.hasPendingBindings() || this.splitLine112.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Id 41 is the entity; any other id returns false so the caller knows it does not apply
        // here. A non-null value that is not a GradeEntity throws ClassCastException.
        switch (variableId) {
            case 41: {
                this.setEntity((GradeEntity) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public void setEntity(@Nullable final GradeEntity entity) {
        this.mEntity = entity;
        synchronized (this) {
            // Bit 0x1 alone is enough for executeBindings to redo every view, since it tests the
            // 0x3 mask; a null entity is accepted and leads to the defaults there.
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners for id 41 are notified before the rebind is scheduled.
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public GradeEntity getEntity() {
        return this.mEntity;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and resetting under the lock means a setEntity during binding sets
            // fresh bits and schedules another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With a null entity these defaults stand: no icon URL, leader false so the leader image
        // is hidden, and level 0 used as the index into every resource array.
        String iconUrl = null;
        boolean leader = false;
        int level = 0;
        int leaderVisibility = 0;
        int gradeImage = 0;
        int gradeLevelImage = 0;
        int gradeString = 0;
        final GradeEntity entity = this.mEntity;
        if ((0x3L & dirtyFlags) != 0x0L) {
            final int[] gradeImageRes = GradeEntity.gradeImageRes;
            final int[] gradeLevelImageRes = GradeEntity.gradeLevelImageRes;
            final int[] gradeStringRes = GradeEntity.gradeStringRes;
            if (entity != null) {
                iconUrl = entity.getIconUrl();
                leader = entity.isLeader();
                level = entity.getLevel();
            }
            // The 0x8 and 0x4 bits record which branch of the leader choice was taken; nothing
            // later in this method reads them.
            if ((0x3L & dirtyFlags) != 0x0L) {
                if (leader) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a leader shows the badge while others
            // keep its space but hide it.
            final int n = leader ? 0 : 4;
            leaderVisibility = n;
            if (gradeImageRes != null) {
                // All three arrays are indexed by the same level, e.g. level 2 reads index 2 of
                // the image, level image and string arrays.
                gradeImage = getFromArray(gradeImageRes, level);
            }
            if (gradeLevelImageRes != null) {
                gradeLevelImage = getFromArray(gradeLevelImageRes, level);
            }
            if (gradeStringRes != null) {
                gradeString = getFromArray(gradeStringRes, level);
            }
        }
        // Views are written only when the entity bit or the full-invalidation bit was set;
        // otherwise only the includes are re-run.
        if ((0x3L & dirtyFlags) != 0x0L) {
            ImageViewAdapter.setImageUri(this.ivGradeImg, gradeImage);
            ImageViewAdapter.setImageUri(this.ivGradeLevel, gradeLevelImage);
            // gradeString is an int, so this setText overload looks it up as a string resource id.
            this.ivGradeName.setText(gradeString);
            SimpleDraweeAdapter.setImageUri(this.ivIcon, iconUrl);
            this.ivLeader.setVisibility(leaderVisibility);
        }
        // Each include executes its own pending bindings after the parent's views, in the same
        // order as invalidateAll.
        this.executeBindingsOn(this.splitLine61);
        this.executeBindingsOn(this.splitLine62);
        this.executeBindingsOn(this.splitLine71);
        this.executeBindingsOn(this.splitLine72);
        this.executeBindingsOn(this.splitLine81);
        this.executeBindingsOn(this.splitLine82);
        this.executeBindingsOn(this.splitLine91);
        this.executeBindingsOn(this.splitLine92);
        this.executeBindingsOn(this.splitLine101);
        this.executeBindingsOn(this.splitLine102);
        this.executeBindingsOn(this.splitLine111);
        this.executeBindingsOn(this.splitLine112);
    }

    @NonNull
    public static ActivityUserGradeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserGradeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_grade, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserGradeBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserGradeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so that the layout tag check applies.
        return bind(inflater.inflate(R.layout.activity_user_grade, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUserGradeBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserGradeBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view from any other layout fails here,
        // before the constructor casts any slots.
        if (!"layout/activity_user_grade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserGradeBinding(bindingComponent, view);
    }
}
