/*
 * Drives the home fragment's pull list. A pull to refresh resets the title and reloads the product
 * list, and a pull up asks for the next page.
 */
package com.velroza.ui;

import java.util.ArrayList;

import com.velroza.bean.StringUtils2;
import com.velroza.myselfview.XListViewListener;

class RecommendRefreshListener implements XListViewListener {
    final HomeFragment owner;

    RecommendRefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.hottitle.setText("热门推荐");
        owner.xlistView.setPullLoadEnable(true);
        // loadProductList then starts from a new, empty infoList rather than the old rows.
        owner.infoList = new ArrayList<>();
        owner.loadProductList();
        owner.xlistView.setRefreshTime(StringUtils2.getCurrentTime());
    }

    @Override
    public void onLoadMore() {
        owner.loadNextPage();
    }
}
