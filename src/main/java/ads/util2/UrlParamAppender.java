/*
 * Adds each keyed entry of the list to the URL as a query parameter, in list order.
 */
package ads.util2;

import com.zero.tan.data.remote.bean.request.HttpProperty;

import java.util.ArrayList;

public class UrlParamAppender {

    public static String appendParams(String url,
                                      ArrayList<HttpProperty> list) {
        String completeUrl = url;
        if (null != list && !list.isEmpty()) {
            for (HttpProperty h : list) {
                String condition = h.key;
                if (null != condition) {
                    // The separator is "?" only when the URL so far has none, and "&" otherwise.
                    // Entries with a null key are skipped, and a null value gives "key=": "base"
                    // with (a,1),(b,null) becomes "base?a=1&b=".
                    if (!completeUrl.contains("?")) {
                        completeUrl = completeUrl + "?";
                    } else {
                        completeUrl = completeUrl + "&";
                    }

                    if (null == h.value) {
                        completeUrl = completeUrl + h.key + "=";
                    } else {
                        completeUrl = completeUrl + h.key + "=" + h.value;
                    }
                }
            }
        }
        return completeUrl;
    }
}
