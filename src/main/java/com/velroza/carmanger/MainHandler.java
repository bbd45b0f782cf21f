/*
 * Handles messages on its thread's Looper: message 0 closes the activity's loading dialog, and
 * other codes are ignored.
 */
package com.velroza.carmanger;

import android.os.Handler;
import android.os.Message;

/**
 * Handler 用来接收消息
 */
class MainHandler extends Handler {  
	final CarMangerMainActivity activity;

    MainHandler(CarMangerMainActivity carMangerMainActivity) {  
    	activity = carMangerMainActivity;
    }
    
    public void handleMessage(Message mg){  
        switch (mg.what) { 
        case 0:
        	activity.dismissLoadingDialog();
            break;   
        }
    }  
};
