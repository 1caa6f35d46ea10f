/*
 * Runs a payment page inside a dialog's WebView and reports how it ends to the PaymentListener. A
 * progress dialog is shown as each page starts loading and dismissed when it finishes. Navigation
 * is intercepted: a callback URL is turned into a result state, and any other URL is loaded into
 * the same view. A load error or a callback URL notifies the listener first and then closes the
 * hosting dialog.
 */
package com.vellalin.mg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellalin.listener.PaymentListener;

class PaymentWebClient extends WebViewClient {

	Vellalin vellalin;
	private Dialog dialog ;
	ProgressDialog loadingDialog ;
	private PaymentListener listener ;

	public PaymentWebClient(Vellalin vellalin,  PaymentListener listener , Dialog dialog) {
		super();
		this.vellalin = vellalin ;
		// The progress dialog is built from the hosting dialog's context, so the dialog argument
		// must not be null.
		loadingDialog = new ProgressDialog(dialog.getContext()) ;
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		loadingDialog.setMessage("正在加载...") ;
		this.dialog = dialog ;
		this.listener = listener ;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadingDialog.show();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.d("mgdialog", "[description:" + description
				+ "] [errorCode:" + errorCode + "] [failingUrl:" + failingUrl + "]");
		this.listener.onError(new Error(description)) ;
		dialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		// This prefix is the bakurl that Vellalin.mgPayment puts into the payment URL. pay_success
		// is tested first, so a URL containing both markers reports "success". A URL with neither
		// marker reports "back".
		if (url.startsWith("mgpayment://success")) {
			Bundle bundle = new Bundle() ;
			if(url.contains("pay_success")) {
				bundle.putString("state", "success") ;
			} else if (url.contains("pay_fail")) {
				bundle.putString("state", "fail") ;
			} else {
				bundle.putString("state", "back") ;
			}
			this.listener.onComplete(bundle);
			dialog.dismiss();
		} else {
			view.loadUrl(url);
		}
		// Returning true keeps the WebView from loading the URL itself, which is why other URLs
		// are loaded explicitly above.
		return true;
	}
}
