/*
 * GridView that measures its height against a huge AT_MOST limit. It reports the full height of
 * every row and shows no scrollbar of its own inside a scrolling parent.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * MAX_VALUE >> 2 fits the largest size into a MeasureSpec, because the spec's top two bits
	 * hold the mode.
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
