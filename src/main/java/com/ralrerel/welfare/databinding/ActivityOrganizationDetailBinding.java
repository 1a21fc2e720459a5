/*
 * Gives typed access to the organization detail layout's views and keeps its one included
 * sub-layout in step with it. The constructor maps views to index slots and observes the include
 * as local field 0. invalidateAll and the include's change callback set dirty bits under the
 * object's lock, and executeBindings snapshots and clears them, then flushes the include. No
 * variables are bound, so a pass only forwards work to the include.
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

public class ActivityOrganizationDetailBinding extends ViewDataBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static
	{
		// Four slots, 0 to 3. The LinearLayout in slot 1 holds the include, whose binding for
		// layout_organization_detail fills slot 2 instead of a plain view.
		sIncludes = new ViewDataBinding.IncludedLayouts(4);
		sIncludes.setIncludes(1, new String[]{"layout_organization_detail"},
				new int[]{2},
				new int[]{R.layout.layout_organization_detail});
		sViewsWithIds = new android.util.SparseIntArray();
		// This view is found by id rather than by binding tag, and tv_join lands in slot 3.
		sViewsWithIds.put(R.id.tv_join, 3);
	}

	// views
	@NonNull
	private final android.widget.RelativeLayout mboundView0;
	@NonNull
	private final android.widget.LinearLayout mboundView1;
	@NonNull
	public final TextView tvJoin;
	@Nullable
	public final com.ralrerel.welfare.databinding.LayoutOrganizationDetailBinding layoutOrganizationDetail;
	// dirty flag, all bits set until the first binding pass
	private long mDirtyFlags = -1L;

	public ActivityOrganizationDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
	{
		// The 1 is the count of observed local fields, matching the single include that
		// onFieldChange handles as id 0.
		super(bindingComponent, root, 1);
		// The array length 4 covers the root at slot 0 plus slots 1 to 3 set up in the static
		// block.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.layoutOrganizationDetail = (com.ralrerel.welfare.databinding.LayoutOrganizationDetailBinding) bindings[2];
		// Registers the include so its change events arrive at onFieldChange and its work runs
		// from executeBindings.
		setContainedBinding(this.layoutOrganizationDetail);
		this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.tvJoin = (TextView) bindings[3];
		setRootTag(root);
		// Replaces the all-ones start value with 0x2, invalidates the include and schedules the
		// first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x2L;
		}
		layoutOrganizationDetail.invalidateAll();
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
		// Pending work in the include counts as pending here, even when this object's own bits are
		// zero.
		if (layoutOrganizationDetail.hasPendingBindings())
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns false for every id because the layout declares no variables.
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
				return onChangeLayoutOrganizationDetail((com.ralrerel.welfare.databinding.LayoutOrganizationDetailBinding) object, fieldId);
			}
		}
		return false;
	}

	private boolean onChangeLayoutOrganizationDetail(com.ralrerel.welfare.databinding.LayoutOrganizationDetailBinding layoutOrganizationDetail, int fieldId)
	{
		switch (fieldId)
		{
			// 0: all fields changed
			case 0:
			{
				synchronized (this)
				{
					// Bit 0x1 records a whole-include change, so after invalidateAll has set 0x2 a
					// child change makes the flags 0x3. Other field ids return false and dirty
					// nothing.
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
			// The snapshot and the reset happen together under the lock, so a bit set after the
			// reset is kept for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Flushes the include's pending bindings as part of this pass.
		executeBindingsOn(layoutOrganizationDetail);
	}

	@NonNull
	public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		return (ActivityOrganizationDetailBinding) DataBindingUtil.<ActivityOrganizationDetailBinding>inflate(inflater, R.layout.activity_organization_detail, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOrganizationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// With no parent passed, the XML root gets no LayoutParams until something adds it to a
		// view group.
		return bind(inflater.inflate(R.layout.activity_organization_detail, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityOrganizationDetailBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOrganizationDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// Only a root carrying this layout's tag is accepted. A view from another layout, or one
		// with no tag, fails with a RuntimeException that names the tag it had.
		if (!"layout/activity_organization_detail_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityOrganizationDetailBinding(bindingComponent, view);
	}
	/* flag mapping
        flag 0 (0x1L): layout_organization_detail
        flag 1 (0x2L): null
    flag mapping end*/
}
