/*
 * Checks KuDongActivity's bridge to Android: the splash and version check, native alerts and their
 * callbacks into the game, and the progress HUD. It also covers the package update download, local
 * notifications through PushService, and platform and SDK values. Each test relies on Game's
 * setup, so the activity and ApiServer are running, AsyncTasks run inline, and calls starts empty.
 */
package com.vellalin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.xjoy_kudong.dmsg.KuDongActivity;
import com.example.xjoy_kudong.dmsg.R;
import com.galnorix.tool.DownLoadDialog;
import com.galnorix.tool.WelDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import platform.sdk.jni.SDKProtocol;
import utility.jni.JniCustomHelper;
import utility.jni.PlatformUtilities;
import utility.jni.PushService;

public class GameBridgeTest extends Game {

	@Test
	public void launchShowsSplashThenChecksVersion() {
		// The splash is already the latest dialog when setup returns, before any looper idle.
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof WelDialog);
		assertTrue(splash.isShowing());
		assertTrue(splash.findViewById(com.example.xjoy_kudong.dmsg.R.id.default_splash) instanceof ImageView);

		// Reports loading as finished from the native side; the splash closes and MGInitActivity
		// starts only once the looper runs.
		JniCustomHelper.loadingFinished();
		idle();
		assertFalse(splash.isShowing());
		Intent intent = nextStarted();
		assertEquals(MGInitActivity.class.getName(), intent.getComponent().getClassName());
		MGInitActivity init = open(MGInitActivity.class, intent);
		idle();
		// With the network up, the version check ran and the server reported no update, so the
		// init activity stays open until its delay ends.
		assertNotNull(init.updateInfo);
		assertFalse(init.updateInfo.hasUpdate);
		assertFalse(init.isFinishing());
		// Two seconds of main-looper time let the delayed finish run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(init.isFinishing());

		// no network: no version check, and the splash still closes after 2 s
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The same intent builds a second init activity, now offline: Util.checkNet shows its
		// no-network toast and the version check is skipped, so updateInfo stays null but the
		// delayed finish still runs.
		init = open(MGInitActivity.class, intent);
		idle();
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(init.updateInfo);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(init.isFinishing());
	}

	@Test
	public void alertsCallBackIntoTheGame() {
		// With the empty and null arguments, the dialog falls back to the Tips title and the OK
		// and Cancel labels checked below; 7 is the index reported back to the game.
		JniCustomHelper.showAlert(7, "", "Quit?", "", null);
		idle();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Tips", shadowOf(alert).getTitle().toString());
		assertEquals("Quit?", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button reports button2 and then the dismissal, both with index 7 and in
		// that order.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[button2 7, dismiss 7]", calls.toString());

		// The single-button form hides the negative button, and its positive button reports
		// button1 and then the dismissal with index 8.
		JniCustomHelper.showAlertSingleBtn(8, "Title", "Saved", "Fine");
		idle();
		alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Title", shadowOf(alert).getTitle().toString());
		assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[button2 7, dismiss 7, button1 8, dismiss 8]", calls.toString());

		// showOpenNetworkDialog returns true and shows the message text; its negative button
		// starts the system settings screen.
		assertTrue(JniCustomHelper.showOpenNetworkDialog("无网络", "请检查网络"));
		idle();
		alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请检查网络", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void progressHudShowsAndHides() {
		// The HUD bar is the first child of the content view's first child, and it starts hidden.
		View bar = ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		bar = ((android.view.ViewGroup) bar).getChildAt(0);
		assertEquals(View.GONE, bar.getVisibility());
		// Style 1 toggles that inline bar, while style 8 below shows a ProgressDialog whose
		// message is the third argument; hideOSProgressHUD hides whichever one is up.
		PlatformUtilities.showOSProgressHUD(1, "a", "b");
		idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		PlatformUtilities.hideOSProgressHUD();
		idle();
		assertEquals(View.GONE, bar.getVisibility());

		PlatformUtilities.showOSProgressHUD(8, "label", "detail");
		idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("detail", shadowOf(dialog).getMessage().toString());
		PlatformUtilities.hideOSProgressHUD();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void appPackageUpdateDownloadsAndInstalls() throws Exception {
		// Without mounted storage, updateAppPackage returns false and shows a toast instead of the
		// dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(PlatformUtilities.updateAppPackage("http://test.api.example:8080/files/game.apk"));
		assertEquals("对不起请插入存储卡", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server serves 5000 zero bytes, so both the saved file size and the bar's final
		// progress must be 5000.
		server.putFile("game.apk", new byte[5000]);
		assertTrue(PlatformUtilities.updateAppPackage("http://test.api.example:8080/files/game.apk"));
		idle();
		DownLoadDialog dialog = (DownLoadDialog) ShadowDialog.getLatestDialog();
		// Confirm starts the download thread, and awaitStarted polls until the installer intent
		// has been started from the main thread.
		dialog.findViewById(R.id.button_sure).performClick();
		Intent install = awaitStarted();
		File file = new File(PlatformUtilities.getDownloadPath(), "game.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the file named after the URL's last segment, inside the
		// download path, and the dialog has been dismissed.
		assertEquals(file.getPath(), install.getData().getPath());
		assertEquals(5000, Files.size(file.toPath()));
		assertEquals(5000, ((ProgressBar) dialog.findViewById(R.id.down_pb)).getProgress());
		assertFalse(dialog.isShowing());

		PlatformUtilities.updateAppPackage("http://test.api.example:8080/files/game.apk");
		idle();
		dialog = (DownLoadDialog) ShadowDialog.getLatestDialog();
		// Cancel only dismisses; no download thread starts.
		dialog.findViewById(R.id.button_cancle).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void localNotificationsPostAndRepeat() {
		Context app = RuntimeEnvironment.getApplication();
		// AddLocalNotification starts PushService instead of posting directly. The test builds the
		// service from that intent, and with the last two arguments at 0 the notification with id
		// 3 is posted once the command runs.
		PlatformUtilities.AddLocalNotification("k", 3, "体力已满", 0, 0);
		Robolectric.buildService(PushService.class, shadowOf(game).getNextStartedService()).create().startCommand(0, 1);
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(manager).getNotification(3);
		assertEquals("酷动", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("体力已满", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens KuDongActivity.
		assertEquals(KuDongActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// With 1 and 1000, the service schedules a repeating alarm instead, triggering at 1000 ×
		// 1000 = 1,000,000 ms and repeating every 24 hours.
		PlatformUtilities.AddLocalNotification("k", 4, "每日礼包", 1, 1000);
		ServiceController<PushService> daily = Robolectric.buildService(PushService.class,
				shadowOf(game).getNextStartedService()).create().startCommand(0, 2);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(1000 * 1000L, alarm.getTriggerAtMs());
		assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
		// A second command to the same running service schedules an alarm whose intent carries the
		// newer message as the msg extra.
		PlatformUtilities.AddLocalNotification("k", 5, "体力礼包", 1, 2000);
		daily.withIntent(shadowOf(game).getNextStartedService()).startCommand(0, 3);
		alarm = alarms.getNextScheduledAlarm();
		assertEquals("体力礼包", shadowOf(alarm.operation).getSavedIntent().getStringExtra("msg"));

		// Clearing stops PushService, and destroying the service leaves no scheduled alarm.
		PlatformUtilities.ClearAllLocalNotifications();
		assertEquals(PushService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
		daily.destroy();
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void platformAndSdkInfo() {
		// The version name and package name come from the installed app, and the OS version
		// matches Build.VERSION.RELEASE.
		assertEquals("1.0", PlatformUtilities.getBundleVersion());
		assertEquals("com.example.xjoy_kudong.dmsg", PlatformUtilities.getBundleIdentifier());
		assertEquals(android.os.Build.VERSION.RELEASE, PlatformUtilities.getOSVersion());
		// With storage mounted, the writable path lies under external storage and ends with the
		// package name; createPath makes nested directories below it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = PlatformUtilities.getWritablePath();
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
		assertTrue(path.endsWith("/com.example.xjoy_kudong.dmsg/"));
		assertTrue(PlatformUtilities.createPath("res/img"));
		assertTrue(new File(path + "res/img").isDirectory());
		// Once storage is removed, the writable path moves to the app's files directory, and
		// createPath still works there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		path = PlatformUtilities.getWritablePath();
		assertTrue(path, path.startsWith(game.getFilesDir().getAbsolutePath()));
		assertTrue(PlatformUtilities.createPath("res/img"));
		assertTrue(new File(path + "res/img").isDirectory());
		// getAppProperty returns the string resource only when the second argument is empty here;
		// a non-empty second argument or an unknown name each give an empty string.
		assertEquals("酷动", PlatformUtilities.getAppProperty("app_name", ""));
		assertEquals("", PlatformUtilities.getAppProperty("app_name", "x"));
		assertEquals("", PlatformUtilities.getAppProperty("no_such_name", ""));
		// getAgentId is compared after trimming whitespace; the other SDKProtocol values are
		// fixed, and the user is not logged in because this test ran no login.
		assertEquals("10001", SDKProtocol.getAgentId().trim());
		assertEquals("kudong", SDKProtocol.getValue());
		assertEquals(32, SDKProtocol.getPlatformId());
		assertEquals(0, SDKProtocol.getAppId());
		assertEquals("YOUR_APP_KEY", SDKProtocol.getAppKey());
		assertEquals("Not logined", SDKProtocol.getUserName());
		assertFalse(SDKProtocol.hasLogined());
		assertTrue(SDKProtocol.isValid());
		assertTrue(SDKProtocol.checkVersion());
	}
}
