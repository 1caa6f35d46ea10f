/*
 * On a long press, it queries the ad check endpoint through ApiClient and shows the reply in an
 * alert. On result code "000" the alert lists advertiser, game, channel and ad type plus the
 * installed package version; otherwise it shows the server's error message. Any exception shows a
 * fixed failure message instead.
 */
package com.vellalin.activity;

import android.view.View;

import com.vellalin.api.ApiClient;
import com.vellalin.model.ApiResponse;
import com.vellalin.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 长按广告logo，获取广告信息
 *
 */
class AdLongClickListener implements View.OnLongClickListener {

    final MGLoginActivity activity;
    
    AdLongClickListener(MGLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        try {
            ApiClient apiClient = ApiClient.getInstance(this.activity.context, this.activity.appId, this.activity.appKey);
            Map<String, String> params = new HashMap<String, String>();
            String path = "/vellalin2/ad/check.json";
            // The request runs synchronously inside the long-click callback, and params is sent
            // empty.
            ApiResponse response = apiClient.deleteResponse(path, params);
            StringBuffer sb = new StringBuffer();
            if ("000".equals(response.resultCode)) {
                sb.append("广告商名称：");
                sb.append(response.adInfo.advertiserName);
                sb.append("\r\n游戏名称： ");
                sb.append(response.adInfo.gameName);
                sb.append("\r\n渠道名称： ");
                sb.append(response.adInfo.channelName);
                sb.append("\r\n广告类型： ");
                sb.append(response.adInfo.adType);
                sb.append("\r\n当前版本： ");
                sb.append(Util.getAPkVersion(activity.context));
            } else {
                sb.append(response.errorMessage);
            }

            Util.alert(this.activity.context, sb.toString());
        } catch (Exception e) {
            Util.alert(this.activity.context, "获取广告信息失败");
        }
        
        // Returning false leaves the event unconsumed, so the view may also treat the press as a
        // normal click.
        return false;
    }
}
