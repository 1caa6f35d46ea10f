/*
 * Works like ConfirmDownloadListener: it builds a new horizontal progress dialog that outside
 * touches do not cancel and stores it on the activity. It then calls startDownload so the download
 * thread and ProgressHandler can update that dialog.
 */
package com.vellalin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
    
    final MGInitActivity activity;
    
    StartDownloadListener(MGInitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadProgressDialog = new ProgressDialog(activity.context);
        activity.downloadProgressDialog.setCanceledOnTouchOutside(false);

        activity.downloadProgressDialog.setTitle("正在下载");
        activity.downloadProgressDialog.setMessage("请稍候...");
        activity.downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        activity.startDownload();
    }
}
