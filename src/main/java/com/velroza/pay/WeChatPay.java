/*
 * Builds and signs the two requests of a WeChat app payment. startPay runs a PrepayTask, which
 * posts the order XML from buildPrepayRequest and parses the reply with parseXml. On success the
 * task stores the reply in prepayResult, calls buildPayRequest to fill and sign the PayReq, and
 * calls sendPayRequest to hand it to the SDK. Both signatures follow one rule: the parameters are
 * joined as name=value& in list order, the API key is appended, and the result is digested and
 * upper-cased. logBuffer collects the prepay id, the signing string and the signature.
 */
package com.velroza.pay;

import android.util.Log;
import android.util.Xml;

import com.velroza.activity.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WeChatPay {
	
	/**
	 * Package-private so that PrepayTask can show and dismiss its loading indicator.
	 */
	BaseActivity activity;
	
	private IWXAPI api;
	/**
	 * Filled by PrepayTask with the parsed prepay reply; buildPayRequest reads prepay_id from it.
	 */
	Map<String,String> prepayResult;
	StringBuffer logBuffer;
	private PayReq request;
	private String totalFee;
	private String orderId;
	
	public WeChatPay(BaseActivity activity, StringBuffer logBuffer,
            Map<String,String> prepayResult,
            PayReq request, IWXAPI api, String totalFee, String orderId){
		this.activity = activity;
		this.logBuffer = logBuffer;
		this.prepayResult = prepayResult;
		this.request = request;
		this.api = api;
		this.totalFee = totalFee;
		this.orderId = orderId;
	}
	
	/**
	 * Signs the client pay request. The parameters are joined in list order, so callers add them
	 * already sorted by name, as both lists in this class are.
	 */
	private String signPayRequest(List<NameValuePair> params) {  
		StringBuilder sb = new StringBuilder();
        
        for (int i=0;i<params.size();i++){
        	sb.append(params.get(i).getName());
        	sb.append('=');
        	sb.append(params.get(i).getValue());
        	sb.append('&');
        }
        sb.append("key=");
        // Offset just past key=; the log line keeps only the text before this offset.
        int keyStart = sb.length();
        sb.append("YOUR_API_KEY");
        
        // the key itself is kept out of the debug log
        this.logBuffer.append("sign str\n"+sb.substring(0, keyStart)+"***\n\n");
        // The digest text is upper-cased before use, e.g. a1b2 becomes A1B2.
        String appSign = DigestUtil.digest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion",appSign);  
		return appSign;

    } 
	
	/**
	 * Returns the signed order XML, or null if anything throws, such as a totalFee that is not a
	 * number.
	 */
	final String buildPrepayRequest() {  
        try {  
            String nonceStr = generateNonceStr();  
            StringBuffer msgBuffer=new StringBuffer();
            msgBuffer.append("</xml>");
            
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();  
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));  
            // The order id serves as both body and out_trade_no.
            packageParams.add(new BasicNameValuePair("body", orderId)); 
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));  
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr)); 
            packageParams.add(new BasicNameValuePair("notify_url", com.velroza.config.AppConfig.HOST + "/Pay/wxNotifyUrl"));  
            packageParams.add(new BasicNameValuePair("out_trade_no", orderId));  
            packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));  
            // Converts yuan to whole fen, rounding half up: "0.29" becomes 28.999999999999996 as a
            // double and rounds to 29, where a cast to int would give 28.
            double d=Double.parseDouble(totalFee)*100;
            BigDecimal db = new BigDecimal(d);
            BigDecimal res = db.setScale(0,BigDecimal.ROUND_HALF_UP); 
            packageParams.add(new BasicNameValuePair("total_fee", res.toString())); 
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));  
  
            // Computed before the sign pair is added, so sign is not part of the signed string.
            String sign = signOrder(packageParams);  
            packageParams.add(new BasicNameValuePair("sign", sign));  
              
            String xmlstring =toXml(packageParams);  
              
            return xmlstring;  
  
        } catch (Exception e) {  
            return null;  
        }  
    }  
	
	/**
	 * Wraps each pair as <name>value</name> inside a root xml element, e.g. total_fee 29 gives
	 * <total_fee>29</total_fee>.
	 */
	private String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i=0;i<params.size();i++){
        	
        	sb.append("<"+params.get(i).getName()+">");
        	sb.append(params.get(i).getValue());
        	sb.append("</"+params.get(i).getName()+">");
        }
        sb.append("</xml>");
        Log.e("orion",sb.toString());  
		return sb.toString();
    }
	
	/**
	 * Signs the prepay parameters with the same joining and appended key as signPayRequest, but
	 * writes nothing to logBuffer.
	 */
	private String signOrder(List<NameValuePair> params) {  
        StringBuilder sb = new StringBuilder();
        
        for (int i=0;i<params.size();i++){
        	sb.append(params.get(i).getName());
        	sb.append('=');
        	sb.append(params.get(i).getValue());
        	sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_API_KEY");
        String appSign = DigestUtil.digest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion",appSign);  
		return appSign;

    }  
	
	/**
	 * Fills the shared PayReq from prepayResult with a fresh nonce and a timestamp in seconds,
	 * then signs the six fields under the lowercase names used for the client signature.
	 */
	final void buildPayRequest() {  
  
		request.appId = "YOUR_WECHAT_APP_ID";  
		request.partnerId = "YOUR_MCH_ID";  
		// Null if the reply had no prepay_id; PrepayTask calls this only after result_code is
		// SUCCESS.
		request.prepayId = this.prepayResult.get("prepay_id");
		request.packageValue = "Sign=WXPay";  
		request.nonceStr = generateNonceStr();  
		request.timeStamp = String.valueOf(currentTimestamp());  
            
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();  
		signParams.add(new BasicNameValuePair("appid", request.appId));
		signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));  
		signParams.add(new BasicNameValuePair("package", request.packageValue));  
		signParams.add(new BasicNameValuePair("partnerid", request.partnerId));  
		signParams.add(new BasicNameValuePair("prepayid", request.prepayId));  
		signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));     
		request.sign = signPayRequest(signParams);  
            
		logBuffer.append("sign\n"+request.sign+"\n\n");  
            
            
    }
	
	/**
	 * Milliseconds divided down to whole seconds: 1500999 ms gives 1500.
	 */
	private long currentTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
	
	final void sendPayRequest() {  
        // The app id is registered with the SDK on every send, just before the request goes out.
        api.registerApp("YOUR_WECHAT_APP_ID");  
        api.sendReq(request);  
    }

	/**
	 * The nonce is the digest of a random integer from 0 to 9999, so there are at most 10000
	 * distinct values.
	 */
	private String generateNonceStr() {
		Random random=new Random();
		return DigestUtil.digest(String.valueOf(random.nextInt(10000)).getBytes());
	}
	
	/**
	 * Flattens the reply into a map from tag to text and returns null on any parse error; a
	 * repeated tag keeps its last value.
	 */
	public Map<String,String> parseXml(String xmlstring){
		try{
			Map<String,String> xml=new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
	        parser.setInput(new StringReader(xmlstring)); //设置输入流

	        int eventType = parser.getEventType();
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	String nodeName=parser.getName();
	        	switch (eventType) {
		        	case XmlPullParser.START_DOCUMENT:
		        		break;
		        	case XmlPullParser.START_TAG:
		        		// The root element holds child elements rather than text, so it is
		        		// skipped: <xml><return_code>SUCCESS</return_code></xml> gives
		        		// {return_code=SUCCESS}.
		        		if(!"xml".equals(nodeName)){
		        			// nextText reads the text of an element that has no child elements and
		        			// moves the parser to its end tag.
		        			xml.put(nodeName,parser.nextText());
		        		}	
		        		break;
	        	}		        		
	            eventType = parser.next();
	        }
	        return xml;
		} catch(Exception e){
			Log.e("orion",e.toString());
		}
 		return null;
	}
	
	public void startPay(){
		// Each call runs a new task, since an AsyncTask instance can execute only once.
		new PrepayTask(this).execute();  
	}
}
