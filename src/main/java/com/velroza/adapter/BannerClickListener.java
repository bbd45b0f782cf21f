/*
 * Shows a short toast naming the banner position this listener was built with, using the owning
 * adapter's context.
 */
package com.velroza.adapter;

import android.view.View;
import android.widget.Toast;

class BannerClickListener implements View.OnClickListener{
	final BannerPagerAdapter adapter;
	final int position;
	
	BannerClickListener(BannerPagerAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.context, "点击的是"+position, Toast.LENGTH_SHORT).show();
	}
	
}
