/*
 * Lists members of a volunteer base with avatar, authority badge, sex icon, grade icon, nickname
 * and campaign count. The row shape follows the other adapters: inflate or reuse through a
 * ViewHolder, bind fields, attach click handlers, then set icons in refreshViewHolder. The
 * isBaseAdmin flag is fixed at construction and decides whether the user name is shown and can be
 * tapped to call. Tapping the avatar opens FriendDetailActivity for that person.
 */
package com.talletia.volunteer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.FriendDetailActivity;
import com.talletia.volunteer.bean.AuditPersonInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.GradeUtil;

import java.util.List;

public class VolunteerBaseMemberAdapter extends BaseAdapter {
	private Activity context;
	private List<AuditPersonInfo> infos;
	private BitmapUtils bitmapUtils;
	/**
	 * Fixed for the adapter's lifetime, so every row takes the same branch in getView and recycled
	 * rows stay consistent.
	 */
	private boolean isBaseAdmin;

	public VolunteerBaseMemberAdapter(Activity context,
			List<AuditPersonInfo> infos, boolean isBaseAdmin) {
		this.context = context;
		this.infos = infos;
		this.isBaseAdmin = isBaseAdmin;
		initBitmapUtils();
	}

	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getBitmapUtils(context
				.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context).scaleDown(3));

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
		final AuditPersonInfo info = infos.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_volunteerbase_member_item, null);
			viewHolder.headImg = (ImageView) convertView
					.findViewById(R.id.head_image);
			viewHolder.leaderCupImg = (ImageView) convertView
					.findViewById(R.id.leader_cup);
			viewHolder.sexImg = (ImageView) convertView
					.findViewById(R.id.person_audit_sex);
			viewHolder.levelImg = (ImageView) convertView
					.findViewById(R.id.person_audit_level);
			viewHolder.nickNameView = (TextView) convertView
					.findViewById(R.id.person_audit_nickname);
			viewHolder.userNameView = (TextView) convertView
					.findViewById(R.id.person_audit_phone);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.person_audit_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		bitmapUtils.display(viewHolder.headImg, info.getHeadImgUrl());
		AuthorityUtil.loadPersonAuthroyImage(viewHolder.leaderCupImg,
				info.getAuthority());
		viewHolder.nickNameView.setText(info.getNickName());
		// The join_campaign_times resource pattern is filled with the audit count through
		// String.format.
		String countDesc = String.format(context
				.getString(R.string.join_campaign_times), info.getAuditCount());
		viewHolder.countView.setText(countDesc);

		// Only admins get the user name text, the call listener and a visible view. Otherwise
		// nothing here touches userNameView, so it keeps whatever the inflated layout declares.
		if (isBaseAdmin) {
			viewHolder.userNameView.setText(info.getUserName());
			viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UMengAnalyticsUtil.analyticsSimpleNumber(context,
							"base_audit_list_phone_call");
					// ACTION_CALL places the call without the dialer and needs the CALL_PHONE
					// permission at runtime.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getUserName()));
					context.startActivity(callIntent);
				}
			});
			viewHolder.userNameView.setVisibility(ViewGroup.VISIBLE);
		}

		// Rebound on every call so the listener always captures the person shown now, not the one
		// from a recycled row.
		viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengAnalyticsUtil.analyticsSimpleNumber(context,
						"campaign_detail_authorimg");
				Intent friendIntent = new Intent(context,
						FriendDetailActivity.class);
				friendIntent.putExtra("userId", String.valueOf(info.getUserid()));
				context.startActivity(friendIntent);
			}
		});

		// Sets the icons after the text fields, using the same person.
		refreshViewHolder(viewHolder, info);
		return convertView;
	}

	private void refreshViewHolder(ViewHolder viewHolder, AuditPersonInfo userInfo) {
		// 设置性 别图标
		int id = userInfo.getSex() == 1 ? R.drawable.sex_female : R.drawable.sex_male;
		viewHolder.sexImg.setImageResource(id);
		
		// 加载级别
		GradeUtil.GradeEnum gradeEnum = GradeUtil.getGradeEnum(userInfo.getAuditCount());
		
		if (gradeEnum == GradeUtil.GradeEnum.noGrade) {
			id = R.drawable.ic_grade_none_small;
		} else if (gradeEnum == GradeUtil.GradeEnum.bronzeGrade) {
			id = R.drawable.ic_grade_bronze_small;
		} else if (gradeEnum == GradeUtil.GradeEnum.silverGrade) {
			id = R.drawable.ic_grade_silver_small;
		} else if (gradeEnum == GradeUtil.GradeEnum.goldGrade) {
			id = R.drawable.ic_grade_gold_small;
		} else if (gradeEnum == GradeUtil.GradeEnum.diamondGrade) {
			id = R.drawable.ic_grade_diamond_small;
		} else {
			id = R.drawable.ic_grade_crown_small;
		}
		
		viewHolder.levelImg.setImageResource(id);
	}

	private class ViewHolder {
		ImageView headImg = null;
		ImageView leaderCupImg = null;
		TextView nickNameView = null;
		ImageView sexImg = null;
		ImageView levelImg = null;
		TextView userNameView = null;
		TextView countView = null;
	}
}
