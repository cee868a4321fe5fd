/*
 * Holds one ad request's settings, copied once from an AdRequestBuilder in the constructor and
 * read back through getters. Callers chain the builder setters and then call build(). The builder
 * has no setter for scheduleTime, so every built request carries its default of 60000.
 */
package ad.listener;

public class AdRequest{

    // listener
    private AdEventListener listener = null;
    /**
     * These initial values are always overwritten by the constructor, so the builder's field
     * defaults are the ones that take effect.
     */
    private int scheduleTime = 0;
    private InterceptListener interceptListener = null;
    private boolean showByApk = false;
    private boolean autoShow = false;
    private boolean enabled = true;

    /**
     * Copies the builder's fields at construction, so later setter calls on the same builder do
     * not change a request already built.
     */
    public AdRequest(AdRequestBuilder builder){
        this.listener = builder.listener;
        this.scheduleTime = builder.scheduleTime;
        this.showByApk = builder.showByApk;
        this.autoShow = builder.autoShow;
        int priority = builder.priority;
        this.enabled = builder.enabled;
    }

    public InterceptListener getInterceptListener() {
        return interceptListener;
    }

    public static class AdRequestBuilder {
        private int priority;
        private AdEventListener listener = null;
        private int scheduleTime = 60000;
        private boolean autoShow = false;

        private boolean showByApk = false;

        private boolean enabled = true;


        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public AdRequest build(){
            return new AdRequest(this);
        }

        public AdRequestBuilder setInterceptListener(InterceptListener interceptListener) {
            return this;
        }

        public AdRequestBuilder setListener(AdEventListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestBuilder setShowByApk(boolean showByApk){
            this.showByApk = showByApk;
            return this;
        }

        public AdRequestBuilder setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
            return this;
        }

        /**
         * Enabled defaults to true, so a request is enabled unless this is called with false.
         */
        public AdRequestBuilder setEnabled(boolean val){
            this.enabled = val;
            return this;
        }

        /**
         * Shows only the listener and schedule time, not the flags.
         */
        @Override
        public String toString() {
            return "TAdRequestBuild{" +
                    "mListener=" + listener +
                    ", scheduleTime=" + scheduleTime +
                    '}';
        }
    }

    public AdEventListener getListener() {
        return listener;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public boolean isShowByApk() {
        return showByApk;
    }

    /**
     * Includes showByApk, but leaves out autoShow and enabled.
     */
    @Override
    public String toString() {
        return "TaRequest{" +
                "mListener=" + listener +
                ", scheduleTime=" + scheduleTime +
                ", showByApk=" + showByApk +
                '}';
    }

}
