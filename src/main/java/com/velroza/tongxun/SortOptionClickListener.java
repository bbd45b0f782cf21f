/*
 * Applies a picked sort option: records its position, marks it in the popup, shows its label on
 * the sort bar, sets the static sortType, and reloads page 1 with the stored query before closing
 * the popup.
 */
package com.velroza.tongxun;

import android.view.View;
import android.widget.AdapterView;

import com.velroza.bean.StringUtils2;

class SortOptionClickListener implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    SortOptionClickListener(GoodsListActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.sortIndex = position;
        activity.sortAdapter.setSelectedPosition(activity.sortIndex);
        activity.sortAdapter.notifyDataSetChanged();
        // With no adapter, the handler builds a new one over the reloaded list.
        activity.adapter = null;
        // 设置刷新时间
        activity.listView.setRefreshTime(StringUtils2.getCurrentTime());
        activity.sortText.setText(activity.sortOptions.get(position));
        // Positions 0, 1 and 2 map to sortType 1, 2 and 3; any other position leaves sortType
        // unchanged.
        switch (activity.sortIndex) {
            case 0:
                GoodsListActivity.sortType = "1";
                break;
            case 1:
                GoodsListActivity.sortType = "2";
                break;
            case 2:
                GoodsListActivity.sortType = "3";
                break;

            default:
                break;
        }
        activity.loadProducts(activity.wid, activity.categoryId,
                activity.keyword);
        activity.sortPopup.dismiss();
    }
}
