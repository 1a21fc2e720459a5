/*
 * Gives typed access to the views of the activity_campaign_review layout and folds four included
 * layout bindings (title bar, search bar and two split lines) into one rebind cycle. A caller gets
 * an instance from an inflate or bind factory; the constructor maps the view tree into slots,
 * registers the included bindings and invalidates everything. Change callbacks from the search and
 * title bindings set bits in mDirtyFlags, and executeBindings clears those bits and then runs
 * pending work on each included binding. The layout declares no variables, so setVariable accepts
 * none.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class ActivityCampaignReviewBinding extends ViewDataBinding {
    /**
     * Records, per parent slot, which included layouts sit under it and at which slots; filled
     * once in the static block and read by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that are found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCampaignSignBy;
    @NonNull
    public final CheckBox cbChoose;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RelativeLayout layoutReview;
    @Nullable
    public final LayoutCampaignSearchBinding layoutSearch;
    @Nullable
    public final LayoutCampaignReviewTilteBinding layoutTitleBar;
    @NonNull
    public final RecyclerView recycleCampaignSignPerson;
    @NonNull
    public final TextView tvCampaignTitle;
    /**
     * Bit 1 marks a search binding change, bit 2 a title bar change and bit 4 a full invalidation;
     * every read and write holds the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final SplitLineBinding mboundView1;
    @Nullable
    private final SplitLineBinding mboundView11;

    public ActivityCampaignReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields, matching localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Twelve slots: 0 is the root, 1 the bottom layout, 2 to 5 the included bindings and 6 to
        // 11 the id views listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnCampaignSignBy = (Button) bindings[10];
        this.cbChoose = (CheckBox) bindings[9];
        this.layoutBottom = (LinearLayout) bindings[1];
        // Slots 0 and 1 are found by their layout tags, so each tag is cleared once that view has
        // been mapped.
        this.layoutBottom.setTag((Object) null);
        this.layoutEmpty = (LinearLayout) bindings[11];
        this.layoutReview = (RelativeLayout) bindings[6];
        this.layoutSearch = (LayoutCampaignSearchBinding) bindings[3];
        // Registering the included binding as contained makes this parent drive its rebinds.
        this.setContainedBinding(this.layoutSearch);
        this.layoutTitleBar = (LayoutCampaignReviewTilteBinding) bindings[2];
        this.setContainedBinding(this.layoutTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (SplitLineBinding) bindings[4];
        this.setContainedBinding(this.mboundView1);
        this.mboundView11 = (SplitLineBinding) bindings[5];
        this.setContainedBinding(this.mboundView11);
        this.recycleCampaignSignPerson = (RecyclerView) bindings[8];
        this.tvCampaignTitle = (TextView) bindings[7];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityCampaignReviewBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCampaignReviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_campaign_review, root, attachToRoot, bindingComponent);
    }

    public static ActivityCampaignReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityCampaignReviewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes through bind, so the layout tag check still
        // applies.
        return ActivityCampaignReviewBinding.bind(inflater.inflate(R.layout.activity_campaign_review, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityCampaignReviewBinding bind(@NonNull View view) {
        return ActivityCampaignReviewBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignReviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view was inflated from; a view from any other layout
        // fails here, e.g. a tag of layout/activity_campaign_show_0 throws.
        if (!"layout/activity_campaign_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityCampaignReviewBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 0, the root, holds the title bar at slot 2 and the search bar at slot 3.
        sIncludes.setIncludes(0, new String[]{"layout_campaign_review_tilte", "layout_campaign_search"}, new int[]{2, 3}, new int[]{R.layout.layout_campaign_review_tilte, R.layout.layout_campaign_search});
        // Slot 1, the bottom layout, holds two split lines at slots 4 and 5.
        sIncludes.setIncludes(1, new String[]{"split_line", "split_line"}, new int[]{4, 5}, new int[]{R.layout.split_line, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_review, 6);
        sViewsWithIds.put(R.id.tv_campaign_title, 7);
        sViewsWithIds.put(R.id.recycle_campaign_sign_person, 8);
        sViewsWithIds.put(R.id.cb_choose, 9);
        sViewsWithIds.put(R.id.btn_campaign_sign_by, 10);
        sViewsWithIds.put(R.id.layout_empty, 11);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier change bits are replaced; bit 4 alone is enough
            // to report pending work.
            this.mDirtyFlags = 4L;
        }
        // Cascades so each included binding also rebinds fully in the next pass.
        this.layoutTitleBar.invalidateAll();
        this.layoutSearch.invalidateAll();
        this.mboundView1.invalidateAll();
        this.mboundView11.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock first; only if they are clear are the included
            // bindings asked in turn.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (this.layoutSearch.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Every variable id returns false because the layout binds no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which observed object called: 0 is the search binding, 1 the title
        // bar; other ids are ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeLayoutSearch((LayoutCampaignSearchBinding) object, fieldId);
            case 1:
                return this.onChangeLayoutTitleBar((LayoutCampaignReviewTilteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutSearch(LayoutCampaignSearchBinding layoutSearch, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the source reported that all its properties changed; any other id
            // is not tracked here.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleBar(LayoutCampaignReviewTilteBinding layoutTitleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dataBindingExpressionValue = 0L;
        // The flags are read and cleared in one locked step, so a change arriving during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dataBindingExpressionValue = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each included binding is executed synchronously within this pass.
        ViewDataBinding.executeBindingsOn(this.layoutTitleBar);
        ViewDataBinding.executeBindingsOn(this.layoutSearch);
        ViewDataBinding.executeBindingsOn(this.mboundView1);
        ViewDataBinding.executeBindingsOn(this.mboundView11);
    }
}
