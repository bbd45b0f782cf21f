/*
 * Holds one shared preference key string, has_pay_pwd, as a public static field that is not final.
 */
package com.velroza.prefs;

public class PayPwdPrefs {

    public static String hasPayPwd = "has_pay_pwd";
}
