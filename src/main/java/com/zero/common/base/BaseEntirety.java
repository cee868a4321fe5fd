/*
 * Base for whole-screen ads of ad type 5 that keep the requested size for their adapter.
 */
package com.zero.common.base;

import android.content.Context;

import com.zero.common.bean.EntiretyAdsize;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.IadView;

/**
 * A network's whole-screen ad of a given size.
 */
public abstract class BaseEntirety extends BaseAd implements IadView {

    /**
     * Set once from the constructor argument and never changed here.
     */
    protected EntiretyAdsize mAdSize;

    public BaseEntirety(Context context, String cid, String placementId, EntiretyAdsize adSize, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
        mAdSize = adSize;
    }

    @Override
    public int getAdType() {
        return 5;
    }
}
