/*
 * Reacts to the two delivery radio buttons. The goodsLian one loads user addresses of type "1" and
 * the goodsHome one loads type "2", and both show lianHomeAddressLayout; other view ids do
 * nothing.
 */
package com.velroza.activity;

import android.view.View;
import android.widget.CompoundButton;

class DeliveryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final PayOffActivity activity;

    DeliveryCheckedListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.goodsLian:
                activity.progressBar.setVisibility(View.VISIBLE);

                if (isChecked) {
                    activity.loadUserAddress(PayOffActivity.uid, "1");
                }
                activity.lianHomeAddressLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.goodsHome:
                // The goodsHome branch relabels the button, shows the layout and loads addresses
                // only when checked; unchecking it changes nothing.
                if (isChecked) {
                    activity.addressButton.setText("添加新地址");
                    activity.lianHomeAddressLayout.setVisibility(View.VISIBLE);
                    activity.loadUserAddress(PayOffActivity.uid, "2");

                }

                break;
        }
    }
}
