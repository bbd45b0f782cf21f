/*
 * Routes clicks from the activity's navigation views by view id. Back finishes the activity, the
 * search button opens the search screen, and each of three category layouts opens the goods list
 * screen with its own Type, id and name extras. Views with any other id fall through the switch
 * and do nothing.
 */
package com.velroza.tongxun;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.R;
import com.velroza.activity.SearchActivity;
import com.velroza.ui.main.HomeActivity;

class NavClickListener implements View.OnClickListener {
    final TongXunActivity activity;

    NavClickListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tx_back:
                activity.finish();
                break;
            case R.id.tx_serachBt:
                intent = new Intent(activity, SearchActivity.class);
                // SearchActivity receives 1 under the key held in HomeActivity.searchKey, along
                // with a fixed "wid" of "6".
                intent.putExtra(HomeActivity.searchKey, 1);
                intent.putExtra("wid", "6");
                activity.startActivity(intent);
                break;
            case R.id.phone_layout:
                // The three category cases differ only in their extras: Type runs 0, 1, 2 in step
                // with the ids "95", "96", "97".
                intent = new Intent(activity, GoodsListActivity.class);
                intent.putExtra("Type", 0);
                intent.putExtra("id", "95");
                intent.putExtra("name", "手机");
                activity.startActivity(intent);
                break;
            case R.id.heyue_layout:
                intent = new Intent(activity, GoodsListActivity.class);
                intent.putExtra("Type", 1);
                intent.putExtra("id", "96");
                intent.putExtra("name", "合约机");
                activity.startActivity(intent);
                break;
            case R.id.peijian_layout:
                intent = new Intent(activity, GoodsListActivity.class);
                intent.putExtra("Type", 2);
                intent.putExtra("id", "97");
                intent.putExtra("name", "手机配件");
                activity.startActivity(intent);
                break;
        }
    }
}
