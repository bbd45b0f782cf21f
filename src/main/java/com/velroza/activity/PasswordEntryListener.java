/*
 * Takes the entered payment password and puts it through encodeParam into balanceParam with
 * useBalance=1. It then asks the activity to verify the raw password.
 */
package com.velroza.activity;

class PasswordEntryListener implements PasswordListener {
    private final PayOffActivity activity;

    PasswordEntryListener(PayOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        activity.balanceParam = "&useBalance=1&payPwd="
                + PayOffActivity.encodeParam(password);
        activity.verifyPayPwd(password);
    }
}
