/*
 * Shows a service screen: a grid of nine fixed service shortcuts in the list header, above a
 * paged, pull-to-refresh product list. onCreate finds the views, then setupGrid fills the grid,
 * attaches the header and requests the first page. parseServiceProducts appends reply items to
 * productList and posts message 1 for the handler, and the reply's hasnext value decides whether
 * pull-to-load stays on. Back must be pressed twice within two seconds to finish.
 */
package com.velroza.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.ImageTextAdapter2;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.MyGridView;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiAnServerActivity extends BaseActivity implements XListViewListener {
	private List<Integer> iconIds;
	private List<String> serviceTitles;
	private ImageTextAdapter2 serviceAdapter;
	private ImageView serviceButton;
	private MyGridView serviceGrid;
	private View headerView;
	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long lastBackPressTime;
	ArrayList<ProductInfo> productList;
	GoodsListAdapter productAdapter;
	/**
	 * Page last requested. onRefresh resets it to 1 and loadMoreProducts increments it.
	 */
	private int pageNo = 1;
	Handler handler = new ServerHandler(this);
	View.OnClickListener serviceClickListener = new ServerButtonClickListener(this);
	AdapterView.OnItemClickListener serviceGridClickListener = new ServerGridClickListener(this);
	AdapterView.OnItemClickListener serviceItemClickListener = new ServerItemClickListener(this);
	XListView listView;

	final void parseServiceProducts(String response) {
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(response);
			Object status = jsonObject.get("status");
			// A reply without "hasnext" throws before any item is added, shows the toast and
			// re-registers the list listener. Nothing is posted.
			Object hasNext = new JSONObject(response).get("hasnext");

			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				JSONObject jsonObject2;
				for (int i = 0; i < data.length(); i++) {
					jsonObject2 = data.optJSONObject(i);
					ProductInfo productInfo = new ProductInfo();
					productInfo.setId(jsonObject2.getString("id"));
					productInfo.setTitle(jsonObject2.getString("name"));
					// Same field mapping as the home product list: price goes to imageUrl,
					// market_price to subtitle, zheKou to remark, goods_img to typeName and number
					// to pageNo.
					productInfo.setImageUrl(jsonObject2.getString("price"));
					productInfo.setSubtitle(jsonObject2.getString("market_price"));
					productInfo.setRemark(jsonObject2.getString("zheKou"));
					productInfo.setTypeName(jsonObject2.getString("goods_img"));
					productInfo.setPageNo(jsonObject2.getInt("number"));
					productList.add(productInfo);
				}
			} else {
				ToastUtils.showShort("该类商品已下架");
				listView.setXListViewListener(this);
			}
			// Message 1 is posted for any parsed reply, including one with a failing status.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			// A numeric 0 disables paging and resets pageNo to 1. Any other value, including the
			// string "0", keeps pull-to-load on.
			if (hasNext.equals(0)) {
				pageNo = 1;
				listView.setPullLoadEnable(false);
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				listView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showShort("无此类商品");
			listView.setXListViewListener(this);
		}
	}
	
	private void initViews() {
		serviceButton = (ImageView) findViewById(R.id.cuserverBt);
		serviceButton.setOnClickListener(serviceClickListener);
		
		listView = (XListView) findViewById(R.id.service_xlistview);
		listView.setOnItemClickListener(serviceItemClickListener);
		
		// The header is inflated without a parent. setupGrid attaches it to the list.
		headerView = LayoutInflater.from(this).inflate(R.layout.server_head_table, null);
		serviceGrid = (MyGridView) headerView.findViewById(R.id.serverGridView);
	}

	private void setupGrid() {
		// Titles and icons are paired by index, so both lists must keep the same length and order.
		iconIds = new ArrayList<Integer>();
		serviceTitles = new ArrayList<String>();
		serviceTitles.add("生活超市");
		serviceTitles.add("旅游");
		serviceTitles.add("生活助手");
		serviceTitles.add("通讯");
		serviceTitles.add("保险");
		serviceTitles.add("苏宁帮客");
		serviceTitles.add("车管家");
		serviceTitles.add("家政");
		serviceTitles.add("资讯");
		iconIds.add(R.drawable.icon_shenghuochaoshi);
		iconIds.add(R.drawable.icon_lvxing);
		iconIds.add(R.drawable.icon_shenghuozhushou);
		iconIds.add(R.drawable.icon_tongxun);
		iconIds.add(R.drawable.icon_baoxian);
		iconIds.add(R.drawable.icon_bangke);
		iconIds.add(R.drawable.icon_cheguanjia);
		iconIds.add(R.drawable.icon_jiazheng);
		iconIds.add(R.drawable.icon_zixun);
		serviceAdapter = new ImageTextAdapter2(this, iconIds, serviceTitles);
		serviceGrid.setAdapter(serviceAdapter);
		serviceGrid.setOnItemClickListener(serviceGridClickListener);
		// The header is added before setAdapter, which ListView on older platform versions
		// requires.
		listView.addHeaderView(headerView);
		// Scales 90 px from an 854 px tall reference screen. A 1280 px screen gives 134 px.
		listView.headerView.setVisiableHeight(screenHeight * 90 / 854);
		listView.headerView.setState(2);

		listView.setRefreshTime(StringUtils2.getCurrentTime());
		listView.setPullLoadEnable(false);
		productAdapter = null;
		listView.setAdapter(productAdapter);
		loadProducts();
	}

	final String getServicePhone() {
		SharedPreferences appsp = getSharedPreferences("servicePhone", MODE_PRIVATE);
		// Reads the "servicePhone" key from the private preferences file of the same name, and
		// returns the built-in default when the key is unset.
		return appsp.getString("servicePhone", "010-00000000");
	}
	

	
	final void loadProducts() {
		// No page parameter is sent, so this asks for the first page.
		String passportString = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=&sort=1";
		new FinalHttp().get(passportString, new ServerProductCallback(this));
	}
	
	final void loadMoreProducts() {
		// Increments before the URL is built. After a refresh sets pageNo to 1, the next request
		// asks for page 2.
		pageNo++;
		String moreProductService = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=&sort=1&page=" + pageNo;
		new FinalHttp().get(moreProductService, new ServerMoreProductCallback(this));
	}
	
	// Activity overrides

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_an_server);
		initViews();
		setupGrid();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断时间间隔大于2秒
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// 如果触发事件的间隔小于2秒,则立刻退出
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		// Resets paging so the next load-more starts again from page 2.
		pageNo = 1;
		productAdapter = null;
		loadProducts();
		listView.setRefreshTime(StringUtils2.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		loadMoreProducts();
	}
}
