/*
 * Loads type-5 entirety ads. For each network in a response, it builds a BaseEntirety by
 * reflection from a class registered for that network's source name. When ads arrive, onAdsLoaded
 * keeps the best one in the currentEntirety field and starts its load. show reads that same field,
 * so it displays nothing until a load has finished.
 */
package com.zero.mediation.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zero.common.base.BaseEntirety;
import com.zero.common.bean.EntiretyAdsize;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.widget.WrapTadView;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import core.BaseAdLoader;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import ads.util.AdSourceChecker;

public class TEntiretyAd extends BaseAdLoader {

    private String logTag = "TEntiretyAd";
    private final EntiretyAdsize adSize;
    private BaseEntirety currentEntirety;

    public TEntiretyAd(Context context, String slotId, EntiretyAdsize adsize) {
        super(context, slotId);
        this.adSize = adsize;
    }

    @Override
    protected boolean isAdTypeValid(int i) {
        return i == 5;
    }

    @Override
    protected void onAdsLoaded(List list) {
        // The size check is needed because Collections.max throws NoSuchElementException on an
        // empty list.
        if (list.size() > 0){
            // Picks the highest-priority ad that has not expired
            currentEntirety = (BaseEntirety) Collections.max(list, new Comparator<BaseEntirety>() {
                @Override
                public int compare(BaseEntirety b1, BaseEntirety b2) {
                    // An expired first argument always ranks lower; otherwise an expired second
                    // one does. With equal priorities, the ad with the larger valid time limit
                    // wins: limits 30 and 60 give -1, so the second ad is the max. Otherwise
                    // priority decides, so 2 versus 5 returns -3 and the priority-5 ad is chosen.
                    if (b1.isExpired()) return -1;
                    if (b2.isExpired()) return 1;
                    if (b1.getPriority() == b2.getPriority()) {
                        if (b1.getValidTimeLimit() - b2.getValidTimeLimit() <= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        return b1.getPriority() - b2.getPriority();
                    }
                }
            });
            // The chosen ad receives the loader's request body before loadAd starts its own load.
            currentEntirety.setRequestBody(requestBody);
            currentEntirety.loadAd();
        }
    }

    private BaseEntirety buildEntirety(NetWork netWork, ResponseBody responseBody) {
        BaseEntirety baseEntirety = null;
        // Returns null when the network id maps to no source name, when no class is registered for
        // that name, or when reflection fails.
        String mediaName = AdSourceChecker.sourceNameFor(netWork.getId());
        HashMap<String, Class<? extends BaseEntirety>> entiretyClasses = AdSourceChecker.getInstance().getEntiretyClasses();
        if (!TextUtils.isEmpty(mediaName)) {
            Class entiretyClass = entiretyClasses.get(mediaName);
            if (entiretyClass != null) {
                // The registered class must expose a public constructor with exactly these five
                // parameter types in this order, matching the objs array element by element.
                Class[] rewardedClassCons = new Class[]{Context.class, String.class, String.class, EntiretyAdsize.class, TrackInfor.class};
                // Concatenating with an empty string turns the cid into its string form for the
                // String parameter.
                Object[] objs = new Object[]{appContext, responseBody.getCid() + "", netWork.getPmid(), adSize
                        , buildTrackInfor(netWork, responseBody)};
                try {
                    Constructor<?> ctr = entiretyClass.getConstructor(rewardedClassCons);
                    baseEntirety = (BaseEntirety) ctr.newInstance(objs);
                    // The priority copied here is what the comparator in onAdsLoaded ranks on.
                    baseEntirety.setPriority(netWork.getPriority());
                    baseEntirety.setTtl(netWork.getTtl());
                    baseEntirety.setAdSource(netWork.getId());
                } catch (Throwable e) {
                    AdLogUtil.Log().e(logTag, "newInstance" + " exception");
                }
            }
        }
        return baseEntirety;
    }

    @Override
    protected Iad createAd(Context context, ResponseBody responseBody, NetWork netWork) {
        return createEntirety(context, responseBody, netWork);
    }

    protected BaseEntirety createEntirety(Context context, ResponseBody responseBody, NetWork netWork){
        return buildEntirety(netWork, responseBody);
    }

    @Override
    public void clearCurrentAd() {
        super.clearCurrentAd();
        AdLogUtil.Log().d(logTag, "TEntiretyAd destroy");
    }

    public void show(WrapTadView wrapTadView) {
        wrapTadView.removeAllViews();
        // currentEntirety is set only in onAdsLoaded, so before a load completes this call just
        // clears the view.
        if (currentEntirety != null) {
            currentEntirety.show(wrapTadView, null);
        }
    }

    @Deprecated
    public void bindView(WrapTadView wrapTadView){

    }
}
