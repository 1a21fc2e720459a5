/*
 * Gives typed access to the person info layout's views, including two Fresco drawee image views,
 * and embeds fragment_mine_extra as the layoutDetail binding. The constructor fills fourteen slots
 * by index, registers that include as observed local field 0 and clears the mapping tags.
 * invalidateAll and the include's change callback set dirty bits under the object's lock.
 * executeBindings takes and clears them, then flushes the include, which is all a pass does since
 * no variables are bound.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class ActivityPersonInfoBinding extends ViewDataBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static
	{
		// Fourteen slots. The LinearLayout in slot 1 holds the fragment_mine_extra include, whose
		// binding fills slot 2.
		sIncludes = new ViewDataBinding.IncludedLayouts(14);
		sIncludes.setIncludes(1, new String[]{"fragment_mine_extra"},
				new int[]{2},
				new int[]{R.layout.fragment_mine_extra});
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.cover, 3);
		sViewsWithIds.put(R.id.settings, 4);
		sViewsWithIds.put(R.id.icon, 5);
		sViewsWithIds.put(R.id.iv_leader, 6);
		sViewsWithIds.put(R.id.nick, 7);
		sViewsWithIds.put(R.id.iv_gender, 8);
		sViewsWithIds.put(R.id.iv_grade_img, 9);
		sViewsWithIds.put(R.id.description, 10);
		sViewsWithIds.put(R.id.iv_edit, 11);
		sViewsWithIds.put(R.id.tv_addattention, 12);
		sViewsWithIds.put(R.id.tv_chat, 13);
	}

	// views
	@NonNull
	public final com.facebook.drawee.view.SimpleDraweeView cover;
	@NonNull
	public final TextView description;
	@NonNull
	public final com.facebook.drawee.view.SimpleDraweeView icon;
	@NonNull
	public final android.widget.ImageView ivEdit;
	@NonNull
	public final android.widget.ImageView ivGender;
	@NonNull
	public final android.widget.ImageView ivGradeImg;
	@NonNull
	public final android.widget.ImageView ivLeader;
	/**
	 * This holds the fragment_mine_extra binding under a different field name. invalidateAll and
	 * hasPendingBindings call methods on it directly, so this binding relies on the include being
	 * present in the inflated layout.
	 */
	@Nullable
	public final com.ralrerel.welfare.databinding.FragmentMineExtraBinding layoutDetail;
	@NonNull
	private final android.widget.RelativeLayout mboundView0;
	@NonNull
	private final android.widget.LinearLayout mboundView1;
	@NonNull
	public final TextView nick;
	@NonNull
	public final android.widget.ImageButton settings;
	@NonNull
	public final TextView tvAddattention;
	@NonNull
	public final TextView tvChat;
	// dirty flag, all bits set until the first binding pass
	private long mDirtyFlags = -1L;

	public ActivityPersonInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
	{
		// One observed local field, the include, which onFieldChange handles as id 0.
		super(bindingComponent, root, 1);
		// Array positions match the slots set by sIncludes and sViewsWithIds; for example, nick
		// was put at 7 and is read from bindings[7].
		final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
		this.cover = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
		this.description = (TextView) bindings[10];
		this.icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
		this.ivEdit = (android.widget.ImageView) bindings[11];
		this.ivGender = (android.widget.ImageView) bindings[8];
		this.ivGradeImg = (android.widget.ImageView) bindings[9];
		this.ivLeader = (android.widget.ImageView) bindings[6];
		this.layoutDetail = (com.ralrerel.welfare.databinding.FragmentMineExtraBinding) bindings[2];
		// Links the include to this binding so its changes reach onFieldChange and its work runs
		// in executeBindings.
		setContainedBinding(this.layoutDetail);
		this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.nick = (TextView) bindings[7];
		this.settings = (android.widget.ImageButton) bindings[4];
		this.tvAddattention = (TextView) bindings[12];
		this.tvChat = (TextView) bindings[13];
		setRootTag(root);
		// Narrows the initial all-ones flags to 0x2 and invalidates the include before the first
		// pass is scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x2L;
		}
		layoutDetail.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (mDirtyFlags != 0)
			{
				return true;
			}
		}
		// Reports true while the include still has work, even after this object's own flags are
		// cleared.
		if (layoutDetail.hasPendingBindings())
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns false for any id, since this layout binds no variables.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		switch (localFieldId)
		{
			case 0:
			{
				// Only local field 0 is handled. Any other id returns false and dirties nothing.
				return onChangeLayoutDetail((com.ralrerel.welfare.databinding.FragmentMineExtraBinding) object, fieldId);
			}
		}
		return false;
	}

	private boolean onChangeLayoutDetail(com.ralrerel.welfare.databinding.FragmentMineExtraBinding layoutDetail, int fieldId)
	{
		switch (fieldId)
		{
			// 0: all fields changed
			case 0:
			{
				synchronized (this)
				{
					// Sets 0x1 for a whole-include change (field 0), so if 0x2 is still pending
					// the flags become 0x3. Other field ids return false.
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			// Taking and zeroing the flags under one lock means a bit set after the reset is kept
			// for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Flushes the include's pending work as part of this pass.
		executeBindingsOn(layoutDetail);
	}

	@NonNull
	public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		return (ActivityPersonInfoBinding) DataBindingUtil.<ActivityPersonInfoBinding>inflate(inflater, R.layout.activity_person_info, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// Passes no parent, so the XML root's layout attributes yield no LayoutParams until it is
		// attached.
		return bind(inflater.inflate(R.layout.activity_person_info, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityPersonInfoBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersonInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// Rejects any root not tagged for this layout, including an untagged view, with a
		// RuntimeException.
		if (!"layout/activity_person_info_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityPersonInfoBinding(bindingComponent, view);
	}
	/* flag mapping
        flag 0 (0x1L): layout_detail
        flag 1 (0x2L): null
    flag mapping end*/
}
