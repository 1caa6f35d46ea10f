/*
 * Dialog button handler that builds a new horizontal progress dialog, which touches outside it do
 * not cancel. It stores the dialog on the activity before calling startDownload, because the
 * download thread sets its max and ProgressHandler updates and cancels it.
 */
package com.vellalin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    
    final MGInitActivity activity;
    
    ConfirmDownloadListener(MGInitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 显示下载进度条
        activity.downloadProgressDialog = new ProgressDialog(activity.context);
        activity.downloadProgressDialog.setCanceledOnTouchOutside(false);

        activity.downloadProgressDialog.setTitle("正在下载");
        activity.downloadProgressDialog.setMessage("请稍候...");
        activity.downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        activity.startDownload();
    }
}
