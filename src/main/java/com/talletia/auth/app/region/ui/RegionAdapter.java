/*
 * Backs the region ListView: each row shows a flag loaded from the region's flag path, its local
 * name and its name, plus a letter header on rows whose name starts with a different character
 * than the row before. The list is held by reference, so the caller changes it in place and then
 * calls notifyDataSetChanged. getPositionForSection maps a character code to the first row whose
 * uppercased name starts with that character.
 */
package com.talletia.auth.app.region.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talletia.auth.R;
import com.talletia.auth.domain.db.Region;

import java.util.List;

public class RegionAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The caller's own list instance; getCount treats null as an empty list.
     */
    private List<Region> mDataList;
    private Context mCtxt;

    public RegionAdapter(Context context, List<Region> dataList) {
        mCtxt = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Region getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mCtxt).inflate(R.layout.region_item, null);
            vh.tv_letter = (TextView) convertView.findViewById(R.id.letter_tv);
            vh.iv_flag = (SimpleDraweeView) convertView.findViewById(R.id.flag_iv);
            vh.tv_localname = (TextView) convertView.findViewById(R.id.local_tv);
            vh.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Region region = getItem(position);
        //当前位置 的首字母
        if (position == 0) {
            vh.tv_letter.setVisibility(View.VISIBLE);
            vh.tv_letter.setText(String.valueOf(region.getName().charAt(0)));
        } else {
            if (getItem(position - 1).getName().charAt(0) != region.getName().charAt(0)) {
                vh.tv_letter.setVisibility(View.VISIBLE);
                vh.tv_letter.setText(String.valueOf(region.getName().charAt(0)));
            } else {
                // Set explicitly because a recycled row may still have a visible header.
                vh.tv_letter.setVisibility(View.GONE);
            }
        }

        vh.tv_localname.setText(region.getLocalName());
        vh.tv_name.setText(region.getName());

        // The flag path is handed to the drawee view as an image URI string.
        vh.iv_flag.setImageURI(region.getFlagPath());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section label objects are supplied.
        return null;
    }

    /**
     * sectionIndex is compared as a character code: 66 ('B') returns the first row whose
     * uppercased name starts with 'B', and -1 comes back when no row matches. Null or empty names
     * count as "*". The scan is linear over all rows.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        Region region;
        String name;
        for (int i = 0; i < getCount(); i++) {
            region = mDataList.get(i);
            name = region.getName();
            if (TextUtils.isEmpty(name)) {
                name = "*";
            }
            char firstChar = name.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    /**
     * Caches one row's child views in the row's tag.
     */
    private class ViewHolder {
        private TextView tv_letter, tv_localname, tv_name;
        private SimpleDraweeView iv_flag;
    }
}
