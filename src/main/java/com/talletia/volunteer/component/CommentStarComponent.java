/*
 * Shows a five-star rating row inflated from a layout and records how many stars the user tapped.
 * The constructor finds the five star images, keys them 1 to 5 in starMap, then gives each the
 * same click listener. That order matters: mapping before the lookup would store nulls, and
 * attaching listeners before mapping would attach nothing. A click stores the star's tag as the
 * score and repaints every star, and getSelectedNum reads that score back.
 */
package com.talletia.volunteer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;

import java.util.HashMap;
import java.util.Map;

public class CommentStarComponent extends LinearLayout {
    /**
     * Map用于保存星星的图片和用户设置点击的点。
     */
    private Map<Integer, ImageView> starMap = new HashMap<Integer, ImageView>();

    /** 点击星星数量. */
    private String startNum = "0";
    /** 星星图片. */
    private ImageView firstIv = null;
    private ImageView secondIv = null;
    private ImageView thirdIv = null;
    private ImageView fourthIv = null;
    private ImageView fifthIv = null;
    private static final int TAG_ZERO = 0;
    private static final int TAG_ONE = 1;
    private static final int TAG_TWO = 2;
    private static final int TAG_THREE = 3;
    private static final int TAG_FOUR = 4;
    private static final int TAG_FIVE = 5;

    public CommentStarComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comment_star_component,this,true); //this,true指附着在LinearLayout后
        this.initComponent();
        //初始化星星和下标的映射关系
        this.mappingToTag();
        //设置监听.
        this.setListener();
    }

    public int getSelectedNum() {
        return Integer.parseInt(this.startNum);
    }

    public CommentStarComponent(Context context) {
        this(context,null);

    }

    private void setListener() {
        for (Map.Entry<Integer,ImageView> entry : this.starMap.entrySet()) {
            entry.getValue().setOnClickListener(onclickListener());
        }
    }

    /**
     * 星星数量的映射关系.
     */
    private void mappingToTag() {
        this.starMap.put(1, firstIv);
        this.starMap.put(2, secondIv);
        this.starMap.put(3, thirdIv);
        this.starMap.put(4, fourthIv);
        this.starMap.put(5, fifthIv);
    }

    /**
     * 初始化星星.
     */
    private void initComponent() {
        this.firstIv = (ImageView)this.findViewById(R.id.star_one);
        this.secondIv = (ImageView)this.findViewById(R.id.star_two);
        this.thirdIv = (ImageView)this.findViewById(R.id.star_three);
        this.fourthIv = (ImageView)this.findViewById(R.id.star_four);
        this.fifthIv = (ImageView)this.findViewById(R.id.star_five);
    }

    private View.OnClickListener onclickListener() {
        return new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One analytics event is sent per tap, even a repeated tap on the same star.
                com.talletia.uiframe.comm.utils.UMengAnalyticsUtil.analyticsSimpleNumber(getContext(), "write_comment_gradestar");
                // The tag must be a String holding a whole number, or the cast here or the parse
                // below throws.
                String clickTag = (String) view.getTag();
                CommentStarComponent.this.startNum = clickTag;

                for (Map.Entry<Integer,ImageView> entry : CommentStarComponent.this.starMap.entrySet()) {
                    ImageView starIV = entry.getValue();
                    // Fills every star up to the clicked one: a tag of "3" selects keys 1, 2 and 3
                    // and clears 4 and 5.
                    starIV.setImageResource((entry.getKey() <= Integer.parseInt(clickTag)) ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected);
                }
            }
        };
    }

}
