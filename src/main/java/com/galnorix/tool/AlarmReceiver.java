/*
 * Posts a status-bar notification when an alarm broadcast with one specific action arrives. The
 * title is the app's name, the text is the intent's "msg" extra, and the icon is looked up by name
 * at runtime. Tapping the notification opens KuDongActivity, and the notification then clears
 * itself.
 */
package com.galnorix.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.xjoy_kudong.dmsg.KuDongActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		// Resources are found by name, so a missing "app_name" gives id 0, and getString(0) then
		// throws.
		int titleId = context.getResources().getIdentifier("app_name",
				"string", context.getPackageName());
		int iconId = context.getResources().getIdentifier("xjoy_icon",
				"drawable", context.getPackageName());
		String title = context.getResources().getString(titleId);
		String content = alarmIntent.getStringExtra("msg");
		// The "value" extra becomes the notification id, defaulting to 0, so two alarms with the
		// same id replace each other's notification.
		int notificationId = alarmIntent.getIntExtra("value", 0);
		// Any other action is ignored, even though the resources and extras above were already
		// read.
		if ("android.alarm.demo.action"
				.equals(alarmIntent.getAction())) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification(iconId, title,
					System.currentTimeMillis());

			Intent intent = new Intent(context, KuDongActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, intent, 0);
			n.setLatestEventInfo(context, title, content, contentIntent);
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			manager.notify(notificationId, n);
		}

	}

}
