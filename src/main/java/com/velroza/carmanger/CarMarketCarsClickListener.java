/*
 * Click handler for the car market's cars entry: without a stored user id it opens the login
 * screen, otherwise the cars screen, and both intents carry the same source marker extra.
 */
package com.velroza.carmanger;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LiAnSuperMarketActivity;
import com.velroza.activity.LoginActivity;
import com.velroza.ui.main.CarsActivity;

class CarMarketCarsClickListener implements View.OnClickListener {

    final CarMarketActivity activity;

    CarMarketCarsClickListener(CarMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null userId means no one is logged in; the early return keeps the cars screen from
        // opening in that case.
        if (activity.userId == null) {
            Intent i = new Intent(activity, LoginActivity.class);
            i.putExtra(LiAnSuperMarketActivity.sourceTag, LiAnSuperMarketActivity.sourceTag);
            activity.startActivity(i);
            return;
        }
        Intent i2 = new Intent(activity, CarsActivity.class);
        i2.putExtra(LiAnSuperMarketActivity.sourceTag, LiAnSuperMarketActivity.sourceTag);
        activity.startActivity(i2);
    }
}
