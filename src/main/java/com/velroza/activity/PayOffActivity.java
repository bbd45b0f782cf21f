/*
 * Runs a checkout screen that turns either the selected cart items or a single exchange request
 * into an order placed over HTTP GET. onCreate must call bindViews, initData and bindListeners in
 * that order, because each step uses the view fields set by the step before it. In cart mode,
 * initData totals the selected goods and adds postage, then onRetry loads the user's credits,
 * balance and address list. The handle methods parse replies shaped as status, info and data. They
 * forward the outcomes to handler using message codes 1 to 6. Order requests read the chosen
 * entries of the shared static nearStores list through addressPos and revPos, and also use the
 * static uid, userTel and userName.
 */
package com.velroza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velroza.beans.NearStoresBean;
import com.velroza.bean.ProductInfo;
import com.velroza.bean.ToastUtils;
import com.velroza.config.AppConfig;
import com.velroza.myselfview.PayPasswordDialog;
import com.velroza.myselfview.ProgressDialog2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOffActivity extends BaseActivity {
	LinearLayout addressLayout;
	private LinearLayout notLiquanTotalLayout;
	LinearLayout notLiquanLayout;
	private LinearLayout postageLayout;
	private LinearLayout invoiceLayout;
	private LinearLayout yhqLayout;
	private LinearLayout jfYhqLayout;
	LinearLayout lianHomeAddressLayout;
	EditText phoneEdit;
	EditText nameEdit;
	CheckBox jfUseCheck;
	CheckBox balanceUseCheck;
	private Button submitButton;
	Button addressButton;
	ProgressBar progressBar;
	RadioButton onlinePayRadio;

	/**
	 * Indices into nearStores. onCreate sets selectedPos and addressPos to -1, meaning nothing is
	 * chosen yet. Every onActivityResult branch that picks an address sets revPos to the same
	 * value as addressPos.
	 */
	private int selectedPos;
	int addressPos;
	int revPos;
	double userCredits;

	PayPasswordDialog loadingView;

	RadioButton storePayRadio;
	RadioButton goodsHomeRadio;
	RadioButton goodsLianRadio;
	private ImageView backImage;
	String info;
	private ArrayList<ProductInfo> selectedGoods;

	private ArrayList<ProductInfo> unselectedGoods;
	String orderSum;
	String payId;
	String payIdKey;

	String exchangeCode;
	String jfGoodsId;
	String isPaid;
	public TextView totalText;
	public TextView addressTipText;
	public TextView addressText;
	public TextView invoiceText;
	public TextView postageText;
	public TextView yhqPriceText;
	public TextView jfAvailableText;

	public TextView jfEarnText;
	public TextView balanceText;
	String TAG = "PayOffActivity";
	private String yhqPrice = null;
	private ProgressDialog submitDialog = null;

	private ProgressDialog2 infoLoadingDialog = null;
	/**
	 * Money amounts are doubles in yuan. goodsSubtotalValue keeps the goods sum before postage,
	 * and goodsTotalValue includes postage when it applies.
	 */
	double yhqAmount = 0;
	double discountAmountValue = 0;

	double goodsSubtotalValue = 0;
	private double goodsTotalValue = 0;
	double postageAmountValue = 0;
	double extraAmount = 0;
	/**
	 * Appended to the order URL exactly as they are, so when set they must carry their own leading
	 * "&". Empty strings add nothing.
	 */
	String creditParam = "";

	String balanceParam = "";
	String invoiceTitle = "";
	/**
	 * Credit count from getPersonCredits. In the coupon branch of onActivityResult, every 100
	 * credits count as one yuan.
	 */
	int userCreditsValue = 0;
	double userBalance = 0;
	boolean isExchange = false;
	/**
	 * onActivityResult handles request codes 3 and 4, which match these values, for the invoice
	 * result and the coupon result.
	 */
	int REQUEST_INVOICE = 3;
	int REQUEST_COUPON = 4;

	private String couponIdValue = "";
	private String invoiceContentValue = "";
	private String invoiceFlag = "";

	private JSONObject dataJson;
	private Object orderStatus;
	public static String ORDER_FEE_KEY = "orderfee";
	public static String ORDER_ID_KEY = "orderid";
	public static String IS_ORDER_ID_KEY = "isordid";
	/**
	 * Static, so the list outlives this activity instance. handleAddressList appends entries in
	 * reply order, and branches 2 and 5 of onActivityResult depend on that order when they take
	 * the last entry.
	 */
	public static ArrayList<NearStoresBean> nearStores = new ArrayList<>();
	public static String uid = null;

	public static String userTel;
	public static String userName;
	int jfUsable = 0;
	/**
	 * Message codes posted in this class: 1 for the pay result, 2 for a loaded address list, 3 for
	 * gift order success, 4 for order success, 5 for credits loaded, 6 for balance loaded.
	 */
	Handler handler = new PayOffHandler(this);
	CompoundButton.OnCheckedChangeListener balanceCheckListener = new BalanceCheckedListener(
			this);

	CompoundButton.OnCheckedChangeListener goodsCheckListener = new DeliveryCheckedListener(
			this);

	View.OnClickListener submitClickListener = new SubmitClickListener(this);

	PasswordListener jfCallback = new PasswordEntryListener(this);

	View.OnClickListener couponClickListener = new CouponClickListener(this);

	View.OnClickListener addressClickListener = new SearchAddressClickListener(
			this);

	/**
	 * Form-encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c". A null value returns the
	 * four-character text "null", and an encoding failure returns the value unencoded.
	 */
	static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The type value is not encoded. onRetry passes "", which sends an empty type parameter.
	 */
	void loadUserAddress(final String userId, String type) {
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=getUserAddress&" + "uid=" + userId + "&"
				+ "type=" + type;
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new AddressListCallBack(this));
	}

	/**
	 * Shows the loading view before sending the request. The password is encoded for the URL, but
	 * the callback receives the raw text.
	 */
	final void verifyPayPwd(String paramString) {
		showLoading("");
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=verPayPwd&" + "uid=" + uid + "&" + "payPwd="
				+ encodeParam(paramString);
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new BalancePayCallBack(this, paramString));

	}

	/**
	 * Must run before initData and bindListeners, since both dereference these fields straight
	 * away.
	 */
	private void bindViews() {
		onlinePayRadio = ((RadioButton) findView(R.id.onlinepay));
		storePayRadio = ((RadioButton) findView(R.id.storepay));
		goodsHomeRadio = ((RadioButton) findView(R.id.goodsHome));
		goodsLianRadio = ((RadioButton) findView(R.id.goodsLian));
		submitButton = ((Button) findView(R.id.payoffsure));
		addressButton = ((Button) findView(R.id.addressBt));
		totalText = ((TextView) findView(R.id.payofftotal));
		yhqPriceText = ((TextView) findView(R.id.yhq_price_show));
		progressBar = ((ProgressBar) findView(R.id.payoffBar));
		phoneEdit = ((EditText) findView(R.id.buyerphoneedit));
		nameEdit = ((EditText) findView(R.id.buyernametext));
		addressTipText = ((TextView) findView(R.id.add_address_tv));
		addressText = ((TextView) findView(R.id.the_address_tv));

		addressLayout = ((LinearLayout) findView(R.id.address_layout));
		notLiquanTotalLayout = ((LinearLayout) findView(R.id.notliquantotal));
		postageLayout = ((LinearLayout) findView(R.id.yunfeilayout));
		yhqLayout = ((LinearLayout) findView(R.id.yhq_layout));
		jfYhqLayout = ((LinearLayout) findView(R.id.jf_yhq_layout));
		lianHomeAddressLayout = ((LinearLayout) findView(R.id.lian_home_address_Layout));
		notLiquanLayout = ((LinearLayout) findView(R.id.notLiquan));
		backImage = ((ImageView) findView(R.id.payoffBack));
		invoiceText = (TextView) findView(R.id.fapiaotext);
		invoiceLayout = (LinearLayout) findView(R.id.fapiaolayout);
		postageText = ((TextView) findView(R.id.postageCost));
		jfAvailableText = (TextView) findView(R.id.jf_keyong_tv);
		jfEarnText = (TextView) findView(R.id.jf_huode_tv);
		jfUseCheck = (CheckBox) findView(R.id.jf_use_bt);

		balanceText = (TextView) findView(R.id.tv_balance_canuse);
		balanceUseCheck = ((CheckBox) findView(R.id.cbox_balance_use));
	}

	/**
	 * Status is compared with Object.equals, so the reply's JSON type for status must match the
	 * type of AppConfig.SUCCESS_STATUS. On success the submit dialog opens before submitOrder
	 * sends the request.
	 */
	final void handleVerifyPwdResult(String paramString) {
		try {
			Object object = new JSONObject(paramString).get("status");
			String infoM = new JSONObject(paramString).getString("info");
			dismissLoading();
			if (object.equals(AppConfig.SUCCESS_STATUS)) {
				showSubmitDialog();
				submitOrder();
			} else {
				ToastUtils.showShort(infoM);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With extras, the screen goes into exchange mode and only sets uid, so selectedGoods stays
	 * null and no data is loaded. Without extras, the cart is split, priced and followed by the
	 * three loads in onRetry.
	 */
	private void initData() {
		int i = 0;
		balanceText.setText("当前暂无可用余额");
		invoiceText.setText("我要发票");
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without "liquan" takes the
			// code-based exchange path. Values other than 0 and 1 change no layout.
			switch (localBundle.getInt("liquan")) {
			case 0:
				notLiquanTotalLayout.setVisibility(View.GONE);
				notLiquanLayout.setVisibility(View.GONE);
				postageLayout.setVisibility(View.GONE);
				invoiceLayout.setVisibility(View.GONE);
				jfYhqLayout.setVisibility(View.GONE);
				submitButton.setText("确认兑换");
				isExchange = true;
				exchangeCode = localBundle.getString("code");
				break;
			case 1:
				notLiquanTotalLayout.setVisibility(View.GONE);
				notLiquanLayout.setVisibility(View.GONE);
				postageLayout.setVisibility(View.GONE);
				invoiceLayout.setVisibility(View.GONE);
				jfYhqLayout.setVisibility(View.GONE);
				submitButton.setText("确认兑换");
				isExchange = true;
				jfGoodsId = localBundle.getString("JF_GOODS_ID");
				break;
			}
			uid = getUserInfo().getUid();

		} else {
			selectedGoods = new ArrayList<>();
			unselectedGoods = new ArrayList<>();
			for (int k = 0; k < app.getCartGoods().size(); k++) {
				if (app.getCartGoods().get(k).isSelected()) {
					selectedGoods.add(app.getCartGoods().get(k));
				} else {
					unselectedGoods.add(app.getCartGoods().get(k));
				}

			}
			// Sums the rate strings of the selected goods. For example, items of 12.5 and 20 give
			// 32.5.
			while (i < selectedGoods.size()) {
				goodsTotalValue += Double.parseDouble(selectedGoods
						.get(i).getRate().toString());
				// Updated on every pass, so after the loop the subtotal holds the goods sum
				// without postage.
				goodsSubtotalValue = goodsTotalValue;
				i++;
			}

			// 满39元免运费，否则加上运费
			if (goodsTotalValue >= 39) {
				postageLayout.setVisibility(View.GONE);
			} else {
				// Below the threshold postage is added. For example, 32.5 plus the default 5.00
				// gives 37.5.
				String postageString = getPostage();
				postageText.setText("￥" + postageString);
				postageAmountValue = Double.parseDouble(postageString);
				goodsTotalValue = goodsTotalValue + postageAmountValue;

			}
			// The double is rounded half-up to two decimals for display, so 37.5 shows as 37.50.
			BigDecimal b = new BigDecimal(goodsTotalValue).setScale(2,
					BigDecimal.ROUND_HALF_UP);

			totalText.setText("共计：" + b + "元");
			uid = getUserInfo().getUid();
			// Only the cart path runs onRetry.
			onRetry();

		}
	}

	/**
	 * Needs addressPos and revPos to point at valid nearStores entries. At -1, get throws
	 * IndexOutOfBoundsException.
	 */
	final void submitGiftOrder(String paramString) {
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=giftOrder&" + "userTel=" + encodeParam(userTel) + "&"
				+ "name=" + encodeParam(userName) + "&" + "uid=" + uid + "&" + "sid="
				+ nearStores.get(addressPos).getSID() + "&revId="
				+ nearStores.get(revPos).getID() + "&" + "code=" + encodeParam(paramString);
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new GiftOrderCallBack(this));
	}

	/**
	 * Defaults: online payment is checked, and the balance checkbox starts hidden and not
	 * clickable. The address views stay hidden until the address reply or an activity result
	 * reveals them.
	 */
	private void bindListeners() {
		onlinePayRadio.setChecked(true);
		balanceUseCheck.setClickable(false);
		balanceUseCheck.setVisibility(View.GONE);
		addressText.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		lianHomeAddressLayout.setVisibility(View.GONE);
		goodsHomeRadio.setOnCheckedChangeListener(goodsCheckListener);
		goodsLianRadio.setOnCheckedChangeListener(goodsCheckListener);
		yhqLayout.setOnClickListener(couponClickListener);
		backImage.setOnClickListener(new CloseClickListener(this));

		submitButton.setOnClickListener(submitClickListener);
		jfUseCheck.setOnCheckedChangeListener(new CreditCheckedListener(this));
		balanceUseCheck.setOnCheckedChangeListener(balanceCheckListener);

		invoiceLayout.setOnClickListener(new InvoiceClickListener(this));
	}

	/**
	 * Status is compared as the string "1". On success the submit dialog is left open for message
	 * 3. Failures and parse errors show a toast and close the dialog.
	 */
	final void handleGiftResult(String paramString) {
		try {
			String status = new JSONObject(paramString).getString("status");
			String infoM = new JSONObject(paramString).getString("info");
			if (status.equals("1")) {
				handler.sendEmptyMessage(3);
				return;
			} else {

				Toast.makeText(this, infoM, Toast.LENGTH_SHORT).show();
				dismissSubmitDialog();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
			dismissSubmitDialog();
		}
	}

	/**
	 * Builds comma-joined parallel lists of goods and spec ids in cart order. For example, goods
	 * 11 and 12 with specs 3 and 4 give gid=11,12 and guigeid=3,4.
	 */
	final void submitOrder() {
		String str1 = AppConfig.TOKEN_QUERY;
		String str2 = null;
		String str3 = null;
		String str4 = null;
		// A single item takes this branch, which leaves str2 null.
		if (selectedGoods.size() == 1) {
			str3 = selectedGoods.get(0).getGoodsId();
			selectedGoods.get(0).getSortIndex();
			str4 = selectedGoods.get(0).getSpecId();
		} else {
			for (int i = 0; i < selectedGoods.size(); i++) {
				if (i == 0) {
					str3 = selectedGoods.get(i).getGoodsId();
					str2 = String.valueOf(selectedGoods.get(i)
							.getSortIndex());
					str4 = selectedGoods.get(i).getSpecId();
				} else {
					str3 += "," + selectedGoods.get(i).getGoodsId();
					str2 += ","
							+ selectedGoods.get(i)
									.getSortIndex();

					str4 += "," + selectedGoods.get(i).getSpecId();
				}
			}
		}

		// sid comes from the entry at addressPos and revId from the entry at revPos. The credit
		// and balance fragments are appended last.
		String urlStr = str1 + "a=addord&" + "userTel=" + encodeParam(userTel) + "&"
				+ "name=" + encodeParam(userName) + "&" + "uid=" + uid + "&"
				+ "is_fapiao=" + invoiceFlag + "&fapiao=" + encodeParam(invoiceContentValue)
				+ "&" + "gid=" + str3 + "&" + "guigeid=" + str4 + "&" + "sid="
				+ nearStores.get(addressPos).getSID() + "&revId="
				+ nearStores.get(revPos).getID() + "&" + "couponId="
				+ encodeParam(couponIdValue) + creditParam + balanceParam;

		// type=2 is sent only for home delivery. Otherwise no type parameter is sent.
		if (goodsHomeRadio.isChecked()) {
			urlStr += "&" + "type=2";
		}
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new OrderCallBack(this));
	}

	/**
	 * Always orders a quantity of one, identified by the encoded id argument.
	 */
	final void submitCreditOrder(String paramString) {
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=creditOrder&" + "tel=" + encodeParam(userTel) + "&"
				+ "name=" + encodeParam(userName) + "&" + "uid=" + uid + "&" + "sid="
				+ nearStores.get(addressPos).getSID() + "&revId="
				+ nearStores.get(revPos).getID() + "&" + "id=" + encodeParam(paramString)
				+ "&" + "num=1";
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new CreditOrderCallBack(this));
	}

	/**
	 * Calling this again while the dialog exists does nothing. The dialog can be cancelled with
	 * back but not by touching outside it.
	 */
	final void showSubmitDialog() {
		if (submitDialog == null) {
			submitDialog = ProgressDialog.show(PayOffActivity.this, "",
					"订单提交中,请稍候...", true, true, null);
			submitDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Same handling as handleGiftResult, but success posts message 4.
	 */
	final void handleOrderResult(String paramString) {
		try {
			String status = new JSONObject(paramString).getString("status");
			String infoM = new JSONObject(paramString).getString("info");
			if (status.equals("1")) {
				handler.sendEmptyMessage(4);
			} else {

				Toast.makeText(PayOffActivity.this, infoM, Toast.LENGTH_SHORT)
						.show();
				dismissSubmitDialog();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(PayOffActivity.this, "亲~您的网络不给力哦",
					Toast.LENGTH_SHORT).show();
			dismissSubmitDialog();
		}
	}

	/**
	 * Clears the reference so the next showSubmitDialog builds a new dialog.
	 */
	final void dismissSubmitDialog() {
		if (null != submitDialog) {
			submitDialog.dismiss();
			submitDialog = null;
		}
	}

	/**
	 * Shares the single infoLoadingDialog with loadPersonCredits, so both requests show one
	 * dialog.
	 */
	private void loadPersonBalance(final String userId) {
		showInfoLoading("");
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=" + "getPersonBalance&" + "uid=" + userId;
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new BalanceLoadCallBack(this));
	}

	final void dismissInfoLoading() {
		if (infoLoadingDialog != null) {
			infoLoadingDialog.dismiss();
			infoLoadingDialog = null;
		}
	}

	/**
	 * Only a success status stores data as the balance and posts message 6. Any other status
	 * leaves userBalance at its previous value.
	 */
	final void handleBalanceResult(String paramString) {
		try {
			Object object = new JSONObject(paramString).get("status");
			if (object.equals(AppConfig.SUCCESS_STATUS)) {
				userBalance = new JSONObject(paramString).getDouble("data");
				handler.sendEmptyMessage(6);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the postage string from private preferences, defaulting to "5.00". initData parses it
	 * with parseDouble.
	 */
	private String getPostage() {
		return getSharedPreferences("postage", Context.MODE_PRIVATE).getString("postage", "5.00");
	}

	private void loadPersonCredits(String userId) {
		showInfoLoading("");
		String ddStr = AppConfig.TOKEN_QUERY;
		String urlStr = ddStr + "a=getPersonCredits&" + "uid=" + userId;
		FinalHttp fh = new FinalHttp();
		fh.get(urlStr, new CreditsCallBack(this));
	}

	/**
	 * Message 5 is posted whatever the status is. On a failed status userCreditsValue keeps its
	 * earlier value, which is 0 unless set before.
	 */
	final void handleCreditsResult(String paramString) {
		try {
			Object object = new JSONObject(paramString).get("status");
			if (object.equals(AppConfig.SUCCESS_STATUS)) {
				userCreditsValue = new JSONObject(paramString).getInt("data");

			}
			handler.sendEmptyMessage(5);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry's storesinfo field is itself a JSON string, parsed separately for tname and
	 * address. New beans start with isSel "0". On a failed status the button text follows
	 * whichever delivery radio is checked, and tapping the button opens the address search.
	 */
	final void handleAddressList(String paramString) {
		try {
			Object object = new JSONObject(paramString).get("status");
			if (object.equals(AppConfig.SUCCESS_STATUS)) {
				addressTipText.setText("请选择收货地址");
				JSONArray jsonArray = new JSONObject(paramString)
						.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					NearStoresBean bean = new NearStoresBean();
					bean.setID(jsonObj.getString("id"));
					bean.setSID(jsonObj.getString("sid"));
					bean.setTel(jsonObj.getString("tel"));
					bean.setName(jsonObj.getString("name"));
					bean.settype(jsonObj.getString("type"));
					bean.setIsDefault(jsonObj.getString("is_default"));
					bean.setIsSel("0");
					bean.setTname(new JSONObject(jsonObj
							.getString("storesinfo")).getString("tname"));
					bean.setAddress(new JSONObject(jsonObj
							.getString("storesinfo")).getString("address"));

					nearStores.add(bean);
				}
				addressLayout.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(2);
			} else {
				progressBar.setVisibility(View.INVISIBLE);

				addressLayout.setVisibility(View.GONE);
				if (goodsLianRadio.isChecked()) {
					addressButton.setText("请选择就近门店");
				}
				if (goodsHomeRadio.isChecked()) {
					addressButton.setText("添加新地址");
				}

				addressButton.setOnClickListener(addressClickListener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(PayOffActivity.this, "亲~您的网络不给力哦",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * On status "1" it reads sum, payid and isPaid in that order, so a missing payid skips isPaid.
	 * Message 1 carries the status as obj whether or not the order succeeded.
	 */
	final void handlePayResult(String paramString) {

		try {

			orderStatus = new JSONObject(paramString).getString("status");

			info = new JSONObject(paramString).getString("info").toString();

			if (orderStatus.equals("1")) {
				dataJson = (JSONObject) new JSONObject(paramString).get("data");
				orderSum = dataJson.getString("sum");
				payId = dataJson.getString("payid");
				isPaid = dataJson.getString("isPaid");
				payIdKey = "payid";
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = orderStatus;
			handler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
			// 没有 payid 时改用 ordid
			try {
				// Reuses dataJson from the try block. The message is sent only if ordid can be
				// read.
				payId = dataJson.getString("ordid");
				payIdKey = "ordid";
				Message msg = new Message();
				msg.what = 1;
				msg.obj = orderStatus;
				handler.sendMessage(msg);
			} catch (JSONException e2) {
				e2.printStackTrace();

			}

		}
	}

	/**
	 * The message is set only when the dialog is first created. Later calls just show the existing
	 * dialog again.
	 */
	private void showInfoLoading(String string) {
		if (infoLoadingDialog == null) {
			infoLoadingDialog = ProgressDialog2.show(this);
			infoLoadingDialog.setCancelable(false);
			infoLoadingDialog.setMessage(string);
		}
		infoLoadingDialog.show();

	}

	@Override
	public void onRetry() {
		loadPersonCredits(uid);
		loadPersonBalance(uid);
		loadUserAddress(uid, "");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				// POS indexes nearStores and becomes both addressPos and revPos. A null result
				// resets only selectedPos and leaves addressPos unchanged.
				selectedPos = data.getExtras().getInt("POS");
				addressPos = selectedPos;
				phoneEdit.setText(nearStores.get(selectedPos).getTel());
				nameEdit.setText(nearStores.get(selectedPos).getName());
				addressLayout.setVisibility(View.VISIBLE);
				addressLayout.setOnClickListener(new AddressClickListener(this));

				addressTipText.setText("收货地址");
				addressText.setVisibility(View.VISIBLE);
				addressButton.setVisibility(View.VISIBLE);
				revPos = selectedPos;
				if (goodsLianRadio.isChecked()) {
					addressText.setText(nearStores.get(selectedPos).getAddress()
							+ "\n"
							+ nearStores.get(selectedPos).getTname());
				}
				if (goodsHomeRadio.isChecked()) {
					addressText.setText(nearStores.get(selectedPos).getAddress());
				}

			} else {
				selectedPos = -1;
			}
			break;
		case 2:
			if (!nearStores.isEmpty() && data != null) {
				// Takes the last list entry as the newly added address.
				addressPos = nearStores.size() - 1;
				phoneEdit.setText(nearStores.get(addressPos).getTel());
				nameEdit.setText(nearStores.get(addressPos).getName());
				addressTipText.setText("收货地址");
				addressText.setVisibility(View.VISIBLE);
				revPos = addressPos;

				if (goodsLianRadio.isChecked()) {
					addressText.setText(nearStores.get(nearStores.size() - 1)
							.getAddress()
							+ "\n"
							+ nearStores.get(nearStores.size() - 1).getTname());
				}
				if (goodsHomeRadio.isChecked()) {
					addressText.setText(nearStores.get(nearStores.size() - 1)
							.getAddress());
				}
				addressLayout.setVisibility(View.VISIBLE);
				addressLayout
				.setOnClickListener(new AddressSelectClickListener(this));
			}
			break;
		case 3:
			// 接收发票的设置
			if (data != null) {
				// A flg of 0 resets only the flag and the label. A flg of 1 stores the content as
				// both the invoice content and the title.
				int tag = data.getExtras().getInt("flg");
				switch (tag) {
				case 0:
					invoiceFlag = "";
					invoiceText.setText("我要发票");
					break;
				case 1:
					invoiceFlag = "1";
					invoiceContentValue = data.getExtras().getString("content");
					invoiceTitle = invoiceContentValue;
					invoiceText.setText("发票信息：" + invoiceContentValue); // 显示全部信息
					break;
				}
			}
			break;
		case 4:
			// 获取到优惠券价格之后 为jfAvailableText设值 ，还有jfEarnText也要,还有总价
			if(data!=null){
				yhqPrice = data.getExtras().getString("yhq_price");
				couponIdValue = data.getExtras().getString("couponId");
				yhqPriceText.setText("￥" + yhqPrice);

				yhqAmount = Double.parseDouble(yhqPrice);

				// Integer division turns credits into whole yuan, and the cap is half the
				// subtotal. For example, 2500 credits with a 30 subtotal gives 25 >= 15, so 1500
				// credits cover 15 yuan. With 800 credits, 8 < 15, so all 8 yuan can be used. The
				// three checks are separate ifs, so a later match overwrites the text.
				if (userCreditsValue / 100 >= goodsSubtotalValue / 2) {
					jfAvailableText.setText("可用"
							+ (int) (goodsSubtotalValue / 2) * 100 + "积分抵"
							+ (int) (goodsSubtotalValue / 2) + "元");
					jfUsable = (int) (goodsSubtotalValue / 2);
				}

				if (userCreditsValue / 100 <= 0) {
					jfAvailableText.setText("当前暂无可用积分");
					jfUseCheck.setClickable(false);
				}
				if (userCreditsValue / 100 > 0
						&& userCreditsValue / 100 < goodsSubtotalValue / 2) {
					jfAvailableText.setText("可用" + userCreditsValue / 100 * 100
							+ "积分抵" + (userCreditsValue / 100) + "元");
					jfUsable = userCreditsValue / 100;
				}

				// Earned credits are half of subtotal minus coupon minus discount, truncated. With
				// a 30 subtotal and a 5 coupon, 25/2 gives 12.
				jfEarnText.setText("本单可获得"
						+ ((int) ((goodsSubtotalValue - yhqAmount - discountAmountValue) / 2))
						+ "积分");
				// With a 30 subtotal, a 5 coupon and 5 postage, the total is 30.00.
				BigDecimal b = new BigDecimal(goodsSubtotalValue - yhqAmount
						- discountAmountValue + postageAmountValue).setScale(2,
								BigDecimal.ROUND_HALF_UP);
				totalText.setText("共计：" + b + "元");
			}
			break;

		case 5:
			if(data!=null){
				// Like branch 2, this takes the last nearStores entry, and it runs on any non-null
				// result.
				addressPos = nearStores.size() - 1;
				revPos = addressPos;
				addressLayout.setVisibility(View.VISIBLE);
				addressLayout.setOnClickListener(new AddressManagerClickListener(this));
				addressText.setVisibility(View.VISIBLE);
				addressTipText.setText("收货地址");
				phoneEdit.setText(nearStores.get(nearStores.size() - 1).getTel());
				nameEdit.setText(nearStores.get(nearStores.size() - 1).getName());
				addressText.setText(nearStores.get(nearStores.size() - 1).getAddress());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_off);
		selectedPos = -1;
		addressPos = -1;
		bindViews();
		initData();
		bindListeners();

	}

	/**
	 * The lifecycle overrides only log the transition. No state is saved or released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("CarsActivity", "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("CarsActivity", "onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("CarsActivity", "onResume");
	}

}
