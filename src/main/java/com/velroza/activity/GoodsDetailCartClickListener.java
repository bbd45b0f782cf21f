/*
 * Handles the two cart controls on the goods detail screen by view id. The add button either adds
 * a plain item directly or opens an attribute popup. The cart icon opens the cart for a logged-in
 * user and the login screen otherwise, and both login redirects carry fromDetailTag as name and
 * value.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.velroza.beans.GoodsAttBean;
import com.velroza.myselfview.GoodsAttPopup;
import com.velroza.R;
import com.velroza.ui.main.CarsActivity;

import java.util.ArrayList;

class GoodsDetailCartClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailCartClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addtocar:
                //立即加入购物车
                activity.tempCount += 1;
                // An attributes value of exactly "false" means the goods have no options. Any
                // other string is parsed as attribute data for the popup.
                if (activity.goods.getAttributes().equals("false")) {
                    // The first add puts goods into goodsList and stores the list on app. Later
                    // adds raise the goods' count by one instead, so a count of 2 becomes 3.
                    if (activity.goodsList.isEmpty()) {
                        activity.goodsList.add(activity.goods);
                        activity.app.setCartGoods(activity.goodsList);
                    } else {
                        int count = activity.goods.getCount();
                        activity.goods.setCount(count + 1);
                    }
                    // Each tap adds one piece (quantity 0 sends 1); tempCount goes in the unused
                    // storeId slot.
                    if (activity.uid != null) {
                        activity.addToCart(activity.goods, activity.uid, String.valueOf(activity.tempCount), "", 0, "");
                    } else {
                        // Without a uid, the local list or count above has already changed before
                        // the redirect to login.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
                        activity.startActivity(intent);
                    }
                } else {
                    String temp = activity.goods.getAttributes();
                    GoodsAttBean atts = activity.parseGoodsAtt(temp);
                    // New empty attribute lists are assigned each time the popup opens.
                    activity.attributes1 = new ArrayList<>();
                    activity.attributes2 = new ArrayList<>();
                    // The popup receives screenHeight, the parsed attributes, the goods and the
                    // image loader, and is anchored at the bottom centre of goodsdetailmain.
                    activity.attributePopup = new GoodsAttPopup(activity,
                            activity.screenHeight, atts, activity.goods, activity.bitmapLoader);
                    activity.attributePopup.showAtLocation(
                            (View) activity.findViewById(R.id.goodsdetailmain),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.carinfo:
                if(activity.uid == null){
                    Intent intentGo = new Intent(activity,LoginActivity.class);
                    intentGo.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
                    activity.startActivity(intentGo);
                }else{
                    Intent intent = new Intent(activity, CarsActivity.class);
                    intent.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
                    activity.startActivity(intent);
                    // The detail screen is finished after the cart opens, but it stays open under
                    // the login screen.
                    activity.finish();
                }
                break;
        }
    }
}
