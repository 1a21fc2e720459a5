/*
 * Draws a thin grey frame around a TextView by painting four lines along its edges before the
 * normal text drawing.
 */
package com.talletia.volunteer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talletia.volunteer.R;

public class BorderTextView extends TextView {

	private int sroke_width = 1; // 边框宽度
	private Context context;

	public BorderTextView(Context context) {
		super(context);
		this.context = context;
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A new Paint is built on every draw, and its colour comes from the color_ccc resource.
		Paint maskPaint = new Paint();
		maskPaint.setColor(getResources().getColor(R.color.color_ccc));
		// Each line ends at width or height minus sroke_width, so the right and bottom lines fall
		// inside the view; with a width of 100 the right line sits at x 99.
		canvas.drawLine(0, 0, getWidth() - sroke_width, 0, maskPaint);// 上边界
		canvas.drawLine(0, 0, 0, getHeight() - sroke_width, maskPaint);// 左边界
		canvas.drawLine(getWidth() - sroke_width, 0, getWidth() - sroke_width,
				getHeight() - sroke_width, maskPaint);// 右边界
		canvas.drawLine(0, getHeight() - sroke_width, getWidth() - sroke_width,
				getHeight() - sroke_width, maskPaint);// 下边界
		// Called last so the text is painted over the frame.
		super.onDraw(canvas);
	}

}
