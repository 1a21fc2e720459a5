/*
 * Holds typed references to the search field, the two share rows, a toggle text and the
 * RecyclerView of the fragment_friend layout. It also manages four included child bindings: three
 * split_line and one layout_section_head. The constructor fills a 13-slot array through
 * mapBindings and links each child. Unlike the dialog bindings, it observes friendHead as local
 * field 0. A change reported by that child sets a dirty bit through onFieldChange and
 * onChangeFriendHead, which triggers another pass. invalidateAll, hasPendingBindings and
 * executeBindings each cover all four children in the same order. The inflate and bind overloads
 * end in DataBindingUtil or in the tag-checking bind.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class FragmentFriendBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etSearch;
    @Nullable
    public final LayoutSectionHeadBinding friendHead;
    @NonNull
    public final RelativeLayout layoutQq;
    @NonNull
    public final RelativeLayout layoutWeixin;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final SplitLineBinding mboundView11;
    @Nullable
    private final SplitLineBinding mboundView12;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    @NonNull
    private final RelativeLayout mboundView3;
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recycleFriend;
    @NonNull
    public final TextView tvFriendTurn;

    static {
        // Thirteen slots: 0 to 3 are the tagged containers, 4 to 7 are the included layouts, and 8
        // to 12 are the id'd views.
        sIncludes = new IncludedLayouts(13);
        // The RelativeLayout in slot 3 includes layout_section_head. It lands in slot 6 and is
        // exposed publicly as friendHead.
        sIncludes.setIncludes(3, new String[]{"layout_section_head"}, new int[]{6}, new int[]{R.layout.layout_section_head});
        sIncludes.setIncludes(2, new String[]{"split_line"}, new int[]{7}, new int[]{R.layout.split_line});
        // Container 1 includes two split_line layouts, in slots 4 and 5. Container 2 holds the
        // third, in slot 7.
        sIncludes.setIncludes(1, new String[]{"split_line", "split_line"}, new int[]{4, 5}, new int[]{R.layout.split_line, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 8);
        sViewsWithIds.put(R.id.layout_weixin, 9);
        sViewsWithIds.put(R.id.layout_qq, 10);
        sViewsWithIds.put(R.id.tv_friend_turn, 11);
        sViewsWithIds.put(R.id.recycle_friend, 12);
    }

    public FragmentFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, which is friendHead at index 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[8];
        this.friendHead = (LayoutSectionHeadBinding) bindings[6];
        setContainedBinding(this.friendHead);
        this.layoutQq = (RelativeLayout) bindings[10];
        this.layoutWeixin = (RelativeLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SplitLineBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (SplitLineBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SplitLineBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recycleFriend = (RecyclerView) bindings[12];
        this.tvFriendTurn = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 marks a full invalidate. Bit 1 (value 1) is kept for change notices from
            // friendHead, so the two causes use separate bits.
            this.mDirtyFlags = 2;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.friendHead.invalidateAll();
        this.mboundView21.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The calls short-circuit, so the first child with pending work decides the result. The
        // order follows invalidateAll.
        if (this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings() || this.friendHead.hasPendingBindings() || this.mboundView21.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only observed field, so this is always friendHead. Any other id
            // leaves the flags unchanged.
            case 0:
                return onChangeFriendHead((LayoutSectionHeadBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFriendHead(LayoutSectionHeadBinding FriendHead, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is acted on: it sets bit 1 and returns true, so a rebind is
            // requested. Any other id returns false and is ignored.
            case 0:
                synchronized (this) {
                    // Ors in bit 1 so a pending full invalidate (value 2) is kept. For example, 2
                    // becomes 3.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags under the lock means a friendHead change that arrives after this
            // point sets bit 1 again and schedules one more pass.
            this.mDirtyFlags = 0;
        }
        // The children run in the same order that invalidateAll and hasPendingBindings use. The
        // layout has no expressions of its own.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.friendHead);
        executeBindingsOn(this.mboundView21);
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFriendBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent still goes through bind, so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_friend, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_friend_0" is accepted. Any other tag, or none,
        // throws a RuntimeException.
        if ("layout/fragment_friend_0".equals(view.getTag())) {
            return new FragmentFriendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
