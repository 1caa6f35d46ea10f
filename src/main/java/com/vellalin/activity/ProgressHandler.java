/*
 * Handler for the init activity that receives ApkDownloadThread's messages. 110 closes the
 * progress dialog and installs the package. 111 copies downloadProgress into the dialog. 112
 * closes the dialog, resets the counter to zero, shows an alert and offers the update again.
 */
package com.vellalin.activity;

import android.os.Handler;
import android.os.Message;

import com.vellalin.utils.Util;

class ProgressHandler extends Handler {
    
    final MGInitActivity activity;

    ProgressHandler(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                activity.downloadProgressDialog.cancel();
                activity.installApk();
                break;
            case 111:
                activity.downloadProgressDialog.setProgress(activity.downloadProgress);
                break;
            case 112: // 下载失败，重新提示更新
                activity.downloadProgressDialog.cancel();
                activity.downloadProgress = 0;
                Util.alert(activity.context, "下载失败，请检查网络");
                activity.showUpdateDialog();
                break;
        }
    }
}
