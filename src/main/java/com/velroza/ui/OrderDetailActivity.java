/*
 * Shows the details of one order passed in the launching intent as a serialized Orders extra.
 * onCreate binds views from the activity layout and from an inflated list footer, then
 * loadOrderData fills them from the order. showTypeDetails picks the labels and visible rows by
 * the numeric order type, and updateActionButton sets up the bottom button from the status.
 * Confirming receipt runs through the confirm dialog, an HTTP GET made with FinalHttp, and
 * handleReceiveResult, which posts message 0 to the handler on success. Each loaded order
 * overwrites the public static orderStatus and orderType.
 */
package com.velroza.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velroza.activity.BaseActivity;
import com.velroza.activity.R;
import com.velroza.adapter.OrderDetailAdapter;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.model.Orders;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详细信息页
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener  {

	private ListView listView;
	public static  Activity currentActivity;
	private View footerView;
	private Button sureButton;
	private TextView buyerNameView, buyerPhoneView, addressView, createTimeView,
			totalCostView, sellerNameView, sellerTelView, invoiceView,
			totalPriceView, postageView, couponView, pointsView;
	/**
	 * Stays null when the intent has no "Orders" extra, and in that case loadOrderData fills no
	 * views and sets no click listeners.
	 */
	Orders orders = null;
	private TableLayout orderDetailTable;
	private OrderDetailAdapter orderAdapter;
	private LinearLayout invoiceLayout, landlordLayout;
	String sum;
	/**
	 * Sum of every detail line's buynum. For example, lines with buynum "2" and "3" give 5.
	 */
	int goodsCount;
	private TableRow pointsRow, couponRow, postageRow;
	/**
	 * Set from the order in loadOrderData and read by updateActionButton. Being static, it holds
	 * the last loaded order's status for all instances.
	 */
	public static String orderStatus = null;
	public static String orderType = null;
	public static String statusAll = "all";
	public static String statusReady = "ready"; 
	public static String statusWaitSend = "wait_send"; 
	public static String statusWaitHave = "wait_have"; 
	public static String statusOver = "over"; 
	public static String statusBack = "back"; 
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thesingle_order);
		initTitleBar("订单详情");
		// Static reference to the latest instance, kept until it is destroyed or another instance replaces it.
		currentActivity = this;
		statusBarUtil.setTranslucentStatusBar(this);
		bindViews();
		setListeners();
		loadOrderData();
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * The steps run in a set order. The footer is added before setAdapter, which older ListView
	 * versions require. setListViewHeight then measures the adapter's rows. fillOrderInfo runs
	 * before showTypeDetails, so the type-specific text replaces its total-cost and seller text.
	 */
	private void loadOrderData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orders = (Orders) bundle.getSerializable("Orders");
		}
		if (orders != null) {
			orderAdapter = new OrderDetailAdapter(this, orders,
					orders.getOrderDetail(), bitmapUtils);
			listView.addFooterView(footerView);
			listView.setAdapter(orderAdapter);
			setListViewHeight(listView);
			// Gives focus to the buyer name text rather than to the list.
			buyerNameView.setFocusable(true);
			buyerNameView.setFocusableInTouchMode(true);
			buyerNameView.requestFocus();
			orderStatus = orders.getOstatus();
			orderType=orders.getOtype();
			sum = orders.getSum();
			goodsCount = 0;
			for (Orders.OrderDetail goods : orders.getOrderDetail()) {
				// Integer.valueOf throws NumberFormatException for a non-numeric buynum, which
				// aborts the rest of loading.
				goodsCount += Integer.valueOf(goods.getBuynum());
			}
			fillOrderInfo();
			showTypeDetails(orderType);
			updateActionButton();
		}
	}
	/*
	 * 根据订单类型显示详情：type=3 为充值，type=4 为代缴费，
	 * type=7 为礼券兑换，type=8 为积分兑换，其余为普通商品订单
	 */
	private void showTypeDetails(String typeString) {
		// parseInt throws on a non-numeric type. Although default is written first, Java still
		// matches cases 2 to 9 first, so default handles 1, 0 and any other value.
		int orderType = Integer.parseInt(typeString);

		switch (orderType) {
		default:
			buyerNameView.setText("收货人：" + orders.getUsername());
			buyerPhoneView.setText(orders.getUserTel());
			addressView.setText(orders.getUaddress());
			listView.setOnItemClickListener(new OrderGoodsClickListener(this));
			totalPriceView.setText("￥" + orders.getSum());
			// Only the exact string "0" hides a row. A value such as "0.00" keeps the row and
			// shows "￥0.00".
			if (orders.getPostage().equals("0")) {
				postageRow.setVisibility(View.GONE);
			} else {
				postageView.setText("￥" + orders.getPostage());
			}
			if (orders.getReduction().equals("0")) {
				couponRow.setVisibility(View.GONE);
			} else {
				couponView.setText("￥" + orders.getReduction());
			}
			if (orders.getCreditMoney().equals("0")) {
				pointsRow.setVisibility(View.GONE);
			} else {
				pointsView.setText("￥" + orders.getCreditMoney());
			}
			// The total is re-parsed as a float, so sum "10" prints as "10.0" and "12.50" as
			// "12.5". A null sum prints "0.0".
			float money = 0;
			if(sum!=null)
				money = Float.parseFloat(sum);
			if (orders.getPostage().equals("0")) {
				totalCostView.setText("实付款：￥" + money + ",共计" + goodsCount + "件商品");
			} else {
				// The postage in this text comes from orders.getPostage().
				totalCostView.setText("实付款：￥" + money + "(含运费" + orders.getPostage()
						+ "),共计" + goodsCount + "件商品");
			}
			break;
		case 2:
			buyerNameView.setText("收货人：" + orders.getUsername());
			orderDetailTable.setVisibility(View.GONE);
			break;
		case 3:
			buyerNameView.setText("充值手机号码：" + orders.getPay_cost_tel());
			buyerPhoneView.setText("");
			addressView.setText("充值金额：" + orders.getSum() + "元");
			orderDetailTable.setVisibility(View.GONE);
			break;
		case 4:
			buyerNameView.setText("缴费用户卡号：" + orders.getPay_cost_tel());
			buyerPhoneView.setText("");
			addressView.setText("缴费金额：" + orders.getSum() + "元");
			orderDetailTable.setVisibility(View.GONE);
			break;
		case 5:
			// The additional string must split on '|' into at least eight fields. Index 6 is the
			// contact, 7 the phone, 3 the plate number and 2 the engine number.
			String[] array = orders.getAdditional().split("\\|");
			buyerNameView.setText("联系人：" + array[6]);
			buyerPhoneView.setText(array[7]);
			addressView.setText("车牌号码：" + array[3] + "\n发动机号：" + array[2]);
			orderDetailTable.setVisibility(View.GONE);
			break;
		case 6:
			buyerNameView.setText("联系人：" + orders.getUsername());
			buyerPhoneView.setText("");
			addressView.setText("电话号码：" + orders.getPay_cost_tel());
			orderDetailTable.setVisibility(View.GONE);
			break;
		case 7:
			orderDetailTable.setVisibility(View.GONE);
			buyerNameView.setText("收货人：" + orders.getUsername());
			buyerPhoneView.setText(orders.getUserTel());
			addressView.setText(orders.getUaddress());
			listView.setOnItemClickListener(new NoOpItemClickListener(this));
			totalCostView.setText("礼券兑换获得,共计" + goodsCount + "件商品");
			break;
		case 8:
			orderDetailTable.setVisibility(View.GONE);
			buyerNameView.setText("收货人：" + orders.getUsername());
			buyerPhoneView.setText(orders.getUserTel());
			addressView.setText(orders.getUaddress());
			listView.setOnItemClickListener(new NoOpItemClickListenerTwo(this));
			totalCostView.setText("积分兑换获得,共计" + goodsCount + "件商品");
			break;
		case 9:
			// A limit of 7 keeps any further '|' characters inside field 6. A positive limit also
			// keeps trailing empty strings, so "a|b|c|d|e||" yields seven fields with 5 and 6
			// empty.
			String[] info = orders.getAdditional().split("\\|", 7);
			if (!TextUtils.isEmpty(info[5]) || !TextUtils.isEmpty(info[6])) {
				// The seller views are reused here for the appointment time and notes. They
				// replace the seller text from fillOrderInfo and are shown even if fillOrderInfo
				// hid the layout.
				landlordLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(info[5]))
					sellerNameView.setVisibility(View.GONE);
				else
					sellerNameView.setText("预约时间：" + info[5]);
				if (TextUtils.isEmpty(info[6]))
					sellerTelView.setVisibility(View.GONE);
				else
					sellerTelView.setText("备注信息：" + info[6]);
			}

			buyerNameView.setText("联系人：" + orders.getUsername());
			buyerPhoneView.setText(orders.getUserTel());
			addressView.setText(orders.getUaddress());
			orderDetailTable.setVisibility(View.GONE);
			break;
		}
	}

	private void bindViews() {
		backButton = findView(R.id.titlebar_iv_back);
		sureButton = findView(R.id.btn_sure2pay);
		buyerNameView = findView(R.id.tv_buyer_name);
		buyerPhoneView = findView(R.id.tv_buyer_phone);
		addressView = findView(R.id.tv_order_address);
		createTimeView = findView(R.id.tv_order_createtime);
		totalCostView = findView(R.id.tv_total_cost);
		listView = findView(R.id.singleListView);

		// The footer is inflated with no parent, so its views are looked up inside footerView
		// itself. They are not yet part of the activity hierarchy when this runs.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.thesingle_order_foot, null);
		orderDetailTable = findViewIn(footerView, R.id.tlayout_order_detail);
		sellerNameView = findViewIn(footerView, R.id.tv_seller_name);
		sellerTelView = findViewIn(footerView, R.id.tv_seller_tel);
		invoiceLayout = findViewIn(footerView, R.id.llayout_fapiao);
		landlordLayout = findViewIn(footerView, R.id.llayout_dianzhu);
		invoiceView = findViewIn(footerView, R.id.tv_fapiao);
		totalPriceView = findViewIn(footerView, R.id.tv_total_price);
		postageView = findViewIn(footerView, R.id.tv_goods_postage);
		couponView = findViewIn(footerView, R.id.tv_youhuiquan);
		pointsView = findViewIn(footerView, R.id.tv_jifen);
		pointsRow = findViewIn(footerView, R.id.tab_row_jifen);
		couponRow = findViewIn(footerView, R.id.table_row_youhuiquan);
		postageRow = findViewIn(footerView, R.id.table_row_postage);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	/**
	 * Method updates button view and listener in accordance with order status
	 */
	private void updateActionButton() {
		// The checks are independent ifs and match on the last character, so a status of "11" is
		// treated like "1". Statuses ending in 2, 5, 8, 9 or 0 (other than "0" itself) keep the
		// button visible with its layout text and get no listener here.
		if (orderStatus.equals("0")) {
			sureButton.setVisibility(View.GONE);
		}
		if (orderStatus.endsWith("1")) {
			sureButton.setOnClickListener(payClickListener);
		}
		if (orderStatus.endsWith("3")) {
			sureButton.setVisibility(View.GONE);
		}
		if (orderStatus.endsWith("4")) {
			sureButton.setText("确认收货");
			sureButton.setOnClickListener(receiptClickListener);
		}
		if (orderStatus.endsWith("6")||orderStatus.endsWith("7")) {
			sureButton.setVisibility(View.GONE);
		}
	}

	/**
	 * These listener fields are created along with the activity, each holding a reference to it.
	 */
	OnClickListener payClickListener = new PayClickListener(this);

	OnClickListener receiptClickListener = new OrderDetailActionClickListener(
			this);

	OnClickListener dialogClickListener = new ReceiptDialogClickListener(this);

	/**
	 * The dialog cannot be cancelled with back, so only its two buttons close it. Both buttons
	 * share dialogClickListener, and the dialog is kept in the dialog field.
	 */
	final void showConfirmDialog() {
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.my_dialog);
		dialog.setCancelable(false);
		TextView titleTextView = (TextView) dialog
				.findViewById(R.id.dialog_title);
		TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_msg);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_button_ok);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.dialog_button_cancel);
		titleTextView.setText("提示");
		msgTextView.setText("您确认收货吗？");
		okButton.setText("确认");
		okButton.setOnClickListener(dialogClickListener);
		cancelButton.setOnClickListener(dialogClickListener);
		dialog.show();
	}

	private String getPostage() {
		SharedPreferences settings = getSharedPreferences("postage",
				Context.MODE_PRIVATE);
		String postage = settings.getString("postage", "5.00");// 默认５元
		return postage;
	}

	/*
	 * 显示店主、订单日期及发票信息
	 */
	private void fillOrderInfo() {

		// An empty seller name hides the block, but its text is still set below. Order type 9 can
		// later make it visible again with other content.
		if (TextUtils.isEmpty(orders.getSname())) {
			landlordLayout.setVisibility(View.GONE);
		}
		sellerNameView.setText("店主姓名：" + orders.getSname());
		sellerTelView.setText("店主电话：" + orders.getSworkphone() + "  "
				+ orders.getStel());
		createTimeView.setText("订单日期：" + orders.getOtime());
		// Under the default type, showTypeDetails replaces this text with its float-formatted
		// total.
		totalCostView.setText("实付款：￥" + orders.getSum() + ",共计" + goodsCount
				+ "件商品");
		// Only "0" hides the invoice block. Any other value shows the invoice text.
		if (orders.getIs_fapiao().equals("0")) {
			invoiceLayout.setVisibility(View.GONE);
		} else {
			invoiceView.setText(orders.getFapiao());
		}
	}

	/**
	 * payid and myUid are appended to the query as given. The response goes to a
	 * ConfirmReceiptCallBack that holds this activity.
	 */
	void confirmReceipt(String payid, String myUid) {
		String url = AppConfig.TOKEN_QUERY + "a=sureGoods&payid=" + payid
				+ "&uid=" + myUid;
		FinalHttp finalhttp = new FinalHttp();
		finalhttp.get(url, new ConfirmReceiptCallBack(this));
	}

	/**
	 * Parses the receipt confirmation result and notifies the handler on success
	 */
	final void handleReceiveResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// get throws JSONException when "status" is absent. That exception is logged and
			// a failure toast is shown.
			if (jsonObject.get("status").equals(com.velroza.config.AppConfig.SUCCESS_STATUS)) {
				// Message 0 is the only message sent to the handler in this class, and only when
				// the status matches.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			} else
				ToastUtils.showShort("收货失败，网络异常");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showShort("收货失败，网络异常");
		}

	}

	Handler handler = new OrderDetailHandler(this);

	/**
	 * Method sets listView height from the measured heights of its items
	 * 
	 * @param listView
	 *            - target listView
	 */
	public void setListViewHeight(ListView listView) {
		// Each row, including the footer, is measured with unspecified specs; the row heights are
		// summed, then count minus 1 dividers and 5 extra pixels are added. For example, three
		// 100px rows plus a 400px footer with 1px dividers give 700 + 3 + 5 = 708.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int height = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				height += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 5;
			listView.setLayoutParams(params);
		}
	}
	
	@Override
	public void onClick(View v) {
		// 具体点哪个按钮，菜进入正确的跳转
		switch (v.getId()) {
		case R.id.titlebar_iv_back:
			finish(); break;
		}
	}
}
