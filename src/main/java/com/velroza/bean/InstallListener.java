/*
 * Button handler in the retry dialog: it closes that dialog and asks the updater to install the
 * APK at its path.
 */
package com.velroza.bean;

import android.app.Dialog;
import android.view.View;

class InstallListener implements View.OnClickListener {

	final UpdateManager updater;
	final Dialog dialog;
	
	InstallListener(UpdateManager updater, Dialog dialog){
		this.updater = updater;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View v) {
    	dialog.cancel();
        updater.installApk();
    }
};
