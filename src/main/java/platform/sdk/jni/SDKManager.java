/*
 * Holds the platform and login state for a game SDK bridge: ids, key, user name, session, UUID,
 * and feature flags. Each piece of state has a plain getter and setter. A static SDKInterface
 * slot, filled through setInterface, receives the actual login, recharge and dialog calls.
 * SDKProtocol reads state from the registered manager instance but sends actions to that static
 * slot.
 */
package platform.sdk.jni;

import java.util.HashMap;

public class SDKManager
{
	/**
	 * These are the callbacks that SDKProtocol forwards actions to, passing parameters as string
	 * maps.
	 */
	public static interface SDKInterface {
		public void initSDK();
		public int login(String serverId);
		public int loginSuccess(HashMap<String, String> param);
		public int recharge(HashMap<String, String> param);
		public void showExitDialog();
		public void enterCenterPlatform();
		public void gameServerSelected(int serverId, String serverName);
	}

	/**
	 * The slot is static, so setInterface on any instance replaces it for all instances. It stays
	 * null until set, and SDKProtocol calls through it without checking.
	 */
	protected static SDKInterface sdk = null;
	
	
	protected int mPlatformId = 0;
	protected int mAppId = 0;
	protected String mAppKey = "";
	
	/**
	 * This placeholder is returned until setUserName stores a real name.
	 */
	protected String mUserName = "Not logined";
	protected String mSessionId = "";
	protected String mUUID = "";
	protected boolean mHasLogined = false;
	
	protected boolean mHasCenterPlatform = false;
	protected boolean mHasBBS = false;
	protected boolean mIsBlockReturnKey = false;

    /**
     * These two flags are only stored here; SDKProtocol exposes them through isValid and
     * checkVersion.
     */
    protected boolean isValid = false;
    protected  boolean checkVersion = false;

    public boolean isCheckVersion() {
        return checkVersion;
    }

    public void setCheckVersion(boolean checkVersion) {
        this.checkVersion = checkVersion;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isBlockReturnKey() {
		return mIsBlockReturnKey;
	}

	public void setBlockReturnKey(boolean blockReturnKey) {
		mIsBlockReturnKey = blockReturnKey;
	}

	public void setInterface(SDKInterface sdk) {
		SDKManager.sdk = sdk;
	}

	
	public int getPlatformId() {
		return mPlatformId;
	}
	public void setPlatformId(int value) {
		mPlatformId = value;
	}
	
	public int getAppId() {
		return mAppId;
	}
	public void setAppId(int value) {
		mAppId = value;
	}
	
	public String getAppKey() {
		return mAppKey;
	}
	public void setAppKey(String value) {
		mAppKey = value;
	}
	
	public String getUserName() {
		return mUserName;
	}
	public void setUserName(String value) {
		mUserName = value;
	}
	
	public String getSessionId() {
		return mSessionId;
	}
	public void setSessionId(String value) {
		mSessionId = value;
	}
	
	public String getUUID() {
		return mUUID;
	}
	public void setUUID(String value) {
		mUUID = value;
	}
	
	public boolean hasLogined() {
		return mHasLogined;
	}
	public void setLogined(boolean value) {
		mHasLogined = value;
	}
	
	public boolean hasCenterPlatform() {
		return mHasCenterPlatform;
	}
	public void setHasCenterPlatform(boolean value) {
		mHasCenterPlatform = value;
	}
	
	/**
	 * This method does nothing; SDKProtocol.enterCenterPlatform calls the SDKInterface instead of
	 * this method.
	 */
	public void enterCenterPlatform() {

	}
	
	public boolean hasBBS() {
		return mHasBBS;
	}
	public void setHasBBS(boolean value) {
		mHasBBS = value;
	}
	
	/**
	 * This always returns -1 here.
	 */
	public int openBBS() {
		return -1;
	}

}
