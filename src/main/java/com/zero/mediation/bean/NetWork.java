package com.zero.mediation.bean;

/**
 * One ad network of a slot's mediation response: which source (id) and placement (pmid) to load,
 * in what order, how long a loaded ad lives, how long to wait before filling the cache and how many
 * ads to keep.
 */
public class NetWork {
    private int id;
    private String pmid;
    private int priority;
    private int ttl;
    private int delay;
    private int cap;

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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }
}
