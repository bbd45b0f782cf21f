package com.velroza.ui.view;

import android.view.animation.Animation;

/**
 * When the spring-back animation ends, the child is laid out at its resting bounds again and
 * the bounds are cleared, so isPulled reports false.
 */
class ResetAnimationListener implements Animation.AnimationListener {
    final ElasticScrollView scrollView;

    ResetAnimationListener(ElasticScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollView.contentView.clearAnimation();
        scrollView.contentView.layout(scrollView.originalBounds.left, scrollView.originalBounds.top,
                scrollView.originalBounds.right, scrollView.originalBounds.bottom);
        scrollView.originalBounds.setEmpty();
    }
}
