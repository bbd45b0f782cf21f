/*
 * Runs the prepay step of a WeChatPay off the main thread. The background step posts the signed
 * order XML to the server and parses the XML reply into a map. The result step then either shows
 * the error in a toast, or stores the reply and has the payer build and send the payment request
 * to the WeChat app. The payer activity's loading indicator is shown first and dismissed on each
 * of the three result paths.
 */
package com.velroza.pay;

import android.os.AsyncTask;

import com.velroza.bean.ToastUtils;

import java.util.Map;

class PrepayTask extends AsyncTask<Void,Integer,Map<String,String>> {  
	
	final WeChatPay payer;
	
    PrepayTask(WeChatPay payer){
    	this.payer = payer;
    }
  
    @Override  
    protected Map<String,String> doInBackground(Void... params) {  
        String url = String.format(com.velroza.config.AppConfig.HOST + "/pay/unifiedorder");  
        String xmlstring =payer.buildPrepayRequest();
        byte[] buf = HttpUtil.httpPost(url, xmlstring); 
        // The reply bytes are decoded with the platform default charset.
        String content = new String(buf);
        Map<String,String> xml=payer.parseXml(content); 
        return xml;  
    }  

    @Override  
    protected void onPostExecute(Map<String,String> result) {  
        // an unparsable response leaves nothing to pay with
        if (result == null) {
        	payer.activity.dismissLoading();
        	return;
        }
        // prepay_id is logged even for a failed reply, in which case it appears as null.
        payer.logBuffer.append("prepay_id\n" + result.get("prepay_id")+"\n\n");  
        // return_code FAIL carries no result_code: its reason is in return_msg
        if(!"SUCCESS".equals(result.get("result_code"))){
        	// err_code_des is preferred, with return_msg as the fallback; valueOf turns a missing
        	// value into the text "null".
        	ToastUtils.showShort(String.valueOf(result.containsKey("err_code_des") ? result.get("err_code_des") : result.get("return_msg")));
        	payer.activity.dismissLoading();
        }
        else{
        	// Stored before buildPayRequest, which reads prepay_id from this field.
        	payer.prepayResult = result;
        	payer.buildPayRequest();
        	payer.sendPayRequest(); 
        	payer.activity.dismissLoading();
        }    
    }  
    
    @Override
    protected void onPreExecute() {
        payer.activity.showLoading("微信支付请求中...");
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
  
}
