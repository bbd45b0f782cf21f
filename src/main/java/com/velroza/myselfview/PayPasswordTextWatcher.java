/*
 * Keeps PayPasswordDialog's password field in step with its input and, on every edit, switches the
 * confirm button between active and inert, both in look and in whether it has a click listener.
 */
package com.velroza.myselfview;

import android.text.Editable;
import android.text.TextWatcher;

import com.velroza.activity.R;

class PayPasswordTextWatcher
    implements TextWatcher
{
    PayPasswordTextWatcher(PayPasswordDialog paypassworddialog)
    {
        dialog = paypassworddialog;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        dialog.password = dialog.passwordInput.getText().toString();
        // The confirm button is only clickable once at least 8 characters are entered
        if(dialog.password.length() >= 8)
        {
            dialog.confirmButton.setTextColor(dialog.context.getResources().getColor(R.color.white));
            dialog.confirmButton.setBackgroundResource(R.drawable.btn_bg_green);
            // Padding is set again after setBackgroundResource, because a new background can
            // replace the view's padding with the drawable's own.
            dialog.confirmButton.setPadding(16, 16, 16, 16);
            // Registering the dialog as the listener is what makes confirm clickable. At eight or
            // more characters this happens on every edit, each time setting the same listener
            // again.
            dialog.confirmButton.setOnClickListener(dialog);
        } else
        {
            dialog.confirmButton.setTextColor(dialog.context.getResources().getColor(R.color.lian_hint_color));
            dialog.confirmButton.setBackgroundResource(R.drawable.btn_bg_unable);
            dialog.confirmButton.setPadding(16, 16, 16, 16);
            // Removing the listener means taps do nothing on a short password; for example,
            // deleting from 8 characters back to 7 disables confirm again.
            dialog.confirmButton.setOnClickListener(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final PayPasswordDialog dialog;
}
