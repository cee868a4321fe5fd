package com.zero.mediation.bean;

import com.zero.common.interfacz.IPriority;

/**
 * One ad network of a slot's mediation config: its id, its placement id there, its priority,
 * how many ads to cache (cap), the delay before its ads are shown and their time to live.
 */
public class NetWork implements IPriority {

    private int id;
    private String pmid;
    private int priority;
    private int cap;
    private int delay;
    private int ttl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        return "NetWork{id=" + id + ", pmid='" + pmid + "', priority=" + priority + ", cap=" + cap
                + ", delay=" + delay + ", ttl=" + ttl + "}";
    }
}
