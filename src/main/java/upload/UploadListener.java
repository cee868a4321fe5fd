/*
 * Abstract callback receiving a TidEntry; TrackManager.processCache passes one to
 * dispatchValidEntries.
 */
package upload;

import push.config.TidEntry;

public abstract class UploadListener {
    /**
     * 待处理的事件
     */
    public abstract void onRecord(TidEntry tidEntity);
}
