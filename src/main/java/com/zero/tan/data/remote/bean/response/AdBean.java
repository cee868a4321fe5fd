/*
 * Response envelope with ids, an nbr code, seat bids holding the bids, extras and custom data.
 */
package com.zero.tan.data.remote.bean.response;

import java.util.List;

import app.annotation.BindingOptions;

public class AdBean {
    public String id;
    public String bidid;
    public int nbr;
    @BindingOptions(name = "seatbid")
    public List<SeatbidBean> seatbid;
    public Ext ext;

    public String customdata = "";
}
