/*
 * Shows one selectable list whose contents depend on the "from" extra: car types with prices (0),
 * booking locations (1) or package names from DigitalTvDetailActivity (2). Entries go into two
 * public static lists, so the calling activity can look up the chosen index after this screen
 * closes. Selection is handled by CarTypeItemClickListener, and the "pos" extra is handed to the
 * adapter as the current choice.
 */
package com.velroza.carmanger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.adapter.CarTypeAdapter;
import com.velroza.digitaltv.DigitalTvDetailActivity;

import java.util.ArrayList;

public class CarTypeListActivity extends BaseActivity2 implements View.OnClickListener {

	private ImageView backButton;
	private ListView carTypeList;
	
	/**
	 * These are parallel lists: index i in carPrices is the price of carTypes[i]. carPrices stays
	 * empty for locations and packages.
	 */
	public static ArrayList<String> carTypes, carPrices;
	private int selectedPos;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		
		backButton = (ImageView) findViewById(R.id.carTypeBack);
		carTypeList = (ListView) findViewById(R.id.cartypeList);
		titleText = (TextView)findViewById(R.id.carTypetitle);
		
		backButton.setOnClickListener(this);
		
		// The lists are rebuilt on every launch, so callers always read the contents of the latest
		// opening; without extras, or for an unknown "from", both stay empty.
		carTypes = new ArrayList<String>();
		carPrices = new ArrayList<String>();
		int from = 0;
		
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			from = extras.getInt("from");
			// A missing "pos" extra reads as 0.
			selectedPos = extras.getInt("pos");
			switch (from) {
			case 0:
				carTypes.add("小型汽车");
				carTypes.add("货运小型车");
				carTypes.add("货运中型车");
				carTypes.add("货运大型车");
				carTypes.add("9座-11座");

				carPrices.add("300");
				carPrices.add("300");
				carPrices.add("380");
				carPrices.add("480");
				carPrices.add("300");
				break;
			case 1:
				titleText.setText("预约地点");
				carTypes.add("城东-幸福南路");
				carTypes.add("城西-富鱼路");
				carTypes.add("城南-郭杜车管所");
				carTypes.add("城北-石化大道");
				break;
			case 2:
				titleText.setText("选择套餐");
				loadPackageNames();
				break;
			default:
				break;
			}
		}
		
		carTypeList.setAdapter(new CarTypeAdapter(CarTypeListActivity.this, carTypes, carPrices, selectedPos));
		carTypeList.setOnItemClickListener(new CarTypeItemClickListener(CarTypeListActivity.this));
	}

	/**
	 * Copies each combo's name in list order, so list positions match comboList indexes.
	 */
	private void loadPackageNames() {
		for (int i = 0; i < DigitalTvDetailActivity.comboList.size(); i++) {
			carTypes.add(DigitalTvDetailActivity.comboList.get(i).getgname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carTypeBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
