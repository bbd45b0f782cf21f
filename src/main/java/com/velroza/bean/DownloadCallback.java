/*
 * Receives the events of the library download that the updater starts, and drives the updater's
 * dialogs from them. Progress updates the bar and the percent label. Success closes the progress
 * dialog and installs, and failure closes it and shows the retry dialog.
 */
package com.velroza.bean;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack {

	
	final UpdateManager updater;
	
	DownloadCallback(UpdateManager updater){
		super();
		this.updater = updater;
	}
	
    public void onDownloaded(File t) {
        super.onSuccess(t);
        // A user cancel has already closed the dialog, so nothing more is done here.
        if (updater.cancelled) {
            return;
        }
        updater.progressDialog.cancel();
        updater.installApk();
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (updater.cancelled) {
            return;
        }
        updater.progressDialog.cancel();
        updater.showRetryDialog();
    }
    
    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // Whole percent of bytes received, truncated: 512 of 2048 gives 25.
        updater.progress = (int) (((float) current / count) * 100);  
        updater.progressBar.setProgress(updater.progress);  
        updater.progressText.setText(updater.progress + "%");  
    }

	@Override
	public void onSuccess(Object t) {
		// The library passes the result as an Object, so it is cast to File before the shared
		// success path runs.
		onDownloaded((File)t);
	}
}
