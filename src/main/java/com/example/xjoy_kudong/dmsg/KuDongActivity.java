/*
 * Hosts a Cocos2d-x game activity and routes the native game's SDK requests to the Vellalin login
 * and payment SDK. onCreate adds a hidden progress spinner, wires the JNI helpers to the shared
 * handler, configures an SDKManager in initValue and then passes it to SDKProtocol.init. It also
 * shows a welcome dialog until native loading finishes, and only then initializes the SDK on the
 * UI thread. The native side calls login, recharge and loginSuccess through
 * SDKManager.SDKInterface. Each posts its SDK call to the UI thread and returns 0 at once, so
 * results arrive later; a successful login reaches the game through SDKProtocol.onLoginSuccess.
 * The uuid stored in the manager at login also becomes part of every recharge description.
 */
package com.example.xjoy_kudong.dmsg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellalin.appserver.MGBaseAbstract;
import com.vellalin.common.PaymentTO;
import com.vellalin.error.DialogError;
import com.vellalin.error.VellalinError;
import com.vellalin.listener.DialogListener;
import com.vellalin.listener.PaymentListener;
import com.vellalin.mg.Vellalin;
import com.vellalin.utils.Util;
import com.galnorix.tool.DownLoadDialog;
import com.galnorix.tool.WelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

import platform.sdk.jni.SDKManager;
import platform.sdk.jni.SDKProtocol;

import utility.jni.JniCustomHandler;
import utility.jni.JniCustomHelper;
import utility.jni.PlatformUtilities;
import utility.network.NetworkReachAbility;

public class KuDongActivity extends Cocos2dxActivity implements SDKManager.SDKInterface {
	static {
		// Loads the native game library when the class is first initialized, so the JNI classes
		// used in onCreate can bind to it.
		System.loadLibrary("xjoy");
	}
	SDKManager manager;
	protected WelDialog mWelDialog = null;

	/**
	 * PlatformUtilities.init receives this handler, so its messages land here. what 3 hides the
	 * spinner and dismisses the platform dialog. what 2 reads arg1 and a string list in obj: 1 or
	 * 4 shows the spinner, 2 shows a dialog with the first string, and 8 shows one with the
	 * second. what 1 shows a download dialog built from the string in obj.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				PlatformUtilities.dismiss();
				if (bar != null) {
					bar.setVisibility(View.GONE);
				}
				break;
			case 2:
				@SuppressWarnings("unchecked")
				ArrayList<String> s = (ArrayList<String>) msg.obj;
				switch (msg.arg1) {
				case 1:
					bar.setVisibility(View.VISIBLE);
					break;
				case 2:
					PlatformUtilities.showDialog(s.get(0));
					break;
				case 4:
					bar.setVisibility(View.VISIBLE);
					break;
				case 8:
					PlatformUtilities.showDialog(s.get(1));
					break;
				}
				break;
			case 1:
				DownLoadDialog versionDialog = new DownLoadDialog(
						KuDongActivity.this, (String) msg.obj);
				versionDialog.show();
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Created in onCreate and kept hidden until the handler makes it visible.
	 */
	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (bar == null) {
			bar = new ProgressBar(this);

			// A full-size layout centers the spinner both ways, and addContentView places it over
			// the game view.
			LinearLayout ll = new LinearLayout(this);
			ll.addView(bar);
			ll.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			ll.setVerticalGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.FILL_PARENT,
					android.widget.FrameLayout.LayoutParams.FILL_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			addContentView(ll, layoutParams);
			bar.setVisibility(View.GONE);
		}

		// JniCustomHelper is given the handler that JniCustomHandler.init sets up, so that init
		// has to run first.
		NetworkReachAbility.init(this);
		PlatformUtilities.init(this, handler);
		JniCustomHandler.init(KuDongActivity.this);
		JniCustomHelper.init(JniCustomHandler.sHandler);

		manager = new SDKManager();
		manager.setInterface(this);

		// Runs before SDKProtocol.init, so the protocol receives a manager whose platform id, key
		// and flags are already set.
		initValue();

		SDKProtocol.init(this, manager);

		mWelDialog = new WelDialog(this);
		mWelDialog.show();

		// The welcome dialog stays up until the native side reports that loading is done. Only
		// then is it dismissed and mgInit run on the UI thread, with isLandscape false.
		JniCustomHandler
				.setLoadingCallback(new JniCustomHandler.OnLoadingCallback(this) {
					@Override
					public void onLoadingFinished(Activity activity) {
						mWelDialog.dismiss();
						KuDongActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								boolean isLandscape = false;
								MGBaseAbstract.getInstance(Vellalin.class,
										KuDongActivity.this, "YOUR_APP_ID", "YOUR_APP_KEY")
										.mgInit(KuDongActivity.this,
												isLandscape);
							}
						});

					}
				});
	}

	/**
	 * Platform id 32 becomes the first field of every recharge description built in recharge.
	 */
	public void initValue() {
		manager.setPlatformId(32);
		manager.setAppId(0);
		manager.setAppKey("YOUR_APP_KEY");
		manager.setHasCenterPlatform(false);
		manager.setHasBBS(false);
		manager.setLogined(false);
		manager.setBlockReturnKey(false);
		manager.setValid(true);
		manager.setCheckVersion(true);
	}

	/**
	 * On completion, the bundle's mid and username are stored in the manager, the manager is
	 * marked logged in, and onLoginSuccess receives result "1" with the uuid. Either error
	 * callback only shows an alert.
	 */
	@Override
	public int login(String serverId) {
		KuDongActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MGBaseAbstract
						.getInstance(Vellalin.class, KuDongActivity.this, "YOUR_APP_ID",
								"YOUR_APP_KEY")
						.mgLogin(KuDongActivity.this, new DialogListener() {
							public void onCannel() {

							}

							public void onComplete(Bundle values) {
								String uuid = values
										.getString("mg_prefix_mid");
								String userName = values
										.getString("mg_prefix_username");
								HashMap<String, String> data = new HashMap<String, String>();
								data.put("result", "1");
								data.put("uuid", uuid);

								manager.setUUID(uuid);
								manager.setUserName(userName);
								manager.setLogined(true);
								SDKProtocol.onLoginSuccess(data);
							}

							public void onVellalinError(VellalinError e) {
								Util.alert(
										KuDongActivity.this,
										"onVellalinError:"
												+ e.getMErrorMessage());
							}

							public void onError(DialogError e) {
								Util.alert(KuDongActivity.this, "onError:"
										+ e.getMessage());
							}
						});

			}
		});

		return 0;
	}

	/**
	 * Prefixes "kudong" to a random UUID with its dashes removed, giving 6 + 32 = 38 characters.
	 */
	private static String makeSerial() {
		String sn = UUID.randomUUID().toString();
		return new StringBuilder("kudong").append(sn.replace("-", "").trim())
				.toString();
	}

	@Override
	public int recharge(final HashMap<String, String> param) {
		final String serverId = param.get("server_id");
		makeSerial();

		final String productId = param.get("product_id");
		final String goodsName = param.get("goods_name");

		final String priceStr = param.get("amount");

		// Joins platform id, server_id and the login uuid with underscores; for example, 32, "5"
		// and "abc" give "32_5_abc".
		final String description = new StringBuilder(String
				.valueOf(manager.getPlatformId())).append("_")
				.append(param.get("server_id")).append("_")
				.append(manager.getUUID()).toString();

		KuDongActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentTO paymentTO = new PaymentTO();

				// The user and game ids come from values the SDK saved in SharedPreferences, not
				// from the manager.
				paymentTO.uid = Util.getValueFromSharedPreferencesSave(
						"mg_prefix_mid", KuDongActivity.this);
				paymentTO.usn = Util.getValueFromSharedPreferencesSave(
						"mg_prefix_username", KuDongActivity.this);
				paymentTO.gid = Util.getValueFromSharedPreferencesSave(
						"mg_prefix_gameid", KuDongActivity.this);

				paymentTO.sid = serverId;
				paymentTO.eif = description;
				paymentTO.nickname = param.get("game_user_role_name");
				paymentTO.fixedmoney = "1";
				// The amount string from the native side is passed through unchanged.
				paymentTO.paymoney = priceStr;
				paymentTO.bakurl = "http://api.billing.example/WebApi/ChargekuDong";
				MGBaseAbstract
						.getInstance(Vellalin.class, KuDongActivity.this, "YOUR_APP_ID",
								"YOUR_APP_KEY")
						.mgPayment(KuDongActivity.this, paymentTO,
								new PaymentListener() {
									public void onComplete(Bundle values) {
										// 成功支付后的回调
									}

									public void onVellalinError(
											VellalinError vellalinError) {

									}

									public void onError(Error error) {
									}
								});
			}
		});

		return 0;
	}

	/**
	 * Sends the SDK the stored mid together with the server id the game chose.
	 */
	@Override
	public int loginSuccess(HashMap<String, String> param) {
		MGBaseAbstract
				.getInstance(Vellalin.class, this, "YOUR_APP_ID", "YOUR_APP_KEY")
				.mgSendCpSid(
						this,
						Util.getValueFromSharedPreferencesSave("mg_prefix_mid",
								this), param.get("server_id"));
		return 0;
	}

	@Override
	public void initSDK() {

	}

	@Override
	public void gameServerSelected(int serverId, String serverName) {

	}

	@Override
	public void enterCenterPlatform() {

	}

	@Override
	public void showExitDialog() {

	}

}
