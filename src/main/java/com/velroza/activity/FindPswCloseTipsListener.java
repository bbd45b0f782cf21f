/*
 * Hides the tips layout with GONE, so it also stops taking layout space instead of only becoming
 * invisible.
 */
package com.velroza.activity;

import android.view.View;

class FindPswCloseTipsListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswCloseTipsListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipsLayout.setVisibility(View.GONE);
    }
}
