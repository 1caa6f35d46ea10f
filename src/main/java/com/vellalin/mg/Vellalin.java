/*
 * Entry point of the SDK: it implements init, login, logout, payment and server-id reporting by
 * starting activities, calling ApiClient, or opening a WebView dialog. appId and appKey go to
 * every activity and ApiClient call. isLandscape is set only by mgInit and is passed on to login
 * and payment, so it stays false until mgInit has run.
 */
package com.vellalin.mg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellalin.api.ApiClient;
import com.vellalin.activity.MGInitActivity;
import com.vellalin.activity.MGLoginActivity;
import com.vellalin.activity.MGLoginingActivity;
import com.vellalin.appserver.MGBaseAbstract;
import com.vellalin.common.PaymentTO;
import com.vellalin.helper.ResourceHelper;
import com.vellalin.error.VellalinError;
import com.vellalin.model.ApiResponse;
import com.vellalin.listener.DialogListener;
import com.vellalin.listener.PaymentListener;
import com.vellalin.listener.ServiceListener;
import com.vellalin.utils.Util;
import com.vellalin.view.WebViewDialog;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

public class Vellalin extends MGBaseAbstract {
	String appId ;
	String appKey ;
	private boolean isLandscape ;

	@Override
	public void mgInit(Context context, boolean isLandscape) {
		this.isLandscape = isLandscape ;
		// Unlike mgLogin, no FLAG_ACTIVITY_NEW_TASK is set here, so Android requires the context
		// to be an Activity.
		Intent intent = new Intent(context, MGInitActivity.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		context.startActivity(intent);
	}
	
	public Vellalin(String appId, String appKey) {
		super(appId, appKey);
		this.appId = appId ;
		this.appKey = appKey ;
	}

	@Override
	public void mgLogin(Context context, DialogListener dl) {
		Intent intent;
		String userName = Util.getValueFromSharedPreferencesSave(
				"mg_prefix_username", context);
		String sig = Util.getValueFromSharedPreferencesSave("mg_prefix_sig",
				context);
		// With a saved username and sig both non-empty, the auto-login screen is used; otherwise
		// the full login screen is used. The callback goes into a static field, so a later call
		// replaces an earlier listener.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(sig)) {
			MGLoginActivity.loginCallback = dl;
			intent = new Intent(context, MGLoginActivity.class);
		} else {
			MGLoginingActivity.loginCallback = dl;
			intent = new Intent(context, MGLoginingActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("orientation_landscape", this.isLandscape) ;
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey) ;
		context.startActivity(intent);
	}

	@Override
	public void mgLogout(Context context, ServiceListener sl) {
		HashMap<String, String> params = new HashMap<String, String>();
		ApiClient apiClient = ApiClient.getInstance(context, appId, appKey);
		ApiResponse apiResponse = null;
		// The request runs on the calling thread. A null response calls onError, result code "000"
		// calls onComplete with an empty Bundle, and any other code passes the server message to
		// onVellalinError. sl may be null.
		try {
			apiResponse = apiClient.putResponse("/vellalin2/gameUser/logout.json",
					params);
			if (apiResponse == null) {
				if (sl != null) {
					sl.onError(new Error("服务器无响应"));
				}
			} else if ("000".equals(apiResponse.resultCode)) {
				if (sl != null) {
					sl.onComplete(new Bundle());
				}
			} else {
				if(sl != null ) {
					sl.onVellalinError(new VellalinError(apiResponse.errorMessage));
				}
			}
		} catch (JSONException e) {
			if (sl != null) {
				sl.onError(new Error(e.getMessage()));
			}
		}
		// Runs after success, an error response, or a caught JSONException alike.
		Util.clearFormSharedPreferences(context);

	}

	@Override
	public void mgUserInfo() {

	}

	@Override
    public void mgPayment(Context context, PaymentTO pto, PaymentListener pl) {
		// A mg_debug_mode value of "1" selects the test gateway; any other value selects
		// production.
		boolean debug = "1".equals(context.getString(ResourceHelper.getStringId(context, "mg_debug_mode")));
		String url;
		if(debug) {
			url = "http://test.paygate.example:8080/pay/payment.jsp";
		} else {
			url = "https://app.paygate.example:8080/pay/payment.jsp";
		}
		// Without the INTERNET permission, only an alert is shown and pl is never called.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Util.alert(context, "Application require permission to access the Internet");
		} else {
			String channel = Util.getChannel(context);
			// The channel is expected as "code|ad", so "A1|B2" gives channelcode A1 and adcode B2.
			// A channel with no '|' makes arr[1] throw.
			String[] arr = channel.split("\\|") ;
			pto.channelcode = arr[0] ;
			pto.adcode = arr[1] ;
			pto.bakurl = "mgpayment://" +"success" ;
			pto.timestamp = String.valueOf(System.currentTimeMillis()) ;
			String genUrl = genUrl(url, pto) ;
			WebViewDialog dlg = new WebViewDialog(context, this.isLandscape, genUrl) ;
			dlg.setWebViewClient(new PaymentWebClient(this, pl , dlg));
			dlg.show() ;
		}
	}

    @Override
    public void mgSendCpSid(Context context, String loginName, String cpGameServerCode) {
        // The argument order matches the params indices that ServerIdFetchTask reads.
        new ServerIdFetchTask(this, context).execute("/vellalin2/gameUser/fetchServerId.json",loginName, cpGameServerCode) ;
    }

    private String genUrl(String base, PaymentTO pto) {
		// Only usn and nickname are URL-encoded; every other field is appended as it is, and a
		// null field appears as "null".
		String query  = "uid="+pto.uid
				+"&gid="+pto.gid
				+"&sid="+pto.sid
				+"&usn="+ URLEncoder.encode(pto.usn)
				+"&nickname="+URLEncoder.encode(pto.nickname)
				+"&timestamp="+pto.timestamp
				+"&eif="+pto.eif
				+"&channelcode="+pto.channelcode
				+"&adcode="+pto.adcode
				+"&bakurl="+pto.bakurl
				+"&fixedmoney="+pto.fixedmoney
				+"&paymoney="+pto.paymoney ;
		// "?" is added only when base has none, so payment.jsp becomes payment.jsp?uid=….
		return base.indexOf("?") >-1 ?  base+query : base+"?"+query ;
	}

}
