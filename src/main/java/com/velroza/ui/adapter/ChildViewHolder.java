/*
 * Caches the views of one order detail row between recycled binds: the goods block, the gift
 * block, the divider and the footer with totals, postage and the two order buttons.
 */
package com.velroza.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ChildViewHolder {
    ImageView goodsImage;
    TextView goodsName;
    TextView goodsCount;
    TextView goodsPrice;
    TextView totalPrice;
    TextView totalNum;
    Button payButton;
    Button cancelButton;
    TextView postageText;
    TableRow postageRow;
    LinearLayout bottomLayout;
    RelativeLayout goodsLayout;
    LinearLayout giftLayout;
    TextView giftName;
    TextView giftNum;
    TextView divider;

    final OrdersAdapter adapter;

    ChildViewHolder(OrdersAdapter adapter) {
        this.adapter = adapter;
    }
}
