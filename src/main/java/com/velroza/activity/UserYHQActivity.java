/*
 * Shows the user's coupons in three swipeable lists for unused, used and expired coupons, each
 * loaded from the mycoupons endpoint with its own state value. The state field follows the
 * selected page and decides which list refresh and load-more act on. Each request captures the
 * state at call time, so its response reaches the list that asked for it. parseCoupons appends the
 * records to that state's list and posts the state to handler, which creates or refreshes that
 * list's adapter; a list's first page is fetched the first time its page is selected.
 */
package com.velroza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.adapter.VoucherAdapter;
import com.velroza.adapter.ViewPagerAdapter;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.beans.YHQBean;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.ui.account.UserSetActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserYHQActivity extends BaseActivity2 implements XListViewListener {
	/**
	 * Backing lists, one per state. Each is created just before that state's first load or
	 * refresh, and parseCoupons appends to the one matching the response's state.
	 */
	ArrayList<YHQBean> unusedCoupons;
	ArrayList<YHQBean> usedCoupons;
	ArrayList<YHQBean> expiredCoupons;

	VoucherAdapter unusedAdapter;
	VoucherAdapter usedAdapter;
	VoucherAdapter expiredAdapter;

	ViewPager pager;
	private android.view.WindowManager.LayoutParams layoutParams;
	private ArrayList<View> pageViews;

	private ImageView backButton;
	TextView unusedTab;
	TextView usedTab;
	TextView expireTab;
	ArrayList<TextView> tabs;

	XListView unusedList;
	XListView usedList;
	XListView expireList;

	/**
	 * First-load flags: dataLoaded for unused, usedInit for used, expireInit for expired. Once a
	 * flag is set, selecting that page again does not reload it.
	 */
	boolean usedInit = false;
	boolean dataLoaded = false;
	boolean expireInit = false;

	/**
	 * State of the selected tab, one of unused, used or expire, kept in step with the pager by
	 * onPageSelected.
	 */
	String state = "unused";
	/** The last page loaded of each tab's list, by state. */
	private HashMap<String, Integer> pages = new HashMap<String, Integer>();

	/**
	 * 解析已领的优惠券
	 */
	final void parseCoupons(String XString, String state) {
		// Reads status, hasnext and info first, so a body missing any of them goes to the catch
		// block, which only prints the error.
		try {
			Object status = new JSONObject(XString).get("status");
			Object hasNext = new JSONObject(XString).get("hasnext");
			String key = "data";
			String info = new JSONObject(XString).getString("info");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				JSONArray jsonarray = new JSONObject(XString)
						.getJSONArray(key);

				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					YHQBean bean = new YHQBean();
					bean.setid(json.getString("id"));
					bean.setuid(json.getString("uid"));
					bean.setquanid(json.getString("quanid"));

					bean.setachieve(json.getString("achieve"));
					bean.setreduction(json.getString("reduction"));
					bean.setstartTime(json.getString("start_time"));
					bean.setexpireTime(json.getString("expire_time"));
					bean.setconsumeOrdid(json.getString("consume_ordid"));
					bean.setconsumeTime(json.getString("consume_time"));
					bean.setstate(json.getString("state"));
					bean.setsource(json.getString("source"));
					bean.setdateline(json.getString("dateline"));

					// The state argument, not the field, picks the target list. A response that
					// arrives after the user switched tabs therefore still lands in the list that
					// requested it.
					if (state.equals("unused")) {

						unusedCoupons.add(bean);
					}
					if (state.equals("used")) {
						usedCoupons.add(bean);
					}
					if (state.equals("expire") ) {
						expiredCoupons.add(bean);
					}
				}
				// Passes the state as the message object so the handler knows which adapter to
				// build or refresh.
				handler.sendMessage(handler.obtainMessage(0, state));

			} else {
				Toast.makeText(this, info, Toast.LENGTH_LONG).show();
				dismissLoadingDialog();
			}

			if (state.equals("unused")) {
				unusedList.stopLoadMore();
				unusedList.stopRefresh();
			}
			if (state.equals("used")) {
				usedList.stopLoadMore();
				usedList.stopRefresh();
			}
			if (state.equals("expire")) {
				expireList.stopLoadMore();
				expireList.stopRefresh();
			}
			// A hasnext equal to the Integer 0 resets that state's page to 1 and disables
			// load-more on its list; any other value enables it.
			if (hasNext.equals(0)) {
				pages.put(state, 1);
				if (state.equals("unused")) {
					unusedList.setPullLoadEnable(false);
				}
				if (state.equals("used")) {
					usedList.setPullLoadEnable(false);
				}
				if (state.equals("expire")) {
					expireList.setPullLoadEnable(false);
				}
			} else {
				if (state.equals("unused")) {
					unusedList.setPullLoadEnable(true);
				}
				if (state.equals("used")) {
					usedList.setPullLoadEnable(true);
				}
				if (state.equals("expire")) {
					expireList.setPullLoadEnable(true);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载第一页
	 */
	final void loadFirstPage() {

		// Copies the field into a final local so the callback keeps the state that was current
		// when the call was made.
		final String state = this.state;
		pages.put(state, 1);
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=mycoupons" + "&uid="
				+ UserSetActivity.currentUserId + "&state=" + state;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseCoupons(XString, state);
			}

		});
	}

	final void loadNextPage() { 
		final String state = this.state;
		// Needs an entry for this state in pages, which loadFirstPage puts there; unboxing a
		// missing entry would throw. With unused at 2, this asks for page 3, and on failure puts 2
		// back so the next pull asks for 3 again.
		final int page = pages.get(state) + 1;
		pages.put(state, page);
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=mycoupons"
				+ "&uid=" + UserSetActivity.currentUserId + "&state="
				+ state + "&page=" + page;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				pages.put(state, page - 1);
				(state.equals("unused") ? unusedList : state.equals("used") ? usedList : expireList).stopLoadMore();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseCoupons(XString, state);
			}

		});
	}

	/**
	 * Builds a state's adapter over its list on the first response after creation or refresh, and
	 * only notifies it for later pages. Every message 0 also closes the loading dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				String state = (String) msg.obj;
				if (state.equals("unused")) {
					if (unusedAdapter == null) {
						unusedAdapter = new VoucherAdapter(UserYHQActivity.this, unusedCoupons, "unused", false);
						unusedList.setAdapter(unusedAdapter);
					} else {
						unusedAdapter.notifyDataSetChanged();
					}
				}
				if (state.equals("used")) {
					if (usedAdapter == null) {
						usedAdapter = new VoucherAdapter(UserYHQActivity.this,
								usedCoupons, "used", false);
						usedList.setAdapter(usedAdapter);
					} else {
						usedAdapter.notifyDataSetChanged();
					}
				}
				if (state.equals("expire")) {
					if (expiredAdapter == null) {
						expiredAdapter = new VoucherAdapter(UserYHQActivity.this,
								expiredCoupons, "expire", false);
						expireList.setAdapter(expiredAdapter);
					} else {
						expiredAdapter.notifyDataSetChanged();
					}

				}
				dismissLoadingDialog();

				break;
			default:
				break;
			}
		}

	};

	/**
	 * Only the selected tab is reset: its list is replaced and its adapter nulled so the handler
	 * wraps the new list. Page 1 is then fetched for that state.
	 */
	@Override
	public void onRefresh() {
		// 初始化
		if (state.equals("unused")) {
			unusedCoupons = new ArrayList<YHQBean>();
			unusedList.setPullLoadEnable(true);
			unusedAdapter = null;
			unusedList.setRefreshTime(StringUtils2.getCurrentTime());
		}
		if (state.equals("used")) {
			usedCoupons = new ArrayList<YHQBean>();
			usedList.setPullLoadEnable(true);
			usedAdapter = null;
			usedList.setRefreshTime(StringUtils2.getCurrentTime());
		}
		if (state.equals("expire")) {
			expiredCoupons = new ArrayList<YHQBean>();
			expireList.setPullLoadEnable(true);
			expiredAdapter = null;
			expireList.setRefreshTime(StringUtils2.getCurrentTime());
		}
		
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_yhq);

		backButton = (ImageView) findViewById(R.id.userYHQBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		unusedTab = (TextView) findViewById(R.id.un_use_tv);
		usedTab = (TextView) findViewById(R.id.use_tv);
		expireTab = (TextView) findViewById(R.id.date_gone_tv);
		pager = (ViewPager) findViewById(R.id.yhq_pager);
		unusedTab.setOnClickListener(tabClickListener);
		usedTab.setOnClickListener(tabClickListener);
		expireTab.setOnClickListener(tabClickListener);

		tabs = new ArrayList<TextView>();
		tabs.add(unusedTab);
		tabs.add(usedTab);
		tabs.add(expireTab);

		// The three lists are created in code, not taken from the layout; each gets a separate
		// match-parent params object to fill its pager page.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		unusedList = new XListView(this);
		unusedList.setLayoutParams(layoutParams);
		unusedList.setOnItemClickListener(itemClickListener);

		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		usedList = new XListView(this);
		usedList.setLayoutParams(layoutParams);

		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		expireList = new XListView(this);
		expireList.setLayoutParams(layoutParams);

		unusedList.setRefreshTime(StringUtils2.getCurrentTime());
		unusedList.setPullLoadEnable(false);
		unusedAdapter = null;
		unusedList.setAdapter(unusedAdapter);

		usedList.setRefreshTime(StringUtils2.getCurrentTime());
		usedList.setPullLoadEnable(false);
		usedAdapter = null;
		usedList.setAdapter(usedAdapter);

		expireList.setRefreshTime(StringUtils2.getCurrentTime());
		expireList.setPullLoadEnable(false);
		expiredAdapter = null;
		expireList.setAdapter(expiredAdapter);
		// All three lists report refresh and load-more to this activity, which acts on whichever
		// state is selected.
		unusedList.setXListViewListener(this);
		usedList.setXListViewListener(this);
		expireList.setXListViewListener(this);

		// The unused tab loads at startup behind the loading dialog and is marked loaded, so
		// selecting page 0 later does not fetch it again. The other tabs wait for their first
		// selection and load without showing the dialog.
		if (!dataLoaded) {
			dataLoaded = true;
			unusedCoupons = new ArrayList<YHQBean>();
			showLoadingDialog("");
			loadFirstPage();
		}

		// This order sets page indices 0, 1 and 2, which onPageSelected maps to unused, used and
		// expire, matching the order of tabs.
		pageViews = new ArrayList<View>();
		pageViews.add(unusedList);
		pageViews.add(usedList);
		pageViews.add(expireList);

		ViewPagerAdapter adapter = new ViewPagerAdapter(this, pageViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			switch (index) {
			case 0:
				state = "unused";
				if (!dataLoaded) {
					dataLoaded = true;
					unusedCoupons = new ArrayList<YHQBean>();
					loadFirstPage();
				}
				break;
			case 1:
				state = "used";
				if (!usedInit) {
					usedInit = true;
					usedCoupons = new ArrayList<YHQBean>();
					loadFirstPage();

				}
				break;
			case 2:
				state = "expire";
				if (!expireInit) {
					expireInit = true;
					expiredCoupons = new ArrayList<YHQBean>();

					loadFirstPage();
				}
				break;

			}
			// Highlights the tab at the selected index and gives the other two the default colour
			// and background.
			for (int i = 0; i < tabs.size(); i++) {
				if (i == index) {
					tabs.get(i).setTextColor(getResources().getColor(R.color.white_));
					tabs.get(i).setBackgroundResource(
							R.drawable.selected_yhq_tab);
				} else {
					tabs.get(i).setTextColor(
							getResources().getColor(R.color.text_default_color));
					tabs.get(i).setBackgroundResource(R.drawable.default_tab);
				}
			}
		}
	};

	/**
	 * Maps each tab to its page index; the pager's selection callback then does the loading and
	 * restyling.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = 0;
			switch (v.getId()) {
			case R.id.un_use_tv:
				position = 0;
				break;
			case R.id.use_tv:
				position = 1;
				break;
			case R.id.date_gone_tv:
				position = 2;
				break;
			}
			pager.setCurrentItem(position);
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};
}
