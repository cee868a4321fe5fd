/*
 * Requests a slot's mediation config. request() appends the slotid, appid and token query
 * parameters to the base URL on the calling thread. It then runs the GET of an owned MediaRequest
 * on the CoreExecutor, with the listener captured at that moment. Because it calls get() directly,
 * the MediaRequest's own url and listener stay unset.
 */
package request;

import android.net.Uri;

import com.zero.mediation.config.TAdManager;
import com.zero.mediation.response.BaseResponseListener;

import app.executor.CoreExecutor;

/**
 * The GET of a slot's mediation config (its networks): the slot id, app id and app token go as
 * query parameters.
 */
public class MediationRequest {

    private final MediaRequest http = new MediaRequest();
    private BaseResponseListener listener;
    private String slotId;
    private String url;

    public MediationRequest setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public MediationRequest setListener(BaseResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public MediationRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public void request() {
        final String target = Uri.parse(url).buildUpon()
                .appendQueryParameter("slotid", slotId)
                .appendQueryParameter("appid", String.valueOf(TAdManager.getAppId()))
                .appendQueryParameter("token", TAdManager.getAppToken())
                .build().toString();
        final BaseResponseListener callback = listener;
        CoreExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                http.get(target, callback);
            }
        });
    }

    public void cancel() {
        // Sets the owned MediaRequest's flag, which is never cleared, so later request() calls on
        // this object also deliver no callbacks.
        http.cancel();
    }
}
