/*
 * Sends an ad's impression or click tracking URLs and keeps the URLs whose request fails in a
 * stored history that is retried later. reportTracks fires one request per URL and counts
 * completions with a shared counter. When the last request returns, it reports per-URL results as
 * an event, adds the failed URLs to the JSON history in AdxStorage and calls reportHistory.
 * reportHistory trims that history to its newest three entries and resends each one. Once all of
 * them have answered, it writes back only the entries that failed again.
 */
package app.track;

import android.util.Log;

import com.transsion.json.JsonUtil;
import com.zero.adx.data.bean.AdxTrackUrlBean;
import com.zero.adx.data.bean.AdxTrackUrlInfo;
import com.zero.adx.data.bean.response.AdBean;

import callback.HttpCallback;
import consts.StorageKeys;
import error.AdError;
import ad.report2.EventProperties;
import net.jalvovia.TrackReportTask;
import app.ads.sdk.SdkLoggers;
import ad.report.AdEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

//曝光、点击  imp,click
public class TrackReporter {
    //上报历史追踪记录，最多保留3条
    public static void reportHistory(AdxTrackUrlBean adxTrackUrlBean) {
        // A null bean or an empty list only logs; nothing is sent or saved in that case.
        if (adxTrackUrlBean != null && adxTrackUrlBean.getTrackInfos() != null && adxTrackUrlBean.getTrackInfos().size() > 0) {
            int size = adxTrackUrlBean.getTrackInfos().size();
            // New entries are appended at the end, so removing index 0 (size - 3) times keeps the
            // last three: 5 entries lose their first 2.
            if (size > 3) {
                for (int i = 0; i < size - 3; i++) {
                    adxTrackUrlBean.getTrackInfos().remove(0);
                }
                SdkLoggers.adxLogger.debug("history cache more than 3,remove the longest one");
            }
            try {
                // Counts outstanding requests. Whichever callback brings the count to zero saves
                // the history, so the save happens once, after every request has answered.
                final AtomicInteger pending = new AtomicInteger(adxTrackUrlBean.getTrackInfos().size());
                final List<AdxTrackUrlInfo> success = new ArrayList<>();
                for (AdxTrackUrlInfo info : adxTrackUrlBean.getTrackInfos()) {
                    // A null entry is sent as an empty URL rather than skipped, so it still counts
                    // toward pending.
                    TrackReportTask trackReportTask = new TrackReportTask().setUrl(info == null ? "" : info.url);
                    trackReportTask.setCallback(new HttpCallback() {
                        @Override
                        protected void onFailure(AdError error) {
                            // Failed entries are not added to success, so they stay in the saved
                            // history for the next call.
                            if (pending.decrementAndGet() == 0) {
                                saveTrackInfos();
                            }
                        }

                        @Override
                        protected void onSuccess(int statusCode, Object body) {
                            recordSuccess(statusCode, (String) body);
                        }

                        protected void recordSuccess(int statusCode, String bodyString) {
                            success.add(info);
                            if (pending.decrementAndGet() == 0) {
                                saveTrackInfos();
                            }
                        }

                        private void saveTrackInfos() {
                            try {
                                // Sent entries are removed from the bean. The remainder, possibly
                                // empty, is written as JSON under StorageKeys.trackUrl, replacing
                                // the stored value.
                                for (AdxTrackUrlInfo info : success) {
                                    adxTrackUrlBean.getTrackInfos().remove(info);
                                }
                                String json = JsonUtil.toJson(adxTrackUrlBean);
                                AdxStorage.getStorage().putString(StorageKeys.trackUrl, json);
                            } catch (Throwable t) {
                                SdkLoggers.adxLogger.error(Log.getStackTraceString(t));
                            }
                        }

                    });
                    trackReportTask.execute();
                }
            } catch (Throwable error) {
                SdkLoggers.adxLogger.debug(error.getLocalizedMessage());
            }
        } else {
            SdkLoggers.adxLogger.debug("no history track to report.");
        }
    }

    /**
     * trackTag selects the list: "imp" means the impression URLs, and any other value means the
     * click URLs. trackTag also names the reported event, and pid and adType are stored with each
     * failed URL.
     */
    public static void reportTracks(String pid, int adType, AdBean adBean, EventProperties properties, String trackTag) {
        if (adBean == null || properties == null) {
            SdkLoggers.adxLogger.warn("adBean is null");
            return;
        }
        final List<String> urls = "imp".equals(trackTag) ? adBean.impTrackUrl() : adBean.clickTrackUrl();
        // A null or empty list sends nothing and, unlike a non-empty one, never touches the stored
        // history.
        if (urls != null && urls.size() > 0) {
            // pending counts every URL. results is keyed by URL, so duplicate URLs share one
            // result entry, while the success list keeps each failed occurrence.
            final AtomicInteger pending = new AtomicInteger(urls.size());
            final List<String> success = new ArrayList<>();
            final Map<String, String> results = new HashMap<>();
            for (String s : urls) {
                if (s == null) {
                    s = "";
                }
                if (s.contains("${RTS}")) {
                    SdkLoggers.adxLogger.debug("self track: " + s);
                    // ${RTS} becomes the milliseconds elapsed since adBean.ts: if now is ts +
                    // 1500, the placeholder becomes 1500.
                    s = s.replace("${RTS}", String.valueOf(System.currentTimeMillis() - adBean.ts));
                    SdkLoggers.adxLogger.debug("self track,after add during: " + s);
                }

                if (s != null && s.contains("vp={vp}")) {
                    // vp={vp} 替换为 vp=0
                    s = s.replace("vp={vp}", "vp=0");
                }

                // withUrl stores the final URL in the callback, because s is reassigned and so
                // cannot be captured by the anonymous class.
                TrackReportTask task = new TrackReportTask().setUrl(s);
                task.setCallback(new HttpCallback() {
                    private String trackUrl = "";

                    private HttpCallback withUrl(String url) {
                        trackUrl = url;
                        return this;
                    }

                    @Override
                    protected void onFailure(AdError error) {
                        SdkLoggers.sdkLogger.debug("report track:" + trackUrl + ", failed");
                        // Failed URLs go into the list named success, and finish appends each of
                        // them to the stored history for retry.
                        success.add(trackUrl);
                        results.put(trackUrl, "0");
                        if (pending.decrementAndGet() == 0) {
                            finish();
                        }
                    }

                    // 全部上报结束后记录结果，并把失败的链接存入历史记录
                    private void finish() {
                        // Builds "url:1;url:0" pairs, with 1 for sent and 0 for failed, in HashMap
                        // order, and attaches them as track_url to the event named by trackTag.
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<String, String> entry : results.entrySet()) {
                            builder.append(builder.length() <= 0 ? entry.getKey() + ":" + entry.getValue() : ";" + entry.getKey() + ":" + entry.getValue());
                        }
                        properties.putString("track_url", builder.toString());
                        AdEventReporter.report(2, trackTag, properties);

                        // Loads the stored history. JSON that cannot be parsed is logged and
                        // treated as no history, so a new bean replaces it if there are failures.
                        String json = AdxStorage.getStorage().getString(StorageKeys.trackUrl, null);
                        AdxTrackUrlBean adxTrackUrlBean = null;
                        if (json != null) {
                            try {
                                adxTrackUrlBean = JsonUtil.fromJson(json, AdxTrackUrlBean.class);
                            } catch (Throwable t) {
                                SdkLoggers.adxLogger.error(Log.getStackTraceString(t));
                            }
                        }
                        if (success.size() > 0) {
                            if (adxTrackUrlBean == null) {
                                adxTrackUrlBean = new AdxTrackUrlBean();
                                adxTrackUrlBean.setTrackInfos(new ArrayList<AdxTrackUrlInfo>());
                            }
                            for (String s : success) {
                                AdxTrackUrlInfo adxTrackUrlInfo = new AdxTrackUrlInfo();
                                adxTrackUrlInfo.adType = adType;
                                adxTrackUrlInfo.pid = pid;
                                adxTrackUrlInfo.url = s;
                                if (adxTrackUrlBean.getTrackInfos() != null) {
                                    adxTrackUrlBean.getTrackInfos().add(adxTrackUrlInfo);
                                }
                            }
                        }
                        // Always called, even with no new failures, so earlier failed URLs are
                        // retried after every completed report. With nothing stored, it only logs.
                        reportHistory(adxTrackUrlBean);
                    }

                    @Override
                    protected void onSuccess(int statusCode, Object body) {
                        markSuccess(statusCode, (String) body);
                    }

                    protected void markSuccess(int statusCode, String bodyString) {
                        // A success marks the URL as 1 and, unlike a failure, adds nothing to the
                        // history.
                        results.put(trackUrl, "1");
                        if (pending.decrementAndGet() == 0) {
                            finish();
                        }
                    }
                }.withUrl(s));
                task.execute();
            }
        }
    }
}
