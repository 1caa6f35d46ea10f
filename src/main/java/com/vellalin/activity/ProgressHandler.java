package com.vellalin.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    
    final MGInitActivity activity;

    ProgressHandler(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                activity.progressDialog2.cancel();
                activity.installApk();
                break;
            case 111:
                activity.progressDialog2.setProgress(activity.downloadProgress);
                break;
        }
    }
}
