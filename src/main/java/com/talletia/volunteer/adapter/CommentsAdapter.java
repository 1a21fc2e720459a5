/*
 * Adapter that renders a campaign's comments, each with an avatar, authority badge, nickname, star
 * rating, text and formatted time. Views are recycled through a tag-held ViewHolder. Avatars load
 * through a bitmap loader configured in the constructor. refreshDatas replaces the contents of the
 * list held since construction and then tells the attached list view to redraw.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.bean.CommentInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.view.CommentStars;

import java.util.List;

/**
 * 活动详情中评论内容的适配器
 */
public class CommentsAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * The same list object the caller passed in, so refreshDatas changes the caller's list too.
     */
    private List<CommentInfo> infos;


    public CommentsAdapter(Context context, List<CommentInfo> infos) {
        this.context = context;
        this.infos = infos;
        initBitmapUtils();
    }

    /**
     * 初始化图片加载器
     */
    private void initBitmapUtils() {
        // The loader is taken from BitmapFactory using the application context. It is given
        // default loading and failure images, the RGB_565 format and a maximum size scaled down
        // from the screen size.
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
        // Rows are identified by position only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_one_comment, null);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.detail_comment_headimg);

            viewHolder.leaderCupImg = (ImageView) convertView.findViewById(R.id.leader_cup);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.comment_nickname);
            viewHolder.starView = (CommentStars) convertView.findViewById(R.id.comment_star);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
            viewHolder.dateTimeView = (TextView) convertView.findViewById(R.id.person_datetime);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The data is read after the holder is resolved, so new and recycled rows are bound the
        // same way.
        CommentInfo info = infos.get(position);
        bitmapUtils.display(viewHolder.headImg, info.getHeadImgUrl());
        AuthorityUtil.loadPersonAuthroyImage(viewHolder.leaderCupImg, info.getAuthority());
        viewHolder.nickNameView.setText(info.getNickName());
        // Star levels are shifted down by one before reaching CommentStars. For example, a level
        // of 5 is passed as 4.
        viewHolder.starView.setStars(info.getStarLevel() - 1);
        viewHolder.contentView.setText(info.getContent());
        // CalendarUtil.formatShowTime turns the stored time value into the displayed text.
        viewHolder.dateTimeView.setText(CalendarUtil.formatShowTime(info.getDateTime()));

        return convertView;
    }

    /**
     * Copies the new items into the existing list instead of swapping the reference. Because the
     * list is cleared first, passing the adapter's own list would leave it empty.
     */
    public void refreshDatas(List<CommentInfo> infos) {
        this.infos.clear();
        this.infos.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of an inflated comment row so later binds skip findViewById.
     */
    private class ViewHolder {
        ImageView headImg = null;
        ImageView leaderCupImg = null;
        TextView nickNameView = null;
        CommentStars starView = null;
        TextView contentView = null;
        TextView dateTimeView = null;
    }

}
