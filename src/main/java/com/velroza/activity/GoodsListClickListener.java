/*
 * Routes clicks on the goods list screen by view id: back finishes the activity, the detail image
 * opens the category popup under the clicked view, and the brand image toggles the menu.
 */
package com.velroza.activity;

import android.view.View;

class GoodsListClickListener implements View.OnClickListener {

    final YLGoodsListActivity activity;

    GoodsListClickListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yl_goods_back: // 点击返回
                activity.finish();
                break;
            case R.id.yl_detail_img:
                // 弹出下拉列表
                // 将弹出框显示在特定控件的下方
                activity.initPopup();
                activity.popupAnimation.startNow();
                activity.popupWindow.showAsDropDown(v, 0, 0);
                // Highlighting sortType shows the last chosen category each time the popup opens.
                activity.categoryAdapter.setSelectedPosition(activity.sortType);
                activity.categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.yl_brand_img: // 打开品牌菜单
                activity.toggle();
                break;
        }

    }
}
