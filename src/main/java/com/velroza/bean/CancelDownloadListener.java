/*
 * Cancel-button handler for the download progress dialog: it marks the shared updater as
 * cancelled, then closes that dialog.
 */
package com.velroza.bean;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener      
{   
  
    final UpdateManager updater;
    
    CancelDownloadListener(UpdateManager updater){
    	this.updater = updater;
    }
    
    @Override  
    public void onClick(View v) {  
    	// The download callbacks check this flag and skip their dialog and install steps when it
    	// is set.
    	updater.cancelled = true;
    	updater.progressDialog.cancel();  
    }  
};
