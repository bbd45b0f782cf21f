/*
 * Shows a pull-to-refresh history of either account balance or points, chosen by the type extra,
 * with the current total above the list. The balance path keeps everything in loadBalanceLog and
 * parseBalanceLog: it rebuilds or extends its own list and sets its adapter directly. The points
 * path splits into first-page and next-page loaders, whose parser appends to jfRecords and posts
 * to handler to update the total and adapter. In both paths the last element of the data array
 * carries the total rather than a record, and page is raised before a next-page request and
 * lowered if it fails.
 */
package com.velroza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velroza.adapter.BalanceRecordAdapter;
import com.velroza.adapter.PointsRecordAdapter;
import com.velroza.bean.JsonUtil;
import com.velroza.bean.LogUtils;
import com.velroza.bean.StringUtils2;
import com.velroza.bean.ToastUtils;
import com.velroza.beans.JFBean;
import com.velroza.config.AppConfig;
import com.velroza.model.BalanceBean;
import com.velroza.myselfview.XListView;
import com.velroza.myselfview.XListViewListener;
import com.velroza.ui.account.UserSetActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分和余额记录
 * 
 */

public class UserJFActivity extends BaseActivity implements XListViewListener {

	TextView sumCountText;
	private TextView sumDescText;
	XListView recordList;
	// 积分
	PointsRecordAdapter jfAdapter;
	// 余额
	private BalanceRecordAdapter balanceAdapter;

	ArrayList<JFBean> jfRecords;
	// 余额
	private ArrayList<BalanceBean> balanceRecords;

	private int page = 1;
	/**
	 * Points total taken from the last data element of the latest points response, and shown by
	 * the handler.
	 */
	String credits = "0";
	private String balanceTotal = "0";
	// 0表示余额1表示积分
	String type = "1";

	/**
	 * flag true loads page 1 into a new list and sends no page parameter. flag false requests the
	 * next page and, on failure, restores page so the next pull retries it.
	 */
	private void loadBalanceLog(final boolean flag) {
		showLoading("");
		if (flag) {
			page = 1;
			balanceRecords = new ArrayList<BalanceBean>();
		} else {
			page++;
		}
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=getBalanceLog"
				+ "&uid=" + UserSetActivity.currentUserId
				+ (flag ? "" : "&page=" + page);
		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (!flag) {
					page--;
				}
				ToastUtils.errorDialog();
				dismissLoading();
				recordList.stopLoadMore();
				recordList.stopRefresh();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseBalanceLog(flag, XString);
			}
		});
	}

	/**
	 * 解析余额数据
	 */
	void parseBalanceLog(boolean flag, final String string) {
		LogUtils.logError("TAG", string);
		try {
			JSONObject obj = new JSONObject(string);
			ArrayList<BalanceBean> balancelist = new ArrayList<BalanceBean>();
			JSONArray array = obj.getJSONArray("data");
			// Stops one short because the final element holds balanceTotal instead of a record.
			// For a data array of 4, indices 0 to 2 become beans and index 3 supplies the total;
			// an empty array adds nothing and leaves the shown total unchanged.
			for (int i = 0; i < array.length() - 1; i++) {
				balancelist.add(JsonUtil.fromJson(array.getJSONObject(i)
						.toString(), BalanceBean.class));
			}
			if (array.length() > 0) {
				balanceTotal = array.getJSONObject(array.length() - 1)
						.getString("balanceTotal");
				sumCountText.setText(balanceTotal);
			}
			// A first page replaces the list and builds a new adapter around it; later pages
			// append to the existing list.
			if (flag) {
				balanceRecords = balancelist;
				balanceAdapter = new BalanceRecordAdapter(context, balanceRecords);
			} else {
				balanceRecords.addAll(balancelist);
			}
			if (obj.get("hasnext").equals(0)) {
				page = 1;
				recordList.setPullLoadEnable(false);
			} else {
				recordList.setPullLoadEnable(true);
			}
			recordList.setAdapter(balanceAdapter);
			balanceAdapter.notifyDataSetChanged();
			recordList.stopLoadMore();
			recordList.stopRefresh();
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			recordList.stopLoadMore();
			recordList.stopRefresh();
			dismissLoading();
		}
	}

	/**
	 * 解析积分
	 */
	final void parseCreditsLog(String XString) {
		try {
			Object status = new JSONObject(XString).get("status");
			Object hasNext = new JSONObject(XString).get("hasnext");
			if (status.equals(AppConfig.SUCCESS_STATUS)) {
				String key = "data";
				JSONArray jsonarray = new JSONObject(XString)
						.getJSONArray(key);

				// As with balance, the last element is a summary carrying credits, so only the
				// elements before it become JFBean records in jfRecords.
				for (int i = 0; i < jsonarray.length() - 1; i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					JFBean bean = new JFBean();
					bean.setid(json.getString("id"));
					bean.setinto(json.getString("into"));
					bean.setout(json.getString("out"));
					bean.setpayid(json.getString("payid"));
					bean.setdescription(json.getString("description"));
					bean.setdateline(json.getString("dateline"));

					jfRecords.add(bean);
				}
				credits = jsonarray
						.optJSONObject(jsonarray.length() - 1)
						.getString("credits");
				handler.sendEmptyMessage(0);
			}

			// Runs for any status so the pull indicators stop; a JSONException skips it and is
			// only printed.
			recordList.stopLoadMore();
			recordList.stopRefresh();
			if (hasNext.equals(0)) {
				page = 1;
				recordList.setPullLoadEnable(false);
			} else {
				recordList.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message 0 writes the new credits total, then either attaches a new adapter over jfRecords or
	 * refreshes the existing one.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				sumCountText.setText(credits);
				if (jfAdapter == null) {
					jfAdapter = new PointsRecordAdapter(context, jfRecords);
					recordList.setAdapter(jfAdapter);
				} else {
					jfAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}
		}

	};

	/**
	 * FinalHttp answers the request started here through its callback later. So the jfRecords list
	 * and jfAdapter created at the end of this method are the ones the first points response fills
	 * and refreshes.
	 */
	private void setupList() {
		if (type.equals("0")) {
			loadBalanceLog(true);
			sumDescText.setText("当前余额：");
		} else {
			loadCreditsFirstPage();
			sumDescText.setText("当前积分：");
		}

		recordList.setRefreshTime(StringUtils2.getCurrentTime());
		recordList.setXListViewListener(this);
		recordList.setPullLoadEnable(false);
		recordList.setPullRefreshEnable(true);

		jfRecords = new ArrayList<JFBean>();
		jfAdapter = new PointsRecordAdapter(context, jfRecords);
		recordList.setAdapter(jfAdapter);
	}

	private void bindViews() {
		sumCountText = (TextView) findView(R.id.tv_sum_count);
		sumDescText = (TextView) findView(R.id.tv_sum_desc);
		recordList = (XListView) findView(R.id.jf_record_listview);
	}

	/**
	 * 加载积分记录第一页
	 */
	final void loadCreditsFirstPage() {
		showLoading("");
		jfRecords = new ArrayList<JFBean>();
		page = 1;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=getCreditsLog"
				+ "&uid=" + UserSetActivity.currentUserId;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtils.errorDialog();
				dismissLoading();
			}

			@Override
			public void onSuccess(Object t) {
				dismissLoading();
				String XString = t.toString();
				parseCreditsLog(XString);
			}
		});
	}

	final void loadCreditsNextPage() {
		page++;
		FinalHttp fh = new FinalHttp();
		// 提交数据到服务器
		String url = AppConfig.TOKEN_QUERY + "a=getCreditsLog"
				+ "&uid=" + UserSetActivity.currentUserId + "&page="
				+ page;

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				page--;
				ToastUtils.errorDialog();
				recordList.stopLoadMore();
			}

			@Override
			public void onSuccess(Object t) {
				String XString = t.toString();
				parseCreditsLog(XString);
			}

		});
	}

	/**
	 * Receives the type code, not a title. A value of 0 gives the balance title plus a visible
	 * recharge action; any other value gives the points title.
	 */
	@Override
	public void initTitleBar(String title) {
		if (title.equals("0")) {
			super.initTitleBar("我的余额");

			rightText.setText("充值");
			rightText.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(new UserJfRechargeClickListener(this));
		} else {
			super.initTitleBar("我的积分");
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the points adapter makes the handler build a new one over the list that
		// loadCreditsFirstPage creates.
		jfAdapter = null;
		if (type.equals("0")) {
			loadBalanceLog(true);
			LogUtils.logError("T", "onRefresh");
		} else {
			loadCreditsFirstPage();
		}
		recordList.setRefreshTime(StringUtils2.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		if (type.equals("0")) {
			loadBalanceLog(false);
		} else {

			loadCreditsNextPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with flg 0 reloads the balance from page 1; flg 1 and any other value change
		// nothing.
		if (data != null) {
			int flg = data.getExtras().getInt("flg");
			switch (flg) {
			case 0:
				loadBalanceLog(true);
				break;
			case 1:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_jf);
		// Without extras, type stays 1, so the screen shows points.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			type = bundle.getString("type");
		}

		initTitleBar(type);

		bindViews();
		setupList();

	}
}
