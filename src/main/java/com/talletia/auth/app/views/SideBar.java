/*
 * Draws a vertical letter index beside a ListView and scrolls that list when the user touches or
 * drags over a letter. onDraw lazily takes the adapter from the list, registers an observer on it
 * and derives the SectionIndexer from it. It then rebuilds the letter list, keeping only letters
 * that have a section when filtering is on. onTouchEvent maps the touch height to one of those
 * letters, moves the list to that section and shows the letter in the dialog TextView until the
 * finger lifts. The list and dialog view must be set before a touch reaches a letter.
 */
package com.talletia.auth.app.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talletia.auth.R;
import com.talletia.auth.utils.DisplayUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SideBar extends View {
    /**
     * Null until onDraw finds an adapter; touches fall through until then.
     */
    private SectionIndexer mSectionIndexer;
    /**
     * Letters currently drawn and hit-tested; onDraw rebuilds it on every draw.
     */
    private List<Character> mCharList;
    /**
     * Built on first use: '*', A to Z and '#', 28 entries.
     */
    private Character[] mCharArray;
    /**
     * listview
     */
    private ListView mListView;
    private TextView mDialogText;
    private Adapter mBaseAdapter;
    /**
     * Row height per letter, recomputed in onDraw.
     */
    private float mTop;

    /**
     * 是否实时过滤
     */
    private boolean mFilter = false;

    public boolean isFilter() {
        return mFilter;
    }

    public void setFilter(boolean mFilter) {
        this.mFilter = mFilter;
        reDraw();
    }

    private int color_2;
    /**
     * Screen height in pixels; onMeasure hides the bar when it is given less than half of it.
     */
    private int heightPixels;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
        color_2 = getResources().getColor(R.color.material_blue_grey_900);

        mCharList = new LinkedList<>();
    }


    private Character[] getCharArray() {
        if (null == mCharArray) {
            mCharArray = new Character[]{
                    '*', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'
            };
        }
        return mCharArray;
    }


    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        this.mBaseAdapter = baseAdapter;
    }

    public void setDialogView(TextView dialogView) {
        this.mDialogText = dialogView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;
        // Without an indexer or any letters, the touch gets default View handling.
        if (mSectionIndexer == null) {
            consumed = super.onTouchEvent(event);
        } else {
            if (mCharList.size() == 0) {
                consumed = super.onTouchEvent(event);
            } else {
                //算出Y轴坐标的并不是满格子化的TextView的高度的位置
                float y = event.getY();
                // Each letter owns an equal slice of the height. For example, with 560 px and 28
                // letters, y = 100 gives 100 / 560 * 28 = 5, the letter 'E'.
                int charIndex = (int) (y / getMeasuredHeight() * mCharList.size());
                //判断越界
                if (charIndex >= mCharList.size()) {
                    charIndex = mCharList.size() - 1;
                } else if (charIndex < 0) {
                    charIndex = 0;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        moveEvent(charIndex);
                        break;
                    case MotionEvent.ACTION_UP:
                        upEvent();
                        break;
                }
                // Returning true keeps the following move and up events coming to this view.
                consumed = true;
            }
        }
        return consumed;
    }

    /**
     * 移动的时候的处理动作
     *
     * @param charIndex
     */
    private void moveEvent(int charIndex) {
        setBackgroundResource(R.drawable.side_bar_bg);
        char currentChar = mCharList.get(charIndex);
        // The char widens to its code, so the indexer receives 'A' as 65 and must read sections
        // that way.
        int position = mSectionIndexer.getPositionForSection(currentChar);

        if (mBaseAdapter instanceof HeaderViewListAdapter) {
            // Sections index the wrapped adapter, so the header rows are added to get the list
            // position.
            position += ((HeaderViewListAdapter) mBaseAdapter).getHeadersCount();
        }
        if (position == -1) {
            return;
        }
        mDialogText.setVisibility(View.VISIBLE);
        mDialogText.setText(String.valueOf(currentChar));
        mListView.setSelection(position);
    }

    /**
     * 抬起的时候的处理动作
     */
    private void upEvent() {
        setBackgroundColor(getResources().getColor(R.color.material_transparent));
        mDialogText.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For example, on a 1920 px screen a height of 900 is under 960, so the bar is hidden.
        if (heightSize < heightPixels / 2) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 未设置Adapter时从ListView中获取
        if (mListView != null && mBaseAdapter == null) {
            // The observer is registered only here, when the adapter first comes from the list, so
            // each data change brings a redraw.
            mBaseAdapter = mListView.getAdapter();
            if (mBaseAdapter != null) {
                mBaseAdapter.registerDataSetObserver(new DataObserver());
            }
        }
        if (null != mBaseAdapter && mSectionIndexer == null) {
            // The adapter, or the one a header wrapper holds, must implement SectionIndexer, or
            // the cast throws.
            if (mBaseAdapter instanceof HeaderViewListAdapter) {
                mSectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) mBaseAdapter).getWrappedAdapter();
            } else {
                mSectionIndexer = (SectionIndexer) mBaseAdapter;
            }
        }
        if (mBaseAdapter != null && mSectionIndexer != null && mCharList != null) {
            int count = mBaseAdapter.getCount();
            if (count == 0) {
                setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == getVisibility()) {
                    setVisibility(View.VISIBLE);
                }
                if (mFilter) {
                    mCharList.clear();
                    Character[] charArray = getCharArray();
                    for (char ch : charArray) {
                        // With filtering on, letters whose section position is -1 are left out, so
                        // only letters present in the data are drawn and touchable.
                        int position = mSectionIndexer.getPositionForSection(ch);
                        if (-1 == position) {
                            continue;
                        }
                        mCharList.add(ch);
                    }
                } else {
                    mCharList.clear();
                    mCharList.addAll(Arrays.asList(getCharArray()));
                }
                //设置抗锯齿
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint paint = new Paint();
                //设置抗锯齿
                paint.setAntiAlias(true);
                paint.setColor(color_2);
                paint.setTextSize(DisplayUtil.sp2px(getContext(), 12));
                paint.setStyle(Paint.Style.FILL);
                // 应使文本居中，并且宽度固定：
                paint.setTextAlign(Paint.Align.CENTER);
                // Integer division, so an odd width rounds the centre down by half a pixel.
                float widthCenter = getMeasuredWidth() / 2;
                if (mCharList.size() > 0) {
                    // Integer division: 560 / 28 gives 20, so baselines fall at 20, 40 and so on
                    // up to 560, with each letter at the bottom of its row.
                    mTop = getMeasuredHeight() / mCharList.size();
                    for (int i = 0; i < mCharList.size(); i++) {
                        canvas.drawText(String.valueOf(mCharList.get(i)), widthCenter, i * mTop + mTop, paint);
                    }
                }
            }
        }
    }

    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any change to the adapter's data re-runs onDraw, which rebuilds the letters and the
            // visibility.
            reDraw();
        }
    }

    private void reDraw() {
        // Posting lets adapter callbacks and setFilter ask for a redraw without invalidating
        // during their own call. The layout request lets onMeasure show a bar that an empty list
        // hid, since an invisible view is not drawn.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }
}
