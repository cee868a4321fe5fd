/*
 * Turns a bid response (AdBean) into the SDK's Response, building one AdItem for each bid across
 * all seat bids, and also checks whether a string looks like JSON by its brackets. toResponse
 * first copies the header fields, then each bid's ext block, and then lets a native block override
 * trackers, landing URL and click trackers and fill in title, descriptions and images.
 * attachAssetImage picks the image slot from a type code, which comes either from the matching
 * request asset or from the response asset itself. toJsonType and isJson are a separate pair that
 * look only at the first and last non-blank characters.
 */
package ads.util2;

import android.text.TextUtils;
import android.util.Log;

import app.ads.sdk.SdkLoggers;

import com.zero.tan.data.remote.bean.AdItem;
import com.zero.tan.data.remote.bean.request.ImpBean;
import com.zero.tan.data.remote.bean.request.Request;
import com.zero.tan.data.remote.bean.response.AdBean;
import com.zero.tan.data.remote.bean.response.BidBean;
import com.zero.tan.data.remote.bean.response.NativeBean;
import com.zero.tan.data.remote.bean.response.Response;
import com.zero.tan.data.remote.bean.response.SeatbidBean;

import asset.AssetType;

import java.util.ArrayList;

public class AdBeanMapper {

    /**
     * Result of toJsonType's shape test; JSON_TYPE_ERROR covers null, empty and any string that is
     * not wrapped in matching braces or brackets.
     */
    public enum JsonType {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    /**
     * Returns null only if building the Response itself throws; if anything later throws, the
     * partly filled Response comes back. For example, a null adBean fails on the first field copy
     * and yields a Response with no fields copied and adItems never assigned. The request may be
     * null, in which case each response asset's own image type picks the slot.
     */
    public static Response toResponse(AdBean adBean, Request request) {
        Response response = null;
        try {
            // The collected items are attached to the response only after every bid is mapped, so
            // an exception inside the loops leaves adItems unassigned rather than partly filled.
            ArrayList<AdItem> arrayList = new ArrayList<>();
            arrayList.clear();

            response = new Response();

            response.response_id = adBean.id;
            response.nbr = adBean.nbr;
            response.customdata = adBean.customdata;
            // bidid goes into request_id, while id goes into response_id.
            response.request_id = adBean.bidid;

            // A null or empty seatbid list skips mapping and leaves an empty item list on the
            // response.
            if (null != adBean.seatbid && !adBean.seatbid.isEmpty() && adBean.seatbid.size() > 0) {
                for (SeatbidBean seatbid : adBean.seatbid) {

                    if (null != seatbid && null != seatbid.bid && !seatbid.bid.isEmpty()) {
                        for (BidBean bid : seatbid.bid) {
                            AdItem adItem = new AdItem();

                            adItem.adId = bid.id;
                            adItem.cId = bid.cid;

                            // Type 1 is the starting value; it becomes 4 below when the bid
                            // carries a native block.
                            adItem.adType = 1;
                            adItem.iurl = bid.iurl;
                            adItem.w = bid.w;
                            adItem.h = bid.h;
                            adItem.price = bid.price;
                            adItem.adm = bid.adm;
                            // Without ext, adSource, matType and every ext-derived field keep
                            // their AdItem defaults.
                            if (null != bid.ext) {
                                // Source codes 2 and 3 map to 0; 1, 4 and any other value map to
                                // 1.
                                switch (bid.ext.source) {
                                    case 1:
                                        adItem.adSource = 1;
                                        break;
                                    case 2:
                                        adItem.adSource = 0;
                                        break;
                                    case 3:
                                        adItem.adSource = 0;
                                        break;
                                    case 4:
                                        adItem.adSource = 1;
                                        break;
                                    default:
                                        adItem.adSource = 1;
                                        break;
                                }
                                // Material types 1 to 4 pass through unchanged; any other value,
                                // such as 0 or 5, becomes -1.
                                switch (bid.ext.mat_type) {
                                    case 1:
                                        adItem.matType = 1;
                                        break;
                                    case 2:
                                        adItem.matType = 2;
                                        break;
                                    case 3:
                                        adItem.matType = 3;
                                        break;
                                    case 4:
                                        adItem.matType = 4;
                                        break;
                                    default:
                                        adItem.matType = -1;
                                        break;
                                }
                                adItem.adw = bid.ext.adw;
                                adItem.adh = bid.ext.adh;
                                adItem.fill_url = bid.ext.fill_url;
                                // The ext field pb_url is stored under the name pu_url.
                                adItem.pu_url = bid.ext.pb_url;
                                adItem.offline_time = bid.ext.offline_time;
                                adItem.img_fill_type = bid.ext.img_fill_type;
                                adItem.placementId = bid.ext.placement_id;
                                adItem.waitTime = bid.ext.wait_time;
                                adItem.landing_url = bid.ext.landing_url;
                                adItem.third_cache_url = bid.ext.third_cache_url;
                                adItem.deeplink = bid.ext.deeplink;
                                adItem.downloads = bid.ext.downloads;
                                adItem.sponsored = bid.ext.sponsored;
                                adItem.rating = bid.ext.rating;
                                adItem.likes = bid.ext.likes;
                                adItem.webview = bid.ext.webview;
                                adItem.html_flag = bid.ext.html_flag;
                                adItem.admob_type = bid.ext.admob_type;
                                adItem.imptrackers = bid.ext.imptrackers;
                                // ext.clicktrackers fills clkUrlsList and ext.button fills
                                // callToAction; native data below can replace the click trackers.
                                adItem.clkUrlsList = bid.ext.clicktrackers;
                                adItem.callToAction = bid.ext.button;
                                adItem.pkgs = bid.ext.pkgs;
                                adItem.pkgname = bid.ext.pkgname;
                                adItem.pkgver = bid.ext.pkgver;
                                adItem.pkgmd5 = bid.ext.pkgmd5;
                                adItem.skipUrl = bid.ext.skipUrl;
                                adItem.startTime = bid.ext.startTime;
                                adItem.startStatus = bid.ext.startStatus;
                            }

                            // Native data is applied after ext, so non-null native trackers,
                            // assets, link URL and link click trackers replace what ext set. An
                            // empty link URL keeps the landing_url that ext set.
                            if (null != bid.nativeBean) {
                                adItem.adType = 4;
                                adItem.ver = bid.nativeBean.ver;

                                if (null != bid.nativeBean.imptrackers) {
                                    adItem.imptrackers = bid.nativeBean.imptrackers;
                                }
                                if (null != bid.nativeBean.assets) {
                                    adItem.natives = bid.nativeBean.assets;
                                }
                                if (null != bid.nativeBean.link) {
                                    if (!TextUtils.isEmpty(bid.nativeBean.link.url)) {
                                        adItem.landing_url = bid.nativeBean.link.url;
                                    }
                                    if (null != bid.nativeBean.link.clicktrackers) {
                                        adItem.clkUrlsList = bid.nativeBean.link.clicktrackers;
                                    }
                                }

                                if (null != bid.nativeBean.assets && !bid.nativeBean.assets.isEmpty()) {
                                    for (NativeBean.AssetsBean assets : bid.nativeBean.assets) {
                                        // Each TEXT asset with a title overwrites the previous
                                        // one, so the last such asset in the list wins.
                                        if (null != assets && assets.assetType == AssetType.TEXT
                                                && assets.getTitle() != null) {
                                            adItem.title = assets.getTitle().text;
                                        }
                                        if (null != assets && assets.assetType == AssetType.DATA
                                                && assets.getData() != null) {
                                            // A DATA asset whose ext type is 2 fills data; any
                                            // other DATA asset, including one with no ext, fills
                                            // data2. Here too the last matching asset wins.
                                            if (assets.getData().ext != null &&
                                                    assets.getData().ext.type == 2) {
                                                adItem.data = assets.getData().value;
                                            } else {
                                                adItem.data2 = assets.getData().value;
                                            }
                                        }

                                        // Request-driven image mapping is used only when the first
                                        // impression has a native part; in that case every
                                        // impression's native asset list is scanned, not only the
                                        // first one's.
                                        if (null != request && null != request.imp && !request.imp.isEmpty() && null != request.imp.get(0).aNative) {
                                            if (null != request.imp && !request.imp.isEmpty()) {
                                                for (int i = 0; i < request.imp.size(); i++) {
                                                    ImpBean impBean = request.imp.get(i);
                                                    if (impBean != null
                                                            && impBean.aNative != null
                                                            && impBean.aNative.assets != null
                                                            && !impBean.aNative.assets.isEmpty()) {
                                                        for (int j = 0; j < impBean.aNative.assets.size(); j++) {
                                                            com.zero.tan.data.remote.bean.request.NativeBean.AssetsBean assetsBean =
                                                                    impBean.aNative.assets.get(j);
                                                            // A request asset matches when its id equals the
                                                            // response asset's id and it carries an img spec;
                                                            // its img.type then picks the slot. For example,
                                                            // request asset id 3 with img type 1 turns response
                                                            // asset id 3 into the icon.
                                                            if (assetsBean != null
                                                                    && assetsBean.img != null
                                                                    && null != assets
                                                                    && assetsBean.id == assets.id) {
                                                                attachAssetImage(assetsBean.img.type,
                                                                        adItem,
                                                                        assets);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // 没有request(或它没列出原生素材)时,按asset自带的img.ext类型取图
                                            if (assets != null && assets.getImg() != null
                                                    && assets.getImg().ext != null) {
                                                // On this path the type code comes from the response
                                                // asset's own img.ext.type.
                                                attachAssetImage(assets.getImg().ext.type, adItem, assets);
                                            }
                                        }
                                    }
                                }
                            }
                            arrayList.add(adItem);
                        }
                    }
                }
            }

            response.adItems = arrayList;

        } catch (Throwable e) {
            // Failures are logged with their stack trace and are not rethrown.
            SdkLoggers.tanLogger.info(Log.getStackTraceString(e));
        }
        return response;
    }

    /**
     * Copies the asset's image url, width and height into the slot chosen by the code: 1 icon, 2
     * logo, 3 main image, 4 graphics. Other codes, and assets without an image, change nothing,
     * and a later call with the same code replaces the earlier slot.
     */
    private static void attachAssetImage(int assetImageType, AdItem adItem, NativeBean.AssetsBean assets) {
        if (assets.getImg() == null) {
            return;
        }
        switch (assetImageType) {
            case 1:
                AdItem.Icon icon = new AdItem.Icon();
                icon.url = assets.getImg().url;
                icon.w = assets.getImg().w;
                icon.h = assets.getImg().h;
                adItem.icon = icon;
                break;
            case 2:
                AdItem.Logo logo = new AdItem.Logo();
                logo.url = assets.getImg().url;
                logo.w = assets.getImg().w;
                logo.h = assets.getImg().h;
                adItem.logo = logo;
                break;
            case 3:
                AdItem.Image image = new AdItem.Image();
                image.url = assets.getImg().url;
                image.w = assets.getImg().w;
                image.h = assets.getImg().h;
                adItem.image = image;
                break;
            case 4:
                AdItem.Graphics graphics = new AdItem.Graphics();
                graphics.url = assets.getImg().url;
                graphics.w = assets.getImg().w;
                graphics.h = assets.getImg().h;
                adItem.graphics = graphics;
                break;
        }
    }

    /**
     * Classifies by shape only, with no parsing: after trimming, "  [1,2] " is an array and "{a"
     * is an error, while "{ not json }" still counts as an object.
     */
    private static JsonType toJsonType(String json) {
        if (TextUtils.isEmpty(json)) {
            return JsonType.JSON_TYPE_ERROR;
        }
        final String str = json.trim();
        if (str.startsWith("{") && str.endsWith("}")) {
            return JsonType.JSON_TYPE_OBJECT;
        } else if (str.startsWith("[") && str.endsWith("]")) {
            return JsonType.JSON_TYPE_ARRAY;
        }
        return JsonType.JSON_TYPE_ERROR;
    }

    /**
     * True for object- or array-shaped strings; false for null, empty or any other input.
     */
    public static boolean isJson(String s) {
        JsonType type = toJsonType(s);
        switch (type) {
            case JSON_TYPE_OBJECT:
            case JSON_TYPE_ARRAY:
                return true;
            default:
                return false;
        }
    }
}
