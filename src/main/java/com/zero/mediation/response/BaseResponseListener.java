/*
 * Base for network callbacks. It wraps each failure form in a TAdErrorCode and delivers start and
 * error callbacks either directly on the reporting thread or posted to a Handler on a chosen
 * looper. A null handler means synchronous delivery. Subclasses supply the byte[] success path and
 * onRequestError.
 */
package com.zero.mediation.response;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zero.common.bean.TAdErrorCode;

public abstract class BaseResponseListener {

	protected Handler handler = null;
	private static final int SUCCESS = 200;

	/**
	 * Passes a null looper, which becomes the constructing thread's looper, so delivery is
	 * asynchronous.
	 */
	public BaseResponseListener() {
		this(null);
	}

	/**
	 * Sync leaves the handler null, so callbacks run on whichever thread reports the result.
	 */
	protected BaseResponseListener(boolean sync) {
		this(sync ? null : Looper.myLooper(), sync);
	}

	protected BaseResponseListener(Looper looper) {
		this(looper == null ? Looper.myLooper() : looper, false);
	}

	private BaseResponseListener(Looper looper, boolean sync) {
		if (sync) {
			this.handler = null;
		} else {
			this.handler = new ListenerHandler(looper);
		}
	}

	/**
	 * The bitmap is not used; the message carries only the status.
	 */
	public void onServerRequestFailure(int status, Bitmap err, Throwable stack) {
		onServerRequestFailure(new TAdErrorCode(status,
				"error code  " + status));
	}

	public void onServerRequestFailure(int status, String err, Throwable stack) {
		onServerRequestFailure(new TAdErrorCode(status, "erro msg = " + err));

	}

	public void onServerRequestFailure(int status, byte[] data, Throwable stack) {
		// Null data gives the text "null"; other bytes are decoded with the platform default
		// charset.
		onServerRequestFailure(new TAdErrorCode(status, "erro msg = " + (data == null ? null : new String(data))));

	}

	public void onServerRequestFailure(final TAdErrorCode error) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onRequestError(error);
				}
			});
		} else {
			onRequestError(error);
		}
	}

	public void onServerRequestStart(final int code) {

		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onRequestStart(code);
				}
			});
		} else {
			onRequestStart(code);
		}

	}

	/**
	 * Does nothing here; ObjectResponseListener overrides it to parse the body.
	 */
	public void onServerRequestSuccess(int rspCode, String rsp) {

	}

	public abstract void onServerRequestSuccess(int rspCode, byte[] datas);

	/**
	 * Bitmap and String bodies reported without a code are treated as status 200.
	 */
	public void onServerRequestSuccess(Bitmap bitmap) {
		onServerRequestSuccess(SUCCESS, bitmap);
	}

	public void onServerRequestSuccess(String body) {
		onServerRequestSuccess(SUCCESS, body);
	}

	protected abstract void onRequestError(TAdErrorCode error);

	public void onRequestStart(int code) {

	}

	public void onServerRequestSuccess(int rspCode, Bitmap bitmap) {

	}

	/**
	 * Adds no message handling; it only runs posted Runnables on the given looper.
	 */
	private class ListenerHandler extends Handler {
		ListenerHandler(Looper looper) {
			super(looper);
		}
	}

}
