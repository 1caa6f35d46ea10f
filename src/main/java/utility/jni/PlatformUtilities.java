/*
 * Platform services for native code: app and OS info, storage sizes and paths, local
 * notifications, and progress or update requests. init must run first, because it caches the
 * Context, the handler and the package name that most methods use. Update and HUD requests are
 * posted to the handler as message codes 1, 2 and 3. Notifications are scheduled by starting
 * PushService with extras, and all of them are cleared by stopping it.
 */
package utility.jni;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlatformUtilities {
	private static Context sContext = null;
	static Handler handler;
	static ProgressDialog dialog;
	static String version;
	static String pkName;
	static String fileName;
	static Intent intent;
	public static void init(Context pContext, Handler handler) {
		sContext = pContext;
		PlatformUtilities.handler = handler;
		pkName = sContext.getPackageName();
		fileName = File.separator+pkName;
		PackageManager packageManager = sContext.getPackageManager(); 
		try {
			// If the package lookup fails, version stays null and getBundleVersion returns null.
			version = packageManager.getPackageInfo(sContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void AddLocalNotification(String key, int value, String msg, int repeatInterval, long notiTime) {
		//启动计时器
		intent = new Intent(sContext,PushService.class);
		// PushService reads these four keys, so they must match its names. repeatInterval 0
		// broadcasts at once, and 1 repeats daily from notiTime in seconds.
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		bundle.putInt("repeatInterval", repeatInterval);
		bundle.putString("msg", msg);
		bundle.putLong("notiTime", notiTime);
		
		intent.putExtras(bundle);
		sContext.startService(intent);
	}

	public static void AddLocalNotificationAfterDelay(String key, int value, String msg, int notiTime) {
	}

	public static void DelLocalNotification(String key, int value) {
	}

	public static boolean CheckLocalNotificationExists(String key, int value) {
		return false;
	}
	
	public static void ClearAllLocalNotifications() {
		intent = new Intent(sContext,PushService.class);
		// Stopping the service runs its onDestroy, which cancels the pending alarm.
		sContext.stopService(intent);
	}
	
	public static void setApplicationBadgeNumber(int nNumber) {
	}

	public static String getBundleVersion() {
		return version;
	}

	public static String getBundleIdentifier() {
		return pkName;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getWritablePath() {
		return getDownloadPath();
	}

	public static long getStorage(long nFileSize) {
		long temp;
		// Returns the free bytes of external storage when it is mounted, else of internal storage.
		// If nFileSize is not below that, it shows a toast and still returns the free size. For
		// example, with 500 requested and 400 free it toasts and returns 400, so the caller must
		// compare.
		if (existSDCard()) {
			temp = getSDFreeSize();
			if (nFileSize < temp)
				return temp;
		}else {
			temp = getAvailableInternalMemorySize();
			if (nFileSize < temp)
				return temp;
		}
		Toast.makeText(sContext, "对不起，请先释放一些资源", Toast.LENGTH_SHORT).show();
		return temp;
	}

	public static boolean createPath(String path) {
		String currentPath = "";
		// A path that already contains the download path is used as it is. Otherwise it is
		// appended, so "a/b" becomes the download path followed by "a/b", since that path ends
		// with a separator.
		if (path.contains(getDownloadPath())) {
			currentPath = path;
		}else{
			currentPath = getDownloadPath()+path;
		}
		File file = new File(currentPath);
		if(!file.exists()){
			// The mkdirs result is not checked, so this method returns true even when creation
			// fails.
			file.mkdirs();
		}
		return true;
	}

	public static boolean updateAppPackage(String path) {
		boolean usingSDCard = false;
		
		if (existSDCard()) {
			Message msg = new Message();
			// Code 1 with the package path is posted only when external storage is mounted;
			// otherwise it toasts and returns false.
			msg.what = 1;
			msg.obj = path;
			handler.sendMessage(msg);
			usingSDCard = true;
		} else {
			Toast.makeText(sContext, "对不起请插入存储卡", Toast.LENGTH_SHORT).show();
		}
		return usingSDCard;
	}

	public static void showOSProgressHUD(int type, String label, String detailed) {
		Message msg = new Message();
		// Code 2 carries the HUD type in arg1 and a two-element list of label then detailed text
		// in obj.
		msg.what = 2;
		msg.arg1 = type;
		List<String> list = new ArrayList<String>();
		list.add(label);
		list.add(detailed);
		msg.obj = list;
		handler.sendMessage(msg);
	}

	public static void setOSHUDProgress(float progress) {
	}

	public static void hideOSProgressHUD() {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	public static String getAppProperty(String key, String path){
		String value = "";
		// Only an empty path triggers a lookup of the string resource named key. Any other path,
		// or any exception such as an unknown name, returns "".
		if (path.equals("")) {
			try {  
				int stringId = sContext.getResources().getIdentifier(key, "string", sContext.getPackageName());
				value = sContext.getResources().getString(stringId);
			} catch(Exception e) {

			}
		}
		return value;
	}
	
	public static boolean openUrl(String url){
		return false;
	}
	
	//获取SDCard是否存在
		public static boolean existSDCard() {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) 
				return true;
			else
				return false;
		} 

		// 获取sd卡剩余容量
		public static long getSDFreeSize() {
			// 取得sd卡文件路径
			File path = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(path.getPath());
			// 获取单个数据块的大小(Byte)
			long blockSize = sf.getBlockSize();
			// 空闲的数据块的数量
			long freeBlocks = sf.getAvailableBlocks();
			// Free bytes are available blocks times block size; for example, 1000 blocks of 4096
			// bytes gives 4096000.
			return freeBlocks * blockSize; // 单位Byte
		}


		// 获取手机内部剩余容量
		public static long getAvailableInternalMemorySize() {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		}
		public static String getDownloadPath(){
			String downloadPath = "";
			// Uses external storage when mounted, else the app's files directory, each followed by
			// the package name and a trailing separator. pkName comes from init.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+pkName+File.separator;
			else 
				downloadPath = sContext.getFilesDir().getAbsolutePath()+File.separator+pkName+File.separator;
			return downloadPath;
		}

		public static void showDialog(String message) {
			// The previous dialog is closed first, so the dialog field only tracks the one now
			// showing.
			dismiss();
			dialog = ProgressDialog.show(sContext, "", message);
		}
		
		public static void dismiss(){
			if (dialog != null) {
				// The field is not cleared afterwards, so repeated calls act on the same closed
				// dialog.
				dialog.cancel();
				dialog.dismiss();
			}
		}
}
