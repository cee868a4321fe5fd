/*
 * Maps event names to numeric category codes in two tables and sends each tracked event to the
 * AthenaSdk instance for its category. buildRequest assembles the common properties that an event
 * carries.
 */
package ad.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.zero.common.utils.AdNetUtil;
import app.context.AppContextHolder;
import athena.AthenaSdk;
import ad.report2.EventProperties;

public class AdEventReporter {

    /**
     * Several names share a code, so load, load_result, fill and img_down fall into one category,
     * and imp and click into another.
     */
    public static Map<String, Integer> eventCodesV1 = new HashMap<>();
    public static Map<String, Integer> eventCodesV2 = new HashMap<>();

    static {
        eventCodesV1.put("load", 10290001);
        eventCodesV1.put("load_result", 10290001);
        eventCodesV1.put("fill", 10290001);
        eventCodesV1.put("img_down", 10290001);
        eventCodesV1.put("imp", 10290002);
        eventCodesV1.put("click", 10290002);
        eventCodesV1.put("ad_close", 10290003);
        eventCodesV1.put("cancel", 10290003);
        eventCodesV1.put("skip", 10290003);
        eventCodesV1.put("landing", 10290004);

        eventCodesV1.put("http_load", 10300021);
        eventCodesV1.put("http_res", 10300022);

        eventCodesV2.put("load", 10300001);
        eventCodesV2.put("load_result", 10300001);
        eventCodesV2.put("fill", 10300001);
        eventCodesV2.put("img_down", 10300001);
        eventCodesV2.put("imp", 10300002);
        eventCodesV2.put("click", 10300002);
        eventCodesV2.put("ad_close", 10300003);
        eventCodesV2.put("cancel", 10300003);
        eventCodesV2.put("skip", 10300003);
        eventCodesV2.put("landing", 10300004);
        // Only this second table contains click_to_gp.
        eventCodesV2.put("click_to_gp", 10300004);

        eventCodesV2.put("http_load", 10300021);
        eventCodesV2.put("http_res", 10300022);

    }

    public static EventProperties buildRequest(String pid, String rid, int adType, String sdk_v, String encryptKey) {

        EventProperties request = new EventProperties();
        request.putString("sdk_v", sdk_v);
        request.putString("pid", pid);
        request.putInt("net_type",
                AdNetUtil.getNetworkType());
        request.putString("rid", rid);
        Context context = AppContextHolder
                .getContext();
        request.putString("pkg", context.getPackageName());
        request.putInt("ad_type", adType);
        return request;
    }

    public static void report(int sdkVersion, String eventName,EventProperties properties){
        // An sdkVersion of 2 selects eventCodesV1 and any other value selects eventCodesV2. A name
        // missing from the chosen table gives null, and unboxing null to int throws
        // NullPointerException; click_to_gp with version 2 is one such case.
        int category = sdkVersion == 2?AdEventReporter.eventCodesV1.get(eventName):AdEventReporter.eventCodesV2.get(eventName);

        // The same category code picks the AthenaSdk instance and is also passed to the track
        // call.
        AthenaSdk athenaSdk = AthenaSdk.getInstance(category);
        athenaSdk.track(eventName, properties, category);
    }
}
