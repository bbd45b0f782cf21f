/*
 * Routes a tap on the service grid to a screen by the tapped cell's position. Positions 0 to 8
 * each start an activity, and any other position shows a short toast.
 */
package com.velroza.ui.main;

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

class ServerGridClickListener implements AdapterView.OnItemClickListener {

    final LiAnServerActivity activity;

    ServerGridClickListener(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // position is the adapter index of the tapped cell, so the grid's item order must match
        // these cases; reordering the items changes which screen each cell opens.
        switch (position) {
            case 0:
                // Positions 0, 2, 3, 5 and 6 start their activity with no extras.
                Intent superMarket = new Intent(activity,
                        LiAnSuperMarketActivity.class);
                activity.startActivity(superMarket);
                break;
            case 1:
                // Positions 1, 4, 7 and 8 all open ShiYiActivity and differ only in the int extra
                // webflg, set to 0, 1, 3 and 4 in that order; no cell passes 2.
                Intent promise = new Intent(activity, ShiYiActivity.class);
                promise.putExtra("webflg", 0);
                activity.startActivity(promise);
                break;
            case 2:
                Intent lifehelper = new Intent(activity, LifeHelperActivity.class);
                activity.startActivity(lifehelper);
                break;
            case 3:
                Intent tongxunlu = new Intent(activity, TongXunActivity.class);
                activity.startActivity(tongxunlu);
                break;
            case 4:
                Intent complaint = new Intent(activity, ShiYiActivity.class);
                complaint.putExtra("webflg", 1);
                activity.startActivity(complaint);
                break;
            case 5:
                Intent snbk = new Intent(activity, SNBKActivity.class);
                activity.startActivity(snbk);
                break;
            case 6:
                Intent car = new Intent(activity, CarMangerMainActivity.class);
                activity.startActivity(car);
                break;
            case 7:
                Intent zufang = new Intent(activity, ShiYiActivity.class);
                zufang.putExtra("webflg", 3);
                activity.startActivity(zufang);
                break;
            case 8:
                Intent jiazheng = new Intent(activity, ShiYiActivity.class);
                jiazheng.putExtra("webflg", 4);
                activity.startActivity(jiazheng);
                break;

            // Any position not listed above opens nothing and shows the fixed toast text instead.
            default:
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
