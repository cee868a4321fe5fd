/*
 * Holds the values handed to the ADX video player page and turns them into one JSON object through
 * toString.
 */
package com.zero.adx.data.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/** What the ADX video player page is given: the video, its background and the trackers. */
public class AdxRequestVideoParam {
    public int width;
    public int height;
    public String src;
    public String pic;
    public String type;
    public String bg;
    public int debugger;
    public String uid;
    public String pid;
    public String sdk_ver;
    public String app_ver;
    public String imp_track;

    @Override
    public String toString() {
        try {
            // Each field goes in under its own name; with org.json, putting a null String removes
            // that key, so unset string fields are left out of the text.
            return new JSONObject().put("width", width).put("height", height).put("src", src).put("pic", pic)
                    .put("type", type).put("bg", bg).put("debugger", debugger).put("uid", uid).put("pid", pid)
                    .put("sdk_ver", sdk_ver).put("app_ver", app_ver).put("imp_track", imp_track).toString();
        } catch (JSONException e) {
            // Falls back to an empty JSON object, so the caller still gets parseable text.
            return "{}";
        }
    }
}
