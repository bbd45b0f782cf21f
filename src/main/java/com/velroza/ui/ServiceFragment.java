/*
 * Shows a service screen: a header grid of nine category shortcuts above a paginated,
 * pull-to-refresh product list, plus a button that opens a call dialog. onActivityCreated builds
 * the views, then the data, and the data step starts the first product request. Helper callback
 * classes take the HTTP replies and pass them to parseProducts, which appends to productList and
 * posts message 1 to refreshHandler so the adapter is created or updated. Those helpers read and
 * write the shared fields productList, listAdapter and page directly.
 */
package com.velroza.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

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

public class ServiceFragment extends BaseFragment implements XListViewListener {

	private View headerView;
    private MyGridView serverGridView;
	private ImageView serverButton;
	private List<Integer> iconIds;
	private List<String> categoryNames;
	XListView listView;
	ArrayList<ProductInfo> productList;
	GoodsListAdapter listAdapter;
	private ImageTextAdapter2 gridAdapter;
	/**
	 * Last page requested. loadNextPage increments it before building its URL, and it goes back to
	 * 1 on refresh or when a reply reports no next page.
	 */
	int page = 1;

	private void initViews() {
		serverButton = (ImageView)findView(R.id.cuserverBt);
		serverButton.setOnClickListener(phoneClickListener);
		listView = (XListView)findView(R.id.service_xlistview);
		listView.setOnItemClickListener(listItemClickListener);
		
		// Inflated without a parent; initData attaches it to the list as a header row.
		headerView = LayoutInflater.from(context).inflate(R.layout.server_head_table, null);
		serverGridView = (MyGridView) headerView.findViewById(R.id.serverGridView);
		
	}

	private void initData() {
		iconIds = new ArrayList<Integer>();
		categoryNames = new ArrayList<String>();
		// Names and icons are parallel lists: index i of each forms grid cell i, and
		// ServiceGridClickListener chooses a screen by that same position, so all three must keep
		// one order.
		categoryNames.add("生活超市");
		categoryNames.add("旅游");
		categoryNames.add("生活助手");
		categoryNames.add("通讯");
		categoryNames.add("保险");
		categoryNames.add("苏宁帮客");
		categoryNames.add("车管家");
		categoryNames.add("家政");
		categoryNames.add("资讯");
		
		iconIds.add(R.drawable.icon_shenghuochaoshi);
		iconIds.add(R.drawable.icon_lvxing);
		iconIds.add(R.drawable.icon_shenghuozhushou);
		iconIds.add(R.drawable.icon_tongxun);
		iconIds.add(R.drawable.icon_baoxian);
		iconIds.add(R.drawable.icon_bangke);
		iconIds.add(R.drawable.icon_cheguanjia);
		iconIds.add(R.drawable.icon_jiazheng);
		iconIds.add(R.drawable.icon_zixun);
		
		gridAdapter = new ImageTextAdapter2(context, iconIds, categoryNames);
		serverGridView.setAdapter(gridAdapter);
		
		serverGridView.setOnItemClickListener(gridItemClickListener);
		
		listView.addHeaderView(headerView);
		// The header height scales with screen height; for example, a screenHeight of 1708 gives
		// 1708 * 90 / 854 = 180.
		listView.headerView.setVisiableHeight((screenHeight * 90)/854);
		listView.headerView.setState(2);
		listView.setXListViewListener(this);
		listView.setRefreshTime(StringUtils2.getCurrentTime());
		// Load-more stays off until a reply reports that a next page exists.
		listView.setPullLoadEnable(false);
		
		// A null adapter tells ListRefreshHandler to build one once the first reply is parsed.
		listAdapter = null;
		listView.setAdapter(listAdapter);
		loadProducts();
	}

	/**
	 * Field initializers run at construction, so these listeners exist before initViews attaches
	 * them in onActivityCreated.
	 */
	View.OnClickListener phoneClickListener = new ServicePhoneClickListener(this);

	final String getServicePhone() {
		// Reads the number from private preferences and falls back to the fixed default string
		// when none has been saved.
		SharedPreferences sp = context.getSharedPreferences("servicePhone", Context.MODE_PRIVATE);
		return sp.getString("servicePhone", "000-00000000");
	}


    AdapterView.OnItemClickListener gridItemClickListener = new ServiceGridClickListener(this);

	AdapterView.OnItemClickListener listItemClickListener = new ProductItemClickListener(this);

	final void loadProducts() {
		// Sends no page parameter; FirstPageCallback clears the old list before this reply is
		// parsed.
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=&sort=1";
		FinalHttp fh = new FinalHttp();
		fh.get(url, new FirstPageCallback(this));
	}

	final void loadNextPage() {
		// With page at 1 after a first load, the first call asks for page 2; NextPageRetryListener
		// undoes this increment before it retries.
		page += 1;
		String url = AppConfig.TOKEN_QUERY + "a=productlist&wid=1&c=&sort=1"
				+ "&page=" + page;
		FinalHttp fh = new FinalHttp();
		fh.get(url, new NextPageCallback(this));
	}

	/**
	 * Expects a JSON object with status and hasnext, plus a data array when status matches. Each
	 * array element becomes one ProductInfo appended to productList. A missing key throws
	 * JSONException, which the catch below handles, and items added before the throw stay in the
	 * list.
	 */
	final void parseProducts(String jsonString) {
		try {
			Object str1 = new JSONObject(jsonString).get("status");
			Object str2 = new JSONObject(jsonString).get("hasnext");
			// equals matches only when the parsed value has the same type and value as
			// AppConfig.SUCCESS_STATUS.
			if (str1.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray arr = new JSONObject(jsonString).getJSONArray("data");
				int pos = 0;
				while (pos < arr.length()) {
					JSONObject json = arr.optJSONObject(pos);
					ProductInfo item = new ProductInfo();
					item.setId(json.getString("id"));
					item.setTitle(json.getString("name"));
					item.setImageUrl(json.getString("price"));
					item.setSubtitle(json.getString("market_price"));	
					item.setRemark(json.getString("zheKou"));
					item.setTypeName(json.getString("goods_img"));
					item.setPageNo(json.getInt("number"));
					productList.add(item);
					pos += 1;
				}
			}else{
				ToastUtils.showShort("该类商品已下架");
				listView.setXListViewListener(this);
			}
			// The message is sent whether or not status matched, so the list stops its refresh
			// animation in both cases.
			Message msg = Message.obtain();
			msg.what = 1;
			refreshHandler.sendMessage(msg);
			// When hasnext parses to the integer 0 there is no further page: page returns to 1 and
			// pull-to-load is turned off.
			if (str2.equals(0)) {
				page = 1;
				listView.setPullLoadEnable(false);
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				listView.setPullLoadEnable(true);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			ToastUtils.showShort("无此类商品");
			listView.setXListViewListener(this);
		}
	}

	Handler refreshHandler = new ListRefreshHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.activity_li_an_server, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// initViews must run first, because initData uses the grid, list and header views it looks
		// up.
		initViews();
		initData();
	}
	
	@Override
	public void onRefresh() {
		// A refresh restarts from page 1 and clears listAdapter, so the next reply builds a fresh
		// adapter over the new list.
		listView.setPullLoadEnable(true);
		page =1;
		listAdapter = null;
		loadProducts();
		listView.setRefreshTime(StringUtils2.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}
	
}
