package com.velroza.myselfview;

import android.view.View;
import android.widget.AbsListView;

/**
 * Adds onScrollTo, which receives a View, to the standard AbsListView scroll callbacks.
 */
public interface XListViewScrollListener
    extends AbsListView.OnScrollListener
{

    public abstract void onScrollTo(View view);
}
