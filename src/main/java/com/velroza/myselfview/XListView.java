/*
 * ListView with a pull-down header and a pull-up footer. onTouchEvent tracks raw Y moves and damps
 * them by 1.8. At the top a move grows the header's visible height, and at the bottom it grows the
 * footer's bottom margin. On release, a pull past the threshold starts a refresh or a load-more,
 * and a Scroller driven from computeScroll animates the view back. The list registers itself as
 * scroll listener to learn totalItemCount and forwards scroll events to the caller's listener.
 * Callers end a cycle with stopRefresh or stopLoadMore.
 */
package com.velroza.myselfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velroza.activity.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 marks "no gesture in progress"; it is set again when a gesture ends.
	 */
	private float lastRawY = -1;// Y方向的偏移量（上一次）
	private float lastX;
	private float lastY;
	/**
	 * Sums of absolute moves since ACTION_DOWN, used to tell horizontal gestures from vertical
	 * ones.
	 */
	private float sumDx;
	private float sumDy;

	/**
	 * 功能列表
	 */
	private boolean pullRefreshEnabled = true;// 下拉刷新
	private boolean pullLoadEnabled;// 上拉加载更多

	/**
	 * head&foot
	 */
	private boolean footerLoading;// 底部是否在加载中
	public XListViewHeader headerView;// 头部的视图
	private boolean footerAdded = false;
	RelativeLayout headerContent;
	private TextView headerTime;
	private XListViewFooter footerView;// 底部视图
	/**
	 * Pull threshold, assigned outside this class. A header pulled past it triggers a refresh on
	 * release, and the header settles back to this height while refreshing.
	 */
	public int headerHeight;
	private boolean refreshing = false;// 当前是否在刷新中

	private Scroller scroller;
	private int totalItemCount;
	/**
	 * Holds the caller's listener, because the list registers itself as the real scroll listener.
	 */
	private OnScrollListener outerScrollListener;
	/**
	 * Chooses what the Scroller animates: 0 for the header height, 1 for the footer margin.
	 */
	private int scrollTarget;

	/**
	 * 上拉与下拉的接口回调
	 */
	private XListViewListener xListViewListener;

	public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			sumDx = 0;
			sumDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Absolute values add up, so a wobbly drag still counts by its total. Moves of (10,3)
			// then (-8,2) give sumDx 18 and sumDy 5, so the list does not intercept.
			float dX = event.getX() - lastX;
			float dY = event.getY() - lastY;

			sumDx += Math.abs(dX);
			sumDy += Math.abs(dY);
			lastX = event.getX();
			lastY = event.getY();

			// 横向滑动为主时不拦截
			if (sumDx > sumDy) {
				return false;
			}
			break;
		}

		}

		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 初始化对象
	 */
	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registration goes through super because the override only stores the caller's listener.
		// Without this, onScroll would never record totalItemCount.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		// The footer is created here but only added in setAdapter.
		footerView = new XListViewFooter(context);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new XListViewGlobalLayoutListener(this));
	}

	/**
	 * The delta is added to the current visible height. Past headerHeight the header shows state
	 * 1, otherwise state 0, and both are skipped while refreshing. setSelection(0) keeps the list
	 * pinned to the top during the pull.
	 */
	private void updateHeader(float delta) {
		int newHeight = (int) delta + headerView.getVisiableHeight();
		headerView.setVisiableHeight(newHeight);
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > headerHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0);
	}

	/**
	 * A margin above 50 shows state 1. The margin itself is always applied, even when load-more is
	 * disabled.
	 */
	private void updateFooter(float delta) {
		int newBottomMargin = (int) delta + footerView.getBottomMargin();
		if (pullLoadEnabled && !footerLoading) {
			if (newBottomMargin > 50) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}

		footerView.setBottomMargin(newBottomMargin);
	}

	/**
	 * Only listeners that implement XListViewScrollListener get onScrollTo.
	 */
	private void notifyScrollListener() {
		if (outerScrollListener instanceof XListViewScrollListener) {
			((XListViewScrollListener) outerScrollListener).onScrollTo(this);
		}
	}

	/**
	 * Animates the header over 400 ms, normally back to 0. While refreshing, it settles at
	 * headerHeight, or stays put if already at or below it. For example, refreshing at height 180
	 * with headerHeight 120 scrolls from 180 by -60.
	 */
	private void resetHeader() {
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}

		if (refreshing && height <= headerHeight) {
			return;
		}

		int finalHeight = 0;

		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}

		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);

		invalidate();
	}

	private void resetFooter() {
		int height = footerView.getBottomMargin();
		if (height > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, height, 0, -height, 400);
			invalidate();
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * A header opened from outside, as CarCategoryFragment does, leaves refreshing false. The else
	 * branch still collapses it when the header view has a nonzero height.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		} else {
			if (headerView.getHeight() > 0) {
				resetHeader();
			}
		}
	}

	/**
	 * While footerLoading is true, further pulls no longer change the footer state, until
	 * stopLoadMore runs.
	 */
	final void startLoadMore() {
		footerLoading = true;
		footerView.setState(2);

		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		if (footerLoading) {
			footerLoading = false;
			footerView.setState(0);
		}
	}

	/**
	 * Each frame applies the Scroller's current Y to the header or the footer. postInvalidate asks
	 * for the next frame until the animation ends.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	/**
	 * footerAdded keeps repeated calls from adding a second footer.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {

		outerScrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The count includes the header and footer rows, and onTouchEvent compares it with the
		// last visible position to detect the bottom.
		XListView.this.totalItemCount = totalItemCount;

		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The first event seen here may not be ACTION_DOWN, so the baseline is seeded from
		// whichever event arrives first.
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();

			System.out.println("数据监测：" + getFirstVisiblePosition() + "---->"
					+ getLastVisiblePosition());

			// At the top, a downward move or an already open header grows the header. At the
			// bottom, an upward move or an open footer grows the footer. Dividing by 1.8 damps the
			// pull, so a 90 px finger move adds 50 px.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeader(deltaY / 1.8f);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooter(-deltaY / 1.8f);
			}
			
			break;

		// Any other action, including up and cancel, ends the gesture. A refresh starts only when
		// the header is past headerHeight, and resetHeader then settles it at that height.
		default:
			lastRawY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}
				resetHeader();
			}

			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooter();
			}

			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Disabling only hides the header's content. updateHeader also skips its state changes while
	 * pull refresh is off.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enabling clears any stale loading flag, and a tap on the footer then starts a load.
	 * Disabling hides the footer and removes its click handler.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			footerLoading = false;
			footerView.show();
			footerView.setState(0);

			footerView.setOnClickListener(new XListViewLoadMoreListener(this));
		}
	}

	/**
	 * The listener may be null; every call made on it is guarded.
	 */
	public void setXListViewListener(XListViewListener listener) {
		xListViewListener = listener;
	}

}
