/*
 * Decides when tracking events are sent or merged and when cached events are uploaded. save routes
 * each event by its tid's push duration and by whether its JSON holds &add or &append, delegating
 * to EventUploader. uploadAll and uploadByTid pass a daily request quota before submitting tids to
 * the AthenaWorker cache manager. processCache walks the stored tid entries and uploads those
 * whose push status or cache threshold allows it. All of these share one PendingEvent over one
 * EventSender, whose timestamp and flags are reset before each use.
 */
package upload;

import athena.AthenaWorker;

import ad.report2.EventIdFilter;
import ad.report2.PendingEvent;
import ad.report2.TrackConfig;
import app.context.AppContextHolder;
import eventmodel.AthenaEvent;
import logging.AppLog;
import dispatch.EventSender;
import push.config.GlobalConfig;
import push.config.TidConfigStore;
import push.config.TidEntry;

public class TrackManager {
    private TidConfigStore store;
    private EventUploader uploader;
    private PendingEvent requestBuilder;
    private EventSender httpClient;
    /**
     * Counts processCache calls while debug mode is on; the field is package-private.
     */
    int cycleCount = 0;

    public TrackManager() {
        GlobalConfig.getInstance();
        store = TidConfigStore.getInstance();
        uploader = new EventUploader();
        httpClient = new EventSender(AppContextHolder.getContext());
        requestBuilder = new PendingEvent(httpClient);
        GlobalConfig.getInstance();
        // Creating a TrackManager switches crash reporting on as a side effect.
        TrackConfig.crashReportEnabled = true;
    }

    // 限制一天内的配置请求次数，超过一天则重新计数
    private boolean checkRequestQuota() {
        // Nothing is allowed while AppLog reports logging disabled; the same check gates every
        // upload path in this class.
        if (!AppLog.isEnabled(AppContextHolder.getContext())) {
            return false;
        }
        GlobalConfig config = GlobalConfig.getInstance();
        // Within 86,400,000 ms (one day) of firstTime, counts 0 to 32 are allowed and incremented,
        // so a count of 32 passes and becomes 33, and the next call is refused. Past that window
        // the count resets and firstTime moves to now; that call is allowed without being counted.
        if (System.currentTimeMillis() - config.getFirstTime() <= 24 * 60 * 60 * 1000) {
            if (config.getRetryCount() > 32) {
                return false;
            }
            config.setRetryCount(config.getRetryCount() + 1);
            AppLog.logger.info(new StringBuilder().append("config request time ").append(config.getRetryCount()).toString());
        } else {
            config.setRetryCount(0);
            config.setFirstTime(System.currentTimeMillis());
        }
        return true;
    }

    // tid 为 -1 时上报所有 tid
    private boolean requestUpload(int tid) {
        // Submits every known event-id prefix when tid is -1 and only that tid otherwise. The
        // method returns false in every case, and neither caller in this class reads the result.
        if (AppLog.isEnabled(AppContextHolder.getContext())) {
            if (tid == -1) {
                for (Integer prefixId : EventIdFilter.getEventIdPrefixes()) {
                    AthenaWorker.getInstance().getCacheManager().submit(prefixId);
                }
            } else {
                AthenaWorker.getInstance().getCacheManager().submit(tid);
            }
        }
        return false;
    }

    /**
     * upload all events
     */
    public void uploadAll() {
        // 执行请求配置次数判断
        if (!checkRequestQuota()) {
            return;
        }

        // Both branches make the same calls; only the order differs, with the global config (which
        // brings the upload keys) requested first when pushSourceBytes is empty.
        if (GlobalConfig.getInstance().pushSourceBytes.isEmpty()) {
            if (AppLog.isEnabled(AppContextHolder.getContext())) {
                AthenaWorker.getInstance().getCacheManager().requestConfigAsync();
            }
            requestUpload(-1);
        } else {
            // 依次上报
            requestUpload(-1);
            if (AppLog.isEnabled(AppContextHolder.getContext())) {
                AthenaWorker.getInstance().getCacheManager().requestConfigAsync();
            }
        }
    }

    /**
     * upload events by tid
     */
    public void uploadByTid(int tid) {
        // 执行请求配置次数判断
        if (!checkRequestQuota()) {
            return;
        }
        //request specified tid
        requestUpload(tid);
    }

    public void save(AthenaEvent event) {
        // The builder is stamped with the event's tid and that entry's network flag before either
        // path uses it.
        long duration = store.getAdjustedPushDuration(event.getTid());
        requestBuilder.setTimestamp(event.getTid());
        requestBuilder.setFlags(store.getOrCreateEntry(event.getTid()).getSettings().getNetWorkFlag());
        // push_duration >= 0
        if (duration >= 0) {
            // 判断事件参数中是否包含 &add 或 &append
            String str = event.getJson().toString();
            // The check runs on the whole JSON text, so "&add" or "&append" anywhere, values
            // included, sends the event down the merge path.
            boolean mergeAdd = str.contains("&add");
            boolean mergeAppend = str.contains("&append");
            // Plain events are sent at once with status 0 and data flag 0. Mergeable ones are
            // saved to disk with status 1 and data flag 1, so processCache uploads them later.
            if (!mergeAdd && !mergeAppend) {
                event.setStatus(0);
                //根据 event 事件更改 status 字段
                store.setDataFlag(event.getTid(), 0);
                uploader.sendEvent(requestBuilder, event);
            } else {
                event.setStatus(1);
                store.setDataFlag(event.getTid(), 1);
                //缓存 状态 collecting
                AppLog.logger.info(new StringBuilder().append("SaveData succeed  tid:").append(event.getTid()).toString());
                uploader.mergeEvent(event);
            }
        } else {
            // A negative push duration marks the event -1, and it is neither sent nor saved.
            event.setStatus(-1);
            //标记为非法事件 status -1;
            AppLog.logger.warn(new StringBuilder().append("SaveData error tid:").append(event.getTid()).toString());
        }
    }

    /**
     * process cached data
     */
    public void processCache(final int tid) {
        if (!AppLog.isEnabled(AppContextHolder.getContext())) {
            return;
        }
        // In debug mode, calls only count cycles and upload nothing; the 11th call (count above
        // 10) turns debug mode off and resets the count.
        if (TrackConfig.isDebugMode()) {
            cycleCount++;
            if (cycleCount > 10) {
                TrackConfig.setDebugMode(false);
                cycleCount = 0;
            }
        } else {
            boolean haveData = store.dispatchValidEntries(new UploadListener() {
                @Override
                public void onRecord(TidEntry tidEntity) {
                    // An entry qualifies when its push status is 1 or its cache threshold is
                    // reached.
                    int timeMode = store.getPushStatus(tidEntity.getTid());
                    boolean maxCache = store.isThresholdReached(tidEntity.getTid());
                    if (maxCache) {
                        AppLog.logger.info("Over Cached");
                    }

                    if (timeMode == 1 || maxCache) {
                        // The builder takes this entry's tid and flag even when the tid filter
                        // below does not match.
                        requestBuilder.setTimestamp(tidEntity.getTid());
                        requestBuilder.setFlags(tidEntity.getSettings().getNetWorkFlag());
                        if ((tid == -1) || (tid == tidEntity.getTid())) {
                            // Cached merge files are uploaded only when the entry's data flag is
                            // 1; canSend then decides whether the entry's push state is reset.
                            if (tidEntity.getSettings().getDataFlag() == 1) {
                                // 首先发送所有已缓存的事件
                                uploader.uploadEvents(requestBuilder);
                            }
                            // 发送该事件
                            if (requestBuilder.canSend()) {
                                //发送成功后更改配置 将时间戳更新 将dataFlag 更新
                                store.resetPushState(tidEntity.getTid());
                            }
                        }
                    } else {
                        AppLog.logger.info(new StringBuilder().append("The upload condition is not met").append("  tid:").append(tidEntity.getTid()).append("  timeMode:").append(timeMode).append(" push during:").append(tidEntity.getSettings().getPushDuration()).toString());
                    }
                }
            });
            // A false result from dispatchValidEntries is only logged.
            if (!haveData) {
                AppLog.logger.info("If there is no matching value, insist that your tid exists in the cloud");
            }
        }
    }
}
