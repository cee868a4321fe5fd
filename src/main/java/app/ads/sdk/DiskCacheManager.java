/*
 * Keeps string values on disk under string keys through one lazily created DiskLruCache. It lives
 * in a folder under the external cache directory and is capped at 100 MiB, with one value per
 * entry. If opening the cache fails, the cache stays null, and from then on reads return null
 * while writes and removals do nothing.
 */
package app.ads.sdk;

import appinfo.AppInfoProvider;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;

/**
 * 磁盘缓存字符串内容
 */
public class DiskCacheManager {
	//DiskLruCache对象相关
	private static volatile DiskCacheManager instance;
	/**
	 * Static, but assigned only in the private constructor, so it is opened once, when the
	 * singleton is first built.
	 */
	private static DiskLruCache diskCache;
	private DiskCacheManager() {
		try {
			// The app info value is passed as the cache version, and the library clears existing
			// entries when that version changes. 100 * 1024 * 1024 = 104,857,600 bytes; entries
			// are evicted least-recently-used beyond that.
			diskCache = DiskLruCache.open(getCacheDirectory(),
					AppInfoProvider.getAppInfo(), 1, 100 * 1024 * 1024);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 外部缓存目录下的缓存文件夹，不存在时创建
	 * 
	 * @return 缓存文件夹
	 */
	private File getCacheDirectory() {
		// Creates the folder if needed; mkdirs' result is not checked, so a failure surfaces as an
		// exception from open.
		File file = new File(CacheDirUtils.getExternalCacheDir2(),
				"ZERO_AD_SDK_LRUCACHE");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 获取DiskCacheManager的单例对象
	 * 
	 * @return DiskCacheManager的单例对象
	 */
	public static DiskCacheManager getInstance() {
		// The second null check inside the lock, together with the volatile field, keeps two
		// threads from each building an instance.
		if (instance == null) {
			synchronized (DiskCacheManager.class) {
				if (instance == null) {
					instance = new DiskCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 根据key移除对应缓存
	 * 
	 * @param key 唯一键
	 */
	public void removeContent(String key) {
		if (diskCache != null && !diskCache.isClosed()) {
			try {
				diskCache.remove(key);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据key获取对应的缓存数据
	 * 
	 * @param key 唯一键
	 * @return 缓存数据，若不存在则返回{@code null}
	 */
	public synchronized String getCachedContent(String key) {
		if (diskCache == null || diskCache.isClosed())
			return null;
		String content = null;
		try {
			// Index 0 is the only value slot, because the cache was opened with one value per
			// entry.
			DiskLruCache.Snapshot snapshot = diskCache.get(key);
			if (snapshot != null) {
				content = snapshot.getString(0);
				SdkLoggers.sdkLogger.debug("get content successful.key=" + key + ", value="+ content);
			}
		} catch (Throwable e) {
			SdkLoggers.sdkLogger.error("read cache error: " + e.toString());
		}
		return content;
	}

	/**
	 * 保存缓存内容
	 * 
	 * @param key
	 *            唯一键
	 * @param value
	 *            缓存内容
	 */
	public synchronized void putContent(String key, String value) {
		if (diskCache == null || diskCache.isClosed())
			return;
		DiskLruCache.Editor editor = null;
		try {
			// edit returns null while another edit of the same key is open, and the write is then
			// skipped silently.
			editor = diskCache.edit(key);
			if (editor != null) {
				editor.set(0, value);
				editor.commit();
				// Flushing writes the journal to disk right away, so a committed entry is still
				// there after a crash.
				diskCache.flush();
				SdkLoggers.sdkLogger.debug("put content successful. key=" +  key);
			}
		} catch (Throwable e) {
			SdkLoggers.sdkLogger.error("write cache error: " + e.toString());
			// Aborting releases the key so that later edits of it are not blocked by the half-done
			// write.
			if (editor != null) {
				try {
					editor.abort();
				} catch (Throwable e2) {
					SdkLoggers.sdkLogger.error("abort cache edit error: " + e2.toString());
				}
			}
		}
	}
}
