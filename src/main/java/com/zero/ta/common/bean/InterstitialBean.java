package com.zero.ta.common.bean;

import java.io.Serializable;

/**
 * What the interstitial activity shows: render type (3 inline HTML, 2 URL or HTML, 1 an image)
 * and content, the deeplink, and the prefix of the broadcasts it sends.
 */
public class InterstitialBean implements Serializable {
    private int renderType;
    private String renderContent;
    private String dpl;
    private String broadCastPrefix;

    public int getRenderType() { return renderType; }
    public void setRenderType(int renderType) { this.renderType = renderType; }
    public String getRenderContent() { return renderContent; }
    public void setRenderContent(String renderContent) { this.renderContent = renderContent; }
    public String getDpl() { return dpl; }
    public void setDpl(String dpl) { this.dpl = dpl; }
    public String getBroadCastPrefix() { return broadCastPrefix; }
    public void setBroadCastPrefix(String broadCastPrefix) { this.broadCastPrefix = broadCastPrefix; }
}
