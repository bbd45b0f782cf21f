package com.velroza.widget.pinheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that draws the header of the first visible group pinned at its top. The
 * header view comes from the HeaderUpdateListener, which also binds it to the group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	private HeaderUpdateListener headerUpdateListener;
	private View headerView;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	/**
	 * Takes the header view from the listener at once and binds it to the first visible group
	 * (-1 while the list has no adapter yet).
	 */
	public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
		headerUpdateListener = listener;
		if (listener == null) {
			headerView = null;
			return;
		}
		headerView = listener.getHeaderView();
		listener.bindGroupView(headerView, getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition())));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView == null) {
			return;
		}
		measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			int top = headerView.getTop();
			headerView.layout(0, top, headerWidth, headerHeight + top);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null && getChildCount() > 0) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (headerView == null || headerUpdateListener == null || getExpandableListAdapter() == null
				|| totalItemCount == 0) {
			return;
		}
		int firstGroup = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
		headerUpdateListener.bindGroupView(headerView, firstGroup);
		// The next group's row pushes the pinned header up as it reaches it.
		int offset = 0;
		if (firstGroup + 1 < getExpandableListAdapter().getGroupCount()) {
			int nextPos = getFlatListPosition(getPackedPositionForGroup(firstGroup + 1));
			View next = getChildAt(nextPos - firstVisibleItem);
			if (next != null && next.getTop() < headerHeight) {
				offset = next.getTop() - headerHeight;
			}
		}
		headerView.layout(0, offset, headerWidth, headerHeight + offset);
		invalidate();
	}
}
