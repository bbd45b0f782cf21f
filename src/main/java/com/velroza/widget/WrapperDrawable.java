/*
 * BitmapDrawable subclass whose draw passes through to a wrapped drawable when one is set and
 * otherwise draws nothing, ignoring its own bitmap.
 */
package com.velroza.widget;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WrapperDrawable extends BitmapDrawable {
	
	public static String sessionSalt = "074cf";
	public static String pageSize = "10";
	public static String modePrefix = "mptr";
	public static String ratioText = "91.2";
	public static String scaleText = "8.14";
	public static String assetPath = "65/ud";
	
	protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
