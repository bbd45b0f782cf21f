/*
 * Holds the image, name and count views of one coupon-goods row, found once when the row is
 * inflated, plus the owning adapter.
 */
package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponGoodsHolder {
    final CouponGoodsAdapter owner;
    ImageView image;
    TextView name;
    TextView count;

    CouponGoodsHolder(CouponGoodsAdapter ownerObj) {
        this.owner = ownerObj;
    }
}
