/*
 * Button handler in the retry dialog: it closes the dialog, deletes the APK at the updater's path,
 * then opens a new progress dialog, which starts a new download.
 */
package com.velroza.bean;

import android.app.Dialog;
import android.view.View;

class RedownloadListener implements View.OnClickListener {
       
	final UpdateManager updater;
	final Dialog dialog;
	
	RedownloadListener(UpdateManager updater, Dialog dialog){
		this.updater = updater;
		this.dialog = dialog;
	}
	
    @Override  
    public void onClick(View v) {  
    	dialog.cancel();
    	CacheUtils.deleteFile(UpdateManager.apkPath());
    	updater.showProgressDialog(); 
    }  
}
