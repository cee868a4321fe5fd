package com.zero.adx.data.bean.request;

/** One impression asked of the ADX server: its number, ad type and placement. */
public class AdxImpBean {
    public int id;
    public int adt;
    public String pmid;
}
