/*
 * Shows a grid of fifteen life-service entries, each an icon and a label taken from two parallel
 * lists that are handed together to ImageTextAdapter2, plus back and customer-service buttons
 * wired to their listeners. getServicePhone supplies the service number from preferences, and
 * instance is set to the running screen at the end of onCreate.
 */
package com.velroza.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.velroza.adapter.ImageTextAdapter2;

import java.util.ArrayList;
import java.util.List;

public class LifeHelperActivity extends BaseActivity {
	
	private ImageView backButton, serviceButton;
	private GridView gridView;
	
	/**
	 * iconIds and labels must keep the same length and order; entry n of each forms one grid cell,
	 * fifteen in all.
	 */
	private List<Integer> iconIds;
	private List<String> labels;
	
	public static BaseActivity instance;
	
	AdapterView.OnItemClickListener itemClickListener = new LifeHelperItemClickListener(this);
	
	/**
	 * Reads the servicePhone key from the servicePhone preferences file and returns 000-12345678
	 * when nothing is stored.
	 */
	final String getServicePhone(){
		SharedPreferences sp = getSharedPreferences("servicePhone", MODE_PRIVATE);
		String returnString = sp.getString("servicePhone", "000-12345678");
		return returnString;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lief_helper);
		
		backButton = (ImageView)findViewById(R.id.lifeback);
		serviceButton = (ImageView)findViewById(R.id.lifekefu);
		
		backButton.setOnClickListener(new LifeHelperCloseListener(this));
		serviceButton.setOnClickListener(new LifeHelperDialogClickListener(this));
		
		gridView = (GridView)findViewById(R.id.lifegridView);
		
		iconIds = new ArrayList<Integer>();
		labels = new ArrayList<String>();
		
		labels.add("手机缴费"); 
		labels.add("话费宽带");
		labels.add("话费套餐");
		labels.add("代驾服务");
		
		labels.add("数字电视");
		labels.add("社区医保");
		labels.add("公交IC卡");
		labels.add("飞机票");
		
		labels.add("火车票");
		labels.add("水电费");
		labels.add("天然气");
		labels.add("彩票专场");
		
		labels.add("物业缴费");
		labels.add("投诉保修");
		labels.add("便民服务");
		
		iconIds.add(R.drawable.icon_shoujijiaofei); 
		iconIds.add(R.drawable.icon_huafeikuandai);
		iconIds.add(R.drawable.icon_huafeitaocan);
		iconIds.add(R.drawable.icon_daijiafuwu);
		
		iconIds.add(R.drawable.icon_shuzidianshi);
		iconIds.add(R.drawable.icon_shequyibao);
		iconIds.add(R.drawable.icon_gongjiaoic);
		iconIds.add(R.drawable.icon_feijipiao);
		
		iconIds.add(R.drawable.icon_huochepiao);
		iconIds.add(R.drawable.icon_shuidianfei);
		iconIds.add(R.drawable.icon_tianranqi);
		iconIds.add(R.drawable.icon_caipiao);
		
		iconIds.add(R.drawable.icon_wuye);
		iconIds.add(R.drawable.icon_tusubaoxiu);
		iconIds.add(R.drawable.icon_bianminfuwu);
		
		gridView.setAdapter(new ImageTextAdapter2(this, iconIds, labels));
		gridView.setOnItemClickListener(itemClickListener);
		
		// Set last, after the grid is wired, and never cleared here.
		instance = this;
	}
	
}
