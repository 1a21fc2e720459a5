/*
 * Holds the views of the campaign publishing layout, plus two nested bindings for the included
 * head and detail layouts. The constructor lets mapBindings fill eight slots, links each include
 * with setContainedBinding and marks everything dirty. A change reported by an include arrives
 * through onFieldChange as local field 0 (head) or 1 (detail) and sets bit 0x1 or 0x2.
 * invalidateAll uses bit 0x4 and also invalidates both includes. executeBindings clears the flags
 * and then runs the head's and then the detail's pending work, while hasPendingBindings checks
 * this binding's flags before asking each include.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.HtmlView;

/**
 * Binds activity_campaign_publish: the toolbar, the included head (cover, title) and detail
 * (places, dates, contact, stamp switch) parts, the tag grid, the content and the publish
 * button. The two includes are observed as local fields 0 and 1.
 */
public class ActivityCampaignPublishBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots in all. The two includes sit inside the view at slot 1, and their bindings
        // go to slots 2 and 3 in the same order as the layout names and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"layout_campaign_publish_head", "layout_campaign_publish_detail"}, new int[]{2, 3}, new int[]{R.layout.layout_campaign_publish_head, R.layout.layout_campaign_publish_detail});
        sViewsWithIds = new SparseIntArray();
        // The views with ids take the slots after the includes: toolbar 4, recycleMarks 5,
        // htmlCampaignDetail 6 and btnPublish 7.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.recycle_marks, 5);
        sViewsWithIds.put(R.id.html_campaign_detail, 6);
        sViewsWithIds.put(R.id.btn_publish, 7);
    }

    // views
    @NonNull
    public final Button btnPublish;
    @NonNull
    public final HtmlView htmlCampaignDetail;
    @Nullable
    public final LayoutCampaignPublishDetailBinding layoutCampaignDetail;
    @Nullable
    public final LayoutCampaignPublishHeadBinding layoutCampaignHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView recycleMarks;
    @NonNull
    public final Toolbar toolbar;

    public ActivityCampaignPublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of local fields this binding can observe, one for each id that
        // onFieldChange handles.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnPublish = (Button) bindings[7];
        this.htmlCampaignDetail = (HtmlView) bindings[6];
        this.layoutCampaignDetail = (LayoutCampaignPublishDetailBinding) bindings[3];
        // Links the included binding to this one, so a rebind the include requests is routed
        // through this binding.
        setContainedBinding(this.layoutCampaignDetail);
        this.layoutCampaignHead = (LayoutCampaignPublishHeadBinding) bindings[2];
        setContainedBinding(this.layoutCampaignHead);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Both plain LinearLayouts drop their marker tags, and setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recycleMarks = (RecyclerView) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning with = also clears any earlier 0x1 or 0x2 bits. The next two lines
            // invalidate each include directly.
            mDirtyFlags = 0x4L;
        }
        layoutCampaignHead.invalidateAll();
        layoutCampaignDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An include can have pending work while this binding's flags are 0, for example after its
        // own invalidateAll, so each include is asked in turn.
        if (layoutCampaignHead.hasPendingBindings()) {
            return true;
        }
        if (layoutCampaignDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so any call reports that the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which observed object changed: 0 is the head include and 1 is the
        // detail include. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutCampaignHead((LayoutCampaignPublishHeadBinding) object, fieldId);
            case 1:
                return onChangeLayoutCampaignDetail((LayoutCampaignPublishDetailBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutCampaignHead(LayoutCampaignPublishHeadBinding LayoutCampaignHead, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the head dirty. For example, fieldId 0 turns mDirtyFlags from
            // 0 into 0x1 and returns true, while any other fieldId changes nothing and returns
            // false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeLayoutCampaignDetail(LayoutCampaignPublishDetailBinding LayoutCampaignDetail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // A separate bit lets a head change and a detail change be pending at the same
                    // time, for example 0x1 | 0x2 = 0x3.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked block means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the head's pending bindings first and then the detail's.
        executeBindingsOn(layoutCampaignHead);
        executeBindingsOn(layoutCampaignDetail);
    }

    /**
     * This field is declared after the methods, but like every instance initializer it runs before
     * the constructor body. The invalidateAll there therefore replaces this all-ones value with
     * 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityCampaignPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCampaignPublishBinding>inflate(inflater, R.layout.activity_campaign_publish, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCampaignPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the layout root unattached, and bind then
        // checks its tag.
        return bind(inflater.inflate(R.layout.activity_campaign_publish, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCampaignPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignPublishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or a tag from another layout throws, and the message shows the tag that
        // was found.
        if (!"layout/activity_campaign_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCampaignPublishBinding(bindingComponent, view);
    }
}
