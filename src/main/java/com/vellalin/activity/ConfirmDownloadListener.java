package com.vellalin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmDownloadListener implements android.content.DialogInterface.OnClickListener {
    
    final MGInitActivity activity;
    
    ConfirmDownloadListener(MGInitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 显示下载进度条
        activity.progressDialog2 = new ProgressDialog(activity.context);
        activity.progressDialog2.setCanceledOnTouchOutside(false);

        activity.progressDialog2.setTitle("正在下载");
        activity.progressDialog2.setMessage("请稍候...");
        activity.progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        activity.startDownload();
    }
}
