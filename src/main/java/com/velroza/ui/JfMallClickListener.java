/*
 * Starts JFMallActivity from the home fragment's context whenever the bound view is tapped,
 * passing no extras and not reading the tapped view.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.JFMallActivity;

class JfMallClickListener implements View.OnClickListener {
    final HomeFragment owner;

    JfMallClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, JFMallActivity.class);
        owner.startActivity(intent);
    }
}
