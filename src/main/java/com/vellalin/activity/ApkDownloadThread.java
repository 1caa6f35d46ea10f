/*
 * Downloads the update package in the background. It GETs updateInfo.downloadUrl, streams the body
 * to apkName plus ".apk" in the mogu/cache folder of external storage, and advances the activity's
 * shared downloadProgress byte counter. It reports through the activity's handler: 111 after each
 * chunk to redraw progress, 110 when finished, and 112 on an IO failure. ProgressHandler turns
 * these messages into a dialog update, an install, or a retry prompt.
 */
package com.vellalin.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.vellalin.helper.AccountHelper;

class ApkDownloadThread extends Thread {
    
    final MGInitActivity activity; 
    
    ApkDownloadThread(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 从网络上下载apk
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(this.activity.updateInfo.downloadUrl);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException(response.getStatusLine().toString());
            }
            HttpEntity entity = response.getEntity();

            // Content length is -1 when the server does not send it, and a length above
            // Integer.MAX_VALUE would wrap on this int cast.
            int length = (int) entity.getContentLength();

            activity.downloadProgressDialog.setMax(length);

            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {
                AccountHelper.createCacheDir();
                File apkpath = new File(Environment.getExternalStorageDirectory().getPath() + "/mogu/cache/", activity.updateInfo.apkName + ".apk");

                fileOutputStream = new FileOutputStream(apkpath);
                try {
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        activity.downloadProgress += ch;
                        // When the length is unknown, no progress messages are sent, only the
                        // final 110.
                        if (length > 0) {
                            activity.handler.sendEmptyMessage(111);
                        }
                    }
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                    is.close();
                }
            }

            // 110 is also sent when getContent returned null and nothing was written.
            activity.handler.sendEmptyMessage(110);
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(112);
        }
    }
}
