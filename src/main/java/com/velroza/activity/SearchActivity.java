/*
 * Serves two modes chosen by the HomeActivity.searchKey extra. Mode 1 searches goods: keywords are
 * kept newest first in one comma-separated SharedPreferences string, listed as history, and each
 * search opens HDActivity and closes this page. Mode 2 queries nearby stores on every text change,
 * and tapping a result sends addAddrInfo. A successful add appends the store to
 * PayOffActivity.nearStores and returns RESULT_OK; for the first store it also sends setDefAddr
 * before closing. progressDialog is shared by the search and add paths, while addressDialog
 * belongs to the default-address request.
 */
package com.velroza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.velroza.R;
import com.velroza.adapter.NearStoreAdapter;
import com.velroza.adapter.TextOnlyAdapter;
import com.velroza.beans.NearStoresBean;
import com.velroza.config.AppConfig;
import com.velroza.ui.main.HomeActivity;
import com.velroza.ui.main.UserActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity
{
	/**
	 * 1 selects goods search with history and 2 the nearby-store lookup. Any other value skips
	 * both mode-specific setups and both click cases.
	 */
	int mode;
	String[] limitedHistory;
	/**
	 * Used both as the SharedPreferences file name and as the key of the single string stored in
	 * it.
	 */
	private String
		historyKey = "HISTORY";
	private ImageView
		backView;
	private TextView
		titleView;
	private TextView
		searchView;
	View
		footerView;
	EditText
		keywordEdit;
	private TextOnlyAdapter
		suggestionAdapter;
	private ProgressDialog
		progressDialog = null;
	ListView
		resultList;
	/**
	 * Full split history. limitedHistory holds only its first 50 entries when it is longer.
	 */
	String[]
		historyItems;
	SharedPreferences
		historyPrefs;
	NearStoreAdapter
		storeAdapter;
	String
		userId = null;
	/**
	 * Only mode 1 reads wid from the extras. It is passed on to HDActivity with each search.
	 */
	private String
		wid = "";
	ProgressDialog
		addressDialog = null;
	ArrayList<NearStoresBean>
		storeList;
	NearStoresBean
		selectedStore;
	int reserved;
	/**
	 * Keyword of the latest store query; responses for any other keyword are dropped.
	 */
	String pendingKeyword;

	/**
	 * what 1 carries a filled store list in obj; it becomes storeList, a new adapter is built from
	 * it and the progress dialog is closed.
	 */
	Handler searchHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				storeList = (ArrayList<NearStoresBean>) msg.obj;
				storeAdapter = new NearStoreAdapter(SearchActivity.this, storeList);
				resultList.setAdapter(storeAdapter);
				dismissProgress();
				break;
			}
		}
	};
	OnItemClickListener itemClickListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
		{
			switch (mode)
			{
			case 1:
				// Searches for the tapped history entry; the footer row below them opens nothing.
				if (arg2 < resultList.getCount() - 1)
					openSearchResult(historyItems[arg2]);
				finish();
				break;
			case 2:
				// Marks the tapped row and adds that store with the name and tel typed at checkout.
				storeAdapter.setSideItem(arg2);
				storeAdapter.notifyDataSetInvalidated();
				addAddress(storeList.get(arg2).getSID(), PayOffActivity.userName, PayOffActivity.userTel);
				break;
			}
		}
	};
	void findNearStores(String kw,String uid){
		String url=AppConfig.TOKEN_QUERY+"a="
				   +"findNearStores"+"&uid="+uid+"&k="+Uri.encode(kw);
		   FinalHttp  finalHttp=new FinalHttp();
		   // Recorded before the request, so a slower answer for an older keyword fails the check
		   // in onSuccess. For example, typing "a" then "ab" drops a late reply for "a".
		   pendingKeyword = kw;
		   SearchStoresCallBack callBack = new SearchStoresCallBack();
		   callBack.keyword = kw;
		   finalHttp.get(url, callBack);
	}
	class SearchStoresCallBack extends AjaxCallBack<String>{
		String keyword;

		@Override
		public void onFailure(Throwable t, String strMsg) {
			
			// Failures are not filtered by keyword: any failed store query closes the dialog and
			// shows a toast.
			dismissProgress();
			Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦",Toast.LENGTH_SHORT ).show();
		}

		@Override
		public void onSuccess(String t) {
			if (TextUtils.equals(keyword, pendingKeyword))
				parseNearStores(t);
		}
		
	}
	void addAddress(String sid,String name,String tel){

		// Null or empty name and tel become "", so the encoded parameters are blank rather than
		// the text "null".
		tel = TextUtils.isEmpty(tel) ? "" : tel;
		name = TextUtils.isEmpty(name) ? "" : name;
		String url=AppConfig.TOKEN_QUERY+"a="
				   +"addAddrInfo"+"&uid="+userId
				   +"&sid="+sid+"&name="+Uri.encode(name)
				   +"&tel="+Uri.encode(tel);
				
		   FinalHttp  finalHttp=new FinalHttp();
		   // The answer goes to handleAddResult. A failure closes progressDialog and shows a
		   // toast.
		   finalHttp.get(url, new SearchResultCallBack());
	   }

	   class SearchResultCallBack extends AjaxCallBack<String>{

			@Override
			public void onFailure(Throwable t, String strMsg) {

				dismissProgress();
				Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦",Toast.LENGTH_SHORT ).show();
			}
			@Override
			public void onSuccess(String t) {
				handleAddResult(t);
			}
		}

		final void submitSearch(){
			String sv=keywordEdit.getText().toString();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before either mode acts.
			imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			switch (mode)
			{
			case 1:
				// Mode 1 stores the keyword, opens its results and closes. Mode 2 keeps the page
				// open with a progress dialog until parseNearStores or the failure callback closes
				// it.
				saveHistory(sv);
				break;
			case 2:
				titleView.setText("查找就近店面");
				showProgress("搜索中,请稍候...");
				findNearStores(sv,userId);
				break;
			}
		}
		private void saveHistory(String keyword){
			// History is kept as "newest,older," with a comma after every entry.
			String h=historyPrefs.getString(historyKey, null);
			if(TextUtils.isEmpty(h))
			{
				historyPrefs.edit().putString(historyKey, keyword+",").commit();
			}
			else
			{
				// Prefixing a comma makes the check match whole entries only. With "tea,coffee,",
				// the keyword "tea" finds ",tea," and is not added, while "te" is not found and
				// the string becomes "te,tea,coffee,". A keyword already present keeps its old
				// position.
				if(!(","+h).contains(","+keyword+","))
				{
					StringBuilder  sb=new StringBuilder(h);
					sb.insert(0,keyword+",");
					historyPrefs.edit().putString(historyKey, sb.toString()).commit();
				}
			}
			openSearchResult(keyword);
			finish();
		}
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_search);
			titleView=(TextView)findViewById(R.id.searchtitle);
			searchView=(TextView)findViewById(R.id.search_tv);
			backView=(ImageView)findViewById(R.id.searchBack);
			keywordEdit=(EditText)findViewById(R.id.sh_text);
			resultList=(ListView)findViewById(R.id.searchListView);
			backView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						finish();
					}
				});
			searchView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						submitSearch();
					}
				});
			Bundle intents=getIntent().getExtras();
			if(intents!=null)
			{
				mode=intents.getInt(HomeActivity.searchKey);
				switch (mode)
				{
				case 1:
					wid=intents.getString("wid");
					titleView.setText("搜索商品");
					// The footer sits below the history rows and holds the clear button. That
					// button removes the stored string and empties the list.
					footerView=LayoutInflater.from(this).inflate(R.layout.foot_search, null);
					((Button)footerView.findViewById(R.id.clear_his_bt)).setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View arg0)
							{
								historyPrefs.edit().remove(historyKey).commit();
								resultList.setAdapter(null);
							}
						});
					resultList.addFooterView(footerView);
					// historyPrefs is set only here, and only mode 1 reaches saveHistory or the
					// clear button.
					historyPrefs=getSharedPreferences(historyKey, Context.MODE_PRIVATE);
					String history=historyPrefs.getString(historyKey, null);
					if(!TextUtils.isEmpty(history))
					{
						showHistory(history);
					}
					break;
				case 2:
						titleView.setText("查找就近门店");
						keywordEdit.setHint("输入街道、路段、地址");
	      				// getUserInfo is tried first; if it throws, the static UserActivity.userId
	      				// is used.
	      				try
	      				{
	      					userId=getUserInfo().getUserId();
	      				}
	      				catch(Exception ex)
	      				{
	      					userId=UserActivity.userId;
	      				}
	      				keywordEdit.addTextChangedListener(new TextWatcher()
	      					{
								@Override
								public void afterTextChanged(Editable editable){
									// Clearing the field sends nothing, so the previous results
									// stay listed.
									if(editable.length() > 0)
									{
										// Each response fills its own list, which replaces
										// storeList when shown.
										findNearStores(editable.toString(), userId);
									}
								}
								@Override
								public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
								}
								@Override
								public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
								}
	      					});
					break;
				}
			}
			resultList.setOnItemClickListener(itemClickListener);
			keywordEdit.setOnEditorActionListener(new OnEditorActionListener()
				{
					@Override
					public boolean onEditorAction(TextView view, int actionId, KeyEvent evt)
					{	
						 if(actionId==EditorInfo.IME_ACTION_SEARCH)
					    {
					    	submitSearch();
					    }
						// Returning false leaves the editor free to apply its own handling of the
						// action after submitSearch.
						return false;
					}
				});
		}

		final void dismissProgress(){
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
				// Clearing the field makes the next showProgress build a new dialog instead of
				// reusing a dismissed one.
				progressDialog=null;
			}
		}
		final void showProgress(String showString){
			// An existing dialog is shown again with its first message, so a later call's text is
			// not applied.
			if(progressDialog==null)
			{
				progressDialog=ProgressDialog.show(SearchActivity.this, "", showString, true, true,null);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
		}
		final void  parseNearStores(String  response){
			try
			{
				Object s = new JSONObject(response).get("status");
				// Only a success status builds the list. Any other status clears the shown results
				// and reports that no stores were found.
				if (s.equals(AppConfig.SUCCESS_STATUS))
				{
					JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
					ArrayList<NearStoresBean> stores = new ArrayList<NearStoresBean>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// A missing id, tname or address in any item throws, so the whole answer
						// is dropped through the catch.
						JSONObject jobj = jsonArray.optJSONObject(i);
						NearStoresBean storeBean = new NearStoresBean();
						storeBean.setSID(jobj.getString("id"));
						storeBean.setTname(jobj.getString("tname"));
						storeBean.setAddress(jobj.getString("address"));
						stores.add(storeBean);
					}
					// The list reaches the ListView through searchHandler, which also closes the
					// dialog.
					searchHandler.obtainMessage(1, stores).sendToTarget();
				}
				else
				{
					dismissProgress();
					resultList.setAdapter(null);
					Toast.makeText(SearchActivity.this, "没有找到店面", Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e){
				e.printStackTrace();
				dismissProgress();
				Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
			}
		}
		private void showHistory(String h){
			// split drops the trailing empty entry, so "te,tea," gives two items. When there are
			// more than 50, only the 50 newest are shown.
			historyItems=h.split(",");
			suggestionAdapter = new TextOnlyAdapter(this,historyItems);
			if (historyItems.length > 50)
			{
				limitedHistory = new String[50];
				System.arraycopy(historyItems, 0, limitedHistory, 0, 50);
				suggestionAdapter = new TextOnlyAdapter(this, limitedHistory);
			}
			resultList.setAdapter(suggestionAdapter);
		}

		final void handleAddResult(String response){
			try
			{
				Object s=new JSONObject(response).get("status");
				// info is read before the status check, so an answer without it lands in the catch
				// even on success.
				Object message=new JSONObject(response).get("info");
				if(s.equals(AppConfig.SUCCESS_STATUS))
				{
					dismissProgress();
					Toast toast = Toast.makeText(SearchActivity.this, message.toString(), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// data is a JSON string that is reparsed for each field. The new store is
					// marked type "1", not default and not selected.
					String data=new JSONObject(response).getString("data");
					selectedStore = new NearStoresBean();
					selectedStore.setID(new JSONObject(data).getString("id"));
					selectedStore.setSID(new JSONObject(data).getString("sid"));
					selectedStore.setTel(new JSONObject(data).getString("tel"));
					selectedStore.setTname(new JSONObject(data).getString("tname"));
					selectedStore.setName(new JSONObject(data).getString("name"));
					selectedStore.settype("1");
					selectedStore.setIsDefault("0");
					selectedStore.setIsSel("0");
					selectedStore.setAddress(new JSONObject(data).getString("address"));
					// Checked before the add, so only the first store in an empty list is also
					// requested as the default address; this page then closes when that request ends.
					boolean firstStore = PayOffActivity.nearStores.isEmpty();
					PayOffActivity.nearStores.add(selectedStore);
					Intent intent = new Intent();
					intent.putExtra("notnull", "notnull");
					// The result is set before any further request, so the caller gets RESULT_OK
					// with the notnull extra whichever path later closes the page.
					setResult(Activity.RESULT_OK, intent);
					if(firstStore)
		            	setDefaultAddress(selectedStore.getID());
					else
						finish();
				}
				else
				{
					dismissProgress();
					Toast.makeText(SearchActivity.this, message.toString(),Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				dismissProgress();
				Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦",Toast.LENGTH_SHORT).show();
			}
		}
		final void handleDefaultAddrResult(String response){
			try
			{
				Object s=new JSONObject(response).get("status");
				// The status only picks the toast. Both outcomes, and a parse error, cancel
				// addressDialog and close the page.
				if(s.equals(AppConfig.SUCCESS_STATUS)){
					Toast.makeText(SearchActivity.this, "默认地址设置成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(SearchActivity.this, "默认地址设置失败", Toast.LENGTH_SHORT).show();
				}
				addressDialog.cancel();
				finish();
				
			}
			catch (JSONException e){
				e.printStackTrace();
				addressDialog.cancel();
				Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		final void openSearchResult(String kw){
			// HDActivity receives search key 3 along with the keyword and wid.
			Intent	intent=new Intent(SearchActivity.this, HDActivity.class);
			intent.putExtra("SearchInfo", kw);
			intent.putExtra("wid", wid);
			intent.putExtra(HomeActivity.searchKey, 3);
			startActivity(intent);
		}
		class SearchCallBack extends AjaxCallBack<String>{

			@Override
			public void onFailure(Throwable t, String strMsg) {
				
				dismissProgress();
				Toast.makeText(SearchActivity.this, "亲~您的网络不给力哦",Toast.LENGTH_SHORT ).show();
				// addressDialog is created in setDefaultAddress, the only place a SearchCallBack
				// is built, so it is set before this callback runs.
				addressDialog.cancel();
				finish();
			}

			@Override
			public void onSuccess(String t) {
				
				handleDefaultAddrResult(t);
			}
		
			}
		public void setDefaultAddress(String id){
			// The dialog is shown before the request and canceled by whichever callback ends it.
			addressDialog=ProgressDialog.show(SearchActivity.this, "", "添加中,请稍候...", true, true,null);
			addressDialog.setCanceledOnTouchOutside(false);
			String userid;
			try
			{
				// The user id is looked up again here, with the same fallback to
				// UserActivity.userId, rather than read from the userId field.
				userid = getUserInfo().getUserId();
			}
			catch(Exception ex)
			{
				userid=UserActivity.userId;
			}
			String url=AppConfig.TOKEN_QUERY+"a="
					   +"setDefAddr"+"&uid="+userid
					   +"&id="+id;
			   FinalHttp  finalHttp=new FinalHttp();
			   finalHttp.get(url, new SearchCallBack());
		}
	}
