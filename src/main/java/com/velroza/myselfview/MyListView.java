/*
 * A list view that reports the full height of all its rows, so a scrolling parent can hold it.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 列表放在滚动视图中时展开全部高度，不出现滚动条
		int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The shift by 2 keeps the size within the bits a MeasureSpec leaves beside its mode, and
		// AT_MOST with that size lets the list report its total height.
		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
