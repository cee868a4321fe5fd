/*
 * Turns TrackInfor snapshots from each stage of an ad request into analytics events. Callers take
 * the process-wide instance from getInstance; each log method copies the fields of its stage into
 * a new EventProperties and sends it through AthenaEventTrack with an event name and a numeric
 * event id. A name such as req or result is reused under different ids, so only the pair
 * identifies the event. Many methods also pass a smaller Bundle to a listener set through
 * setCustomEventTrack and skip that step while none is set. Every method that takes a TrackInfor
 * does nothing when it is null.
 */
package com.zero.common.event;

import android.os.Bundle;

import com.zero.common.bean.TrackInfor;

import ad.report2.EventProperties;

public class EventTrack {

    private String TAG = "EventTrack";

    /**
     * Single shared instance, null until the first getInstance call creates it.
     */
    private static EventTrack eventTrack;

    /**
     * The outer null check lets callers skip the lock once the instance exists.
     */
    public static EventTrack getInstance() {
        if (eventTrack == null) {
            synchronized (EventTrack.class) {
                // Checked again under the lock, because a thread that waited on the lock would
                // otherwise create a second instance after the first thread had already set one.
                if (eventTrack == null)
                    eventTrack = new EventTrack();
            }
        }
        return eventTrack;
    }

    /**
     * Sends caller-built properties under any name and id; null properties are dropped before
     * reaching AthenaEventTrack. Nothing goes to the custom listener.
     */
    public void logEventCustom(String eventName, EventProperties properties, int eventId) {
        if (properties != null) {
            // AthenaEventTrack keeps no fields, so a new one per call costs little; every method
            // below follows this same pattern.
            ITrack track = new AthenaEventTrack();
            track.logEvent(eventName, properties, eventId);
        }
    }

    /**
     * Receiver for a second, app-supplied event stream; each call gets an event key and a Bundle
     * holding only the few fields the calling method picks, not the full property set.
     */
    public interface CustomEventTrack {
        void track(String eventName, Bundle bundle);
    }

    /**
     * While this is null, every listener branch below is skipped and only the Athena event is
     * sent.
     */
    private CustomEventTrack customEventTrack;


    /**
     * Replaces any earlier listener; passing null turns listener events off again.
     */
    public void setCustomEventTrack(CustomEventTrack customEventTrack) {
        this.customEventTrack = customEventTrack;
    }

//config//start

    public void logEventConfigReq(TrackInfor track) {
        // Config request stage: sends sid, aid, tk, ad type and the SDK, app and network fields as
        // req under id 10310002.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            // The name req is also used by logEventLoadAd and logEventNetworkReq under ids
            // 10310001 and 10310003, so the id keeps these three apart.
            athenaEventTrack.logEvent("req", eventProperties, 10310002);

            // Sent whenever a listener is set, with no condition on the track's fields.
            trackCustomEvent("ssp_config_req", track.getSid());
        }
    }

    public void logEventConfigResponse(TrackInfor track) {
        // Adds cid, ccode and code to the config request fields and sends result under 10310002,
        // distinct from the load result under 10310001.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("ccode", track.getCcode());
            eventProperties.putInt("code", track.getCode());
            athenaEventTrack.logEvent("result", eventProperties, 10310002);

            // The listener hears only code 0: for example, code 0 sends ssp_config_result with
            // sid, while any other code reaches Athena alone.
            if (track.getCode() == 0) {
                trackCustomEvent("ssp_config_result", track.getSid());
            }
        }
    }
    //config//end

    public void logEventReqAll(TrackInfor track) {
        // Request covering a whole app rather than one slot: it carries no sid, cid or ad type,
        // only aid, tk and the SDK, app and network fields, under 10310001.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            athenaEventTrack.logEvent("req_all", eventProperties, 10310001);

            // Builds its own Bundle with aid instead of calling trackCustomEvent, because that
            // helper only puts sid into the bundle.
            if (customEventTrack != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("aid", track.getAid());
                customEventTrack.track("spp_req_all", bundle);
            }
        }
    }

    public void logEventReqAllResponse(TrackInfor track) {
        // Result of req_all with the same fields plus code; unlike the slot-level results, the
        // listener hears it for every code and gets code in the bundle to filter on.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("code", track.getCode());
            athenaEventTrack.logEvent("req_all_result", eventProperties, 10310001);

            if (customEventTrack != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("aid", track.getAid());
                bundle.putInt("code", track.getCode());
                customEventTrack.track("ssp_req_all_result", bundle);
            }
        }
    }

    //reqssp//start
    public void logEventRequestSSPServer(TrackInfor track) {
        // Request to the server for a slot: same fields as the config request, sent as reqssp
        // under 10310001.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            athenaEventTrack.logEvent("reqssp", eventProperties, 10310001);

            // Sent whenever a listener is set, with no condition on the track's fields.
            trackCustomEvent("ssp_config_reqssp", track.getSid());
        }
    }

    public void logEventRequestSSPServerResult(TrackInfor track) {
        // Result of reqssp with cid, code and cost, where cost is stored as a long; nothing goes
        // to the listener.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("code", track.getCode());
            eventProperties.putLong("cost", track.getCost());
            athenaEventTrack.logEvent("ssp_result", eventProperties, 10310001);
        }
    }
    //reqssp//end

    //response//start
    public void logEventLoadAd(TrackInfor track) {
        // Ad load request sent as req under 10310001; unlike the config request it also carries
        // code.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("code", track.getCode());
            athenaEventTrack.logEvent("req", eventProperties, 10310001);

            // Only code 0 reaches the listener as ssp_req; other codes are reported to Athena
            // only.
            if (track.getCode() == 0) {
                trackCustomEvent("ssp_req", track.getSid());
            }
        }
    }

    /**
     * Load result: adds cid and cost to the load request fields and sends result under 10310001.
     */
    public void logEventLoadAdResponse(TrackInfor track) {
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("code", track.getCode());
            eventProperties.putLong("cost", track.getCost());
            athenaEventTrack.logEvent("result", eventProperties, 10310001);

            // For example, code 0 sends ssp_result with sid, while a nonzero code sends nothing to
            // the listener.
            if (track.getCode() == 0) {
                trackCustomEvent("ssp_result", track.getSid());
            }
        }
    }
    //response//end


    //show//start
    public void logEventUseAd(TrackInfor track) {
        // Reports use with cid and the slot fields under 10310001; it has no network fields and no
        // listener event.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            athenaEventTrack.logEvent("use", eventProperties, 10310001);
        }
    }
    //show//end

    //fill//cancel//start

    public void logEventAdPoolFill(TrackInfor track) {
        // First method here to add network fields: nw from getNwId and pmid from getNwpid, sent as
        // fill under 10310001.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            athenaEventTrack.logEvent("fill", eventProperties, 10310001);

            // Listener event ssp_fill carries only sid, not the network fields sent to Athena.
            trackCustomEvent("ssp_fill", track.getSid());
        }
    }

    /**
     * Cancel event with the slot fields but no cid, code or network fields, under 10310001; the
     * listener gets ssp_cancel with sid.
     */
    public void logEventCancelReq(TrackInfor track) {
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            athenaEventTrack.logEvent("cancel", eventProperties, 10310001);

            if (customEventTrack != null) {
                trackCustomEvent("ssp_cancel", track.getSid());
            }
        }
    }
    //fill//cancel//end

    //imp//click//start
    public void logEventNetworkClick(TrackInfor track) {
        // Network-level events under 10310003 add nw and pmid; here a click is sent as click.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            athenaEventTrack.logEvent("click", eventProperties, 10310003);

            // Bundle carries sid and nw so the listener can tell the slot and the network apart.
            if (customEventTrack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("sid", track.getSid());
                bundle.putInt("nw", track.getNwId());
                customEventTrack.track("ssp_network_click", bundle);
            }
        }
    }

    public void logEventNetworkFill(TrackInfor track) {
        // Network load result with code and cost, sent as loaded under 10310003.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            eventProperties.putInt("code", track.getCode());
            eventProperties.putLong("cost", track.getCost());
            athenaEventTrack.logEvent("loaded", eventProperties, 10310003);

            // Both conditions must hold: a listener must be set and code must be 0 before
            // ssp_network_loaded is sent.
            if (customEventTrack != null && track.getCode() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("sid", track.getSid());
                bundle.putInt("nw", track.getNwId());
                customEventTrack.track("ssp_network_loaded", bundle);
            }
        }
    }

    /**
     * Impression from a network, sent as imp under 10310003; the listener gets ssp_network_imp
     * with sid and nw for every impression, with no code check.
     */
    public void logEventNetworkImp(TrackInfor track) {
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());

            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            athenaEventTrack.logEvent("imp", eventProperties, 10310003);
            if (customEventTrack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("sid", track.getSid());
                bundle.putInt("nw", track.getNwId());
                customEventTrack.track("ssp_network_imp", bundle);
            }
        }
    }

    /**
     * Request to one network, sent as req under 10310003, the id that sets it apart from the
     * config and load requests of the same name.
     */
    public void logEventNetworkReq(TrackInfor track) {
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            athenaEventTrack.logEvent("req", eventProperties, 10310003);

            // No code condition here; every network request reaches the listener as
            // ssp_network_req with sid and nw.
            if (customEventTrack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("sid", track.getSid());
                bundle.putInt("nw", track.getNwId());
                customEventTrack.track("ssp_network_req", bundle);
            }
        }
    }

    //imp//click//end

    //expired//start

    public void logEventAdExpired(TrackInfor track) {
        // Ad expiry with the network fields, sent as expired under 10310001; no listener event.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            athenaEventTrack.logEvent("expired", eventProperties, 10310001);
        }
    }
    //expired//end


    //show//start

    public void logNativeVideoPlay(TrackInfor track, String rid) {
        // Video play on a native ad, sent as splay under 10310003; rid comes from the caller, not
        // from track, and is stored next to the network fields.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("nw", track.getNwId());
            eventProperties.putString("pmid", track.getNwpid());
            eventProperties.putString("rid", rid);
            athenaEventTrack.logEvent("splay", eventProperties, 10310003);
        }
    }
    //show//end

    public void logRewardedImpl(TrackInfor track) {
        // Reward event with ccode and code but no network fields, sent as rewarded under 10310003;
        // no listener event.
        if (track != null) {
            ITrack athenaEventTrack = new AthenaEventTrack();
            EventProperties eventProperties = new EventProperties();
            eventProperties.putString("cid", track.getCid());
            eventProperties.putString("sid", track.getSid());
            eventProperties.putInt("aid", track.getAid());
            eventProperties.putString("tk", track.getTk());
            eventProperties.putInt("ad_type", track.getAdt());
            eventProperties.putString("sdk_v", track.getSdkv());
            eventProperties.putInt("app_v", track.getAppv());
            eventProperties.putInt("net_type", track.getNetType());
            eventProperties.putInt("ccode", track.getCcode());
            eventProperties.putInt("code", track.getCode());
            athenaEventTrack.logEvent("rewarded", eventProperties, 10310003);
        }
    }


    /******************************
     * custom track
     *******************************/
    private void trackCustomEvent(String key, String sid) {
        // Shared helper for listener events that need only sid; with no listener set it builds no
        // Bundle.
        if (customEventTrack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sid", sid);
            customEventTrack.track(key, bundle);
        }
    }

}
