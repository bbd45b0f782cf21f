/*
 * Downloads the versioned APK over an HttpURLConnection into a fixed file on external storage,
 * sending progress to the updater's handler as it goes. Message 1 asks the handler to refresh the
 * progress views from the shared progress field, and message 2 marks the end of the stream so the
 * handler installs. After each write it reads the shared cancelled flag and stops when it is set.
 * Connection and file errors are printed and end the run.
 */
package com.velroza.bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {  
    
    final UpdateManager updater;
    
    DownloadRunnable(UpdateManager updater){
      this.updater = updater;
    }
    
    @Override  
    public void run() {  
        try {  
        	// The version is embedded in the URL, e.g. version 2.0 gives HOST/Android/app2.0.apk,
        	// and the result is also stored on the updater.
        	updater.downloadUrl = com.velroza.config.AppConfig.HOST + "/Android/app" + updater.version + ".apk";
            URL url = new URL(updater.downloadUrl);    
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url  
                    .openConnection();  
            // Identity encoding keeps the reported content length equal to the bytes actually
            // read, so the percentage adds up.
            httpUrlConnection.setRequestProperty("Accept-Encoding", "identity");  
            httpUrlConnection.connect();  
            // HttpURLConnection returns -1 here when the server sends no length.
            int fileSize = httpUrlConnection.getContentLength();  
            InputStream is = httpUrlConnection.getInputStream();  
            File file = new File("/sdcard/LianDownload/");  
            if (!file.exists()) {  
                file.mkdir();  
            }
            File file2 = new File("/sdcard/LianDownload/velroza.apk");  
      
            FileOutputStream fos = new FileOutputStream(file2);  
            int count = 0;  
            byte[] buffer = new byte[1024];  
            while (true) {  
                int numread = is.read(buffer);  
                count += numread;  
                // Integer percent of bytes so far over the total, e.g. 3072 of 10240 gives 30.
                updater.progress = (int) (((float) count / fileSize) * 100);  
                updater.handler.sendEmptyMessage(1);  
                // read returns -1 at end of stream, and message 2 then makes the handler install
                // the file.
                if (numread <= 0) {  
                    updater.handler.sendEmptyMessage(2);  
                    break;  
                }  
                fos.write(buffer, 0, numread);  
                // A cancel leaves the partial file in place and sends no install message.
                if (updater.cancelled == true)  
                    break;  
            }  
            fos.close();  
            is.close();  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
  
    }  
};
