/*
 * Turns an event name and JSON object into an AthenaEvent and queues it on the worker. The JSON
 * object passed in is changed in place. When no worker was supplied, it reports code 202 to the
 * event callback instead of queueing.
 */
package athena;

import org.json.JSONException;
import org.json.JSONObject;

import eventmodel.AthenaEvent;
import ad.report2.TrackConfig;

class EventDispatcher {

    private AthenaWorker worker;
    public EventDispatcher(AthenaWorker worker) {
        if( worker != null ) {
            this.worker = worker;
        }
    }

    public AthenaWorker getWorker() {
        return worker;
    }

    /**
     * customDimension must not be null; AthenaSdk passes an empty object when an event has no
     * properties.
     */
    public void send(String name, JSONObject customDimension, int appId){
        if( this.worker != null ) {
            AthenaEvent event = new AthenaEvent();
            event.setName(name);

            try {
                customDimension.put("ts", System.currentTimeMillis());
                customDimension.put("event", name);
                // scode is added only for app ids that are not excluded, and only after
                // refreshSession(true) has turned tracking off.
                if (!TrackConfig.isEventExcluded(appId) && !TrackConfig.isTrackingEnabled()) {
                    customDimension.put("scode", TrackConfig.getUserInfo());
                }
            } catch (JSONException e) {
                // ignoring the exception;
            }

            event.setData(customDimension);
            event.setAppId(appId);
            this.worker.enqueue(event);
        } else {
            TrackConfig.getEventCallback().onEvent(appId, 202, "appId:" + appId);
        }
    }
}
