/*
 * Top-level request body tying together device, app, extras, the list of impression slots, blocked
 * categories, regulation data, and the test, osp and lite integers.
 */
package com.zero.tan.data.remote.bean.request;

import java.util.List;

import app.annotation.BindingOptions;

public class Request {

    public String id = "";
    public DeviceBean device;
    public AppBean app;
    public ExtBean ext;
    @BindingOptions(name = "imp")
    public List<ImpBean> imp;
    @BindingOptions(name = "bcat")
    public List<String> bcat = null;
    public RegsBean regs;
    public int test;
    public int osp;
    public int lite;

}
