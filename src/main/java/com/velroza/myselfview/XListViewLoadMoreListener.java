/*
 * Passes any click on the view it is attached to straight to XListView.startLoadMore, whatever
 * view was clicked.
 */
package com.velroza.myselfview;

import android.view.View;

class XListViewLoadMoreListener
    implements View.OnClickListener
{
    XListViewLoadMoreListener(XListView xlistview)
    {
        listView = xlistview;
    }

    @Override
    public void onClick(View view)
    {
        listView.startLoadMore();
    }

    final XListView listView;
}
