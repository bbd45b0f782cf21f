package com.velroza.adapter;

/**
 * Declares no fields or methods and is visible only inside this package.
 */
class CouponGoodsMarker {
   // Intentionally empty.
}
