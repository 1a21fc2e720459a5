/*
 * List adapter for campaign participants whose sign-up is shown as approved. Each row shows the
 * avatar, the authority badge, the nickname, the user name and the sign-up count. Tapping the user
 * name logs an analytics event and opens an SMS composer addressed to that user name. Views are
 * recycled through a tag-held ViewHolder, and avatars load through a shared, configured bitmap
 * loader.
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
import com.talletia.volunteer.bean.CampaignPerson;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;

import java.util.List;

/**
 * 活动已审核人员显示适配器
 */
public class CampaignShowSignedPersonsAdapter extends BaseAdapter {

    private Activity context;
    private long campaignId;
    /**
     * Configured once per adapter instance in initBitmapUtils. The loader comes from BitmapFactory
     * using the application context.
     */
    private BitmapUtils bitmapUtils;

    private List<CampaignPerson> infos;


    public CampaignShowSignedPersonsAdapter(Activity context, long campaignId, List<CampaignPerson> infos) {
        this.context = context;
        this.campaignId = campaignId;
        this.infos = infos;
        initBitmapUtils();
    }


    /**
     * 初始化图片加载器
     */
    private void initBitmapUtils() {
        // Placeholder and failure images are set as defaults. RGB_565 halves memory per pixel
        // compared with ARGB_8888, and the maximum decoded size is derived from the screen size.
        bitmapUtils = BitmapFactory.getBitmapUtils(context.getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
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
        // The row position doubles as its id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CampaignPerson info = infos.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the row's root layout parameters are not applied
            // from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_campaign_show_signed_persons, null);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.head_image);
            viewHolder.leaderCupImg = (ImageView)convertView.findViewById(R.id.leader_cup);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.person_audit_nickname);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.person_audit_phone);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.person_audit_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All fields are rebound on every call, because a recycled view still holds the previous
        // row's content.
        bitmapUtils.display(viewHolder.headImg, info.getHeadImgUrl());
        AuthorityUtil.loadPersonAuthroyImage(viewHolder.leaderCupImg, info.getAuthority());
        viewHolder.nickNameView.setText(info.getNickName());
        viewHolder.userNameView.setText(info.getUserName());
        // The n_times string is a format pattern that receives the sign-up count.
        String countDesc = String.format(context.getString(R.string.n_times), info.getSignUpCount());
        viewHolder.countView.setText(countDesc);
        // The listener is replaced on each bind, so a recycled row messages the user it currently
        // shows. The "smsto:" URI uses the user name as the recipient.
        viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(context, "audit_list_phone");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + info.getUserName()));
                context.startActivity(sendIntent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView headImg = null;
        ImageView leaderCupImg = null;
        TextView nickNameView = null;
        TextView userNameView = null;
        TextView countView = null;
    }

}
