/*
 * Turns four message codes into UI work on the thread whose Looper the handler is bound to:
 * running a loading-finished callback, building an indexed alert, forwarding an alert's dismissal
 * to native code, and showing a network-settings dialog. init must run first, because it stores
 * the Context used for every dialog and creates the single shared instance that getInstance and
 * setLoadingCallback use. An alert keeps its index in a CCAlertDialog. Button clicks report
 * through JniCustomHelper, and a dismissal posts HANDLER_DISMISS_ALERT back here to be reported as
 * well.
 */
package utility.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.util.HashMap;

public class JniCustomHandler extends Handler {
	public static final int HANDLER_LOADING_FINISHED = 983040;
	public static final int HANDLER_SHOW_ALERT = 983041;
	public static final int HANDLER_DISMISS_ALERT = 983042;
	public static final int HANDLER_SHOW_NETWORK_DIALOG = 983043;

	public static class OnLoadingCallback {
		protected Activity mActivity = null;

		public OnLoadingCallback(Activity activity) {
			mActivity = activity;
		}
		
		public void onLoadingFinished(Activity activity){}
	}
	private static Context sContext = null;

	public static void init(Context context){
		sContext = context;
		// The no-argument Handler constructor binds to the Looper of the thread calling init, so
		// every message below is handled on that thread.
		sHandler = new JniCustomHandler();
	}
	
	public static JniCustomHandler getInstance(){
		return sHandler;
	}
	
	public static JniCustomHandler sHandler = null;

	public static void setLoadingCallback(OnLoadingCallback callback) {
		// Called before init, the callback is silently dropped.
		if(null != sHandler) {
			sHandler.mLoadingCallback = callback;
		}
	}

	public OnLoadingCallback mLoadingCallback = null;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_LOADING_FINISHED:
			if(null != mLoadingCallback){
				mLoadingCallback.onLoadingFinished(mLoadingCallback.mActivity);
			}
			break;
		case HANDLER_SHOW_ALERT:
			showAlert(msg);
			break;
		case HANDLER_DISMISS_ALERT:
			JniCustomHelper.OnDismissAlert(msg.arg1);
			break;
		case HANDLER_SHOW_NETWORK_DIALOG:
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			// The network dialog is only built and shown once
			if(null == networkDialog){
				// The field stays non-null after the first show, so later requests are ignored
				// even after the user closes this dialog.
				networkDialog = new AlertDialog.Builder(sContext);
				networkDialog.setTitle(map.get("title"));
				networkDialog.setMessage(map.get("message"));
				networkDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				networkDialog.setNegativeButton("请链接网络", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// API levels above 10 open the general settings screen; level 10 and below
						// open the wireless settings screen.
						if (Build.VERSION.SDK_INT > 10) {
							sContext.startActivity(new Intent(
									Settings.ACTION_SETTINGS));
						} else {
							sContext.startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					}
				});
				networkDialog.create();
				networkDialog.show();
			}
			
			break;
		default:
			break;
		}
	}
	
	AlertDialog.Builder networkDialog;
	
	private void showAlert(Message msg) {
		AlertMessage dm = (AlertMessage) msg.obj;
		// Null or empty texts get defaults, but btn_num alone decides how many buttons are
		// attached. For example, btn_num 1 gets "Cancel" as btn2_text but never shows a second
		// button.
		if (dm.title == null || dm.title.length() == 0) {
			dm.title = "Tips";
		}
		if (dm.btn1_text == null || dm.btn1_text.length() == 0) {
			dm.btn1_text = "OK";
		}
		if (dm.btn2_text == null || dm.btn2_text.length() == 0) {
			dm.btn2_text = "Cancel";
		}
		CCAlertDialog alert = CCAlertDialog.create(sContext);
		alert.setIndex(dm.index);
		alert.setTitle(dm.title);
		alert.setMessage(dm.msg);
		if (dm.btn_num > 0) {
			alert.setButton(dm.btn1_text,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The cast holds because this listener is only attached to the
							// CCAlertDialog built above.
							CCAlertDialog alt = (CCAlertDialog) dialog;
							// Dismissing queues the dismiss message, which is handled after this
							// listener returns, so native code sees the click before the
							// dismissal.
							dialog.dismiss();
							JniCustomHelper.onAlertButton1Clicked(alt.getIndex());
						}
					});
		}
		if (dm.btn_num > 1) {
			alert.setButton2(dm.btn2_text,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CCAlertDialog alt = (CCAlertDialog) dialog;
							dialog.dismiss();
							JniCustomHelper.onAlertButton2Clicked(alt.getIndex());
						}
					});
		}
		// The message comes from the shared instance, so its dismissal is handled by handleMessage
		// with the alert's index in arg1.
		Message dismissMsg = sHandler.obtainMessage();
		dismissMsg.what = HANDLER_DISMISS_ALERT;
		dismissMsg.arg1 = dm.index;
		alert.setDismissMessage(dismissMsg);
		alert.show();
	}
}
