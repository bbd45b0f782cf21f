/*
 * Caches one bank row's ImageView along with the adapter passed to the constructor.
 */
package com.velroza.adapter;

import android.widget.ImageView;

public class BankImageHolder {

	final BankImageAdapter owner;
	ImageView bankImage;
	
	public BankImageHolder(BankImageAdapter obj){
		owner = obj;
	}
}
