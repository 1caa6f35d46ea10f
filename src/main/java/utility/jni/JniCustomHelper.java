/*
 * Static bridge between native code and the UI thread. The show and loading calls package their
 * arguments into messages whose codes JniCustomHandler handles, and the click and dismiss methods
 * pass an alert's index on to native methods. init must be given that handler first.
 */
package utility.jni;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class JniCustomHelper {
	private static Handler mHandler;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	public static void showAlert(int index, String title, String message,
			String btn1_text, String btn2_text) {
		// Unlike loadingFinished, there is no null check, so calling this before init throws a
		// NullPointerException.
		Message msg = mHandler.obtainMessage();
		msg.what = JniCustomHandler.HANDLER_SHOW_ALERT;
		AlertMessage dm = new AlertMessage();
		dm.index = index;
		// Two buttons: the handler attaches both, filling in default labels for empty texts.
		dm.btn_num = 2;
		dm.title = title;
		dm.msg = message;
		dm.btn1_text = btn1_text;
		dm.btn2_text = btn2_text;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	public static void showAlertSingleBtn(int index, String title, String message,
			String btn_text) {
		Message msg = mHandler.obtainMessage();
		msg.what = JniCustomHandler.HANDLER_SHOW_ALERT;
		AlertMessage dm = new AlertMessage();
		dm.index = index;
		dm.btn_num = 1;
		dm.title = title;
		dm.msg = message;
		dm.btn1_text = btn_text;
		// With btn_num 1 only the first button is attached, so this empty label is never shown.
		dm.btn2_text = "";
		msg.obj = dm;
		msg.sendToTarget();
	}
	public static boolean showOpenNetworkDialog(String title, String message){
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("message", message);
		Message msg = mHandler.obtainMessage();
		msg.what = JniCustomHandler.HANDLER_SHOW_NETWORK_DIALOG;
		msg.obj = map;
		msg.sendToTarget();
		// obtainMessage never returns null, so this returns true whenever it is reached.
		return null != msg;
	}

	public static void loadingFinished() {
		if (null != mHandler) {
			Message msg = mHandler.obtainMessage();
			msg.what = JniCustomHandler.HANDLER_LOADING_FINISHED;
			msg.sendToTarget();
		}
	}

	public static void onAlertButton1Clicked(int index) {
		nativeOnAlertButton1Clicked(index);
	}

	public static void onAlertButton2Clicked(int index) {
		nativeOnAlertButton2Clicked(index);
	}

	public static void OnDismissAlert(int index) {
		nativeOnDismissAlert(index);
	}

	/**
	 * Implemented in native code; the index is the one passed to showAlert, so the native side can
	 * match the callback to its alert.
	 */
	private static native void nativeOnAlertButton1Clicked(int index);

	private static native void nativeOnAlertButton2Clicked(int index);

	private static native void nativeOnDismissAlert(int index);

	public static void ExitApp() {
		nativeExitApp();
	}

	private static native void nativeExitApp();
}
