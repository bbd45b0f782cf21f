/*
 * Shows a pull-to-refresh coupon list in one of two modes, chosen by the getYHQ extra. In grab
 * mode it pages through coupons offered by the couponRec endpoint, and a tap claims one. Otherwise
 * it pages through the user's unused coupons from mycoupons, keeps those whose threshold the
 * TotalPrice extra reaches, and a tap returns the pick to the caller. Each request callback hands
 * the body to a parse method, which fills the shared coupons list and posts to handler; the
 * handler then creates or refreshes the matching adapter and closes the loading dialog.
 */
package com.velroza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.adapter.CouponAdapter;
import com.velroza.adapter.VoucherAdapter;
import com.velroza.bean.DetailInfo;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.beans.YHQBean;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseYHQActivity extends BaseActivity2 implements XListViewListener {
	private ImageView backButton;
	private TextView titleText;
	TextView emptyText;
	XListView yhqList;
	/**
	 * Backing list for whichever adapter is showing. The first-page loaders and onRefresh replace
	 * it with a new list, next-page loads append to it, and both item click listeners index into
	 * it.
	 */
	ArrayList<YHQBean> coupons;
	/**
	 * Adapter for the user's own coupons, set by handler message 0; couponAdapter serves grab mode
	 * through message 1, so a given mode only ever uses one of the two.
	 */
	VoucherAdapter adapter;
	CouponAdapter couponAdapter;
	LinearLayout emptyLayout;
	ImageView emptyImage;
	Button lookMyYhqButton;

	/**
	 * Order total from the TotalPrice extra. It stays 0 when the extra is absent, and then
	 * parseUserCoupons keeps only coupons with a threshold of 0 or less.
	 */
	private double totalPrice = 0;
	/**
	 * Last page requested. Next-page loads raise it before the request and lower it again on
	 * failure, and a response with hasnext 0 resets it to 1.
	 */
	private int page = 1;
	/**
	 * Grab mode flag from the getYHQ extra; it picks the endpoint, the adapter type and the item
	 * click behaviour.
	 */
	private boolean fromGetYhq = false;

	int pendingCount;

	/**
	 * 解析可用的优惠券
	 */
	final void parseAvailableCoupons(String XString) {
		// Reads status, hasnext and info up front, so a body missing any of them goes straight to
		// the catch block, which stops both list indicators and closes the dialog.
		try {
			Object status = new JSONObject(XString).get("status");
			Object hasNext = new JSONObject(XString).get("hasnext");
			String key = "data";
			String info = new JSONObject(XString).getString("info");
			// On success each data element becomes a YHQBean appended to coupons, so a next-page
			// response extends the list built by earlier pages. A missing field stops parsing at
			// that element, with the page's earlier beans already added.
			if (status.equals(AppConfig.SUCCESS_STATUS)) {

				JSONArray jsonarray = new JSONObject(XString)
						.getJSONArray(key);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					YHQBean bean = new YHQBean();
					bean.setid(json.getString("id"));
					bean.settitle(json.getString("title"));
					bean.setcredit_price(json.getString("credit_price"));
					bean.setstartTime(json.getString("quan_starttime"));
					bean.setexpireTime(json.getString("quan_expiretime"));
					bean.setexpireday(json.getString("expireday"));
					bean.setachieve(json.getString("achieve"));
					bean.setreduction(json.getString("reduction"));
					bean.setis_on_sale(json.getString("is_on_sale"));
					bean.setsort(json.getString("sort"));
					bean.setdateline(json.getString("dateline"));
					bean.setlast_update_time(json.getString("last_update_time"));
					bean.setsource(json.getString("source"));
					bean.setnum(json.getString("num"));
					bean.setreceivedNum(json.getString("receivedNum"));
					bean.setstatus(json.getString("status"));
					coupons.add(bean);
				}
				// Message 1 makes the handler attach or refresh couponAdapter and close the
				// dialog.
				handler.sendEmptyMessage(1);

			} else {

				ToastUtils.showShort(info);
				dismissLoadingDialog();
			}

			// Checked for either status, so an empty list after a rejected request shows the same
			// sold-out panel, image and button as an empty first page.
			if (coupons.size() == 0) {
				yhqList.setPullLoadEnable(false);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.icon_yhq_over);
				emptyText.setText("一大波优惠券被抢光了...");
				lookMyYhqButton.setVisibility(View.VISIBLE);
			}
			yhqList.stopLoadMore();
			yhqList.stopRefresh();
			// hasnext is compared with the Integer 0 through equals. A match resets page to 1 and
			// turns load-more off; any other value turns it on.
			if (hasNext.equals(0)) {
				page = 1;
				yhqList.setPullLoadEnable(false);
			} else {
				yhqList.setPullLoadEnable(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.errorDialog();
			dismissLoadingDialog();
			yhqList.stopLoadMore();
			yhqList.stopRefresh();
		}
	}

	/**
	 * 解析用户已领的优惠券
	 */
	final void parseUserCoupons(String XString) {

		// Same response layout and error handling as parseAvailableCoupons, but the beans follow
		// the user-coupon record with uid, quanid, consume and state fields, and message 0 is
		// posted instead.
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

					// 判断优惠券是否可用
					if (totalPrice >= Double.parseDouble(json
							.getString("achieve"))) {
						// Reached only when the coupon's achieve threshold is at or below
						// totalPrice. With a total of 80, achieve 50 is listed and achieve 100 is
						// dropped, so a page can add fewer items than it received.
						coupons.add(bean);
					}
				}

				// Message 0 makes the handler attach or refresh adapter, and show the no-coupon
				// panel when nothing passed the filter.
				handler.sendEmptyMessage(0);

			} else {

				ToastUtils.showShort(info);
				dismissLoadingDialog();
			}

			yhqList.stopLoadMore();
			yhqList.stopRefresh();
			if (hasNext.equals(0)) {
				page = 1;
				yhqList.setPullLoadEnable(false);
			} else {
				yhqList.setPullLoadEnable(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.errorDialog();
			dismissLoadingDialog();
			yhqList.stopLoadMore();
			yhqList.stopRefresh();
		}
	}

	/**
	 * 领取优惠券
	 */
	final void receiveCoupon(String id) {
		// Claims the coupon with the given id for the uid read from preferences; the response goes
		// to handleReceiveResult.
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=receiveCoupon" + "&uid="
				+ getLoginInfo().getName() + "&id=" + id;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				handleReceiveResult(XString);
			}

		});
	}

	/**
	 * 处理领取优惠券的结果
	 */
	final void handleReceiveResult(String XString) {
		// Shows the server's info text whatever the status. It then posts 2 on success, which adds
		// a second toast, or 3, which the handler handles like any other code by only closing the
		// dialog.
		try {
			String key = "status";
			Object status = new JSONObject(XString).get(key);
			String info = (new JSONObject(XString)).getString("info");
			ToastUtils.showShort(info);
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}
			dismissLoadingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载第一页
	 */
	final void loadFirstPage() {
		// Starts a fresh list and page 1 before the request, so the parse fills a new list instead
		// of appending to the old one. The first request carries no page parameter.
		coupons = new ArrayList<YHQBean>();
		page = 1;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=couponRec" + "&uid="
				+ getLoginInfo().getName();

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseAvailableCoupons(XString);
			}

		});
	}

	/**
	 * Raises page before building the URL, so after page 2 this asks for page 3. On failure page
	 * goes back to 2 and only load-more stops, so the next pull asks for page 3 again.
	 */
	final void loadNextPage() {
		page++;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=couponRec" + "&uid="
				+ getLoginInfo().getName() + "&page=" + page;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				page--;
				yhqList.stopLoadMore();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseAvailableCoupons(XString);
			}

		});
	}

	/**
	 * Same as loadFirstPage but for the user's unused coupons. The uid comes from the static
	 * PayOffActivity.uid instead of the preferences.
	 */
	final void loadMyCouponsFirstPage() {
		coupons = new ArrayList<YHQBean>();
		page = 1;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=mycoupons" + "&uid="
				+ PayOffActivity.uid + "&state=unused";

		fh.get(url, new AjaxCallBack<Object>() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				dismissLoadingDialog();
			}

			public void onSuccess(Object t) {
				String XString = t.toString();
				parseUserCoupons(XString);
			}

		});
	}

	/**
	 * Next-page counterpart of loadMyCouponsFirstPage, with the same raise-then-restore handling
	 * of page.
	 */
	final void loadMyCouponsNextPage() {
		page++;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=mycoupons" + "&uid="
				+ PayOffActivity.uid + "&state=unused" + "&page=" + page;

		fh.get(url, new AjaxCallBack<Object>() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				page--;
				yhqList.stopLoadMore();
			}

			public void onSuccess(Object t) {
				String XString = t.toString();
				parseUserCoupons(XString);
			}

		});
	}

	/**
	 * 获取用户资料
	 */
	@Override
	public DetailInfo getLoginInfo() {
		// Builds a new DetailInfo from the login preferences on every call. The name field carries
		// the value stored under uniqueIdKey, which grab-mode requests send as uid; a missing key
		// gives null, which string concatenation turns into the text null.
		DetailInfo detailInfo = new DetailInfo();
		SharedPreferences sp = getSharedPreferences(LoginActivity.prefsName,
				Context.MODE_PRIVATE);
		detailInfo.setMobile(sp.getString(LoginActivity.loginIdKey, null));
		detailInfo.setAvatar(sp.getString(LoginActivity.loginPswKey, null));

		detailInfo.setName(sp.getString(LoginActivity.uniqueIdKey, null));

		return detailInfo;
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so the adapter and view
	 * updates below run there. Every message, including unlisted codes such as 3, ends with
	 * dismissLoadingDialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				// The adapter is built once per list; onRefresh nulls it so the next message
				// builds a new one around the newly created coupons list.
				if (adapter == null) {
					adapter = new VoucherAdapter(UseYHQActivity.this, coupons,
							"unused", true);
					yhqList.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				if (coupons.size() == 0) {
					yhqList.setPullLoadEnable(false);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyText.setText("您还没有优惠券哦");
					lookMyYhqButton.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (couponAdapter == null) {
					couponAdapter = new CouponAdapter(UseYHQActivity.this, coupons,
							"unused");
					yhqList.setAdapter(couponAdapter);
				} else {
					couponAdapter.notifyDataSetChanged();
				}
				if (coupons.size() == 0) {
					yhqList.setPullLoadEnable(false);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyText.setText("一大波优惠券被抢光了...");
					lookMyYhqButton.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				ToastUtils.showShort("领取成功!");
				break;
			default:
				break;
			}
			dismissLoadingDialog();
		}
	};

	@Override
	public void onRefresh() {
		// 初始化
		coupons = new ArrayList<YHQBean>();
		// Load-more is re-enabled here, and the parser turns it off again if the response's
		// hasnext is 0.
		yhqList.setPullLoadEnable(true);

		yhqList.setRefreshTime(StringUtils2.getCurrentTime());
		// Nulling the current mode's adapter makes the handler build a new one over the list that
		// the first-page loader is about to create, instead of notifying the adapter built with
		// the previous list.
		if (fromGetYhq) {
			couponAdapter = null;
			loadFirstPage();
		} else {
			adapter = null;
			loadMyCouponsFirstPage();
		}
	}

	@Override
	public void onLoadMore() {
		if (fromGetYhq) {
			loadNextPage();
		} else {
			loadMyCouponsNextPage();
		}
	}

	/**
	 * Picker mode: returns the tapped coupon's id, threshold and reduction to the caller with
	 * result code 11, then closes.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// List positions run one ahead of coupons indices, so position 1 reads coupons.get(0).
			intent.putExtra("couponId", coupons.get(position - 1).getid());
			intent.putExtra("achieve", coupons.get(position - 1).getachieve());
			intent.putExtra("yhq_price",
					coupons.get(position - 1).getreduction());

			setResult(11, intent);
			finish();

		}
	};

	/**
	 * Grab mode: a tap claims the tapped coupon; the screen stays open and the list is not
	 * reloaded.
	 */
	AdapterView.OnItemClickListener secondItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			receiveCoupon(coupons.get(position - 1).getid());

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_use_yhq);

		backButton = (ImageView) findViewById(R.id.useYHQBack);
		emptyImage = (ImageView) findViewById(R.id.getOverImg);
		emptyLayout = (LinearLayout) findViewById(R.id.noYHQLayout);
		emptyLayout.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.useYHQtitle);
		emptyText = (TextView) findViewById(R.id.getOvertext);
		lookMyYhqButton = (Button) findViewById(R.id.lookMyYhq_bt);
		lookMyYhqButton.setOnClickListener(new UseYHQOpenUserListener(this));

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		yhqList = (XListView) findViewById(R.id.yhq_list);
		yhqList.setRefreshTime(StringUtils2.getCurrentTime());
		yhqList.setPullLoadEnable(false);
		adapter = null;
		// Starts with no adapter; the handler sets the first one once the initial response is
		// parsed.
		yhqList.setAdapter(adapter);
		yhqList.setXListViewListener(this);

		// Without extras, grab mode stays off and the total stays 0. getDouble and getBoolean also
		// return 0 and false for absent keys.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				totalPrice = bundle.getDouble("TotalPrice");
				fromGetYhq = bundle.getBoolean("getYHQ");
			} catch (Exception e) {

			}

		}

		// The dialog shown here is closed by the handler after parsing, or by a first-page failure
		// callback.
		showLoadingDialog("");
		if (fromGetYhq) {
			titleText.setText("抢优惠券");
			yhqList.setOnItemClickListener(secondItemClickListener);
			loadFirstPage();
		} else {
			yhqList.setOnItemClickListener(itemClickListener);
			loadMyCouponsFirstPage();
		}

	}
}
