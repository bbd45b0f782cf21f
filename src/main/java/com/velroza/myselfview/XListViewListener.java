/*
 * Two callbacks with no arguments, onRefresh and onLoadMore, that a host of the list implements.
 */
package com.velroza.myselfview;

public interface XListViewListener
{

    public abstract void onRefresh();

    public abstract void onLoadMore();
}
