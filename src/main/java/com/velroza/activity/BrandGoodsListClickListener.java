/*
 * Routes clicks on the brand goods list screen by view id: back finishes the activity, the brand
 * image toggles the brand menu, and any other id is ignored.
 */
package com.velroza.activity;

import android.view.View;

class BrandGoodsListClickListener implements View.OnClickListener {

    final YLBrandGoodsListActivity activity;

    BrandGoodsListClickListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yl_brand_back: // 点击返回
                activity.finish();
                break;
            case R.id.yl_brand_img: // 打开品牌菜单
                activity.toggle();
                break;
            default:
                break;
        }

    }
}
