/*
 * Shows the shared PayOffActivity.nearStores list through AddressAdapter in the mode given by the
 * HomeActivity.searchKey extra. In mode 1 the user picks an address, which returnSelected sends
 * back as the "POS" result; mode 2 only manages the list. Setting a default and deleting each show
 * a progress dialog and send a GET request, and handleDefaultResult and handleDeleteResult each
 * cancel that dialog. A delete keeps its row index in deletePosition until the reply removes that
 * index from the shared list. AddHomeAddressActivity appends to that list, and onRestart redraws
 * it.
 */
package com.velroza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.AddressAdapter;
import com.velroza.config.AppConfig;
import com.velroza.ui.main.HomeActivity;
import com.velroza.ui.main.UserActivity;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressMangerActivity extends BaseActivity2 implements
		View.OnClickListener {

	private ImageView backImage;
	/**
	 * 顶部标题
	 */
	private TextView titleText;
	/**
	 * 编辑按钮
	 */
	private TextView mangerButton;
	/**
	 * add button
	 */
	private Button newButton;
	private Button newHomeButton;

	private ListView listView;
	private AddressAdapter adapter;

	/**
	 * 模式 1：代表从其他页面进来选择收货地址 2代表进入地址管理模式
	 */
	private int mode;
	/**
	 * 选中的收货地址
	 */
	private int selectedIndex;

	/**
	 * Shared by both kinds of request; a later request replaces the reference, so a reply cancels
	 * only the newest dialog.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 刚刚删除的下标
	 */
	private int deletePosition;

	/**
	 * Created with the field but attached to the list only in mode 1.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this) ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		this.mangerButton = (TextView) findViewById(R.id.add_manger_bt);
		this.titleText = (TextView) findViewById(R.id.addressTitle);
		this.backImage = (ImageView) findViewById(R.id.addressBack);
		this.newButton = (Button) findViewById(R.id.add_new_bt);
		this.newHomeButton = (Button) findViewById(R.id.add_new_home_bt);
		this.listView = (ListView) findViewById(R.id.addressListViewAdd);
		this.backImage.setOnClickListener(this);
		this.newButton.setOnClickListener(this);
		this.newHomeButton.setOnClickListener(this);
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			mode = data.getInt(HomeActivity.searchKey);
			// Without extras mode stays 0, which matches neither case, so no item clicks or manage
			// taps are wired.
			switch (mode) {
			case 1:
				this.titleText.setText("选择收货地址");
				// "theSEL" tells the adapter which row is marked as selected; it defaults to 0 if
				// absent.
				selectedIndex = data.getInt("theSEL");
				this.listView.setOnItemClickListener(itemClickListener);
				this.mangerButton.setOnClickListener(this);
				break;
			case 2:
				this.mangerButton.setVisibility(View.GONE);
				this.titleText.setText("收货地址");
				break;
			}
		}

		this.adapter = new AddressAdapter(this, PayOffActivity.nearStores,
				this.mode, this.selectedIndex);
		this.listView.setAdapter(adapter);
		this.adapter.setRefreshAdapter(adapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the add screens may have changed PayOffActivity.nearStores, so the rows
		// are redrawn.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * 设置默认地址
	 * 
	 * @param storeId
	 */
	public void setDefaultAddress(String storeId) {
		progressDialog = ProgressDialog.show(this, "", "设置中,请稍候...", true, true,
				null);
		progressDialog.setCanceledOnTouchOutside(false);
		String uid = "";
		try {
			uid = this.getLoginInfo().getUserId();
		} catch (Exception e) {
			uid = UserActivity.userId;
		}
		String url = AppConfig.TOKEN_QUERY + "a=setDefAddr&uid=" + uid
				+ "&id=" + storeId;
		FinalHttp http = new FinalHttp();
		http.get(url, new AddressManagerDefaultCallback(this));

	}

	/**
	 * 删除收货地址
	 * 
	 * @param position
	 */
	public void deleteAddress(String storeId, int position) {
		// Only one pending delete is tracked; a second delete started before the reply overwrites
		// this index.
		this.deletePosition = position;
		progressDialog = ProgressDialog.show(this, "", "删除中,请稍候...", true, true,
				null);
		progressDialog.setCanceledOnTouchOutside(false);
		String uid = "";
		try {
			uid = this.getLoginInfo().getUserId();
		} catch (Exception e) {
			uid = UserActivity.userId;
		}
		String url = AppConfig.TOKEN_QUERY + "a=delRecAddr&uid=" + uid
				+ "&id=" + storeId;
		FinalHttp http = new FinalHttp();
		http.get(url, new AddressManagerDeleteCallback(this));
	}

	/**
	 * 选择收货地址
	 * 
	 * @param position
	 */
	public void returnSelected(int position) {
		// The caller reads the chosen index under "POS", and the screen closes at once.
		Intent intent = new Intent();
		intent.putExtra("POS", position);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addressBack:
			this.finish();
			break;
		case R.id.add_new_bt:
			Intent addI = new Intent(this, SearchActivity.class);
			addI.putExtra(HomeActivity.searchKey, 2);
			startActivity(addI);
			break;
		case R.id.add_new_home_bt:
			Intent homeI = new Intent(this, AddHomeAddressActivity.class);
			startActivity(homeI);
			break;
		// This button is wired only in mode 1; it opens another instance of this screen in mode 2
		// on top of this one.
		case R.id.add_manger_bt:
			Intent mangI = new Intent(this, AddressMangerActivity.class);
			mangI.putExtra(HomeActivity.searchKey, 2);
			startActivity(mangI);
			break;
		default:
			break;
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
			// Unlike the add screen, this screen stays open after the default is set.
			progressDialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.cancel();
			Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理删除地址结果
	 * 
	 * @param body
	 */
	final void handleDeleteResult(String body) {
		try {
			if (new JSONObject(body).get("status").equals(AppConfig.SUCCESS_STATUS)) {
				// remove(int) removes by index, so deleting position 2 from four entries leaves
				// three and shifts later rows up; the index must still match the row when the
				// reply arrives.
				PayOffActivity.nearStores.remove(this.deletePosition);
				this.adapter.notifyDataSetChanged();
				Toast.makeText(this, "地址删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "地址删除失败", Toast.LENGTH_SHORT).show();
			}
			progressDialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.cancel();
			Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
		}
	}
}
