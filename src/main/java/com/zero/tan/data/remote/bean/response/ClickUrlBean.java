/*
 * Pairs a click tracker URL with a list of tags and is Serializable.
 */
package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;
import java.util.List;

import app.annotation.BindingOptions;

public class ClickUrlBean implements Serializable {
    public String url;
    @BindingOptions(name = "tags")
    public List<TagsBean> tags;

}
