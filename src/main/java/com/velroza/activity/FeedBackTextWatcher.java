/*
 * Keeps the feedback submit button in step with the message field. Non-empty text gives it the
 * active background with the activity as its click listener, and empty text gives it the disabled
 * look with no listener.
 */
package com.velroza.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velroza.R;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly rather than through s and stored as content, which the submit
        // and retry paths send.
        activity.content = activity.msgEdit.getText().toString();
        if (!TextUtils.isEmpty(activity.content)) {
            activity.submitButton.setBackgroundResource(R.drawable.btn_bg_orange);
            activity.submitButton.setOnClickListener(activity);
            // Setting a background can replace a view's padding with the drawable's padding, so
            // the 20 px top and bottom padding is reapplied after each swap.
            activity.submitButton.setPadding(0, 20, 0, 20);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.btn_bg_unable);
            activity.submitButton.setOnClickListener(null);
            activity.submitButton.setPadding(0, 20, 0, 20);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
