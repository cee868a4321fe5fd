/*
 * Turns cached and live tracking events into requests on a PendingEvent builder. Each send first
 * runs prepareRequest, which stamps the shared EventBuffer with the builder's timestamp and device
 * info and hands it to the builder; the event payloads then follow through populate and go out on
 * flush. uploadEvents drains the event files on disk for the builder's timestamp and deletes them,
 * and sendEvent sends one event directly. mergeEvent folds an event's &add, &append and array keys
 * into its saved EventFile instead of sending it.
 */
package upload;

import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.report2.PendingEvent;
import app.cache2.ReportFiles;
import device.DeviceInfo;
import eventmodel.AthenaEvent;
import eventstore.EventBuffer;
import eventstore.EventFile;
import logging.AppLog;

/**
 * 事件上传器，负责将本地缓存的事件数据打包上报。
 */
public class EventUploader {

    /**
     * One buffer is reused by every request; prepareRequest overwrites its timestamp and device
     * info each time.
     */
    private EventBuffer store;

    public EventUploader() {
        // 初始化内部事件存储
        store = new EventBuffer();
    }

    /**
     * 准备发送请求。
     * @param builder 当前待发送的请求构建器
     */
    private void prepareRequest(PendingEvent builder) {
        // 设置时间戳及设备信息
        store.setTimestamp(builder.getTimestamp());
        store.setDeviceInfo(DeviceInfo.getDeviceInfo());
        builder.populate(store);
    }

    /**
     * 发送缓存的事件
     */
    public void uploadEvents(PendingEvent builder) {
        // 获取事件缓存文件夹，遍历并发送
        List<File> files = ReportFiles.listSortedFiles(EventFile.getEventDir());
        // A null or empty listing returns without flushing the builder.
        if ((files == null) || (files.size() == 0)) {
            // 若没有可发送的文件，直接返回
            return;
        } else {
            // The timestamp as text, used to pick the files whose names contain it.
            String tsStr = new StringBuilder().append("").append(builder.getTimestamp()).toString();
            for (File file : files) {
                if (file.isFile()) {
                    String fileName = file.getName();      // event 事件文件名
                    // A file is sent only if it is a regular file, its name contains the timestamp
                    // and ends with "event", and it is smaller than 900 KiB (921,600 bytes).
                    if (fileName.contains(tsStr) && fileName.endsWith("event") && file.length() < 900 * 1024) { // 包含了当前上报的 tid
                        // Takes the text between the first '_' and the first '.', e.g.
                        // "123_click.event" gives "click"; with no '_' the text starts at index 0.
                        // This name locates both the event file and its tmp file for deletion.
                        String filePath = fileName.substring(fileName.indexOf("_") + 1, fileName.indexOf("."));
                        // 准备并发送缓存的事件数据
                        prepareRequest(builder);
                        AthenaEvent event = new AthenaEvent();
                        event.setTid(builder.getTimestamp());
                        event.setStatus(1);
                        // The files are deleted right after being populated into the builder,
                        // before flush runs.
                        builder.populate(new EventFile(event, filePath));
                        // 删除已发送的文件
                        new File(EventFile.getFilePath(builder.getTimestamp(), filePath)).delete();
                        new File(EventFile.getTmpPath(builder.getTimestamp(), filePath)).delete();
                    }
                }
            }
            // A single flush after the loop sends everything populated for this timestamp.
            builder.flush();
        }
    }

    /**
     * 发送单条事件（直发模式）
     * @param builder 请求构建器
     * @param event 要发送的事件
     */
    public void sendEvent(PendingEvent builder, AthenaEvent event) {
        // 设置事件时间戳、标记等
        builder.setTimestamp(event.getTid());
        // Direct sends set flag 1 and carry the event's JSON with empty data, while merged files
        // keep their accumulated data.
        builder.setFlags(1);
        prepareRequest(builder);
        EventFile file = new EventFile(event, event.getName());
        file.setJson(event.getJson());
        file.setData("");
        builder.populate(file);
        builder.flush();
    }

    /**
     * 合并事件数据
     * @param event 需要合并的事件
     */
    public void mergeEvent(AthenaEvent event) {
        try {
            String eventName = event.getName();
            // Invalid JSON throws here. Every exception in this method, including the one for keys
            // with more than one '&', is logged by the outer catch, and then nothing is saved.
            JSONObject eventJson = new JSONObject(event.getJson());
            event.getTid();

            // 拼接事件 JSONObject
            Iterator<String> keys = eventJson.keys();
            // This EventFile's current JSON seeds the accumulated parameters; when that text is
            // longer than 900 KiB, the merge is skipped.
            EventFile eventFile = new EventFile(event, eventName);

            // 缓存数据超过长度限制时放弃合并
            if (eventFile.getJson().length() > 900 * 1024) {
                return;
            }

            // 用于拼接事件的 JSONObject
            JSONObject jsonObjectResult = new JSONObject();
            // 用于拼接参数的 JSONObject
            JSONObject jsonObjectP = new JSONObject(eventFile.getJson());

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = eventJson.get(key);
                String[] keyArray = key.split("&");

                // Array values are appended element by element to any existing array under the
                // same key. This happens before the key is split, so these keys are not checked
                // for '&'.
                if (value.getClass().getName().contains("JSONArray")) {
                    JSONArray jsonArray = new JSONArray();
                    if (jsonObjectP.has(key)) {
                        jsonArray = jsonObjectP.getJSONArray(key);
                    }

                    // 取出数据并保存到新的 jsonarray
                    JSONArray vJSONArray = (JSONArray) value;
                    for (int j = 0; j < vJSONArray.length(); j++) {
                        Object vAch = vJSONArray.get(j);
                        jsonArray.put(vAch);
                    }
                    jsonObjectP.put(key, jsonArray);
                    continue;
                }

                // A key splits into a name and an operation, e.g. "count&add" gives ["count",
                // "add"]. A key with no '&' goes to the result object and overwrites any earlier
                // value there.
                if (keyArray.length > 2) {
                    // 处理异常：key 中不允许出现两个或多个&符号
                    throw new IllegalArgumentException("value &  > 2");
                } else if (keyArray.length == 1) {
                    try {
                        jsonObjectResult.put(key, value);
                    } catch (Exception e) {
                        AppLog.logger.error(Log.getStackTraceString(e));
                    }
                } else if (keyArray.length == 2) {

                    if (jsonObjectP.has(key)) {
                        if ("add".equals(keyArray[1])) {
                            // With a stored 5 and an incoming 3, "count&add" becomes 8; the
                            // incoming value is parsed from its text, so a non-numeric value
                            // throws.
                            long originValue = jsonObjectP.getLong(key);
                            long deltaValue = Long.parseLong(new StringBuilder().append("").append(value).toString());
                            originValue += deltaValue;
                            jsonObjectP.put(key, originValue);
                        } else if ("append".equals(keyArray[1])) {
                            // append pushes the value onto the stored array; any other operation
                            // after '&' is ignored.
                            JSONArray jsonArray = jsonObjectP.getJSONArray(key);
                            jsonArray.put(value);
                            jsonObjectP.put(key, jsonArray);
                        }
                    } else {
                        if ("add".equals(keyArray[1])) { //首次收集该事件，直接保存 json
                            jsonObjectP.put(key, value);
                        } else if ("append".equals(keyArray[1])) { //首次收集该事件，直接保存 json
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(value);
                            jsonObjectP.put(key, jsonArray);
                        }
                    }
                }
            }

            // Plain keys become the file's JSON, and the accumulated &add, &append and array keys
            // become its data, before saving.
            eventFile.setJson(jsonObjectResult.toString());
            eventFile.setData(jsonObjectP.toString());
            eventFile.save();
        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
        }
    }
}
