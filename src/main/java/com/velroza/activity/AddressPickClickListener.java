/*
 * Opens AddressMangerActivity from the PayOffHandler's activity with searchKey 1 and addressPos as
 * "theSEL"; the result returns there under request code 1. PayOffHandler sets this listener on
 * addressLayout.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.HomeActivity;

class AddressPickClickListener implements View.OnClickListener {

    private final PayOffHandler handler;

    AddressPickClickListener(PayOffHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, AddressMangerActivity.class);
        intent.putExtra(HomeActivity.searchKey, 1);
        intent.putExtra("theSEL", handler.activity.addressPos);
        handler.activity.startActivityForResult(intent, 1);
    }
}
