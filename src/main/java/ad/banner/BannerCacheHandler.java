/*
 * Serves banner ads for a slot from an AdCache that all instances share, and builds new banners by
 * reflection from the class registered for a network's source name. Taking a cached banner makes
 * it the single best result and destroys the one it replaces. The overridden hooks fire the
 * alliance load callback, point a banner's delegating listener at the current request body, or
 * destroy a released banner.
 */
package ad.banner;

import android.content.Context;
import android.text.TextUtils;

import com.zero.common.base.BaseBanner;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.Iad;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.bean.AdCache;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import core.BaseAdLoader;
import ads.loader.BaseAdLoader.DelegatingListener;
import ads.loader.CachedAdLoader;
import ads.util.AdSourceChecker;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Banner 缓存处理
 */

public class BannerCacheHandler extends CachedAdLoader {
	/**
	 * Static, so every handler in the process reads and writes the same cache; entries are looked
	 * up by slotId.
	 */
	private static AdCache<BaseBanner> cache = new AdCache<>();
	/**
	 * Read by createBanner in place of the position argument of createAd; it is 0 until
	 * setPosition is called.
	 */
	private int position;


	public BannerCacheHandler(String slotId,TAdRequestBody body) {
		super(slotId,body);
	}

	@Override
	protected AdCache<BaseBanner> getAdCache() {
		return cache;
	}

	@Override
	public Object getBest() {
		return getCachedBanner();
	}

	/**
	 * 获取缓存广告
	 */
	public BaseBanner getCachedBanner() {
		BaseBanner banner = getAdCache().getCache(slotId);
		if (null != banner) {
			// A hit replaces the one held best result, so the old banner is destroyed first; a
			// miss returns the previous best unchanged, possibly null.
			if (null != bestResult) {
				((BaseBanner) bestResult).destroyAd();
				bestResult = null;
			}
			bestResult = banner;
			// The cached banner may have been loaded under another request, so its delegating
			// listener is pointed at this handler's request body.
			notifyAllianceRequest(banner,requestBody);
			return banner;
		}
		AdLogUtil.Log().e("BannerCacheHandler", "no ad or all ad is expired");
		return (BaseBanner) this.bestResult;
	}

	protected void onBannerLoaded(BaseBanner baseBanner) {
		if (null != requestBody.getAllianceListener()) {
			requestBody.getAllianceListener().onAllianceLoad();
		}
	}

	protected void notifyAllianceRequest(BaseBanner baseBanner, TAdRequestBody requestBody) {
		// Returns silently when the banner, its request body or its listener is missing; only a
		// DelegatingListener is updated.
		if (null == baseBanner) {
			return;
		}
		final TAdRequestBody banerReBody = baseBanner.getRequestBody();
		if (null == banerReBody) {
			return;
		}
		TAdAllianceListener listener = banerReBody.getAllianceListener();
		if (null == listener) {
			return;
		}
		if (listener instanceof DelegatingListener) {
			((DelegatingListener) listener).setRequestBody(requestBody);
		}

	}

	@Override
	protected Iad createAd(Context activity, NetWork network, ResponseBody body, int position) {
		return createBannerAd(activity, network, body,position);
	}

	protected BaseBanner createBannerAd(Context context, NetWork network, ResponseBody body, int position) {
		return createBanner(context, network, body);
	}

	private BaseBanner createBanner(Context context, NetWork network, ResponseBody body) {
		BaseBanner baseBanner = null;
		String networkName = AdSourceChecker.sourceNameFor(network.getId());
		HashMap<String, Class<? extends BaseBanner>> banners = AdSourceChecker.getInstance().getBannerClasses();
		// An empty source name, or a name with no registered class, returns null.
		if (!TextUtils.isEmpty(networkName)) {
			Class classType = banners.get(networkName);
			if (null != classType) {
				// Needs a public constructor with exactly these parameter types; the cid becomes a
				// string by concatenation, e.g. 42 becomes "42".
				Class<?>[] paramters = new Class<?>[]{Context.class, String.class, String.class, int.class, TrackInfor.class};
				Object[] objects = new Object[]{context, body.getCid() + "", network.getPmid(), position, BaseAdLoader.createTrackInfor(network, body,slotId)};
				try {
					Constructor constructor = classType.getConstructor(paramters);
					baseBanner = (BaseBanner) constructor.newInstance(objects);
					baseBanner.setPriority(network.getPriority());
					baseBanner.setTtl(network.getTtl());
					baseBanner.setAdSource(network.getId());
				}catch (Throwable throwable){
					throwable.printStackTrace();
				}
			}
		}
		return baseBanner;
	}

	@Override
	protected void onBestSelected(Object bestResult) {
		onBannerLoaded((BaseBanner) bestResult);
	}

	@Override
	protected void onBestLoaded(Object bestResult, TAdRequestBody requestBody) {
		notifyAllianceRequest((BaseBanner)bestResult,requestBody);
	}

	@Override
	protected void releaseBest(Object ad) {
		destroyBanner((BaseBanner) ad);
	}

	protected void destroyBanner(BaseBanner baseBanner) {
		if (null != baseBanner) {
			baseBanner.destroyAd();
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
