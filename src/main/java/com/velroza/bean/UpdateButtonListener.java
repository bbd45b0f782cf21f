/*
 * A single click handler for both buttons of the update prompt, told apart by view id. The
 * download button opens the progress dialog, which starts the download, and then closes the
 * prompt. The later button only closes it.
 */
package com.velroza.bean;

import android.view.View;

import com.velroza.activity.R;

class UpdateButtonListener implements View.OnClickListener {      
    
    final UpdateManager updater;
    
    UpdateButtonListener(UpdateManager updater){
    	this.updater = updater;
    }
	@Override  
    public void onClick(View v) {  
        switch(v.getId()){  
            case R.id.dialog_button_ok://立即下载  
                updater.showProgressDialog();  
                updater.updateDialog.cancel();  
                break;  
            case R.id.dialog_button_cancel://以后再说  
            	updater.updateDialog.cancel();                 
                break;  
        }  
    }  
};
