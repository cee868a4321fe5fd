/*
 * Groups the bids of one seat under its seat name.
 */
package com.zero.tan.data.remote.bean.response;

import java.util.List;

import app.annotation.BindingOptions;

public class SeatbidBean {

    @BindingOptions(name = "bid")
    public List<BidBean> bid;

    public String seat;
}
