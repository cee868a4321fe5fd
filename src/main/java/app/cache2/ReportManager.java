/*
 * Schedules background report work on a single-thread executor, so uploads and configuration
 * fetches run one at a time in the order they were submitted. Per-tid and event configuration
 * results go back to the caller's Handler as messages 304 and 305, posted at the front of its
 * queue with the server text in obj. The isRequest and isUpdating flags, and the list of pending
 * tids, stop a duplicate task of the same kind from being queued while one is waiting or running.
 */
package app.cache2;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import ad.report2.TrackConfig;
import device.DeviceInfo;
import appinfo.AppInfoProvider;
import logging.AppLog;

public class ReportManager {
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Synchronized because tids are added on the caller's thread and removed on the executor
     * thread.
     */
    private List<Integer> list = Collections.synchronizedList(new ArrayList<Integer>());
    private Handler mHandler;
    /**
     * Each flag is set by the public method that queues a task and cleared by that task when it
     * finishes.
     */
    private boolean isRequest = false;
    private boolean isUpdating = false;

    public ReportManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * 从服务器请求信息并返回字符串信息
     */
    private String requestConfig(int sname) {
        // Tids below 1000 send nothing (10 to 999 fail the substring inside the try). Only the
        // first four digits go to the server, so 12345678 is sent as "1234".
        if (sname < 10) return null;
        try {
            String s = String.valueOf(sname).substring(0, 4);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sname", s);
            jsonObject.put("appver", AppInfoProvider.getVersionName() + "");
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("anver", Build.VERSION.RELEASE);
            jsonObject.put("apppkg", AppInfoProvider.getPackageName());
            jsonObject.put("gaid", DeviceInfo.getGaid());
            if(!TextUtils.isEmpty(DeviceInfo.getSimOperator())) {
                // Sends only the first three characters of the SIM operator. A shorter operator
                // string throws, which the catch turns into a null result.
                jsonObject.put("mcc", DeviceInfo.getSimOperator().substring(0, 3));
            }
            jsonObject.put("lang", Locale.getDefault().getLanguage());
            return ReportFiles.fetchConfig(TrackConfig.getConfigUrl(), jsonObject.toString());
        } catch (Throwable e) {
            AppLog.config.logError(Log.getStackTraceString(e));
        }
        return null;
    }

    private String requestEventConfig() {
        // The event configuration request sends an empty body.
        return ReportFiles.fetchConfig(TrackConfig.getEventUrl(), "");
    }

    public void startUpload() {
        if (!isUpdating) {
            isUpdating = true;
            executorService.execute(new UploadTask());
        }
    }

    /**
     * A tid is queued only while it is not already pending. The return value is false in every
     * case.
     */
    public boolean submit(int tid) {
        if (!list.contains(tid)) {
            list.add(tid);
            executorService.execute(new ReportTask(tid));
        }
        return false;
    }

    public void requestConfigAsync() {
        if (!isRequest) {
            isRequest = true;
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String result = requestEventConfig();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 305;
                    msg.obj = result;
                    // isRequest is cleared only after the message is posted, so a new request
                    // cannot start before this result is delivered.
                    mHandler.sendMessageAtFrontOfQueue(msg);
                    isRequest = false;
                }
            });
        }
    }

    public boolean isConfiguring() {
        return isRequest;
    }

    /**
     * 能打包加密，打包上传
     */
    class UploadTask implements Runnable {
        @Override
        public void run() {
            // Makes up to two passes, so a file that failed in the first pass is retried once.
            // Each pass rescans the directory, and a pass that finds no upload files ends the
            // task.
            for (int i = 0; i < 2; i++) {
                List<File> fileList = ReportFiles.listSortedFiles(ReportCache.getCacheDir());
                // Removes entries from the end so the indices still to be visited do not shift.
                for (int j = fileList.size() - 1; j >= 0; j--) {
                    if (!fileList.get(j).getName().contains("upload")) {
                        fileList.remove(j);
                    }
                }
                if (fileList.size() == 0) {
                    AppLog.config.log("TEST: no upload file to upload");
                    isUpdating = false;
                    return;
                }
                try {
                    // One key slot serves every file in a pass. With no keys (-1), the files are
                    // deleted directly without being uploaded.
                    int keyIndex = ReportFiles.pickRandomIndex();
                    for (File file : fileList) {
                        if(keyIndex == -1){
                            file.delete();
                            continue;
                        }
                        if (!file.isFile()){
                            continue;
                        }
                        String filename = file.getName();
                        // getName holds no separator, so lastIndexOf returns -1 and the name is
                        // kept whole.
                        filename = filename.substring(filename.lastIndexOf("/") + 1);
                        if (filename.contains("upload")) {
                            long size = file.length();
                            // Takes the characters from index 2 up to the first '-':
                            // "f_1234-upload" gives 1234. A name that does not parse throws, and
                            // the catch below skips the rest of this pass.
                            long sname = Long.parseLong(filename.substring(2, filename.indexOf('-') ));
                            AppLog.config.log("TEST: file size " + size);
                            String content;
                            int status;
                            // 以 f_ 开头的文件按 fixed 方式上传
                            boolean has_networksegment = false;
                            if (filename.startsWith("f_")) {
                                has_networksegment = true;
                            }
                            content = ReportFiles.readFileContent(file, keyIndex);
                            // Empty content still splits into one element, so it is reported as 1
                            // line.
                            status = ReportFiles.uploadData(has_networksegment, sname, content, content.split("\n").length, keyIndex) ? 1 : 0;
                            if (status == 1) {
                                AppLog.config.log(sname + " Upload lines:" + content.split("\n").length);
                                // A file is deleted only after a successful upload; failed files
                                // stay for the next pass or a later run.
                                ReportFiles.deleteFile(file);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.config.logError(Log.getStackTraceString(e));
                }
                isUpdating = false;
            }
        }
    }

    class ReportTask implements Runnable {
        private final int mSname;

        public ReportTask(int sname) {
            mSname = sname;
        }

        @Override
        public void run() {
            String result = requestConfig(mSname);
            Message msg = mHandler.obtainMessage();
            msg.what = 304;
            msg.obj = result;
            mHandler.sendMessageAtFrontOfQueue(msg);
            // Integer.valueOf makes remove work by value rather than by index, so the tid can be
            // submitted again.
            list.remove(Integer.valueOf(mSname));
        }
    }
}
