/*
 * Opens UserYHQActivity with an explicit intent carrying no extras; finish is not called, so
 * UseYHQActivity stays beneath it.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;

class UseYHQOpenUserListener implements View.OnClickListener {
    final UseYHQActivity useYHQActivity;

    UseYHQOpenUserListener(UseYHQActivity activity) {
        useYHQActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(useYHQActivity, UserYHQActivity.class);
        useYHQActivity.startActivity(intent);
    }
}
