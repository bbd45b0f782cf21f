/*
 * An empty FragmentActivity subclass that adds no behavior of its own.
 */
package com.velroza.ui;

import android.support.v4.app.FragmentActivity;

public class WebSingleActivity extends FragmentActivity {

}
