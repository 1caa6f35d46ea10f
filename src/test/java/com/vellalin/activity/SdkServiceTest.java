/*
 * Covers the SDK's service calls outside the login form: the version check at init, the server id
 * report, the payment page and logout. Each test first shapes ApiServer's replies (publishVersion,
 * putFile, register). It then calls through SDKProtocol or an MGBaseAbstract instance and checks
 * dialogs, toasts, started intents, files and the requests the server recorded. Listener callbacks
 * append to the shared answers list, whose toString shows the order in which they fired.
 */
package com.vellalin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.vellalin.appserver.MGBaseAbstract;
import com.vellalin.common.PaymentTO;
import com.vellalin.error.VellalinError;
import com.vellalin.listener.PaymentListener;
import com.vellalin.listener.ServiceListener;
import com.vellalin.mg.Vellalin;
import com.vellalin.utils.Util;
import com.vellalin.view.WebViewDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.sdk.jni.SDKProtocol;

public class SdkServiceTest extends Game {

	final List<String> answers = new ArrayList<String>();

	/**
	 * Runs mgInit on the game, opens the init activity from the intent it starts, then idles so
	 * that any new-version dialog is the latest dialog.
	 */
	MGInitActivity checkVersion() {
		MGBaseAbstract.getInstance(Vellalin.class, game, "YOUR_APP_ID", "YOUR_APP_KEY").mgInit(game, false);
		MGInitActivity init = open(MGInitActivity.class, nextStarted());
		idle();
		return init;
	}

	@Test
	public void versionUpdateDownloadsAndInstalls() throws Exception {
		// Version code 2 is expected to be above the app's own, so ApiServer reports has_update
		// with a URL for kudong2.apk. No file was ever put under that name, so the download gets a
		// 404.
		server.publishVersion("2.0", 2, true, "kudong2");
		MGInitActivity failed = checkVersion();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本:V2.0/2", shadowOf(dialog).getMessage().toString());
		// A forced update is offered without a cancel button.
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		// the server has no kudong2.apk: the download fails, is told, and the update is offered again
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Polls up to 100 times at 50 ms intervals, about five seconds, for the background
		// download to fail and close its progress dialog.
		for (int i = 0; i < 100 && failed.downloadProgressDialog.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("下载失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(failed.downloadProgressDialog.isShowing());
		assertEquals("发现新版本:V2.0/2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// No install intent follows a failed download.
		assertNull(nextStarted());

		server.publishVersion("2.1", 3, false, "kudong3");
		// The 3000 bytes give a known size to compare with the saved file and with the progress
		// bar.
		server.putFile("kudong3.apk", new byte[3000]);
		MGInitActivity init = checkVersion();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本:V2.1/3", shadowOf(dialog).getMessage().toString());
		// Without force, the negative button offers to cancel.
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The install intent points at the APK saved under mogu/cache in external storage, with
		// the package-archive MIME type.
		Intent install = awaitStarted();
		File apk = new File(Environment.getExternalStorageDirectory(), "mogu/cache/kudong3.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(3000, Files.size(apk.toPath()));
		// Progress ends at 3000, the file's byte count, so progress is counted in bytes.
		assertEquals(3000, init.downloadProgressDialog.getProgress());
		assertFalse(init.downloadProgressDialog.isShowing());
	}

	@Test
	public void serverIdGoesToTheApi() throws Exception {
		register("player1", "secret1");
		login("player1", "secret1");
		SDKProtocol.gameLoginSucceed(params("server_id", "s7"));
		// ApiServer records user_id:cp_game_server_code. 10001 is the first registered account's
		// id, and s7 is the server_id param.
		assertEquals("[10001:s7]", server.serverIdRequests.toString());
	}

	@Test
	public void rechargeOpensPaymentPageWithSession() throws Exception {
		register("player1", "secret1");
		login("player1", "secret1");
		// installed with the manifest's permissions, as a device grants them
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		SDKProtocol.recharge(params("server_id", "s7", "amount", "60", "game_user_role_name", "勇者"));
		WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
		WebView web = findWebView(dialog.getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		// The timestamp varies between runs, so only the fixed prefix and suffix are checked. The
		// nickname carries the role name percent-encoded as UTF-8.
		assertTrue(url, url.startsWith("http://test.paygate.example:8080/pay/payment.jsp?uid=10001&gid=YOUR_APP_ID&sid=s7&usn=player1&nickname=%E5%8B%87%E8%80%85&timestamp="));
		assertTrue(url, url.endsWith("&eif=32_s7_10001&channelcode=kudong&adcode=ad01&bakurl=mgpayment://success&fixedmoney=1&paymoney=60"));
		String scode = Util.getValueFromSharedPreferencesSave("mg_prefix_scode", game);
		// The payment page must carry the login session: its JSESSIONID cookie equals the scode
		// saved at login.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID=" + scode));
		// The dialog's WebViewClient intercepts the mgpayment callback URL and closes the dialog.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mgpayment://success?pay_success");
		assertFalse(dialog.isShowing());

		PaymentListener listener = new PaymentListener() {
			public void onComplete(Bundle values) {
				answers.add(values.getString("state"));
			}

			public void onVellalinError(VellalinError vellalinError) {
			}

			public void onError(Error error) {
			}
		};
		PaymentTO payment = new PaymentTO();
		payment.usn = "player1";
		payment.nickname = "player1";
		// Each callback page maps to one state passed to onComplete: pay_success to success,
		// pay_fail to fail and close to back.
		for (String page : new String[] { "pay_success", "pay_fail", "close" }) {
			MGBaseAbstract.getInstance(Vellalin.class, game, "", "").mgPayment(game, payment, listener);
			web = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mgpayment://success?" + page);
		}
		assertEquals("[success, fail, back]", answers.toString());

		// Without INTERNET, recharge stops at a permission toast.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
		SDKProtocol.recharge(params("server_id", "s7", "amount", "60"));
		assertEquals("Application require permission to access the Internet", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Searches the view tree depth-first in child order. Returns the first WebView found, or null
	 * if there is none.
	 */
	static WebView findWebView(android.view.View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		register("player1", "secret1");
		login("player1", "secret1");
		ServiceListener listener = new ServiceListener() {
			public void onComplete(Bundle values) {
				answers.add("complete");
			}

			public void onVellalinError(VellalinError e) {
				answers.add(e.getMErrorMessage());
			}

			public void onError(Error error) {
				answers.add("error " + error.getMessage());
			}
		};
		Vellalin sdk = (Vellalin) MGBaseAbstract.getInstance(Vellalin.class, game, "YOUR_APP_ID", "YOUR_APP_KEY");
		// The first logout ends the session on ApiServer, which answers 000, and clears the saved
		// user name.
		sdk.mgLogout(game, listener);
		assertEquals("", Util.getValueFromSharedPreferencesSave("mg_prefix_username", game));
		// The second logout finds no session on the server, which answers 301. That message
		// arrives through onVellalinError.
		sdk.mgLogout(game, listener);
		assertEquals("[complete, 未登录]", answers.toString());

		login("player1", "secret1");
		server.stop();
		// With the server stopped, logout fails through onError, yet the saved user name is still
		// expected to be cleared.
		sdk.mgLogout(game, listener);
		assertEquals("[complete, 未登录, error 服务器无响应]", answers.toString());
		assertEquals("", Util.getValueFromSharedPreferencesSave("mg_prefix_username", game));
	}
}
