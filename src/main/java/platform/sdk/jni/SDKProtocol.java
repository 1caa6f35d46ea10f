/*
 * Lets native game code talk to the Java SDK layer through static methods. init must run first: it
 * stores the Context and the SDKManager that the getters read from, and those getters throw
 * NullPointerException before init. Actions go to SDKManager.sdk. Native key/value arrays become
 * HashMaps on the way in, and the on* methods turn maps back into arrays for the native callbacks.
 * Several hooks (logout, social, getValueForKey) return fixed values.
 */
package platform.sdk.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class SDKProtocol
{
	/**
	 * A null here means init has not run; only login and recharge check for it.
	 */
	private static Context sContext = null;
	private static SDKManager sSDKInstance = null;
	
	public static void init(Context pContext, SDKManager inst) {
		sContext = pContext;
		sSDKInstance = inst;
	}
	
	public static SDKManager getSDKInstance() {
		return sSDKInstance;
	}

	/**
	 * Every getter from here on dereferences sSDKInstance without a null check.
	 */
	public static boolean isValid(){
		return sSDKInstance.isValid();
	}
	public static int getPlatformId() {
		return sSDKInstance.getPlatformId();
	}
	public static int getAppId() {
		return sSDKInstance.getAppId();
	}
	public static String getAppKey() {
		return sSDKInstance.getAppKey();
	}
	public static String getUserName() {
		return sSDKInstance.getUserName();
	}
	public static String getSessionId() {
		return sSDKInstance.getSessionId();
	}
	public static String getUUID() {
		return sSDKInstance.getUUID();
	}
	public static boolean hasLogined() {
		return sSDKInstance.hasLogined();
	}
	public static boolean hasCenterPlatform() {
		return sSDKInstance.hasCenterPlatform();
	}
	/**
	 * This goes to the SDKInterface, not to SDKManager.enterCenterPlatform.
	 */
	public static void enterCenterPlatform() {
		SDKManager.sdk.enterCenterPlatform();
	}
	
	public static boolean checkVersion(){return sSDKInstance.isCheckVersion();}
	/**
	 * The agent id is the text of the "qudao.txt" asset.
	 */
	public static String getAgentId(){
        return getFromAssets();
	}
	
	public static void setIsOpenRecharge(boolean isOpen) {
	}
	
	/**
	 * This always returns true; setIsOpenRecharge above has no effect on it.
	 */
	public static boolean isOpenRecharge() {
		
		return true;
	}
	
	/**
	 * Returns -1 when init has not run; with no "server_id" key the server defaults to "1", and
	 * that server id is what gets passed to login.
	 */
	public static int login(final SDKProtocolParamElement[] param) {
		if (sContext != null) {
			HashMap<String, String> mp = arrayToHashMap(param);
			String serverId = "1";
			if(mp.containsKey("server_id")) {
				serverId = mp.get("server_id");
			}
			return SDKManager.sdk.login(serverId);
		} else {
			return -1;
		}

	}
	/**
	 * Unlike login, this does not check sContext before calling the interface.
	 */
	public static int gameLoginSucceed(final SDKProtocolParamElement[] param) {
		HashMap<String, String> mp = arrayToHashMap(param);
		return SDKManager.sdk.loginSuccess(mp);
	}
	public static int logout() {
		return -1;
	}
	
	/**
	 * Returns -1 before init; otherwise the whole parameter map goes to the interface, and its
	 * result is returned.
	 */
	public static int recharge(final SDKProtocolParamElement[] param) {
		if (sContext != null) {
			return SDKManager.sdk.recharge(arrayToHashMap(param));
		} else {
			return -1;
		}
	}
	/**
	 * This always reports 0, whatever the parameters.
	 */
	public static int gameRechargeSucceed(final SDKProtocolParamElement[] param) {
		return 0;
	}
	
	
	public static boolean hasBBS() {
		return sSDKInstance.hasBBS();
	}
	public static int openBBS() {
		return sSDKInstance.openBBS();
	}
	
	/**
	 * The social hooks always report that nothing is available: false or -1.
	 */
	public static boolean hasSocial(int nSocialType) {

		return false;
	}
	public static int openSocial(int nSocialType, final SDKProtocolParamElement[] param) {

		return -1;
	}
	public static int shareSocial(int nSocialType, final SDKProtocolParamElement[] param) {

		return -1;
	}
	
	/**
	 * This always returns "" for any key.
	 */
	public static String getValueForKey(String key) {

		return "";
	}

	
	public static void applicationWillEnterForeground() {
	}
	public static void applicationDidEnterBackground() {
	}
	/**
	 * The SDK is only initialised once the game reports that loading has finished.
	 */
	public static void applicationLoadingFinished() {
		SDKManager.sdk.initSDK();
	}
	/**
	 * This reads the field directly, which gives the same result as SDKManager.isBlockReturnKey().
	 */
	public static boolean isBlockReturnKey() {
		return sSDKInstance.mIsBlockReturnKey;
	}
	public static void showCustomExitPromptDialog() {
		SDKManager.sdk.showExitDialog();
	}
	public static void gameServerSelected(int serverId, String serverName) {
		SDKManager.sdk.gameServerSelected(serverId, serverName);
	}
	

	
	
	/**
	 * These are implemented in the native library and receive results as key/value arrays.
	 */
	private native static void nativeOnLoginSuccess(final SDKProtocolParamElement[] param);
	private native static void nativeOnLoginFailed(String error,final SDKProtocolParamElement[] param);
	private native static void nativeOnChargeSuccess(final SDKProtocolParamElement[] param);
	private native static void nativeOnChargeFailed(String error,final SDKProtocolParamElement[] param);
	private native static void nativeOnLogoff();
	private native static void nativeOnPageClosed(final SDKProtocolParamElement[] param);
	
	
	/**
	 * Builds one element per map entry, in HashMap iteration order, which is not defined. For
	 * example, {"uid"->"42"} becomes one element with key "uid" and value "42". A null key or
	 * value throws on toString().
	 */
	private static SDKProtocolParamElement[] hashMapToArray(HashMap<String, String> mp) {
		SDKProtocolParamElement[] param = new SDKProtocolParamElement[mp .size()];
		int i = 0;
		for (Map.Entry<String, String> e : mp.entrySet()) {
			param[i] = new SDKProtocolParamElement();
			param[i].key = e.getKey().toString();
			param[i].value = e.getValue().toString();
			i++;
		}
		return param;
	}
	
	/**
	 * A later element with the same key overwrites an earlier one:
	 * [("server_id","3"),("server_id","5")] maps to "5". A null array throws.
	 */
	private static HashMap<String, String> arrayToHashMap(SDKProtocolParamElement[] data) {
		HashMap<String, String> rel = new HashMap<String, String>();
		
		for (int i = 0; i < data.length; ++i) {
			rel.put(data[i].key, data[i].value);
		}
		
		return rel;
	}
	
	public static void onLoginSuccess(HashMap<String, String> mp) {
		nativeOnLoginSuccess(hashMapToArray(mp));
	}
	public static void onLoginFailed(String errorMsg, HashMap<String, String> mp) {
		nativeOnLoginFailed(errorMsg, hashMapToArray(mp));
	}
	public static void onChargeSuccess(HashMap<String, String> mp) {
		nativeOnChargeSuccess(hashMapToArray(mp));
	}
	public static void onChargeFailed(String errorMsg, HashMap<String, String> mp) {
		nativeOnChargeFailed(errorMsg, hashMapToArray(mp));
	}
	public static void onLogoff() {
		nativeOnLogoff();
	}
	

	/**
	 * Reads the "channle" meta-data entry, with the spelling as shown. A missing package or
	 * missing metaData gives "". A missing key gives null, because Bundle.getString returns null
	 * in that case.
	 */
	public static String getValue() {
		String channel = "";
		try {
			ApplicationInfo ai = sContext.getPackageManager().getApplicationInfo(
					sContext.getPackageName(), PackageManager.GET_META_DATA);
			channel = ai.metaData.getString("channle");
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NullPointerException e) {

		}
		return channel;
	}

    public static String getFromAssets(){
        String result ="";
        try{

            // available() is taken as the whole file length and one read fills the buffer; any
            // failure yields "".
            InputStream in = sContext.getResources().getAssets().open("qudao.txt");
            try {
                int length = in.available();
                byte[]  buffer=new byte[length];
                in.read(buffer);
                // The asset bytes are decoded as UTF-8.
                result = EncodingUtils.getString(buffer, "UTF-8");
            } finally {
                in.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }



	/**
	 * Reports a closed page to native code with its parameters as an array.
	 */
	public static void onPageClose(HashMap<String, String> param) {
		nativeOnPageClosed(hashMapToArray(param));
	}
}
