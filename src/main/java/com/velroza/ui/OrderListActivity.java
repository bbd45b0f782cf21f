/*
 * Shows the user's orders as groups in a pinned-header expandable list, fetched page by page from
 * the server. Orders are filtered either by a status read from the launch intent or by an order
 * type picked from a popup. onCreate binds views and listeners, then initList reads the intent and
 * requests page 1. The response callbacks get this activity and the refresh flag, and
 * onOrdersLoaded replaces or extends the static orders list, hands it to the adapter and expands
 * every group. Closing orders sends a comma-joined id list, and a successful onCancelResult
 * reloads from page 1.
 */
package com.velroza.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.PayOffActivity;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.bean.JsonUtil;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.model.Brands;
import com.velroza.model.DataStore;
import com.velroza.model.Orders;
import com.velroza.ui.adapter.BrandAdapter;
import com.velroza.ui.adapter.OrdersAdapter;
import com.velroza.ui.listener.ItemActionListener;
import com.velroza.widget.pinheader.DensityUtils;
import com.velroza.widget.pinheader.GiveUpTouchListener;
import com.velroza.widget.pinheader.HeaderUpdateListener;
import com.velroza.widget.pinheader.PinnedHeaderExpandableListView;
import com.velroza.widget.pinheader.StickyLayout;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener,
		ItemActionListener, HeaderUpdateListener, GiveUpTouchListener {

	/**
	 * Static, so it is shared by every instance and outlives the activity. It is swapped for a new
	 * list in initList and on each refresh or empty response, which is why onOrdersLoaded passes
	 * the current list to the adapter with setOrders.
	 */
	public static ArrayList<Orders> orders = new ArrayList<Orders>();
	protected PinnedHeaderExpandableListView listView;
	protected OrdersAdapter adapter;

	protected StickyLayout stickyLayout;
	protected TextView titleView;
	protected ImageView deltaImage;
	protected ImageView titleBackButton;
	Button loadMoreButton;
	protected ProgressBar progressBar;
	protected ProgressDialog deleteProgressDialog = null;
	protected LinearLayout emptyView;
	protected LinearLayout bottomLayout;
	protected Button deleteButton;
	protected PopupWindow popupWindow;
	protected ListView orderTypeListView;

	protected BrandAdapter orderTypeAdapter;
	protected ArrayList<Brands> orderTypes;
	protected TranslateAnimation slideAnimation;
	/**
	 * Set to 1 by a refresh and incremented just before each load-more request, so the first
	 * load-more asks for page 2.
	 */
	protected int pageIndex;
	/**
	 * Row of the order-type popup that is marked as selected each time the popup is rebuilt.
	 */
	protected int orderTypeIndex = 0;
	protected String orderType = null;
	/**
	 * Status code string from the launch intent; it stays null when the intent has no extras.
	 */
	protected String statusFilter;
	/**
	 * True sends requests with state=statusFilter; false sends them with otype=orderType.
	 */
	protected boolean filterByStatus = true;
	/**
	 * One shared pinned-header view, inflated lazily by whichever of getHeaderView or
	 * bindGroupView runs first.
	 */
	protected View headerView = null;

	View popupView;

	private void initList() {
		// Must run before loadOrders so statusFilter is set for the first request, and after
		// bindViews because it writes titleView.
		readIntentStatus();
		orders = new ArrayList<Orders>();
		adapter = new OrdersAdapter(this, orders);
		adapter.setOperationListener(this);
		loadMoreButton = new Button(this);
		loadMoreButton.setText("加载更多");
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 50));
		loadMoreButton
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_white_border));
		loadMoreButton.setLayoutParams(layoutParams);
		// Hidden until a response returns data. INVISIBLE rather than GONE keeps the footer's 50
		// dp height.
		loadMoreButton.setVisibility(View.INVISIBLE);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(loadMoreButton);
		loadMoreButton.setOnClickListener(new OrderListLoadMoreClickListener(
				this));
		listView.setAdapter(adapter);
		loadOrders(true);
	}

	private void bindViews() {
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
		titleView = (TextView) findView(R.id.titlebar_tv_title);
		deltaImage = (ImageView) findView(R.id.titlebar_iv_delta);
		titleBackButton = (ImageView) findView(R.id.titlebar_iv_back);
		progressBar = (ProgressBar) findView(R.id.pb_order_detail);
		emptyView = (LinearLayout) findView(R.id.layout_empty);
		bottomLayout = (LinearLayout) findView(R.id.layout_bottom_opt);
		deleteButton = (Button) findView(R.id.btn_del_order);
	}

	private void bindListeners() {
		listView.setOnHeaderUpdateListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		stickyLayout.setOnGiveUpTouchEventListener(this);
		titleBackButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deltaImage.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	@Override
	public void onItemChecked(int position, boolean checked) {
		// Stored as the strings "true" or "false", the form that deleteChecked and
		// OrderListEditActivity compare against.
		orders.get(position).setIsCheck(checked ? "true" : "false");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Joins the ids in reverse order: for [a, b, c] the loop builds a, then b,a, then c,b,a, and
	 * sends that as payid with the user name as uid. An empty list leaves id null, so payid=null
	 * is sent.
	 */
	protected void closeOrders(ArrayList<String> ids) {
		// 拼接成逗号分隔的订单号
		String id = null;
		for (int i = 0; i < ids.size(); i++) {
			id = i != 0 ? ids.get(i) + "," + id : ids.get(i);
		}
		String trim_url=AppConfig.TOKEN_QUERY+"a=closeOrd&payid="+id+"&uid="+getUserInfo().getName();
		new FinalHttp().get(trim_url, new CloseOrdersCallBack(
				OrderListActivity.this));
	}

	public void loadOrders(boolean refresh) {
		if (filterByStatus) {
			loadByStatus(refresh);
		} else {
			loadByType(refresh);
		}
	}

	/**
	 * Status "0" means no rows. On refresh the list is emptied and the empty view shown; on
	 * load-more only a toast appears and the existing rows stay. Any other status parses the data
	 * array, replacing the list on refresh or appending to it on load-more. Every path, including
	 * a JSON failure, ends by rebinding the adapter, expanding all groups and rebinding the header
	 * to group 0.
	 */
	public void onOrdersLoaded(boolean refresh, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = String.valueOf(jsonObject.getString("status"));
			if (status.equals("0")) {
				if (refresh) {
					orders = new ArrayList<Orders>();
					showEmptyState(true);
				} else {
					ToastUtils.showShort("没有更多数据");
					showEmptyState(false);
				}
			} else {
				String datas = jsonObject.getJSONArray("data").toString();
				if (refresh) {
					orders = new ArrayList<Orders>();
					orders = (ArrayList<Orders>) JsonUtil.fromJson(datas, new OrderListTypeToken(this).getType());
				} else {
					ArrayList<Orders> os = new ArrayList<Orders>();
					os = (ArrayList<Orders>) JsonUtil.fromJson(datas, new OrderListTypeTokenTwo(this).getType());
					orders.addAll(os);
				}
				showEmptyState(false);
				// Shown after every page that returned data, so load-more stays available until a
				// page comes back with status 0.
				loadMoreButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the current orders are kept and only the spinner is hidden.
			progressBar.setVisibility(View.GONE);
			ToastUtils.showShort("数据加载失败");
		}
		adapter.setOrders(orders);
		adapter.notifyDataSetChanged();
		int groupCount = orders.size();
		// Every group is expanded so each order's rows are visible, and onGroupClick keeps them
		// from collapsing.
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		bindGroupView(headerView, 0);
	}

	@Override
	public boolean isAtTop(MotionEvent event) {
		boolean isAtTop = false;
		if (listView.getFirstVisiblePosition() == 0) {
			View view = listView.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				isAtTop = true;
			}
		}
		return isAtTop;
	}

	@Override
	public void onItemRemoved(int position) {
		// Closes a single order. The dialog can be cancelled but not by an outside touch, and
		// onCancelResult closes it only on success.
		deleteProgressDialog=ProgressDialog.show(OrderListActivity.this,"", "正在删除,请稍候...", true,
				true, null);
		deleteProgressDialog.setCanceledOnTouchOutside(false);
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(orders.get(position).getPayid());
		closeOrders(ids);
	}

	@Override
	public void bindGroupView(View v, int position) {
		if (headerView == null) {
			headerView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.list_item_order_detail_top, null);
			headerView.setLayoutParams(new ViewGroup.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		if (position > -1 && position < orders.size()) {
			Orders order = (Orders) adapter.getGroup(position);
			TextView orderId = (TextView) v.findViewById(R.id.order_id_text);
			orderId.setText("订单编号：" + order.getPayid());
			TextView statusText = (TextView) v.findViewById(R.id.statusText);
			String status = String.valueOf(order.getOstatus());
			String nameStatus = "";
			if (status.equals("0")) {
				nameStatus = "已取消";
			} else if (status.equals("1")) {
				nameStatus = "待付款";
			} else if (status.equals("3")) {
				nameStatus = "等待发货";
			} else if (status.equals("4")) {
				nameStatus = "确认收货";
			} else if (status.equals("6")) {
				nameStatus = "已完成";
			} else if (status.equals("7")) {
				nameStatus = "已退货";
			}
			statusText.setText(nameStatus);
		}
	}

	public void loadByStatus(boolean refresh) {
		progressBar.setVisibility(View.VISIBLE);
		// Example: a refresh sets pageIndex to 1 and sends no page parameter; the next load-more
		// sets it to 2 and appends &page=2.
		pageIndex = refresh ? 1 : pageIndex + 1;
		String url = AppConfig.TOKEN_QUERY + "a=find&uid="
				+ getUserInfo().getName() + "&state=" + statusFilter
				+ (refresh ? "" : "&page=" + pageIndex);
		new FinalHttp().get(url, new OrderListByStatusCallBack(this, refresh));
	}

	public void loadByType(boolean refresh) {
		progressBar.setVisibility(View.VISIBLE);
		// Same paging rule as loadByStatus, filtering by otype instead of state.
		pageIndex = refresh ? 1 : pageIndex + 1;
		String url = AppConfig.TOKEN_QUERY + "a=find&uid="
				+ getUserInfo().getName() + "&otype=" + orderType
				+ (refresh ? "" : "&page=" + pageIndex);
		new FinalHttp().get(url, new OrderListByTypeCallBack(this, refresh));
	}

	public void showEmptyState(boolean show) {
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
			stickyLayout.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			stickyLayout.setVisibility(View.VISIBLE);
		}
		// The spinner is hidden in both cases, so this call also ends a load.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Success is status equal to AppConfig.SUCCESS_STATUS. On any other status the delete dialog stays
	 * open and the server's info text is toasted.
	 */
	public void onCancelResult(String result) {
		// status is compared with equals, so the JSON value must have the same type as
		// AppConfig.SUCCESS_STATUS. A missing status or info key throws JSONException, which is
		// only printed, so even a success response without info leaves the dialog open. On
		// success, refresh reloads from page 1.
		try {
			Object status = new JSONObject(result).get("status");
			Object info = new JSONObject(result).get("info");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				deleteProgressDialog.cancel();
				ToastUtils.showShort("订单取消成功");
				refresh();
			} else {
				Toast.makeText(context, info.toString(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getHeaderView() {
		// Uses the same inflation and layout params as bindGroupView, so both paths yield the same
		// header.
		if (this.headerView == null) {
			this.headerView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.list_item_order_detail_top, null);
			this.headerView.setLayoutParams(new ViewGroup.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		return this.headerView;
	}
	
	/**
	 * Collects only orders whose isCheck is "true" and whose payid is non-null; a null isCheck
	 * (orders loaded after edit mode was entered) counts as unchecked.
	 */
	public void deleteChecked() {
		// An empty list shows the empty view and hides the bottom bar without sending any request.
		if (orders.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			ArrayList<String> ids = new ArrayList<String>();
			for (Orders order : orders) {
				if ("true".equals(order.getIsCheck()) && order.getPayid() != null) {
					ids.add(order.getPayid());
				}
			}
			// When nothing is checked, it returns without showing a dialog or sending a request.
			if (ids.isEmpty()) {
				return;
			}
			deleteProgressDialog=ProgressDialog.show(OrderListActivity.this,"", "正在删除,请稍候...", true,
					true, null);
			deleteProgressDialog.setCanceledOnTouchOutside(false);
			closeOrders(ids);
			if (orders.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Whenever extras exist, the FORM_ORDER_STATUS extra must be present, because its value is
	 * read with toString. Codes 1, 3, 4, 6 and 7 each set one title. The all-status string also
	 * shows the delta arrow and enables the type popup from the title; other codes leave the title
	 * unchanged.
	 */
	public void readIntentStatus() {
		Bundle intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			statusFilter = DataStore.getStatus(intentExtras.get(
					DataStore.FORM_ORDER_STATUS).toString());
			if (statusFilter.equals("1")) {
				titleView.setText("待付款订单");
			} else if (statusFilter.equals("3")) {
				titleView.setText("待发货订单");
			} else if (statusFilter.equals("4")) {
				titleView.setText("已发货订单");
			} else if (statusFilter.equals("6")) {
				titleView.setText("已完成订单");
			} else if (statusFilter.equals("7")) {
				titleView.setText("退货订单");
			} else if (statusFilter.equals("0,1,2,3,4,5,6,7")) {
				titleView.setText("全部订单");
				deltaImage.setVisibility(View.VISIBLE);
				titleView.setOnClickListener(this);
			}
		}
	}

	/**
	 * Builds a full-screen popup whose list and footer text are each half the screen height, for
	 * example 960 px each on a 1920 px screen. The list slides down from 100 px above over 500 ms.
	 */
	public void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.popup_list_brand, null,
				false);
		TextView footerText=(TextView)popupView.findViewById(R.id.brand_footer_text);
		orderTypeListView = (ListView) popupView.findViewById(R.id.popBrandListView);
		slideAnimation = new TranslateAnimation(0, 0, -100, 0);
		slideAnimation.setDuration(500);
		orderTypeListView.setAnimation(slideAnimation);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int hight = displaymetrics.heightPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, hight / 2);
		orderTypeListView.setLayoutParams(params);
		footerText.setHeight(hight / 2);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Needs initPopup first, since popupWindow and popupView are created there.
	 */
	public void bindPopupListeners() {
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupView.setOnTouchListener(new PopupTouchListener(this));
	}

	/**
	 * Needs initPopup first for orderTypeListView. The type list is fetched again from DataStore
	 * each time the popup opens.
	 */
	public void initOrderTypeList() {
		orderTypes = DataStore.getOrderTypeList();
		orderTypeAdapter = new BrandAdapter(getApplicationContext(), orderTypes);
		orderTypeListView.setAdapter(orderTypeAdapter);
		orderTypeListView.setOnItemClickListener(new OrderTypeFilterClickListener(this));
	}

	public void refresh() {
		loadOrders(true);
	}

	public void resetSticky() {
		this.stickyLayout.reset();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code is handled alike. A result with data must carry DeletePayId as a
		// numeric string, or NumberFormatException is thrown; a value of 0, or no data, skips the
		// reload.
		if (resultCode == RESULT_OK) {
			int deletePayId = data != null ? Integer.valueOf(data.getExtras()
					.getString("DeletePayId")) : 0;
			if (deletePayId != 0) {
				refresh();
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Orders order = orders.get(groupPosition);
		// Orders with otype "2" open ShiYiActivity with webflg 7 and the pay id. Others open
		// OrderDetailActivity for a result, which onActivityResult uses to reload.
		if (order.getOtype().equals("2")) {
			Intent intent1 = new Intent(context, ShiYiActivity.class);
			intent1.putExtra("webflg", 7);
			intent1.putExtra(PayOffActivity.ORDER_ID_KEY, order.getPayid());
			startActivity(intent1);
		} else {
			Intent intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("Orders", order);
			startActivityForResult(intent, 0);
		}
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Consuming group clicks keeps every group expanded.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_iv_back:
			finish();
			break;
		case R.id.btn_del_order:
			deleteChecked();
			break;
		case R.id.titlebar_tv_title:
		case R.id.titlebar_iv_delta:
			// The popup and its adapter are recreated each time. The previous choice is restored
			// from orderTypeIndex after the adapter is set.
			deltaImage.setImageResource(R.drawable.icon_delta_up);
			initPopup();
			bindPopupListeners();
			initOrderTypeList();
			popupWindow.showAsDropDown(v, 0, DensityUtils.dpToPx(context, 12));
			orderTypeAdapter.setSelectedPosition(orderTypeIndex);
			orderTypeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set first because bindViews looks up views in it.
		setContentView(R.layout.activity_order_detail);
		app.addActivity(this);
		bindViews();
		bindListeners();
		initList();
	}

}
