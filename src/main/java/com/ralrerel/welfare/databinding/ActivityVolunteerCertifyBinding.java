/*
 * Holds the views of the volunteer certification screen and one included common title bar, and
 * binds no variables of its own. The constructor maps eight slots, registers the title bar as a
 * child binding and invalidates everything. The only work in executeBindings is running the title
 * bar's bindings. A change the title bar reports under local field 0 sets a dirty bit, so the next
 * pass runs again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.photoview.PhotoView;

public class ActivityVolunteerCertifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PhotoView ivImageview;
    @NonNull
    public final LinearLayout layoutCertificationLayout;
    @Nullable
    public final LayoutCommonTitleBinding layoutTitleBar;
    @NonNull
    public final TextView tvCampaign;
    @NonNull
    public final TextView tvDatetime;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvSaveview;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout layout0;

    static {
        // Slot 0 is the root layout, slot 1 its single include, and slots 2 to 7 the views found
        // by id, matching the casts in the constructor.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_common_title"}, new int[]{1}, new int[]{R.layout.layout_common_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_imageview, 2);
        sViewsWithIds.put(R.id.layout_certificationLayout, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.tv_campaign, 5);
        sViewsWithIds.put(R.id.tv_datetime, 6);
        sViewsWithIds.put(R.id.tv_saveview, 7);
    }

    public ActivityVolunteerCertifyBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable local field is declared: the included title bar, at local id 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivImageview = (PhotoView) bindings[2];
        // Views found only by id keep their tags; only the root layout has its tag cleared.
        this.layoutCertificationLayout = (LinearLayout) bindings[3];
        this.layoutTitleBar = (LayoutCommonTitleBinding) bindings[1];
        this.setContainedBinding(this.layoutTitleBar);
        this.layout0 = (LinearLayout) bindings[0];
        this.layout0.setTag(null);
        this.tvCampaign = (TextView) bindings[5];
        this.tvDatetime = (TextView) bindings[6];
        this.tvNickname = (TextView) bindings[4];
        this.tvSaveview = (TextView) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation, and the title bar is invalidated as well so that
            // it rebinds too.
            this.mDirtyFlags = 2L;
        }
        this.layoutTitleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work is reported if this binding is dirty or if the title bar still has bindings
        // to run.
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the title bar; for it, field 0 sets bit 0x1 and returns true, while any
        // other field id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0: {
                return this.onChangeLayoutTitleBar((LayoutCommonTitleBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeLayoutTitleBar(final LayoutCommonTitleBinding layoutTitleBar, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are only reset here, because no view in this layout depends on them; the
            // title bar is executed whichever bits were set.
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.executeBindingsOn(this.layoutTitleBar);
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_volunteer_certify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_volunteer_certify, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVolunteerCertifyBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag, so a view from another layout is rejected
        // before the constructor casts its slots.
        if (!"layout/activity_volunteer_certify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVolunteerCertifyBinding(bindingComponent, view);
    }
}
