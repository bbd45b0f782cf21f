/*
 * Drives the in-app update flow. A prompt offers the download, a progress dialog shows it, and a
 * retry dialog follows a failed download, offering either a new download or an install. The helper
 * listener, callback and handler classes each hold this instance and read or write its
 * package-private fields, so the dialogs, progress views, progress and cancelled flag are shared
 * state among them. Downloads go through the library's FinalHttp to the file at apkPath.
 * installApk launches the system installer only when that archive names the same package and
 * carries the same signer set as the installed app.
 */
package com.velroza.bean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velroza.activity.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import net.tsz.afinal.FinalHttp;

public class UpdateManager {
	
	/**
	 * Static and overwritten by every constructor, so dialogs and the installer intent use the
	 * context passed most recently.
	 */
	private static Context appContext;
	
	public static String apiPrefixCode = "HS00";
	public static String apiBaseUrl = "http://api.shop.example?";
	public static String mallBaseUrl = "http://mall.shop.example/";
	
	public static String tokenSeed = "fed695";
	public static String versionSuffix = ".17";
	public static String versionNumber = "3.13";
	
	public static String integralPath = "s/Integral/Integ";
	public static String jsptPath = "jspt/";
	private String updateMessage = "软件有更新，亲快下载吧~";
	
	Dialog updateDialog, progressDialog;    /*更新对话框*/  
	ProgressBar progressBar;                /* 进度条         */  
	TextView progressText;                  /* 提示信息        */  
	/**
	 * The initial URL lacks the version; startDownload rebuilds it with the version before each
	 * download.
	 */
	String version, downloadUrl = com.velroza.config.AppConfig.HOST + "/Android/app.apk";
	int progress;                           /* 下载进度        */ 
	/**
	 * Reset to false when each download starts, set by the cancel button, and checked by the
	 * download callbacks.
	 */
	boolean cancelled = false;
	
	/**
	 * Created along with the instance, so it binds to the looper of the constructing thread.
	 */
	Handler handler = new UpdateHandler(this);
	View.OnClickListener clickListener = new UpdateButtonListener(this);
	
	public UpdateManager(Context context, String version){
		appContext = context;
    	this.version = version;
    }
	
	/**
	 * Returns -1 when the package manager does not know the fixed package name; getVersionName
	 * returns null in that case.
	 */
	public static int getVersionCode(Context context) {
    	int versionCode = -1;
    	try {
    		versionCode = context.getPackageManager().getPackageInfo("com.velroza.activity",0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	return versionCode;
    }
	
	public static String getVersionName(Context context) {
    	String versionName = null;
    	try {
    		versionName = context.getPackageManager().getPackageInfo("com.velroza.activity",0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	return versionName;
    }
	
	private Runnable downloadRunnable = new DownloadRunnable(this);

	/** 安装包的下载位置: 外部存储的LianDownload/velroza.apk */
	static String apkPath() {
		// This is the file the download writes, installApk opens, and both the prompt and the
		// redownload button delete.
		return new File(Environment.getExternalStorageDirectory(), "LianDownload/velroza.apk").getPath();
	}
    
    private void showUpdateDialog(){
    	// Any APK left at apkPath is deleted before a new download is offered.
    	CacheUtils.deleteFile(apkPath());
        updateDialog = new Dialog(appContext, R.style.MyDialog);  
        updateDialog.setContentView(R.layout.my_dialog);  
        // Not cancelable, so the back key does not dismiss it and one of the two buttons must be
        // chosen.
        updateDialog.setCancelable(false);  
  
        TextView updateTitle = (TextView) updateDialog.findViewById(R.id.dialog_title);  
        TextView updateMsg = (TextView) updateDialog.findViewById(R.id.dialog_msg);  
        Button btnOK = (Button) updateDialog.findViewById(R.id.dialog_button_ok);  
        Button btnCancel = (Button) updateDialog.findViewById(R.id.dialog_button_cancel);  
        updateTitle.setText("软件版本更新");  
        updateMsg.setText(updateMessage);  
        btnOK.setText("下载");  
        btnCancel.setText("以后再说");  
        btnOK.setGravity(Gravity.CENTER_HORIZONTAL);  
        btnCancel.setGravity(Gravity.CENTER_HORIZONTAL);  
          
        btnOK.setOnClickListener(clickListener);  
        btnCancel.setOnClickListener(clickListener);
        
        updateDialog.show();  
    }  
      
    /**
     * Builds a new progress dialog on each call and stores it, with its bar and label, in the
     * fields the callbacks update, then starts the download. It must run on the UI thread because
     * it creates and shows a Dialog.
     */
    final void showProgressDialog() {  
        progressDialog = new Dialog(appContext, R.style.MyDialog);  
        progressDialog.setContentView(R.layout.progress);  
        progressDialog.setCancelable(false);    //false:这样赋值后用户就不能点击对话框外面区域，也就不能取消步骤取消了  
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);  
        progressText = (TextView) progressDialog.findViewById(R.id.pro_text);  
  
        ((TextView)progressDialog.findViewById(R.id.cancel_download)).setOnClickListener(new CancelDownloadListener(this));  
  
        progressDialog.show();  
        // The dialog and its views are set before the download starts, because the callbacks write
        // to them.
        startDownload();
    }  
    
    private void startDownload(){
    	// Cleared so that a cancel from an earlier attempt does not silence this attempt's
    	// callbacks.
    	cancelled = false;
    	downloadUrl = com.velroza.config.AppConfig.HOST + "/Android/app" + version + ".apk";
    	FinalHttp fh = new FinalHttp();
        // true is the library's resume flag for an existing target file; progress and results come
        // back through DownloadCallback.
        fh.download(downloadUrl,
        		   apkPath(), 
        		   true, new DownloadCallback(this));
    }
    
    /**
     * Shown by the callback after a failed download. The first button deletes the file and
     * downloads again, and the second tries to install whatever file is at apkPath.
     */
    final void showRetryDialog(){
		
		final Dialog retryDialog = new Dialog(appContext, R.style.MyDialog);  
		retryDialog.setContentView(R.layout.my_dialog);  
        retryDialog.setCancelable(false);  
  
        TextView updateTitle = (TextView) retryDialog.findViewById(R.id.dialog_title);  
        TextView updateMsg = (TextView) retryDialog.findViewById(R.id.dialog_msg);  
        Button btnOK = (Button) retryDialog.findViewById(R.id.dialog_button_ok);  
        Button btnCancel = (Button) retryDialog.findViewById(R.id.dialog_button_cancel);  
        updateTitle.setText("软件已下载"); 
        updateMsg.setVisibility(View.GONE);
        btnOK.setText("重新下载");  
        btnCancel.setText("立即安装");  
        btnOK.setGravity(Gravity.CENTER_HORIZONTAL);  
        btnCancel.setGravity(Gravity.CENTER_HORIZONTAL);  
          
        btnOK.setOnClickListener(new RedownloadListener(this, retryDialog));  
        btnCancel.setOnClickListener(new InstallListener(this, retryDialog));  
  
        retryDialog.show();
    }
    
    /**
     * Does nothing, with no message, when the file is missing or fails the package and signature
     * check.
     */
    final void installApk(){
    	File apkfile = new File(apkPath());
        if (apkfile.exists() && isSignedLikeInstalledApp(apkfile)) {  
            Intent i = new Intent(Intent.ACTION_VIEW);  
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            // A file URI with the package-archive MIME type opens the system installer; NEW_TASK
            // is required when the context is not an activity.
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");  
            appContext.startActivity(i); 
        }  
    }
    
    /**
     * True only when the archive parses, names the same package, and its signer set equals the
     * installed app's; a missing installed package gives false.
     */
    private boolean isSignedLikeInstalledApp(File apkfile) {
    	try {
    		PackageManager pm = appContext.getPackageManager();
    		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    		if (archiveInfo == null || !"com.velroza.activity".equals(archiveInfo.packageName)) {
    			return false;
    		}
    		Signature[] archiveSigs = archiveInfo.signatures;
    		Signature[] installedSigs = pm.getPackageInfo("com.velroza.activity", PackageManager.GET_SIGNATURES).signatures;
    		// An archive with no signatures is rejected before the comparison.
    		if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
    			return false;
    		}
    		// Comparing sets ignores order and duplicates, so signers {A,B} match installed {B,A}.
    		return new HashSet<Signature>(Arrays.asList(archiveSigs)).equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    }
    
    /**
     * Public entry point that always shows the prompt, without comparing versions.
     */
    public void checkUpdate(){   
    	showUpdateDialog();
    }

}
