/*
 * Click handler that opens AddressMangerActivity with searchKey 1 and the current addressPos as
 * "theSEL", so the picker knows the present choice; the result returns to PayOffActivity under
 * request code 1.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

import com.velroza.ui.main.HomeActivity;

class AddressManagerClickListener implements View.OnClickListener {

    private final PayOffActivity activity;

    AddressManagerClickListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddressMangerActivity.class);
        intent.putExtra(HomeActivity.searchKey, 1);
        intent.putExtra("theSEL", activity.addressPos);
        activity.startActivityForResult(intent, 1);
    }
}
