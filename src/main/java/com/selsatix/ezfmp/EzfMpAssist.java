package com.selsatix.ezfmp;

import android.app.Dialog;
import android.content.Context;

/**
 * 
 * @ClassName: EzfMpAssist
 * @Description: ezfMp SDK 外部接口 使用方调用
 * 
 */
public class EzfMpAssist {

	/**
	 * 
	 * @Function: EzfMpAssist.startPay
	 * @Description: 调用获取qid接口进行网上支付操作
	 */
	public static void startPay(Context context, String tn, String env,
			Dialog progressDialog) {
		GetQidTask task = new GetQidTask(tn, context, env, "0", progressDialog);
		task.execute();
	}

}
