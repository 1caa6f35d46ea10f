package com.galnorix.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.xjoy_kudong.dmsg.KuDongActivity;

/**
 * Turns the "android.alarm.demo.action" broadcast into a notification that opens KuDongActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Resources are looked up by name, so "app_name" and "xjoy_icon" must exist in the host
		// package; a missing one returns id 0 and getString(0) throws.
		int id = paramContext.getResources().getIdentifier("app_name",
				"string", paramContext.getPackageName());
		int id_icon = paramContext.getResources().getIdentifier("xjoy_icon",
				"drawable", paramContext.getPackageName());
		String title = paramContext.getResources().getString(id);
		String content = paramIntent.getStringExtra("msg");
		// The "value" extra is the notification id; a repeated value replaces the earlier
		// notification, and a missing one defaults to 0.
		int vaule = paramIntent.getIntExtra("value", 0);
		if ("android.alarm.demo.action"
				.equals(paramIntent.getAction())) {
			NotificationManager manager = (NotificationManager) paramContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification(id_icon, title,
					System.currentTimeMillis());

			Intent intent = new Intent(paramContext, KuDongActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(paramContext,
					0, intent, 0);
			n.setLatestEventInfo(paramContext, title, content, contentIntent);
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			manager.notify(vaule, n);
		}

	}

}
