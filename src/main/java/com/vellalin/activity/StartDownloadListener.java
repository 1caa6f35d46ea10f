package com.vellalin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class StartDownloadListener implements android.content.DialogInterface.OnClickListener {
    
    final MGInitActivity activity;
    
    StartDownloadListener(MGInitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog2 = new ProgressDialog(activity.context);
        activity.progressDialog2.setCanceledOnTouchOutside(false);

        activity.progressDialog2.setTitle("正在下载");
        activity.progressDialog2.setMessage("请稍候...");
        activity.progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        activity.startDownload();
    }
}
