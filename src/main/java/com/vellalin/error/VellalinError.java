/*
 * Wraps one server error message for the listener callbacks; it is a plain holder, not an
 * exception.
 */
package com.vellalin.error;

/**
 * 服务器返回的错误
 */
public class VellalinError {

	private String mErrorMessage;

	public VellalinError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}
}
