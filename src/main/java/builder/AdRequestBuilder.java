/*
 * Assembles a new ad request object on each call: a random UUID as its id, app details read from
 * the app context, empty device, ext and regs parts, and a single impression. The impression's id
 * is the page number, and its ext carries the placement id and ad type. Nothing is sent here; the
 * caller sends the returned object.
 */
package builder;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zero.tan.data.remote.bean.request.AppBean;
import com.zero.tan.data.remote.bean.request.DeviceBean;
import com.zero.tan.data.remote.bean.request.ExtBean;
import com.zero.tan.data.remote.bean.request.ImpBean;
import com.zero.tan.data.remote.bean.request.RegsBean;
import com.zero.tan.data.remote.bean.request.Request;

import java.util.ArrayList;
import java.util.UUID;

import app.context.AppContextHolder;

/**
 * Builds the body of a Tan ad request: a fresh request id, the app (package, version, SDK
 * version) and one impression of the placement with its ad type code and page number.
 */
public class AdRequestBuilder {

    public Request build(String placementId, int adType, int pageNum) {
        Request request = new Request();
        request.id = UUID.randomUUID().toString();
        request.app = buildApp();
        request.device = new DeviceBean();
        request.ext = new ExtBean();
        request.regs = new RegsBean();
        ImpBean imp = new ImpBean();
        // The page number becomes the impression id as text, so page 2 gives id "2".
        imp.id = String.valueOf(pageNum);
        imp.ext = new ImpBean.Ext();
        imp.ext.slot_id = placementId;
        imp.ext.ad_type = adType;
        request.imp = new ArrayList<>();
        request.imp.add(imp);
        return request;
    }

    private static AppBean buildApp() {
        AppBean app = new AppBean();
        Context context = AppContextHolder.getContext();
        // With no app context the bundle and version stay unset, and a failed package lookup
        // leaves the version empty; the SDK ext is filled either way.
        if (context != null) {
            app.bundle = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(app.bundle, 0);
                app.ver = String.valueOf(info.versionName);
            } catch (Exception e) {
                app.ver = "";
            }
        }
        app.ext = new AppBean.Ext();
        app.ext.sdk_version = "4.3.0261";
        app.ext.sdk_type = "tan";
        return app;
    }
}
