/*
 * Parsed native ad from a bid's markup: a list of assets, a click link with its trackers, a JS
 * tracker, and impression trackers. Each asset records which kind of element it holds in
 * assetType, which its setters set.
 */
package com.zero.tan.data.remote.bean.response;

import java.io.Serializable;
import java.util.List;

import app.annotation.BindingOptions;
import asset.AssetType;

public class NativeBean {

    public String ver;

    @BindingOptions(name = "assets")
    public List<AssetsBean> assets;
    public LinkBean link;
    public String jstracker;
    @BindingOptions(name = "imptrackers")
    public List<ImptrackersBean> imptrackers;

    public static class LinkBean {

        public String url;

        @BindingOptions(name = "clicktrackers")
        public List<ClickUrlBean> clicktrackers;

    }

    public static class AssetsBean  implements Serializable{
        public ImgBean img;

        public TitleBean title;
        public DataBean data;
        public int required;

        public int id;
        public AssetType assetType;

        /**
         * Assigning img, title or data directly skips the setters and leaves assetType null.
         */
        public AssetsBean() {
        }


        public DataBean getData() {
            return data;
        }

      public ImgBean getImg() {
            return img;
        }

        public TitleBean getTitle() {
            return title;
        }

        /**
         * Each setter sets assetType only for a non-null value, and the last non-null call wins.
         * For example, setImg(img) then setTitle(t) gives TEXT, while setImg(img) then
         * setTitle(null) keeps IMG.
         */
        public void setData(DataBean data) {
            this.data = data;
            if(data!=null)
                assetType= AssetType.DATA;
        }

        public void setImg(ImgBean img) {
            this.img = img;
            if(img!=null)
                assetType=AssetType.IMG;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
            if(title!=null)
                assetType=AssetType.TEXT;
        }

    }


}
