/*
 * GridView that lays out every row at full height and swallows drag moves, so it never scrolls by
 * itself and lets the page around it scroll instead.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 禁止GridView滑动的Gridview
 * 
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes ACTION_MOVE before GridView or its children see it. Down and up
		// events still pass through, so item taps keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 禁止拖动
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Same spec as MyGridView: the largest size that fits beside the mode bits, so every row is
	 * measured.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重写该函数自定义绘制GridView的高度，使其不会出现滚动条

		int measureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,

				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
