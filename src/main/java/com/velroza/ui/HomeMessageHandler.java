/*
 * Applies UI updates posted to HomeFragment's handler, chosen by msg.what. 1 binds or refreshes
 * the goods list, 2 the category grid, 3 runs the version comparison and update check, and 4 wires
 * the five entry images. Any other what is ignored. It writes straight into the fragment's
 * package-private fields, so those must already be set by onActivityCreated when a message
 * arrives.
 */
package com.velroza.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.velroza.activity.R;
import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.ImageTextAdapter;
import com.velroza.bean.UpdateManager;

import java.util.ArrayList;

class HomeMessageHandler extends Handler {
	
	final HomeFragment fragment;

	HomeMessageHandler(HomeFragment fragment) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread.
		// HomeFragment constructs this in a field initializer.
		super();
	    this.fragment=fragment;
	}
	
    @Override
	public void handleMessage(Message msg) {
	    	switch (msg.what) {
	    	case 1:
	    		// The adapter is created on the first goods response because setupListView leaves
	    		// it null. Later responses reuse it with the updated infoList.
	    		if(fragment.adapter==null){
	    			fragment.adapter = new GoodsListAdapter(fragment.activity, fragment.infoList, fragment.finalBitmap);
	    			
	    			fragment.xlistView.setAdapter(fragment.adapter);
	    			
	    		}else{
	    			fragment.adapter.setGoods(fragment.infoList);
	    			fragment.adapter.notifyDataSetChanged();
	    		}
	    		// The pull listener is attached only once goods data have been handled, so pull
	    		// gestures act after the first response.
	    		fragment.xlistView.setXListViewListener(fragment.refreshListener);
	    		fragment.xlistView.stopRefresh();
	    		fragment.xlistView.stopLoadMore();
	    		break;
	    	case 2:
	    		
	    	   // The six icons are built only when the grid adapter is first created. Later
	    	   // messages reuse that iconList with the latest categories.
	    	   if(fragment.tabAdapter==null){
	    		  
	    		   fragment.iconList = new ArrayList<Integer>();
	    		   fragment.iconList.add(R.drawable.icon_sxsp);
	    		   fragment.iconList.add(R.drawable.icon_lyys);
	    		   fragment.iconList.add(R.drawable.icon_xxsp);
	    		   fragment.iconList.add(R.drawable.icon_zwmj);
	    		   fragment.iconList.add(R.drawable.icon_ylct);
	    		   fragment.iconList.add(R.drawable.icon_myyp);
	    		   
		    	   fragment.tabAdapter = new ImageTextAdapter(fragment.activity, fragment.iconList, fragment.categories);
		    	   fragment.hmtabGridView.setAdapter(fragment.tabAdapter);
	    	   }else{
	    		   fragment.tabAdapter.updateData(fragment.iconList,fragment.categories);
	    		   fragment.tabAdapter.notifyDataSetChanged();
	    	   }
	    		break;  
	    	case 3:
	    		// Installed code below savedVersionCode marks firstStart/isFirst true, then checks
	    		// for an update. installedVersionName is overwritten with the installed version name.
	    		int newVersionCode = HomeFragment.savedVersionCode;
	        	// A new UpdateManager is built on every case-3 message, using the fragment's
	        	// latestVersionName.
	        	fragment.updateManager = new UpdateManager(fragment.activity,fragment.latestVersionName);
	    		int oldVersionCode = UpdateManager.getVersionCode(fragment.activity);
	    		HomeFragment.installedVersionName = UpdateManager.getVersionName(fragment.activity);

				if (oldVersionCode < newVersionCode) {
					SharedPreferences sharedPref = fragment.context.getSharedPreferences("firstStart", Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = sharedPref.edit();
					ed.putBoolean("isFirst", true);
					ed.commit();
					fragment.updateManager.checkUpdate();
				}
	    		break;  
	    	case 4:
				// All five entry images share the fragment's single clickListener.
				fragment.iv_yl_you.setOnClickListener(fragment.clickListener);
				fragment.iv_yl_xianrou.setOnClickListener(fragment.clickListener);
				fragment.iv_yl_pincha.setOnClickListener(fragment.clickListener);
				fragment.iv_yl_dannai.setOnClickListener(fragment.clickListener);
				fragment.iv_yl_xianguo.setOnClickListener(fragment.clickListener);
	    		break;  
		}
	}
}
