/*
 * Lets a vertical drag fold and reopen a header above scrolling content. onInterceptTouchEvent
 * claims a move past the touch slop when it goes up while the header is not closed, or down while
 * the header is not fully open and the GiveUpTouchListener reports the content at its top.
 * onTouchEvent then resizes the header by each move's distance, and heights stay between 0 and the
 * header's full height.
 */
package com.velroza.widget.pinheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that an upward drag folds away and a downward
 * drag opens again once the content (the second child) is at its top, as the
 * GiveUpTouchListener tells. With a single child it only holds the content.
 */
public class StickyLayout extends LinearLayout {

	private GiveUpTouchListener giveUpTouchListener;
	/**
	 * Stays -1 until the first intercepted touch records the header's measured height, and until
	 * then reset does nothing.
	 */
	private int originalHeaderHeight = -1;
	private int headerHeight;
	private int touchSlop;
	private float lastY;
	private float downY;

	public StickyLayout(Context context) {
		super(context);
		init(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(GiveUpTouchListener listener) {
		giveUpTouchListener = listener;
	}

	private View getHeader() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	/**
	 * Opens the header to its full height.
	 */
	public void reset() {
		if (originalHeaderHeight >= 0) {
			setHeaderHeight(originalHeaderHeight);
		}
	}

	private void setHeaderHeight(int height) {
		View header = getHeader();
		if (header == null) {
			return;
		}
		// Clamped: with a full height of 200, a request of -30 gives 0 and 250 gives 200.
		headerHeight = Math.max(0, Math.min(height, originalHeaderHeight));
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = headerHeight;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View header = getHeader();
		if (header == null) {
			return false;
		}
		if (originalHeaderHeight < 0) {
			originalHeaderHeight = header.getMeasuredHeight();
			headerHeight = originalHeaderHeight;
		}
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, so the slop test covers the whole drag so far.
			float dy = event.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				if (dy < 0 && headerHeight > 0) {
					intercept = true;
				} else if (dy > 0 && headerHeight < originalHeaderHeight
						&& giveUpTouchListener != null && giveUpTouchListener.isAtTop(event)) {
					intercept = true;
				}
			}
			break;
		default:
			break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getHeader() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// lastY is updated on every event, so a move from y 300 to 280 shrinks the header by
			// 20.
			setHeaderHeight(headerHeight + (int) (event.getY() - lastY));
		}
		lastY = event.getY();
		return true;
	}
}
