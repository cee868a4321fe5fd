/*
 * Downloads a URL's bytes through the image HTTP client and hands them, with the caller-chosen
 * type, to an ImageLoadCallback.
 */
package net.jalvovia;

import android.util.Log;

import callback.ImageLoadCallback;
import app.context.AppContextHolder;
import handler.BinaryResponseHandler;
import httpclient.HttpClient;
import app.ads.sdk.SdkLoggers;

public class BinaryRequestTask extends BaseRequestTask<ImageLoadCallback> {
	private String url = "";
	/**
	 * Returned as-is in onLoaded; it is 1 unless setType is called.
	 */
	private int type = 1;

	public BinaryRequestTask() {
	}

	protected void doExecute() {
		try {
			// No retry, caching and headers on, 15 s read and 20 s connect timeouts.
			HttpClient.image(AppContextHolder.getContext()).retry(false)
					.cacheEnabled(true)
					.headersEnabled(true)
					.readTimeout(15000)
					.connectTimeout(20000)
					.url(url)
					.build()
					.execute(new BinaryResponseHandler(true) {
						public void onFailure(int status_code, byte[] headers, Throwable th) {
							if (callback != null) {
								callback.onFailure(status_code, headers, th);
							}
						}

						// Without headers, onLoaded gets null in their place.
						public void onSuccess(int status_code, byte[] datas) {
							if (callback != null && callback instanceof ImageLoadCallback) {
								((ImageLoadCallback) callback)
										.onLoaded(type, status_code, datas, null);
							}

						}

						public void onSuccessWithHeaders(int status_code, byte[] datas, String headers) {
							if (callback != null && callback instanceof ImageLoadCallback) {
								((ImageLoadCallback) callback)
										.onLoaded(type, status_code, datas, headers);
							}

						}
					});
		} catch (Throwable th) {
			// Errors while building or starting the request are only logged; the callback hears
			// nothing.
			SdkLoggers.sdkLogger.error(Log.getStackTraceString(th));
		}
	}

	/**
	 * Calls doExecute directly, so the base class's request-allowed check does not run for this
	 * task.
	 */
	public void execute() {
		this.doExecute();
	}

	public BinaryRequestTask setCallback(ImageLoadCallback callback) {
		this.callback = callback;
		return this;
	}

	public BinaryRequestTask setType(int type) {
		this.type = type;
		return this;
	}

	public BinaryRequestTask setUrl(String url) {
		this.url = url;
		return this;
	}
}
