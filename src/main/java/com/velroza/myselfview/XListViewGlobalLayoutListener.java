/*
 * Copies the list header's measured height into XListView.headerHeight on the first global layout
 * pass, then unregisters itself so later layouts leave the value alone; getHeight is read here
 * because it reflects a measured size only after layout.
 */
package com.velroza.myselfview;

import android.view.ViewTreeObserver;

class XListViewGlobalLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    XListViewGlobalLayoutListener(XListView xlistview)
    {
        listView = xlistview;
    }

    @Override
    public void onGlobalLayout()
    {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final XListView listView;
}
