/*
 * Lists the people signed up for a campaign as rows showing an avatar, a nickname, an authority
 * badge and, for leaders, a remark. Leader status is read once, when the adapter is created, from
 * the stored user authority type. Tapping a row logs a UMeng event and opens FriendDetailActivity
 * with the person's user id. refreshDatas refills the held list in place and redraws.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.FriendDetailActivity;
import com.talletia.volunteer.bean.CampaignPerson;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;

import java.util.List;

public class SignupPersonsListAdapter extends BaseAdapter {

	private Context context;
	private List<CampaignPerson> infos;
	private BitmapUtils bitmapUtils;
	/**
	 * Set once in the constructor, so a later change to the stored authority type is not seen by
	 * this adapter.
	 */
	private boolean isLeader;

	private boolean isLeader() {
		// The stored value defaults to 1 when absent, so a missing entry gives false, and only a
		// stored 0 gives true.
		int authorityType = ConfigUtil.getConfig(0, context).getInt(
				"param_user_authority_type", 1);
		if (authorityType == 0) {
			return true;
		}
		return false;
	}

	private void initBitmapUtils() {
		// 防止内存溢出OOM
		bitmapUtils = BitmapFactory.getBitmapUtils(context.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context).scaleDown(3));
	}

	public SignupPersonsListAdapter(Context context, List<CampaignPerson> infos) {
		super();
		this.context = context;
		this.infos = infos;
		// The field is assigned from the method of the same name. Context must already be set,
		// since the method reads configuration through it.
		isLeader = isLeader();
		initBitmapUtils();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			// Inflated without a parent view.
			convertView = LayoutInflater.from(context).inflate(
		        R.layout.row_user_info, null);
			holder.headImg = (ImageView) convertView.findViewById(R.id.avatar);
			holder.leaderImg = (ImageView) convertView.findViewById(R.id.leader_cup);
			holder.nickNameView = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.remarkView = (TextView) convertView.findViewById(R.id.remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CampaignPerson info = infos.get(position);
		// Called on every bind so a recycled row shows this person's avatar.
		bitmapUtils.display(holder.headImg, info.getHeadImgUrl());

		holder.nickNameView.setText(info.getNickName());
		// The remark view is changed only in this branch. For non-leaders it is left as the layout
		// or the recycled row left it.
		if(isLeader) {
			// The remark_plus string resource is the format pattern, and the person's remark fills
			// it.
			String remark = String.format(context.getString(R.string.remark_plus), info.getRemark());
			holder.remarkView.setText(remark);
			holder.remarkView.setVisibility(View.VISIBLE);
		}
		// 显示优秀领队光荣勋章
		AuthorityUtil.loadPersonAuthroyImage(holder.leaderImg, info.getAuthority());

		// A new listener is set on each bind, capturing this row's person.
		convertView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// 友盟统计
				UMengAnalyticsUtil.analyticsSimpleNumber(context,
						"campaign_detail_signup_list_person");
				Intent intent = new Intent(context, FriendDetailActivity.class);
				// The user id is sent as a String under "userId".
				intent.putExtra("userId",
						String.valueOf(info.getUserid()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 刷新数据源
	 * @param infos
	 */
	public void refreshDatas(List<CampaignPerson> infos) {
		// Refills the held list in place. Passing the same list keeps it as it is.
		if (this.infos != infos) {
			// Skipped when the same list is passed, since clearing it first would make addAll add
			// nothing. The held list is the constructor's list object and must allow clear and
			// addAll.
			this.infos.clear();
			this.infos.addAll(infos);
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds the four views found at inflation and is stored as the row's tag, so recycled rows
	 * skip the findViewById calls.
	 */
	private class ViewHolder {
		ImageView headImg = null;
		ImageView leaderImg = null;
		TextView nickNameView = null;
		TextView remarkView = null;
	}

}
