/*
 * Runs the vehicle-inspection booking form: the user picks a car type, date, location and contact,
 * and enters plate and engine numbers. Car type and location come back from CarTypeListActivity,
 * and the contact comes back from ContactActivity, through startActivityForResult;
 * onActivityResult stores each choice and sets its selected flag. The date comes from a picker
 * dialog whose listener receives this activity. The next button checks the flags and fields in a
 * fixed order and, once all pass, forwards every value as extras to SureCarCheckActivity.
 */
package com.velroza.carmanger;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.myselfview.MinDateDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CarQuickCheckActivity extends BaseActivity2 implements View.OnClickListener{

    private ImageView backButton;
    private LinearLayout carLayout, dateLayout, addressLayout, contactLayout;
    private TextView carTypeText, addressText, contactText;
    TextView dateText;
    private Button nextButton;
    private EditText plateEdit, engineEdit;
    
    private String carType, carPrice, contactName, contactPhone;
    private int carTypePos, addressPos;
    /**
     * These codes also travel as the "from" extra, which selects what CarTypeListActivity lists,
     * and onActivityResult matches them as the literals 0, 1 and 2, so all three places must
     * agree.
     */
    private int REQUEST_CAR = 0, REQUEST_ADDRESS = 1, REQUEST_CONTACT = 2;
    private String fromExtra = "from";
    private boolean carSelected = false, addressSelected = false, contactSelected = false;
    public static BaseActivity2 instance;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_quick_check);

        backButton = (ImageView)findViewById(R.id.quickCheckBack);
        carLayout = (LinearLayout)findViewById(R.id.selCarLayout);
        dateLayout = (LinearLayout)findViewById(R.id.selDateLayout);
        addressLayout = (LinearLayout)findViewById(R.id.selAddressLayout);
        contactLayout = (LinearLayout)findViewById(R.id.contactLayout);
        carTypeText = (TextView)findViewById(R.id.carTypeText);
        dateText = (TextView)findViewById(R.id.selDateTextView);
        addressText = (TextView)findViewById(R.id.selAddressTextView);
        contactText = (TextView)findViewById(R.id.contactTextView);
        nextButton = (Button)findViewById(R.id.car_next_bt);
        plateEdit = (EditText)findViewById(R.id.plateEt);
        engineEdit = (EditText)findViewById(R.id.engineEt);
        
        // -1 means nothing chosen yet; the value is sent as the "pos" extra so the list screen
        // gets the current choice.
        carTypePos = -1;
        addressPos = -1;
        
        // Asks the input method to hide the keyboard for the plate field's window when the form
        // opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(plateEdit.getWindowToken(),0);
        
        backButton.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        
        // Publishes this activity in a static field that other classes can reach without a
        // reference.
        instance = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quickCheckBack:
			finish();
			break;
		case R.id.selCarLayout:
			Intent intentcar = new Intent(CarQuickCheckActivity.this, CarTypeListActivity.class);
			// A "from" value of 0 makes CarTypeListActivity fill its lists with car types and
			// their prices.
			intentcar.putExtra(fromExtra, REQUEST_CAR);
			intentcar.putExtra("pos", carTypePos);
			startActivityForResult(intentcar, REQUEST_CAR);
			break;
		case R.id.selDateLayout:
			java.util.Calendar c= java.util.Calendar.getInstance(Locale.CHINA);
			c.setTime(new Date());
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			// 默认预约日期为明天
			day = c.get(Calendar.DAY_OF_MONTH) + 1;
			MinDateDatePickerDialog dateDialog = new MinDateDatePickerDialog(CarQuickCheckActivity.this, dateSetListener, year, month, day);
			dateDialog.show();
			break;
		case R.id.selAddressLayout:
			Intent intentaddress = new Intent(CarQuickCheckActivity.this, CarTypeListActivity.class);
			intentaddress.putExtra(fromExtra, REQUEST_ADDRESS);
			intentaddress.putExtra("pos", addressPos);
			startActivityForResult(intentaddress, REQUEST_ADDRESS);
			break;
		case R.id.contactLayout:
			Intent intentcontact = new Intent(CarQuickCheckActivity.this, ContactActivity.class);
			// Sends the current contact, null until one has been chosen, so ContactActivity can
			// pre-fill its fields.
			intentcontact.putExtra("name", contactName);
			intentcontact.putExtra("phone", contactPhone);
			startActivityForResult(intentcontact, REQUEST_CONTACT);
			break;
		case R.id.car_next_bt:

			String plate = plateEdit.getText().toString();
			String engine = engineEdit.getText().toString();
			
			// The checks run in form order: car, plate and engine, date, address, contact. Only
			// the first that fails shows a toast and presses its row, so a form missing both car
			// and date reports only the car.
			if(!carSelected) {
				carLayout.setPressed(true);
				Toast.makeText(CarQuickCheckActivity.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
			}else {
				if (TextUtils.isEmpty(plate) || TextUtils.isEmpty(engine)) {
					Toast.makeText(CarQuickCheckActivity.this, "车牌号/发动机号不能为空", Toast.LENGTH_SHORT).show();
				}else {
					if (!dateSelected) {
						dateLayout.setPressed(true);
						Toast.makeText(CarQuickCheckActivity.this, "请选择预约时间", Toast.LENGTH_SHORT).show();
					}else {
						if (!addressSelected) {
							addressLayout.setPressed(true);
							Toast.makeText(CarQuickCheckActivity.this, "请选择预约地点", Toast.LENGTH_SHORT).show();
						}else {
							if(!contactSelected){
								contactLayout.setPressed(true);
								Toast.makeText(CarQuickCheckActivity.this, "请填写联系方式", Toast.LENGTH_SHORT).show();
							}else {
								Intent intent = new Intent(CarQuickCheckActivity.this, SureCarCheckActivity.class);
								intent.putExtra("cartype", carType);
								intent.putExtra("carprice", carPrice);
								intent.putExtra("plate", plate);
								intent.putExtra("engine", engine);
								// Date and address are read back from their labels, so the
								// forwarded text is exactly what the user sees.
								intent.putExtra("date", dateText.getText().toString());
								intent.putExtra("address", addressText.getText().toString());
								intent.putExtra("name", contactName);
								intent.putExtra("phone", contactPhone);
								startActivity(intent);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// A result is applied whenever an Intent comes back, without checking resultCode; cases 0,
    	// 1 and 2 correspond to REQUEST_CAR, REQUEST_ADDRESS and REQUEST_CONTACT.
    	switch (requestCode) {
		case 0:
			if (data != null) {
				carTypePos = data.getExtras().getInt("POS");
				// The returned POS indexes the static lists that CarTypeListActivity filled for
				// this request; type and price share an index, so POS 2 yields the third type with
				// price "380".
				carType = CarTypeListActivity.carTypes.get(carTypePos);
				carPrice = CarTypeListActivity.carPrices.get(carTypePos);
				carTypeText.setText(carType + "(" + carPrice + ")");
				this.carSelected = true;
			}
			break;
		case 1:
			if (data != null) {
				addressPos = data.getExtras().getInt("POS");
				// The address comes from carTypes because CarTypeListActivity stores locations in
				// that list when "from" is 1.
				String address = CarTypeListActivity.carTypes.get(addressPos);
				addressText.setText(address);
				this.addressSelected = true;
			}
			break;
		case 2:
			if (data != null) {
				contactName = data.getExtras().getString("NAME");
				contactPhone = data.getExtras().getString("PHONE");
				contactText.setText(contactName + "：" + contactPhone);
				this.contactSelected = true;
			}
			break;
		default:
			break;
		}
    }
    
	private int year,month,day;
    //--------------------dateDialog---------------------------
    boolean dateSelected = false;
    /**
     * The listener is built with this activity, so the date choice can be written back to dateText
     * and dateSelected.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new CarQuickCheckDateListener(this);
    
}
