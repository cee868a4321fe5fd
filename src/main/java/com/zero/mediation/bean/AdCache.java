/*
 * Keeps a list of loaded ads per slot id. Every read (hasAds, getAdNum, getCache) first goes
 * through valid(), which removes and destroys expired ads and reports each one to the watcher, so
 * reads change the cache. All public methods synchronize on the cache, so watcher callbacks run
 * while that lock is held. getCache takes out the ad it returns, so each ad is handed out once.
 */
package com.zero.mediation.bean;

import com.zero.common.interfacz.ICacheAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads of one format, by slot id. Expired ads are dropped (and destroyed) whenever the slot
 * is read, and the registered watcher hears of each.
 */
public class AdCache<T extends ICacheAd> {

    public interface AdCacheExpiredWatcher {
        void onExpired(ICacheAd ad);
    }

    /**
     * A slot's list is created on its first add and stays in the map even after it empties.
     */
    private final Map<String, List<T>> caches = new HashMap<>();
    private AdCacheExpiredWatcher watcher;

    public synchronized void registerWatcher(AdCacheExpiredWatcher watcher) {
        this.watcher = watcher;
    }

    public synchronized void unRegisterWatcher() {
        watcher = null;
    }

    @SuppressWarnings("unchecked")
    public synchronized void addCache(String slotId, ICacheAd ad) {
        // A null ad is ignored, so no slot list is created for it.
        if (ad == null) {
            return;
        }
        List<T> list = caches.get(slotId);
        if (list == null) {
            list = new ArrayList<>();
            caches.put(slotId, list);
        }
        // contains uses equals, so adding the same ad twice leaves it in the list once.
        if (!list.contains(ad)) {
            // The cast is unchecked, so callers must pass ads of this cache's type; another
            // ICacheAd type would only fail where it is read as T.
            list.add((T) ad);
        }
    }

    public synchronized void addCaches(String slotId, List<ICacheAd> ads) {
        // The list itself must not be null here, unlike removeCaches.
        for (ICacheAd ad : ads) {
            addCache(slotId, ad);
        }
    }

    public synchronized void removeCache(String slotId, ICacheAd ad) {
        List<T> list = caches.get(slotId);
        if (list != null) {
            list.remove(ad);
        }
    }

    public synchronized void removeCaches(String slotId, List<ICacheAd> ads) {
        if (ads != null) {
            for (ICacheAd ad : ads) {
                removeCache(slotId, ad);
            }
        }
    }

    public synchronized boolean hasAds(String slotId) {
        return !valid(slotId).isEmpty();
    }

    /**
     * How many unexpired ads of the network (adSource) and placement the slot holds.
     */
    public synchronized int getAdNum(String slotId, int adSource, String placementId) {
        int count = 0;
        for (T ad : valid(slotId)) {
            // A null placementId matches nothing; if a slot holds two unexpired ads of source 3
            // with "p1" and one with "p2", getAdNum(slot, 3, "p1") returns 2.
            if (ad.getAdSource() == adSource && placementId != null && placementId.equals(ad.getPlacementId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Takes the unexpired ad of the highest priority (the lowest number) out of the slot; null when
     * there is none.
     */
    public synchronized T getCache(String slotId) {
        T best = null;
        for (T ad : valid(slotId)) {
            // The strict comparison keeps the first of equal priorities; for priorities 2, 1, 1
            // the first ad with 1 is taken.
            if (best == null || ad.getPriority() < best.getPriority()) {
                best = ad;
            }
        }
        if (best != null) {
            // The slot's list exists here, because best was found in it.
            caches.get(slotId).remove(best);
        }
        return best;
    }

    private List<T> valid(String slotId) {
        List<T> list = caches.get(slotId);
        if (list == null) {
            return new ArrayList<>();
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T ad = it.next();
            if (ad.isExpired()) {
                it.remove();
                // The ad is destroyed before the watcher hears of it, so the watcher receives an
                // ad already released.
                ad.destroyAd();
                if (watcher != null) {
                    watcher.onExpired(ad);
                }
            }
        }
        // Returns the stored list itself, not a copy, which is why getCache can remove from it
        // directly.
        return list;
    }
}
