/*
 * Callbacks a login dialog reports to: cancellation, success with a values bundle, a server error,
 * or a dialog error.
 */
package com.vellalin.listener;

import android.os.Bundle;

import com.vellalin.error.DialogError;
import com.vellalin.error.VellalinError;

/**
 * 登录对话框回调
 */
public interface DialogListener {
	void onCannel();

	void onComplete(Bundle values);

	void onVellalinError(VellalinError e);

	void onError(DialogError e);
}
