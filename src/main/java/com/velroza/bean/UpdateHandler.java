/*
 * Handler, bound to the looper of the thread that builds the updater, that applies the download
 * thread's messages. Code 1 copies the shared progress value into the bar and label, code 2 starts
 * installation, and other codes are ignored.
 */
package com.velroza.bean;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler{  
    
    final UpdateManager updater;
    
    UpdateHandler(UpdateManager updater){
      super();
      this.updater = updater;
    }
      
    @Override  
    public void handleMessage (Message msg) {  
        switch (msg.what) {  
	        case 1:  
	            updater.progressBar.setProgress(updater.progress);  
	            updater.progressText.setText(updater.progress + "%");  
	            break;  
	        case 2:  
	            updater.installApk();
	            break;  
	        default:  
	            break;  
        }  
    }  
};
