/*
 * Serializable ad response holding request and response ids, an nbr code, custom data and the list
 * of ad items.
 */
package com.zero.tan.data.remote.bean.response;

import com.zero.tan.data.remote.bean.AdItem;

import java.io.Serializable;
import java.util.List;

import app.annotation.BindingOptions;

public class Response implements Serializable {
    public String request_id;
    public int nbr;
    public String response_id;
    public String customdata;

    @BindingOptions(name = "adItems")
    public List<AdItem> adItems;
}
