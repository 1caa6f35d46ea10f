/*
 * Keeps one process-wide SDK object of whichever subclass is asked for. getInstance builds it by
 * reflection through the subclass's public (String, String) constructor. The object is kept until
 * a call names a class it is not an instance of, and then it is replaced. Subclasses supply the
 * init, login, logout, user-info, payment and server-id calls.
 */
package com.vellalin.appserver;

import android.content.Context;

import com.vellalin.common.PaymentTO;
import com.vellalin.listener.DialogListener;
import com.vellalin.listener.PaymentListener;
import com.vellalin.listener.ServiceListener;

/**
 * SDK入口基类，整个应用共用一个实例
 */
public abstract class MGBaseAbstract {

	private static MGBaseAbstract instance;

	public MGBaseAbstract(String appId, String appKey) {
	}

	/**
	 * 获取SDK实例，第一次调用时用appId和appKey创建
	 */
	public static synchronized MGBaseAbstract getInstance(Class<? extends MGBaseAbstract> cls,
			Context context, String appId, String appKey) {
		// isInstance is false for null, so the first call creates the object; naming a superclass
		// of the current instance keeps it, while an unrelated class replaces it.
		if (!cls.isInstance(instance)) {
			try {
				instance = cls.getConstructor(String.class, String.class).newInstance(appId, appKey);
			} catch (Exception e) {
				// A missing constructor, or one that throws, surfaces as IllegalArgumentException
				// carrying the class name and the cause.
				throw new IllegalArgumentException(cls.getName(), e);
			}
		}
		return instance;
	}

	public abstract void mgInit(Context context, boolean isLandscape);

	public abstract void mgLogin(Context context, DialogListener dl);

	public abstract void mgLogout(Context context, ServiceListener sl);

	public abstract void mgUserInfo();

	public abstract void mgPayment(Context context, PaymentTO pto, PaymentListener pl);

	public abstract void mgSendCpSid(Context context, String loginName, String cpGameServerCode);
}
