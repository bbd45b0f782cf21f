/*
 * Callback that receives a password once it has been entered; PasswordEntryListener implements it.
 */
package com.velroza.activity;

public interface PasswordListener {
    void onPasswordEntered(String password);
}
