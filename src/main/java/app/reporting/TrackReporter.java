/*
 * Sends click and impression tracking requests for an ad and reports their outcome as one event
 * through AdEventReporter. For a list of tracker beans, each URL is rewritten (timestamp
 * placeholders, click coordinates, cache_num) and sent through its own TrackReportTask. Each
 * callback records "1" or "0" in a shared map, and an AtomicInteger counts down the non-null
 * beans. The callback that reaches zero writes "url:status;url:status" into props as track_url and
 * reports it. With no list, a single default URL is sent and its result reported directly.
 */
package app.reporting;

import android.text.TextUtils;

import com.zero.tan.data.remote.bean.response.ClickUrlBean;
import com.zero.tan.data.remote.bean.response.ImptrackersBean;
import com.zero.tan.data.remote.bean.response.TagsBean;

import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import app.ads.sdk.SdkLoggers;
import error.AdError;
import callback.HttpCallback;
import net.jalvovia.CertSocketFactories;
import net.jalvovia.TrackReportTask;
import config.SdkState;
import qh.ThreadManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackReporter {
    public static void reportClick(final String defaultClick, List<ClickUrlBean> clickList, String cacheNum, int x, int y, final EventProperties props) {
        if (clickList != null) {
            // 上报多个链接
            final AtomicInteger count = new AtomicInteger(clickList.size() - Collections.frequency(clickList, null));
            // Results are keyed by the rewritten URL, so identical URLs collapse into one entry.
            // HashMap iteration order leaves the order inside track_url unspecified.
            final Map<String, String> map = new HashMap<>();

            for (ClickUrlBean bean : clickList) {
                if (bean == null) {
                    SdkLoggers.sdkLogger.debug("clk is null");
                    continue;
                }
                String url = bean.url;
                List<TagsBean> tags = bean.tags;
                if (tags != null) {
                    for (TagsBean tag : tags) {
                        // A "ts" tag names a placeholder in the URL, which is replaced by the
                        // current time in milliseconds. This replacement works on bean.url.
                        if (tag != null && "ts".equals(tag.key)) {
                            if (bean.url != null && bean.url.contains(tag.value)) {
                                url = bean.url.replace(tag.value, System.currentTimeMillis() + "");
                            }
                        }

                        // A tag whose value is "x,y" fills an "=xy" placeholder with the click
                        // position; for example, x 120 and y 340 turn "pos=xy" into "pos=120,340".
                        if (tag != null && "x,y".equals(tag.value)) {
                            if (url.contains("=xy")) {
                                url = url.replace("=xy", "=" + x + "," + y);
                            }
                        }
                    }
                }
                url = appendCacheNum(url, cacheNum);
                // Coordinates are always appended after cache_num, so the URL is expected to carry
                // a query already. For example, "t?id=1" with cache_num "3", x 10 and y 20 becomes
                // "t?id=1&cache_num=3&x=10&y=20".
                url = url + "&x=" + x + "&y=" + y;

                TrackReportTask httpTrackEvent = new TrackReportTask()
                        .setUrl(url)
                        .setSocketFactory(
                                CertSocketFactories.createSocketFactory(ThreadManager.getContext()))
                        .setRetryEnabled(SdkState.isRetryEnabled());
                httpTrackEvent.setCallback(new HttpCallback() {
                    // The rewritten URL is passed in through setTrackUrl because the loop's local
                    // url is reassigned and so can't be captured by the anonymous class. It
                    // becomes this request's key in the map.
                    private String url = "";

                    private HttpCallback setTrackUrl(String url) {
                        this.url = url;
                        return this;
                    }

                    @Override
                    protected void onFailure(AdError err) {
                        map.put(url, "0");
                        // decrementAndGet is atomic, so only the callback that brings the count to
                        // 0 builds and sends the report.
                        if (count.decrementAndGet() == 0) {
                            reportTrackResults();
                        }
                    }

                    private void reportTrackResults() {
                        StringBuilder builder = new StringBuilder();
                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            String value = null;
                            // The first entry has no leading separator, and later ones are
                            // prefixed with ";", giving for example "u1:1;u2:0".
                            if (builder.length() <= 0) {
                                value = entry.getKey() + ":" + entry.getValue();
                            } else {
                                value = ";" + entry.getKey() + ":" + entry.getValue();
                            }
                            builder.append(value);
                        }
                        // props comes from the caller and receives track_url just before the
                        // "click" event is reported.
                        props.putString("track_url", builder.toString());
                        AdEventReporter.report(1, "click", props);
                    }

                    @Override
                    protected void onSuccess(int code, Object data) {
                        onTrackResponse(code, (String) data);
                    }

                    protected void onTrackResponse(int response, String content) {
                        map.put(url, "1");
                        if (count.decrementAndGet() == 0) {
                            reportTrackResults();
                        }
                    }
                }.setTrackUrl(url));
                httpTrackEvent.execute();
                SdkLoggers.tanLogger.debug("report click track:" + url);
            }
        } else if (!TextUtils.isEmpty(defaultClick)) {
            // The single default request reports defaultClick with ":1" or ":0" as soon as it
            // finishes. The recorded URL omits the cache_num that was sent.
            new TrackReportTask().setUrl(appendCacheNum(defaultClick,cacheNum))
                    .setSocketFactory(
                            CertSocketFactories.createSocketFactory(ThreadManager.getContext()))
                    .setRetryEnabled(
                            SdkState.isRetryEnabled())
                    .setCallback(new HttpCallback() {

                        @Override
                        protected void onFailure(AdError err) {
                            props.putString("track_url", defaultClick + ":0");
                            AdEventReporter.report(1, "click", props);
                        }

                        @Override
                        protected void onSuccess(int code, Object data) {
                            props.putString("track_url", defaultClick + ":1");
                            AdEventReporter.report(1, "click", props);
                        }
                    }).execute();
        }
    }

    public static void reportImpression(final String defaultImp, List<ImptrackersBean> impList, String cacheNum, final EventProperties props) {
        if (impList != null) {
            // As for clicks, the countdown covers only non-null beans. An empty or all-null list
            // sends nothing and never reports the imp event.
            final AtomicInteger count = new AtomicInteger(impList.size() - Collections.frequency(impList, null));
            final Map<String, String> map = new HashMap<>();

            // 上报多个链接
            for (ImptrackersBean bean : impList) {
                if (bean == null) {
                    SdkLoggers.sdkLogger.debug("imp is null");
                    continue;
                }
                // Impression URLs get only timestamp substitution and cache_num; no coordinate
                // handling applies here.
                String url = bean.url;
                List<TagsBean> tags = bean.tags;
                if (tags != null) {
                    for (TagsBean tag : tags) {
                        if (tag != null && "ts".equals(tag.key)) {
                            if (bean.url != null && bean.url.contains(tag.value)) {
                                url = bean.url.replace(tag.value, System.currentTimeMillis() + "");
                            }
                        }
                    }
                }
                TrackReportTask httpTrackEvent =
                        new TrackReportTask().setUrl(appendCacheNum(url,cacheNum))
                                .setRetryEnabled(
                                        SdkState.isRetryEnabled())
                                .setSocketFactory(
                                        CertSocketFactories.createSocketFactory(
                                                ThreadManager.getContext()));
                // Unlike clicks, the key stored through setTrackUrl is the URL before cache_num is
                // appended, while the request itself goes out with it.
                httpTrackEvent.setCallback(new HttpCallback() {
                    private String url = "";

                    private HttpCallback setTrackUrl(String url) {
                        this.url = url;
                        return this;
                    }

                    @Override
                    protected void onFailure(AdError err) {
                        SdkLoggers.sdkLogger.debug("report track:" + url + ", failed");
                        map.put(url, "0");
                        if (count.decrementAndGet() == 0) {
                            reportTrackResults();
                        }
                    }

                    // Builds the same ";"-separated url:status list as for clicks and reports it
                    // under "imp".
                    private void reportTrackResults() {
                        StringBuilder builder = new StringBuilder();
                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            String value = null;
                            if (builder.length() <= 0) {
                                value = entry.getKey() + ":" + entry.getValue();
                            } else {
                                value = ";" + entry.getKey() + ":" + entry.getValue();
                            }
                            builder.append(value);
                        }
                        props.putString("track_url", builder.toString());
                        AdEventReporter.report(1, "imp", props);
                    }

                    @Override
                    protected void onSuccess(int code, Object data) {
                        onTrackResponse(code, (String) data);
                    }

                    protected void onTrackResponse(int response, String content) {
                        map.put(url, "1");
                        if (count.decrementAndGet() == 0) {
                            reportTrackResults();
                        }
                    }
                }.setTrackUrl(url));
                httpTrackEvent.execute();
                // The logged URL is rebuilt with cache_num so that it matches what was requested.
                SdkLoggers.tanLogger.debug(
                        "report impression track:" + appendCacheNum(url, cacheNum));
            }
        } else if (!TextUtils.isEmpty(defaultImp)) {
            // With no list, the default impression URL is sent alone and its result is reported
            // immediately, keyed without cache_num.
            new TrackReportTask().setUrl(appendCacheNum(defaultImp, cacheNum))
                    .setSocketFactory(
                            CertSocketFactories.createSocketFactory(ThreadManager.getContext()))
                    .setRetryEnabled(
                            SdkState.isRetryEnabled())
                    .setCallback(new HttpCallback() {

                        @Override
                        protected void onFailure(AdError err) {
                            props.putString("track_url", defaultImp + ":0");
                            AdEventReporter.report(1, "imp", props);
                        }

                        @Override
                        protected void onSuccess(int code, Object data) {
                            props.putString("track_url", defaultImp + ":1");
                            AdEventReporter.report(1, "imp", props);
                        }
                    }).execute();
        }
    }

    private static String appendCacheNum(String url, String cacheNum) {
        // A null or empty cacheNum leaves the URL untouched. Otherwise the parameter is appended
        // with "&", which assumes a query string exists; for example, "a?b=1" and "5" give
        // "a?b=1&cache_num=5".
        if (TextUtils.isEmpty(cacheNum)) {
            return url;
        }

        return url + "&cache_num=" + cacheNum;
    }
}
