package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;

/**
 * Applies a category picked from the popup. It shows the item's getPhone text as the title, stores
 * position as sortType and the item's getName as categoryId, shows the refresh header, reloads the
 * goods and closes the popup.
 */
class GoodsListCategoryClickListener implements AdapterView.OnItemClickListener {
    final YLGoodsListActivity activity;

    GoodsListCategoryClickListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.titleText.setText(activity.categories.get(position).getPhone());
        activity.sortType = position;

        // 刷新列表
        activity.listView.headerView.setVisiableHeight(activity.screenHeight * 90 / 854);
        activity.listView.headerView.setState(2);
        activity.listView.setRefreshTime(StringUtils2.getCurrentTime());
        // Clearing the adapter makes the handler's message 0 build a new GoodsListAdapter instead
        // of notifying the old one.
        activity.adapter = null;
        activity.categoryId = activity.categories.get(position).getName();
        activity.loadGoods();

        activity.popupWindow.dismiss();
    }
}
