/*
 * A ScrollView whose first child can be pulled past the edge when the scroll is at the bottom or
 * the content fits the view. During a pull, each move lays the child out again, shifted by half
 * the finger travel. The first pulled move stores the child's bounds in originalBounds. On
 * release, if bounds were stored, resetPosition animates the child back. onInterceptTouchEvent
 * claims moves over 8px, so the pull also starts over child views.
 */
package com.velroza.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {

    /**
     * When false, handleTouchEvent ignores every event and only ScrollView's own handling runs.
     */
    boolean pullEnabled = true;
    /**
     * The child's bounds before a pull. Non-empty means a pull has happened, which isPulled
     * reports.
     */
    Rect originalBounds = new Rect();
    View contentView;

    /**
     * Y of the previous event; 0 means none is recorded, which ACTION_UP sets.
     */
    private float lastTouchY;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is used; with no child, contentView stays null and onTouchEvent
        // skips the pull handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void resetPosition() {
        // Animates from where the child is now back to its stored top. Example: a top pulled to
        // -60 with originalBounds.top 0 gives a translation of +60 over 400ms, slowing down. It
        // needs contentView and originalBounds to be set.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, originalBounds.top - contentView.getTop());
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new ResetAnimationListener(this));
        contentView.startAnimation(animation);
    }

    public void handleTouchEvent(MotionEvent event) {
        if (pullEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With no Y recorded, the first move uses its own Y, so dy is 0 and the child
                    // does not jump.
                    float oldLastTouchY = lastTouchY == 0 ? event.getY() : lastTouchY;
                    float currentY = event.getY();
                    // 滑动距离
                    int dy = (int) (oldLastTouchY - currentY);
                    lastTouchY = currentY;
                    // At the bottom the child is moved instead of scrolled, by dy / 2: a finger
                    // moving up 20px gives dy 20, and the child's top and bottom move up 10px.
                    if (isAtBottom()) {
                        if (originalBounds.isEmpty()) {
                            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        }

                        // 重新布局
                        contentView.layout(contentView.getLeft(), contentView.getTop() - dy / 2, contentView.getRight(), contentView.getBottom() - dy / 2);
                    } else {
                        super.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchY = 0;
                    // Only a pulled child is animated back.
                    if (isPulled()) {
                        resetPosition();
                    }
                    super.onTouchEvent(event);
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        // ACTION_DOWN records Y and falls through to the default case, which lets ScrollView
        // decide. ACTION_MOVE intercepts once the finger is more than 8px from the last recorded
        // Y.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float curTouchY = ev.getY();
                intercept = Math.abs(curTouchY - lastTouchY) > 8.0f;
                break;
        }
        return intercept;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handle;
        // Without a child, only ScrollView handles the event. Otherwise the pull logic runs first,
        // and ScrollView's result is returned.
        if (contentView==null){
            handle = super.onTouchEvent(ev);
        }else{
            handleTouchEvent(ev);
            handle = super.onTouchEvent(ev);
        }
        return handle;
    }

    public boolean isPulled() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtBottom() {
        // max is the largest scroll offset, clamped at 0. Content of 1500px in a 1000px view gives
        // 500, so only scrollY 500 counts; content that fits gives 0 and always counts as the
        // bottom.
        int max = contentView.getMeasuredHeight() - getHeight();
        if (max < 0) {
            max = 0;
        }

        return max==0||getScrollY() == max;
    }
}
