/*
 * Receives the outcome of a service request such as mgLogout: a result bundle, a server error, or
 * an Error.
 */
package com.vellalin.listener;

import android.os.Bundle;

import com.vellalin.error.VellalinError;

/**
 * 服务请求回调
 */
public interface ServiceListener {
	void onComplete(Bundle values);

	void onVellalinError(VellalinError vellalinError);

	void onError(Error error);
}
