/*
 * Lists published campaigns with the base row layout, and also finds a button group. When the list
 * is for the current user, each row shows sign and check buttons or a single show button,
 * depending on the campaign status. The adapter itself is the click listener for these buttons.
 * Each button carries its CampaignInfo as a tag, and onClick reads the tag, logs a UMeng event
 * chosen by the button id, and starts the matching activity.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.CampaignShowActivity;
import com.talletia.volunteer.activity.CampaignSignActivity;
import com.talletia.volunteer.activity.CampaignUnauditListActivity;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.comm.util.CalendarUtil;

import java.util.List;

public class PublishCampaignAdapter extends ParticipatedCampaignAdapter
		implements View.OnClickListener {

	/**
	 * When false, initListeners does nothing, so the buttons keep the visibility they were
	 * inflated with and get no listeners.
	 */
	private boolean isCurrentUser = true;

	@Override
	protected View initViewHolder(ViewHolder holder) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.row_participated_campaign, null);
		holder.headImg = (ImageView) convertView
				.findViewById(R.id.campaign_image);
		holder.markImg = (ImageView) convertView
				.findViewById(R.id.campaign_mark);
		// The mark is hidden once, at inflation. The getView here never changes it again, unlike
		// the base class.
		holder.markImg.setVisibility(View.INVISIBLE);

		holder.btnsLayout = (LinearLayout) convertView
				.findViewById(R.id.campaign_buttons);
		holder.signBtn = (LinearLayout) convertView
				.findViewById(R.id.campaign_button_sign);
		holder.checkBtn = (LinearLayout) convertView
				.findViewById(R.id.campaign_button_check);
		holder.showBtn = (LinearLayout) convertView
				.findViewById(R.id.campaign_button_show);

		holder.titleTw = (TextView) convertView
				.findViewById(R.id.campaign_title);
		holder.timeTw = (TextView) convertView.findViewById(R.id.campaign_time);
		return convertView;
	}

	public PublishCampaignAdapter(Context context,
			List<CampaignInfo> campaignInfoList, boolean isCurrentUser) {
		super(context, campaignInfoList);
		this.isCurrentUser = isCurrentUser;
	}

	/**
	 * Repeats the base bind but leaves out the seal-status mark step.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView2 = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView2 = initViewHolder(holder);
			convertView2.setTag(holder);
		} else {
			convertView2 = convertView;
			holder = (ViewHolder) convertView2.getTag();
		}
		final CampaignInfo info = campaignInfoList.get(position);
		bitmapUtils.display(holder.headImg, info.getPicSrc());
		holder.titleTw.setText(info.getTitle());

		holder.timeTw.setText(new CalendarUtil().getFormatDateTime(
				info.getPublishDateTime(), "yyyy-MM-dd"));

		// 针对每个子项的特定初始化
		initListeners(info, holder);
		return convertView2;
	}

	@Override
	protected void initListeners(CampaignInfo info, ViewHolder holder) {
		if (this.isCurrentUser) {
			checkAndSetButtonListners(info, holder);
		}
	}

	private void checkAndSetButtonListners(final CampaignInfo campaignInfo,
			final ParticipatedCampaignAdapter.ViewHolder holder) {
		// A status equal to "1" shows only the show button. Any other value, null included since
		// TextUtils.equals(null, "1") is false, shows the sign and check buttons.
		if (TextUtils.equals(campaignInfo.getStatus(), "1")) {
			holder.signBtn.setVisibility(View.GONE);
			holder.checkBtn.setVisibility(View.GONE);
			holder.showBtn.setVisibility(View.VISIBLE);

			setBtnListener(holder.showBtn, campaignInfo);
		} else {
			holder.signBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.showBtn.setVisibility(View.GONE);
			setBtnListener(holder.signBtn, campaignInfo);
			setBtnListener(holder.checkBtn, campaignInfo);
		}

	}

	@Override
	public void onClick(View v) {
		// The tag was set by setBtnListener during the bind, so it is this row's campaign.
		CampaignInfo info = (CampaignInfo) v.getTag();
		if (R.id.campaign_button_sign == v.getId()) {
			UMengAnalyticsUtil.analyticsSimpleNumber(
					context,
					"mycampaign_item_signup");
			gotoSignActivity(info);
		} else if (R.id.campaign_button_check == v.getId()) {
			UMengAnalyticsUtil.analyticsSimpleNumber(
					context,
					"mycampaign_item_audit");
			gotoCheckActivity(info);
		} else if (R.id.campaign_button_show == v.getId()) {
			UMengAnalyticsUtil.analyticsSimpleNumber(
					context,
					"mycampaign_item_show");
			gotoShowActivity(info);
		}
	}

	private void gotoCheckActivity(CampaignInfo info) {
		Intent intent = new Intent(context, CampaignUnauditListActivity.class);
		// The id is cast to long, so the extra is stored as a long and must be read back as one.
		intent.putExtra("intent_campaign_id",
				(long) info.getId());
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void gotoSignActivity(CampaignInfo campaignInfo) {
		Intent intent = new Intent(context, CampaignSignActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The whole CampaignInfo goes into the intent, which putExtra only accepts for
		// Serializable or Parcelable values.
		intent.putExtra("intent_campaign_info", campaignInfo);
		context.startActivity(intent);
	}

	private void gotoShowActivity(CampaignInfo campaignInfo) {
		Intent intent = new Intent(context, CampaignShowActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_campaign_info", campaignInfo);
		context.startActivity(intent);
	}

	/**
	 * All buttons share this one listener. The tag is replaced on every bind, so a recycled button
	 * refers to its current row's campaign.
	 */
	private void setBtnListener(View v, Object tag) {
		v.setOnClickListener(this);
		v.setTag(tag);
	}

}
