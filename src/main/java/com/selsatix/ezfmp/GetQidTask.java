/*
 * Runs the payment lookup. onPreExecute makes sure a non-cancelable progress dialog is showing,
 * doInBackground posts the order number as "payid" and wraps the raw reply with a response code,
 * and onPostExecute parses the reply into a bank code and a qid. Bank code "999" starts the
 * UnionPay plugin payment, while "105" opens CcbPayActivity with the qid as page markup; failures
 * show an alert instead. The progress dialog is shared by these callbacks and is dismissed once a
 * reply is handled.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.selsatix.utils.HttpUtils;
import com.selsatix.utils.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @ClassName: GetQidTask
 * @Description: 请求清算平台获取QID任务类
 * @Project: ezfmp
 * @Package com.selsatix.ezfmp
 * @File GetQidTask.java
 *       <p>
 */
public class GetQidTask extends AsyncTask<String, Void, Map<String, String>> {

	private static final String LOG_TAG = "EzfMp.GetQidTask";

	/**
	 * Order number sent as the payid field; a blank value skips the request.
	 */
	private String tn = null;

	Context context = null;

	private Dialog dialog = null;

	/**
	 * Environment code: "01" selects testUrl and anything else selects baseUrl; it is also passed
	 * to the UnionPay call.
	 */
	private String mode = null;

	/**
	 * The "999" route starts the plugin only when this is "0".
	 */
	private String startType = null;

	private static final int PLUGIN_NOT_INSTALLED = -1;

	private static final int PLUGIN_NEED_UPGRADE = 2;

	public GetQidTask(String tn, Context context, String env, String startType,
			Dialog dialog) {
		this.tn = tn;
		this.context = context;
		this.dialog = dialog;
		this.mode = env;
		this.startType = startType;
	}

	/**
	 * 
	 * @Function: GetQidTask.ShowAlertDialog
	 * @Description: 提示信息
	 */
	private void ShowAlertDialog(Context context, String errorMsg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage(errorMsg);
		builder.setNegativeButton("确定", new ErrorDialogListener(this));
		builder.create().show();
	}

	private void StartUpByJar(String tn) {
		int err = UPPayAssistEx.startPay((Activity) this.context, null, null,
				tn, mode);
		 if (err == PLUGIN_NEED_UPGRADE || err == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, "银联支付插件未安装或需要升级！");
			// 需要用户安装插件
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setCancelable(false);
			builder.setTitle("提示");
			builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
			builder.setPositiveButton("确定", new DownloadClickListener(this));
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.create().show();
		 } 
	}

	/**
	 * 
	 * @Function: GetQidTask.downloadApk
	 * @Description: 打开插件下载页面
	 */
	final void downloadApk(Context context, String downloadFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(this.apkServer));
		context.startActivity(intent);
	}

	/**
	 * 
	 * @Function: GetQidTask.responseResolver
	 * @Description: 解析qid响应信息，解析出错时返回空Map
	 */
	private Map<String, String> responseResolver(String src) {
		String defaultBank = "";
		String qid = "";
		Map<String, String> result = new HashMap<String, String>();

		Log.i(LOG_TAG, "清算平台响应：" + src);
		// A blank reply or a literal "{}" gives an empty map, which onPostExecute reports as an
		// invalid order number.
		if (StringUtils.isNotBlank(src) && !"{}".equals(src)) {

			try {
				JSONObject json = new JSONObject(src);
				// getString throws if either key is missing; the catch then leaves the map empty,
				// because nothing has been put into it yet.
				defaultBank = json.getString("defaultbank");
				qid = json.getString("qid");

				if ("105".equals(defaultBank)) { // 建行处理
					// For bank code "105" the qid arrives Base64-encoded and is decoded with the
					// platform default charset into the markup CcbPayActivity embeds.
					qid = new String(Base64.decode(qid, Base64.DEFAULT));
				}
				result.put("defaultbank", defaultBank);
				result.put("qid", qid);
			} catch (Exception e) {
				Log.e(LOG_TAG, "解析响应数据错误：" + e);
			}

		}
		return result;
	}

	/**
	 * Page opened by downloadApk when the UnionPay plugin must be installed or upgraded.
	 */
	private String apkServer = com.velroza.config.AppConfig.HOST + "/getclient?platform=android&type=securepayplugin";

	private String baseUrl = com.velroza.config.AppConfig.HOST + "/jspt/mobile/qidQuery.action";

	private String testUrl = com.velroza.config.AppConfig.HOST + "/jspt/mobile/qidQuery.action";

	@Override
	protected Map<String, String> doInBackground(String... params) {

		String webUrl = baseUrl;
		
		if("01".equals(mode)){
			webUrl = testUrl;
		}else{
			webUrl = baseUrl;
		}
		
		String response = null;

		Map<String, String> result = new HashMap<String, String>();
		// Starts as "00"; only an exception from the POST changes it to "01".
		result.put("respCode", "00");

		if (StringUtils.isNotBlank(tn)) {

			Map<String, String> data = new HashMap<String, String>();
			data.put("payid", tn);

			try {

				response = HttpUtils.doPost(webUrl, data);

			} catch (Exception e) {
				Log.e(LOG_TAG, "查询银联流水号错误：" + e);
				result.put("respCode", "01");
			}

		}
		// respMsg stays null when tn is blank or the POST failed, and onPostExecute treats both
		// cases as a network error.
		result.put("respMsg", response);

		return result;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {

		String respCode = result.get("respCode");
		String respMsg = result.get("respMsg");

		// Success needs both "00" and a non-blank body. For example, a blank tn gives "00" with a
		// null body and still takes the error branch.
		if ("00".equals(respCode) && StringUtils.isNotBlank(respMsg)) {

			Map<String, String> qidMap = responseResolver(respMsg);

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The parsed map is either empty or holds both keys, so a non-empty map means
			// defaultbank and qid were both read.
			if (qidMap != null && qidMap.size() > 0) {

				String bankNo = qidMap.get("defaultbank");
				String qid = qidMap.get("qid");

				// Bank codes other than "999" and "105" get no action beyond dismissing the
				// dialog.
				if ("999".equals(bankNo)) {
					if ("0".equals(startType)) {
						UPPayAssistEx.startPayByJAR((Activity) context,
								PayActivity.class, null, null, qid, mode);
					}
				} else if ("105".equals(bankNo)) {
					// Request code 1; CcbPayActivity answers RESULT_OK with a pay_result extra of
					// "success" or "cancel".
					Intent i = new Intent(context, CcbPayActivity.class);
					i.putExtra("data", qid);
					((Activity) context).startActivityForResult(i, 1);
				}

			} else {
				Log.e(LOG_TAG, "银行流水号为空");
				ShowAlertDialog(this.context, "订单号无效,请重试!");
			}

		} else {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			ShowAlertDialog(this.context, "网络连接异常,稍后请重试!");

		}
	}

	@Override
	protected void onPreExecute() {
		// Reuses the caller's dialog if it is already showing, otherwise shows a new indeterminate
		// ProgressDialog; either way the dialog is made non-cancelable.
		if (dialog == null || !dialog.isShowing()) {
			dialog = ProgressDialog.show(context, "", "正在处理,请稍候...", true);
		}
		dialog.setCancelable(false);
	}

}
