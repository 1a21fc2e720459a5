/*
 * Shows people signed up for a campaign, with avatar, authority badge, nickname, user name, count,
 * optional remark and a status label. getView inflates or reuses a row through a ViewHolder and
 * binds each field. It also attaches two click handlers. Tapping the user name records an
 * analytics event and places a call to that name as a tel: number. Tapping the avatar records an
 * event and opens FriendDetailActivity with the user id. refreshViewHolder sets the status label
 * last. A lazily built progress dialog is kept in a field and reused.
 */
package com.talletia.volunteer.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.util.List;

public class VolunteerBaseCampaignSignupAdapter extends BaseAdapter {
	/**
	 * An Activity, not a plain Context, because it inflates rows, reads strings and starts
	 * activities directly from click handlers.
	 */
	private Activity context;
	private List<AuditPersonInfo> infos;
	private BitmapUtils bitmapUtils;
	/**
	 * Created on first use by getProgressDialog and then reused.
	 */
	private ProgressDialog progressDialog;

	public VolunteerBaseCampaignSignupAdapter(Activity context,
			List<AuditPersonInfo> infos) {
		this.context = context;
		this.infos = infos;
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
		// Declared final so both click listeners below capture this row's person.
		final AuditPersonInfo info = infos.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_volunteerbase_campaign_signup_item, null);
			viewHolder.headImg = (ImageView) convertView
					.findViewById(R.id.head_image);
			viewHolder.leaderCupImg = (ImageView) convertView
					.findViewById(R.id.leader_cup);
			viewHolder.nickNameView = (TextView) convertView
					.findViewById(R.id.person_audit_nickname);
			viewHolder.userNameView = (TextView) convertView
					.findViewById(R.id.person_audit_phone);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.person_audit_count);
			viewHolder.statusBtn = (Button) convertView
					.findViewById(R.id.status_choose_btn);
			viewHolder.remarkView = (TextView) convertView
					.findViewById(R.id.person_audit_remark);
			// The holder is stored as the tag so the else branch can recover it when the row is
			// recycled.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		bitmapUtils.display(viewHolder.headImg, info.getHeadImgUrl());
		AuthorityUtil.loadPersonAuthroyImage(viewHolder.leaderCupImg,
				info.getAuthority());
		viewHolder.nickNameView.setText(info.getNickName());
		viewHolder.userNameView.setText(info.getUserName());
		// Fills the n_times string resource pattern with the audit count through String.format, so
		// the resource must hold a format specifier matching that value.
		String countDesc = String.format(
				context.getString(R.string.n_times), info.getAuditCount());
		viewHolder.countView.setText(countDesc);

		// Listeners are set again on every bind, so a recycled row never acts on the person it
		// showed before.
		viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengAnalyticsUtil.analyticsSimpleNumber(context,
						"base_audit_list_phone_call");
				// ACTION_CALL dials at once instead of opening the dialer, and Android only allows
				// it when the app holds the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getUserName()));
				context.startActivity(callIntent);
			}
		});

		viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengAnalyticsUtil.analyticsSimpleNumber(context,
						"campaign_detail_authorimg");
				Intent friendIntent = new Intent(context,
						FriendDetailActivity.class);
				// The user id is sent as a String under the key userId, whatever its numeric type
				// on AuditPersonInfo.
				friendIntent.putExtra("userId", String.valueOf(info.getUserid()));
				context.startActivity(friendIntent);
			}
		});
		
		// The remark is shown only when it is non-empty. Otherwise the view is hidden so a
		// recycled row does not keep the previous person's remark.
		if (!TextUtils.isEmpty(info.getRemark())) {
			String remark = String.format(context.getString(R.string.n_remark), info.getRemark());
			viewHolder.remarkView.setText(remark);
			viewHolder.remarkView.setVisibility(ViewGroup.VISIBLE);
		} else {
			viewHolder.remarkView.setVisibility(ViewGroup.GONE);
		}

		refreshViewHolder(viewHolder, info);
		return convertView;
	}

	/**
	 * The signed flag wins over status. For example, a signed person with status 3 shows the
	 * signed label, not refused.
	 */
	private void refreshViewHolder(ViewHolder viewHolder, AuditPersonInfo info) {
		// 设置状态
		if (info.isSigned()) {
			viewHolder.statusBtn.setText(context.getString(R.string.signed));
		} else {
			int status = info.getStatus();
			// Only 0, 2 and 3 have a label; any other status, including 1, clears the text the
			// recycled button showed before.
			switch (status) {
			case 0:
				viewHolder.statusBtn.setText(context
						.getString(R.string.show_unaudited));
				break;
			case 2:
				viewHolder.statusBtn.setText(context
						.getString(R.string.show_audited));
				break;
			case 3:
				viewHolder.statusBtn.setText(context
						.getString(R.string.refused));
				break;
			default:
				viewHolder.statusBtn.setText("");
				break;
			}
		}
	}

	/**
	 * Builds one spinner dialog on the first call. It cannot be cancelled by the user and shows
	 * the connecting message, and later calls return the same instance.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(context.getString(R.string.connecting));
			progressDialog.setCancelable(false);
		}
		return progressDialog;
	}

	private void closeProgress() {
		// Goes through the getter, so calling it before any dialog exists creates one and then
		// dismisses it.
		getProgressDialog().dismiss();
	}

	private class ViewHolder {
		ImageView headImg = null;
		ImageView leaderCupImg = null;
		TextView nickNameView = null;
		TextView userNameView = null;
		TextView countView = null;
		Button statusBtn = null;
		TextView remarkView = null;
	}
}
