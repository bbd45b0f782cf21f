package com.velroza.adapter;

import android.widget.TextView;

/**
 * Caches the date, description and amount TextViews of one points-record row with its adapter.
 */
public class PointsRecordHolder {

	final PointsRecordAdapter owner;
	TextView date;
	TextView description;
	TextView count;
	
	public PointsRecordHolder(PointsRecordAdapter obj){
		owner = obj;
	}
}
