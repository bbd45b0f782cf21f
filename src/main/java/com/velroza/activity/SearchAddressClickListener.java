/*
 * Opens an address-adding screen that depends on the delivery mode. With goodsLian checked, it
 * saves the typed phone and name into PayOffActivity's statics and opens SearchActivity with
 * searchKey 2 and request code 2. With goodsHome checked, it opens AddHomeAddressActivity with
 * request code 5, and with neither checked nothing happens.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.HomeActivity;

class SearchAddressClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    SearchAddressClickListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.goodsLianRadio.isChecked()) {
            PayOffActivity.userTel = activity.phoneEdit.getText().toString();
            PayOffActivity.userName = activity.nameEdit.getText().toString();
            Intent i = new Intent(activity, SearchActivity.class);
            i.putExtra(HomeActivity.searchKey, 2);
            activity.startActivityForResult(i, 2);
        }

        if (activity.goodsHomeRadio.isChecked()) {
            Intent i = new Intent(activity, AddHomeAddressActivity.class);
            activity.startActivityForResult(i, 5);

        }
    }
}
