package com.velroza.widget.pinheader;

import android.content.Context;

/**
 * dp to pixel conversion with the screen's density.
 */
public class DensityUtils {

	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
