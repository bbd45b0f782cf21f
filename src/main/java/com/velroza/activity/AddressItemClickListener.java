/*
 * Passes the tapped row's position unchanged to the address manager activity's returnSelected,
 * with no offset for header rows.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressMangerActivity activity;

    AddressItemClickListener(AddressMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        activity.returnSelected(index);
    }
}
