/*
 * Lets the user add an address tied to a district. Tapping the area row loads the districts from
 * the server once and then shows them in a dialog. Tapping submit either returns the district id
 * and the address text to the caller or posts the address to the server. With the "flag" extra set
 * to 0, the screen returns its data without any request. Otherwise a successful add appends the
 * new entry to the shared PayOffActivity.nearStores list, and if that list was empty beforehand, a
 * second request makes the entry the default and the screen closes only after that reply.
 */
package com.velroza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.DistrictAdapter;
import com.velroza.beans.NearStoresBean;
import com.velroza.bean.KeyValue;
import com.velroza.config.AppConfig;
import com.velroza.ui.main.UserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHomeAddressActivity extends BaseActivity2 implements
		View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private Button submitButton;
	private LinearLayout areaLayout;
	private int flag ;
	
	EditText addressInput;
	/**
	 * 用于选中区域
	 */
	int selectedIndex;
	/**
	 * Created by setDefaultAddress and cancelled in handleDefaultResult, so handleDefaultResult
	 * must only run after setDefaultAddress has assigned it.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 区域列表
	 */
	ArrayList<KeyValue> districts = new ArrayList<KeyValue>();
	/**
	 * Last address built by handleAddResult; its id is the one sent in the default-address
	 * request.
	 */
	NearStoresBean store;
	Handler handler = new AddHomeAddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_home_address);
		this.backImage = (ImageView) findViewById(R.id.addHomeBack);
		this.backImage.setOnClickListener(this);

		this.titleText = (TextView) findViewById(R.id.addHomeTitle);
		areaLayout = (LinearLayout) findViewById(R.id.homeAreaLayout);
		addressInput = (EditText) findViewById(R.id.addHome_edittext);
		submitButton = (Button) findViewById(R.id.homeaddressBt);
		areaLayout.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		// -1 means no extras arrived; Bundle.getInt yields 0 for a missing key, so extras that
		// lack "flag" still select the case 0 behaviour.
		flag = -1;
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			flag = data.getInt("flag");
			switch (flag) {
			case 0:
				titleText.setText("家庭地址");
				submitButton.setText("确认提交");
				break;
			}
		} 

	}

	/**
	 * 显示区域列表
	 */
	void showDistrictList(ArrayList<KeyValue> items) {
		Dialog dialog = new Dialog(this, R.style.selDialogStyle);
		dialog.setContentView(R.layout.listview_layout);
		ListView only = (ListView) dialog.findViewById(R.id.listview_only);
		// The dialog shows the districts field; the AddHomeAddressItemClickListener gets the dialog so
		// it can act on it.
		only.setAdapter(new DistrictAdapter(this, districts, addressInput));
		only.setOnItemClickListener(new AddHomeAddressItemClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 解析区域列表
	 * 
	 * @param body
	 */
	final void parseDistrictList(String body) {
		try {

			// The status is compared with equals, so the JSON value must match
			// AppConfig.SUCCESS_STATUS in type as well as in value; the body is parsed again for
			// each read.
			if (new JSONObject(body).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray arr = new JSONObject(body).getJSONArray("data");
				// Each element becomes one KeyValue with id as key and name as value, so
				// {"id":"3","name":"A"} adds key "3", value "A"; entries are appended, and onClick
				// only starts a load while the list is empty.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = (JSONObject) arr.opt(i);
					KeyValue district = new KeyValue();
					district.setKey(o.getString("id"));
					district.setValue(o.getString("name"));
					districts.add(district);
				}
				// Message 0 hands the next step to AddHomeAddressHandler once the list is filled.
				handler.sendEmptyMessage(0);
			} else {
				this.dismissLoadingDialog();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			this.dismissLoadingDialog();
			Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理添加地址结果
	 * 
	 * @param body
	 */
	final void handleAddResult(String body) {
		try {
			// "info" is read before the status check, so a body without it goes to the catch even
			// when the status is a success.
			Object status = new JSONObject(body).get("status");
			Object info = new JSONObject(body).get("info");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				Toast toast = Toast.makeText(AddHomeAddressActivity.this,
						info.toString(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				String data = new JSONObject(body).getString("data");
				store = new NearStoresBean();
				store.setID(new JSONObject(data).getString("id"));
				store.setTel(new JSONObject(data).getString("tel"));
				store.setName(new JSONObject(data).getString("name"));
				// These fixed values mark the new entry as type "2", not default and not selected.
				store.settype("2");
				store.setIsDefault("0");
				store.setIsSel("0");
				store.setTname("");
				store.setAddress(new JSONObject(data).getString("address"));
				// 第一个地址设为默认地址
				boolean first = PayOffActivity.nearStores.isEmpty();
				PayOffActivity.nearStores.add(this.store);
				
				// The "notnull" extra tells the caller that an address was added; it is set before
				// either of the paths that close the screen.
				Intent addintent = new Intent();
				addintent.putExtra("notnull", "notnull");
				AddHomeAddressActivity.this.setResult(Activity.RESULT_OK, addintent);
				this.dismissLoadingDialog();
				// For a first address, closing waits for the default request, because
				// handleDefaultResult finishes the screen on every outcome.
				if (first) {
					this.setDefaultAddress(store.getID());
				} else {
					AddHomeAddressActivity.this.finish();
				}
			} else {
				this.dismissLoadingDialog();
				Toast.makeText(AddHomeAddressActivity.this, info.toString(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.dismissLoadingDialog();
			Toast.makeText(AddHomeAddressActivity.this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 处理设置默认地址结果
	 * 
	 * @param body
	 */
	final void handleDefaultResult(String body) {
		try {
			if (new JSONObject(body).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				Toast.makeText(this, "默认地址设置成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "默认地址设置失败", Toast.LENGTH_SHORT).show();
			}
			// The screen closes on success, on failure and on a parse error alike.
			progressDialog.cancel();
			this.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.cancel();
			Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	/**
	 * 加载区域列表
	 */
	final void loadDistricts() {
		// The query goes onto AppConfig.TOKEN_QUERY, and the reply arrives asynchronously in the
		// callback object.
		String url = AppConfig.TOKEN_QUERY + "a=getDistrict";
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, new AddHomeAddressDistrictsCallBack(this));
	}

	/**
	 * 添加新的收货地址
	 * 
	 * @param info
	 * @param areaId
	 */
	final void addAddress(String info, String areaId) {
		String address;
		try {
			// Encoding keeps the text from breaking the query, so "a b&c" becomes "a+b%26c"; Java
			// guarantees UTF-8, so the raw fallback only satisfies the checked exception.
			address = URLEncoder.encode(info, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			address = info;
		}
		// Only the address is encoded; uid and areaId go into the URL as they are.
		String url = AppConfig.TOKEN_QUERY + "a=addAddrInfo&type=2&uid="
				+ this.getLoginInfo().getUserId() + "&address=" + address + "&did="
				+ areaId;
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, new AddHomeAddressCallBack(this));
	}

	public void setDefaultAddress(String storeId) {
		// The dialog can be cancelled with the back key but not by a touch outside it.
		progressDialog = ProgressDialog.show(this, "", "添加中,请稍候...", true, true,
				null);
		progressDialog.setCanceledOnTouchOutside(false);
		String uid = "";
		// Any exception from getLoginInfo(), including one from a null result, falls back to the
		// static UserActivity.userId.
		try {
			uid = this.getLoginInfo().getUserId();
		} catch (Exception e) {
			uid = UserActivity.userId;
		}
		String url = AppConfig.TOKEN_QUERY + "a=setDefAddr&uid=" + uid
				+ "&id=" + storeId;
		FinalHttp http = new FinalHttp();
		http.get(url, new AddHomeAddressDefaultCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addHomeBack:
			this.finish();
			break;
		case R.id.homeAreaLayout:
			// The first tap loads the districts; later taps reuse the cached list.
			if (districts.isEmpty()) {
				this.showLoadingDialog("");
				this.loadDistricts();
			} else {
				this.showDistrictList(districts);
			}
			break;
		case R.id.homeaddressBt:
			// This checks that the districts were loaded, not that one was picked; selectedIndex
			// starts at 0.
			if (districts.isEmpty()) {
				Toast.makeText(this, "请选择您的所属区域", Toast.LENGTH_SHORT).show();
			} else {
				switch (flag) {
				// Here no request is sent: the caller gets the district id and the typed text
				// prefixed with "西安市".
				case 0:
					Intent intent = new Intent();
					intent.putExtra("did", districts.get(this.selectedIndex).getKey());
					intent.putExtra("info", "西安市" + addressInput.getText().toString());
					this.setResult(Activity.RESULT_OK, intent);
					this.finish();
					break;
				// Any other flag, including -1, posts the address to the server.
				default:
					this.showLoadingDialog("");
					this.addAddress(addressInput.getText().toString(),
							districts.get(this.selectedIndex).getKey());
					break;
				}
			}
			break;
		default:
			break;
		}
	}

}
