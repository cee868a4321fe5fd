/*
 * Plain holder of one tid's push and sampling settings, filled, read and saved by TidConfigStore.
 * Only getPushDuration has logic: when TrackConfig reports the test host, it returns a debug
 * system-property value instead of the stored one.
 */
package push.config;

import android.content.Context;

import app.context.AppContextHolder;
import app.storage.SystemHelper;
import ad.report2.TrackConfig;

public class PushSettings {
    private int streamFlag = 1;
    /**
     * urHash 100 together with gMin 0 and gMax 100 is the combination for which
     * getAdjustedPushDuration returns the push duration unchanged.
     */
    private int urHash = 100;
    private long pushDuration = 0;

    private int netWorkFlag = 0;
    private int gMin = 0;
    private int gMax = 100;
    private int unMin = 0;
    private int unMax = 100;
    /**
     * -1 makes dispatchValidEntries skip the entry, and resetPushState sets it back to -1.
     */
    private int dataFlag = -1;
    private long pushTime = 0;
    /**
     * isThresholdReached compares this with sendCount; 0 turns that check off.
     */
    private int minInterval = 0;
    private int sendCount = 0;
    private int eventLimit = 0;
    /**
     * Defaults to 10 minutes, i.e. 600,000 ms.
     */
    private long dataInterval = 10*60*1000;

    public int getUnMax() {
        return unMax;
    }

    public int getUnMin() {
        return unMin;
    }

    public int getUrHash() {
        return urHash;
    }

    /**
     * Changes memory only; the count reaches the file when TidConfigStore next saves.
     */
    public void incrementSendCount() {
        sendCount++;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setPushDuration(long pushDuration) {
        this.pushDuration = pushDuration;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public int getDataFlag() {
        return dataFlag;
    }

    public void setEventLimit(int eventLimit) {
        this.eventLimit = eventLimit;
    }

    public void setDataInterval(long dataInterval){
        this.dataInterval = dataInterval;
    }

    public int getEventLimit() {
        return eventLimit;
    }

    public void setGMax(int gMax) {
        this.gMax = gMax;
    }

    public int getGMax() {
        return gMax;
    }

    public void setGMin(int gMin) {
        this.gMin = gMin;
    }

    public int getGMin() {
        return gMin;
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public void setNetWorkFlag(int netWorkFlag) {
        this.netWorkFlag = netWorkFlag;
    }

    public int getNetWorkFlag() {
        return netWorkFlag;
    }

    public void setStreamFlag(int streamFlag) {
        this.streamFlag = streamFlag;
    }

    /**
     * The stored duration is passed as the property's default. Any exception while reading the
     * property also falls back to the stored value.
     */
    public long getPushDuration() {
        long pushDuration = this.pushDuration;
        try {
            if (!TrackConfig.isUseTestHost()) {
                return pushDuration;
            }

            Context context = AppContextHolder.getContext();
            pushDuration = SystemHelper.getSystemLong(context, "debug.athena.push_during", this.pushDuration);
        } catch (Exception e) {
        }

        return pushDuration;
    }

    @Override
    public String toString() {
        return "Config {" +
                ", pushTime=" + pushTime +
                ", pushDuration=" + getPushDuration() +
                ", dataFlag=" + dataFlag +
                ", urHash=" + urHash +
                ", gMin=" + gMin +
                ", gMax=" + gMax +
                ", streamFlag=" + streamFlag +
                ", netWorkFlag=" + netWorkFlag +
                '}';
    }

    public void setUnMax(int unMax) {
        this.unMax = unMax;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setUnMin(int unMin) {
        this.unMin = unMin;
    }

    public long getDataInterval() {
        return dataInterval;
    }

    public void setUrHash(int urHash) {
        this.urHash = urHash;
    }

    public int getStreamFlag() {
        return streamFlag;
    }
}
