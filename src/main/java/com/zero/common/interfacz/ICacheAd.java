package com.zero.common.interfacz;

/**
 * A loaded ad kept in a slot's AdCache until it is shown or expires.
 */
public interface ICacheAd extends IPriority {

    String getCid();

    int getAdType();

    int getAdSource();

    String getPlacementId();

    boolean isExpired();

    void destroyAd();
}
