/*
 * Starts AddressMangerActivity for a result with request code 1, from the activity held by the
 * shared PayOffHandler.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.HomeActivity;

class AddressChooseClickListener implements View.OnClickListener {

    private final PayOffHandler handler;

    AddressChooseClickListener(PayOffHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, AddressMangerActivity.class);
        intent.putExtra(HomeActivity.searchKey, 1);
        // Flag 1 goes under HomeActivity.searchKey, and the current addressPos goes under
        // "theSEL".
        intent.putExtra("theSEL", handler.activity.addressPos);
        handler.activity.startActivityForResult(intent, 1);
    }
}
