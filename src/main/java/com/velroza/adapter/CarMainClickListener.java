/*
 * Handles a click on a main-menu icon by choosing a destination from the position it was built
 * with. Positions 0, 1 and 2 each start a different activity through the adapter's context,
 * position 2 also passing the webflg extra, and any other position only shows a short toast.
 */
package com.velroza.adapter;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.ShiYiActivity;
import com.velroza.bean.ToastUtils;
import com.velroza.carmanger.CarMarketActivity;
import com.velroza.carmanger.CarQuickCheckActivity;

// 图标点击, 按位置打开对应页面
class CarMainClickListener implements View.OnClickListener {
	final CarMainAdapter adapter;
	final int position;

	CarMainClickListener(CarMainAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        Intent intent;
		switch (position){
            case 0:
                intent = new Intent(adapter.context, CarQuickCheckActivity.class);
				adapter.context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(adapter.context, CarMarketActivity.class);
				adapter.context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(adapter.context, ShiYiActivity.class);
                intent.putExtra("webflg", 10);
				adapter.context.startActivity(intent);
                break;
            // Reached by position 3 and above, or a negative position.
            default:
                ToastUtils.showShort("敬请期待");
        }
	}

}
