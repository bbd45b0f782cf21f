/*
 * Routes taps on the life-helper item list by position. Some positions open a screen, and two open
 * ShiYiActivity with different webflg extras. Every other position shows a coming-soon toast.
 */
package com.velroza.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velroza.daijia.DaiJiaActivity;
import com.velroza.digitaltv.DigitalTvActivity;

class LifeHelperItemClickListener implements AdapterView.OnItemClickListener {

	final LifeHelperActivity activity;
	
	LifeHelperItemClickListener(LifeHelperActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions 0, 3, 4, 7 and 8 have screens, so positions 1, 2, 5, 6 and any past 8
		// fall to default. The position follows the adapter order, so reordering the items changes
		// where each one leads.
		switch (position) {
		
		case 0:
			Intent chongzhiintent = new Intent(activity, PhoneCZActivity.class);
			activity.startActivity(chongzhiintent);
			break;

		case 3:
			Intent daijiaintent = new Intent(activity, DaiJiaActivity.class);
			activity.startActivity(daijiaintent);
			break;
		case 4:
			Intent digitalTvintent = new Intent(activity, DigitalTvActivity.class);
			activity.startActivity(digitalTvintent);
			break;
		case 7:
			Intent jf = new Intent(activity, ShiYiActivity.class);
			// The webflg value, 5 here and 6 below, is the only difference between the two
			// ShiYiActivity entries.
			jf.putExtra("webflg", 5);
			activity.startActivity(jf);
			break;
		case 8:
			Intent yl = new Intent(activity, ShiYiActivity.class);
			yl.putExtra("webflg", 6);
			activity.startActivity(yl);
			break;
		default:
			Toast.makeText(activity.getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}
