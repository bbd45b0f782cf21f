/*
 * Updates the goods detail screen from posted messages. Message 0 fills the page from goods and
 * sets up the add button by mall type and stock. Message 1 shows the cart count badge. Message 2
 * compares credits with the price to decide whether the exchange button becomes active.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.R;

class GoodsDetailHandler extends Handler {
    final GoodsDetailActivity activity;

    GoodsDetailHandler(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.goods != null) {
                    activity.bitmapLoader.display(activity.mainImage, activity.goods.getImage());
                    activity.nameText.setText(activity.goods.getName());
                    activity.dismissLoading();
                    // In points mode the price is shown in points and the user's credits are
                    // needed. A missing uid therefore sends the user to login and closes this
                    // screen, and otherwise loadCredits runs while the loading indicator shows.
                    if (activity.isJfMall) {
                        activity.priceText.setText(activity.goods.getPrice() + "积分");
                        activity.showLoading("");
                        if (activity.uid == null){
                            //显示去登录
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra(GoodsDetailActivity.fromDetailTag, GoodsDetailActivity.fromDetailTag);
                            activity.startActivity(intent);
                            activity.finish();
                        }else{
                            activity.loadCredits();
                        }
                    } else {
                        // Ordinary goods show half the price as bonus points, truncated by the int
                        // cast: a price of "99.9" gives 49.95, which shows as 49.
                        activity.discountText.setText("送" + (int) (Double.parseDouble(activity.goods.getPrice()) / 2) + "积分");
                        activity.priceText.setText("￥" + activity.goods.getPrice());
                    }
                    activity.oldPriceText
                            .setText("市场价：￥" + activity.goods.getMarketPrice());
                    // htmlHead1 and htmlFoot wrap the goods HTML fragment ("body") before it is loaded.
                    activity.webView
                            .loadDataWithBaseURL(null, activity.htmlHead1
                                    + activity.goods.getStatus() + activity.htmlFoot, "text/html",
                                    "UTF-8", null);
                }
                activity.imagePath = activity.goods.getImage();
                // Points-mode goods get no cart listener here. Their button is decided in message
                // 2.
                if(!activity.isJfMall){
                    activity.addToCartButton
                            .setOnClickListener(activity.cartClickListener);
                }
                // 库存为0
                if (activity.goods.getStock() == 0) {
                    activity.addToCartButton.setOnClickListener(null);
                    activity.addToCartButton
                            .setBackgroundResource(R.drawable.bg_payoff_en);
                    if (activity.isJfMall) {
                        activity.addToCartButton.setPadding(50, 15, 50, 15);
                        activity.addToCartButton.setText("立即兑换");
                    } else {
                        activity.addToCartButton.setPadding(60, 15, 60, 15);
                        activity.addToCartButton.setText("卖光了");
                    }
                }
                // The cart icon is bound to cartClickListener whatever the mall type and stock.
                activity.carImage.setOnClickListener(activity.cartClickListener);
                break;
            case 1:
                // A zero count leaves the badge as it was. A nonzero count makes it visible and
                // sets its number.
                if (activity.cartCount != 0) {
                    activity.cartCountText.setVisibility(View.VISIBLE);
                    activity.setCountBadge(activity.cartCountText, activity.cartCount);
                }
                break;
            case 2:
                activity.dismissLoading();
                // Enough points and stock attach exchangeClickListener. Otherwise only the background
                // changes and no listener is attached here. The price must parse as a number.
                if (activity.goods.getStock() != 0 && activity.credits >= Double.parseDouble(activity.goods.getPrice())){
                    activity.addToCartButton.setOnClickListener(activity.exchangeClickListener);
                }else{
                    activity.addToCartButton.setBackgroundResource(R.drawable.bg_add_to_car_en);
                }
                break;
        }
    }
}
