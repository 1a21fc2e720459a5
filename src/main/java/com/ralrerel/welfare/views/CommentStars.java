/*
 * Shows a row of star images for a rating and can let the user tap one to set it. The constructor
 * reads sizes and counts from XML attributes, initView inflates one image per star, and setStars
 * marks stars up to the chosen one as selected and the rest as not. Taps go through onClick to
 * setStars and then the listener. The static adapters expose the value as a two-way data-binding
 * attribute named star.
 */
package com.ralrerel.welfare.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

public class CommentStars extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater = null;

    private int stars = 5;

    /**
     * After construction this always lies in 1..stars, because setStars is its only writer and
     * rejects other values.
     */
    private int curStar = 1;

    private boolean chooseAble = false;

    private int space = 0;
    private float star_width = 0f;
    private float star_height = 0f;

    private ImageView[] starViews;

    private LinearLayout mainLayout;

    private LayoutParams params;

    public CommentStars(Context context) {
        this(context, null);
    }

    public CommentStars(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentStars(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflater = LayoutInflater.from(context);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.CommentStars);

            curStar = array.getInteger(R.styleable.CommentStars_cur_stars, curStar);

            stars = array.getInteger(R.styleable.CommentStars_num_of_stars, stars);

            chooseAble = array.getBoolean(R.styleable.CommentStars_choose_able, chooseAble);

            // Read as a plain integer and applied as left and right margins in pixels, but only
            // when both star sizes are set.
            space = array.getInteger(R.styleable.CommentStars_space, space);

            star_width = array.getDimension(R.styleable.CommentStars_star_width, star_width);
            star_height = array.getDimension(R.styleable.CommentStars_star_height, star_height);

            array.recycle();
        }

        initView();

        // Validates the cur_stars attribute, so a value outside 1..num_of_stars throws during
        // inflation.
        setStars(curStar);
    }

    private void initView() {

        mainLayout = (LinearLayout) inflater.inflate(R.layout.layout_comment_star, this, true);

        // Slot 0 stays empty so that a star's index equals its rating value, from 1 to stars.
        starViews = new ImageView[stars + 1];

        if (stars <= 0) {

            throw new RuntimeException("stars num could not below one.");
        }

        if (star_width > 0 && star_height > 0) {
            params = new LayoutParams((int)star_width, (int)star_height);
            if (space > 0) {
                params.setMargins(space, 0, space, 0);
            }
        }

        for (int i = 1; i <= stars; i++) {

            ImageView view = (ImageView) inflater.inflate(R.layout.view_comment_star, this, false);

            starViews[i] = view;

            // The tag carries the rating that onClick reads back.
            view.setTag(i);

            if (params != null) {
                mainLayout.addView(view, params);
            } else {
                mainLayout.addView(view);
            }

            // Without choose_able no listener is attached, so the rating changes only through
            // setStars.
            if (chooseAble) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int num = (Integer) v.getTag();

        setStars(num);
        // Only taps notify the listener, so setStars from code or binding does not report a change
        // back.
        if (mOnStarChangedListener != null) {
            mOnStarChangedListener.onChange(num);
        }
    }

    private void lightUnderStars(int index) {

        for (int i = 1; i <= index; i++) {

            starViews[i].setSelected(true);
        }
    }

    private void darkUpperStars(int index) {

        for (int i = index + 1; i <= starViews.length - 1; i++) {

            starViews[i].setSelected(false);
        }
    }

    public void setStars(int count) {

        // E.g. with five stars, setStars(3) selects views 1 to 3 and deselects 4 and 5, while 0 or
        // 6 throws.
        if (starViews.length - 1 < count || count <= 0) {

            throw new RuntimeException("param " + "index" + " is out of bound.");
        }

        lightUnderStars(count);
        darkUpperStars(count);

        curStar = count;
    }

    public int getStar(){
        return curStar;
    }

    private OnStarChangedListener mOnStarChangedListener;

    public interface OnStarChangedListener {
        void onChange(int star);
    }

    public void setOnStarChangedListener(OnStarChangedListener onStarChangedListener){
        mOnStarChangedListener = onStarChangedListener;
    }

    /**
     * Data binding adapter for the "star" attribute.
     */
    @BindingAdapter("star")
    public static void setStar(CommentStars view, int star){
        view.setStars(star);
    }

    @InverseBindingAdapter(attribute = "star", event = "starAttrChanged")
    public static int getStar(CommentStars view){
        return view.getStar();
    }

    @BindingAdapter("starAttrChanged")
    public static void setChangeListener(CommentStars view, final InverseBindingListener listener){
        OnStarChangedListener onStarChangedListener = new OnStarChangedListener() {
            @Override
            public void onChange(int star) {
                listener.onChange();
            }
        };
        // Replaces any listener set before, since the view holds just one.
        view.setOnStarChangedListener(onStarChangedListener);
    }

}
