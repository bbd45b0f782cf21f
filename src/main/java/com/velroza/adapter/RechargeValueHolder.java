package com.velroza.adapter;

import android.widget.TextView;

/**
 * Caches the amount TextView of one recharge row with its adapter.
 */
public class RechargeValueHolder {

	final RechargeValueAdapter owner;
	TextView valueText;
	
	public RechargeValueHolder(RechargeValueAdapter obj){
		owner = obj;
	}
}
