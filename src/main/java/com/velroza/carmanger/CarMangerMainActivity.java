/*
 * Shows a four-entry grid of icons and labels and, on creation, requests a category list from the
 * server. The GET is handed a callback object built with this activity; parseCategories turns a
 * successful reply into CategoryInfo objects in the shared list and then sends message 0 to the
 * handler. Both categories and instance are static, so they outlive any single activity object and
 * are reachable from other classes.
 */
package com.velroza.carmanger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroza.activity.BaseActivity2;
import com.velroza.activity.R;
import com.velroza.adapter.CarMainAdapter;
import com.velroza.bean.CategoryInfo;
import com.velroza.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarMangerMainActivity extends BaseActivity2 {
	private TextView titleView;
	private ImageView backImage;
	private GridView gridView;
	Handler handler = new MainHandler(this);
	private List<Integer> iconIds;
	private List<String> labels;
	public static ArrayList<CategoryInfo> categories;
	public static BaseActivity2 instance;

	/**
	 * Each data element is appended to categories without clearing it first, so a second call
	 * keeps the first call's entries; a JSONException ends the loop where it occurs, leaving
	 * entries already added and sending no message.
	 */
	final void parseCategories(String response) {
		try {
			Object status = new JSONObject(response).get("status");
			// Only a status equal to AppConfig.SUCCESS_STATUS is parsed; otherwise no message is sent.
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray dataArray = new JSONObject(response)
						.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.optJSONObject(i);
					CategoryInfo ci = new CategoryInfo();
					// The element's id is stored through setName and its cname through setPhone,
					// so readers of categories find them via those getters.
					ci.setName(obj.getString("id"));
					ci.setPhone(obj.getString("cname"));
					categories.add(ci);

				}
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void loadCategories() {
		String url = AppConfig.TOKEN_QUERY + "a=getCarCat";
		new FinalHttp().get(url, new CarListCallBack(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manger_main);
		backImage = (ImageView) findViewById(R.id.carMainBack);
		titleView = (TextView) findViewById(R.id.carMain_title);
		gridView = (GridView) findViewById(R.id.carMainGridView);
		titleView.setText("车管家");
		backImage.setOnClickListener(new BackClickListener(this));

		// Icons and labels are filled in the same order, four entries each, so entry i of one list
		// matches entry i of the other.
		iconIds = new ArrayList<Integer>();
		iconIds.add(R.drawable.bg_quick_check);
		iconIds.add(R.drawable.bg_car_use);
		iconIds.add(R.drawable.bg_car_school);
		iconIds.add(R.drawable.bg_car_illgle);

		labels = new ArrayList<String>();
		labels.add(getString(R.string.quick_check));
		labels.add("汽车用品");
		labels.add("驾校报名");
		labels.add("违章办理");

		gridView.setAdapter(new CarMainAdapter(this, iconIds, labels));

		// The loading dialog is shown before the request is issued.
		showLoadingDialog("");
		loadCategories();
		// Set only after the request has been started, so the static reference points at this
		// activity from then on.
		instance = this;
	}

}
