package utility.jni;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	int repeatInterval;
	long notiTime;
	int value;
	String msg;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart the service with a null intent; the fields then keep their
		// earlier values.
		if (intent==null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// The extras are expected to be present; a start without them would throw here.
		repeatInterval = intent.getExtras().getInt("repeatInterval");
		notiTime = intent.getExtras().getLong("notiTime");
		value = intent.getExtras().getInt("value");
		msg = intent.getExtras().getString("msg");
		alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent("android.alarm.demo.action");
		alarmIntent.putExtra("value",value);
		alarmIntent.putExtra("msg", msg);
		// Request code 0 and the same action mean each call reuses one PendingIntent, updated with
		// the new extras, so a new alarm replaces the previous one.
		pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 0 broadcasts at once; 1 schedules a daily alarm; other values schedule nothing.
		if (repeatInterval ==0) {
			sendBroadcast(alarmIntent);
		}
		else if (repeatInterval == 1) {
			// notiTime is in seconds; repeats once a day
			alarmManager.setRepeating(AlarmManager.RTC, notiTime*1000, AlarmManager.INTERVAL_DAY, pendingIntent);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only the most recent pending intent.
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}
	}
}
