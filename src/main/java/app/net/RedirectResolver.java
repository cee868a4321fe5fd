/*
 * Follows HTTP redirects from an ad URL until it reaches a Play Store or market location, and
 * hands the market-scheme form to the callback. resolveUrlAsync runs this on the secondary
 * executor, so the callback fires on that thread, and it disconnects the last connection
 * afterwards. Each redirect step reuses the same connection field.
 */
package app.net;

import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.ads.sdk.SdkLoggers;
import app.executor.SecondaryExecutor;
import app.redirect.RedirectCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class RedirectResolver {
	

	/**
	 * The latest connection opened, replaced at each redirect step.
	 */
	private HttpURLConnection connection = null;


	public RedirectResolver() {
		new X509TrustManager(){

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) {

			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) {

			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {

				return null;
			}
		};

	}

	/**
	 * The callback fires only when a market or Play Store location is reached. A null URL, a
	 * status other than 301 or 302, an empty Location or an exception ends the chain with only a
	 * log entry.
	 */
	private void resolveRedirect(final String requestUrl, final RedirectCallback callback) {
		if(requestUrl == null){
			SdkLoggers.tanLogger.warn("requestUrl is null");
			return;
		}
		// All spaces are removed first. A URL under the Play Store apps prefix is rewritten at
		// once, with the prefix swapped for the market scheme and the rest of the path and query
		// kept, and no request is made.
		final String str = requestUrl.replace(" ", "");
		// “https://play.google.com/store/apps”的url直接转成“market://”
		if(str!=null && str.startsWith("https://play.google.com/store/apps/")) {
			String newUrl = str.replaceAll("https://play.google.com/store/apps/", "market://");
			if (callback != null) {
				callback.onRedirect(newUrl);
			}
			return;
		}
		try {
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(str).openConnection());
			if(Build.VERSION.SDK_INT < 19) {
				connection.setRequestProperty("Connection", "close");
			}
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10000);
			// Redirects are followed by hand so each Location can be checked for a Play Store
			// target before going further.
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			int status = connection.getResponseCode();
			if(status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM){
				String location = connection.getHeaderField("Location");
				SdkLoggers.tanLogger.info("appsflyer地址转换 location:" + location);
				if(!TextUtils.isEmpty(location)) {
					SdkLoggers.tanLogger.info("http redirect url is:" + location);
					if (location != null && location.startsWith("market://")) {
						if (callback != null)
							callback.onRedirect(location);
					} else if(location!=null && location.startsWith("https://play.google.com/store/apps/")) {
						String newUrl = location.replaceAll("https://play.google.com/store/apps/", "market://");
						if (callback != null) {
							callback.onRedirect(newUrl);
						}
					}else{
						// A relative Location is resolved against the current URL, and the
						// connection is closed before the next hop.
						String next = new URL(connection.getURL(), location).toString();
						connection.disconnect();
						resolveRedirect(next, callback);
					}
				}
			}else{
				SdkLoggers.tanLogger.warn("地址转换code:" + status);
			}

		} catch (Throwable e) {
            if (connection != null)
                connection.disconnect();
			SdkLoggers.tanLogger.warn("地址转换失败:" + e.getMessage());

			e.printStackTrace();
		}
	}

    public void resolveUrlAsync(final String url, final RedirectCallback callback) {
        SecondaryExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				resolveRedirect(url, callback);
                if(connection != null) {
                    connection.disconnect();
                }
			}
		});
    }
}
