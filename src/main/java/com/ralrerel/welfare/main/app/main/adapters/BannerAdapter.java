/*
 * Feeds a PagerAdapter with one banner image page per BannerEntity and reports page clicks to a
 * single listener. Each page is inflated on demand, sized from the screen width, tagged with its
 * entity and added to the container. destroyItem removes that same view, since the view itself is
 * the page key. The adapter acts as its own click handler and forwards the tagged entity.
 */
package com.ralrerel.welfare.main.app.main.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemHomeBannerBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * PagerAdapter Banner适配器.
 */
public class BannerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private List<BannerEntity> mEntities;
    private RoundingParams mRoundingParams;

    private onItemClickListener mItemListener;

    public BannerAdapter(Context context, List<BannerEntity> data){
        mContext = context;
        mEntities = data;
    }

    @Override
    public int getCount() {
        // A null list reads as zero pages.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is added to the container by hand below.
        ItemHomeBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.item_home_banner, null, false);
        View view = binding.getRoot();
        try {
            BannerEntity entity = mEntities.get(position);
            int width = DisplayUtil.getScreenWidth(mContext);
            //设置图片宽高是2.13:1
            int height = (int) (width/2.13);
            // Full screen width at a 2.13:1 ratio, so a 1080 px width gives 1080 / 2.13 = 507 px
            // of height after truncation.
            binding.draweeBanner.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            binding.draweeBanner.setImageURI(entity.getPicurl());
            view.setOnClickListener(this);
            view.setTag(entity);
            container.addView(view);
        } catch (Exception e) {
            // On any failure the error is logged and the view is still returned, whether or not it
            // was added to the container.
            e.printStackTrace();
            Logger.e(e, "BannerAdapter instantiateItem err");
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        if(mItemListener != null) {
            // The tag was set in instantiateItem, so the listener receives the BannerEntity of the
            // clicked page.
            mItemListener.onItemClick(view, view.getTag());
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mItemListener = listener;
    }


    public interface onItemClickListener {
        public void onItemClick(View view, Object object);
    }
}
