/*
 * Opens a screen for the tapped category cell. Positions 0 to 8 follow the order of the names and
 * icons built in ServiceFragment.initData. Several cells share one activity and differ only in the
 * webflg extra passed to it. Any other position shows a short toast instead.
 */
package com.velroza.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velroza.activity.LiAnSuperMarketActivity;
import com.velroza.activity.LifeHelperActivity;
import com.velroza.activity.ShiYiActivity;
import com.velroza.carmanger.CarMangerMainActivity;
import com.velroza.suning.SNBKActivity;
import com.velroza.tongxun.TongXunActivity;

class ServiceGridClickListener implements AdapterView.OnItemClickListener {
	
	final ServiceFragment fragment;
	
	ServiceGridClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent intent;
        // position is the grid cell index starting at 0. Because the cases follow initData's list
        // order, reordering that list means reordering these cases too.
        switch (position) {
            case 0:
            	intent = new Intent(fragment.context, LiAnSuperMarketActivity.class);
            	fragment.startActivity(intent);
                break;
            // Cells 1, 4, 7 and 8 all open ShiYiActivity and pass webflg 0, 1, 3 and 4
            // respectively; no cell here passes 2.
            case 1:
            	intent = new Intent(fragment.context, ShiYiActivity.class);
            	intent.putExtra("webflg", 0);
            	fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.context, LifeHelperActivity.class);
            	fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(fragment.context, TongXunActivity.class);
                fragment.startActivity(intent);
                break;
            case 4:
            	intent = new Intent(fragment.context, ShiYiActivity.class);
            	intent.putExtra("webflg", 1);
            	fragment.startActivity(intent);
                break;
            case 5:
            	//苏宁帮客页面
            	intent = new Intent(fragment.context, SNBKActivity.class);
            	fragment.startActivity(intent);
                break;
            case 6:
            	intent = new Intent(fragment.context, CarMangerMainActivity.class);
            	fragment.startActivity(intent);
                break;
            case 7:
            	intent = new Intent(fragment.context, ShiYiActivity.class);
            	intent.putExtra("webflg", 3);
            	fragment.startActivity(intent);
                break;
            case 8:
            	intent = new Intent(fragment.context, ShiYiActivity.class);
            	intent.putExtra("webflg", 4);
            	fragment.startActivity(intent);
                break;
            // Reached for any position above 8, so a cell added to initData without a matching
            // case lands here.
            default:
                Toast.makeText(fragment.context,"敬请期待",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
