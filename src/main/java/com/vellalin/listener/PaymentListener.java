/*
 * Receives the outcome of a payment: a result bundle, a server error, or a java.lang.Error.
 */
package com.vellalin.listener;

import android.os.Bundle;

import com.vellalin.error.VellalinError;

/**
 * 支付回调
 */
public interface PaymentListener {
	void onComplete(Bundle values);

	void onVellalinError(VellalinError vellalinError);

	void onError(Error error);
}
