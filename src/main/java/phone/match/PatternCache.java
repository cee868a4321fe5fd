/*
 * Caches compiled regular expressions by their source text, so repeated lookups skip
 * Pattern.compile. The nested LRU map is access-ordered and bounded by the size given to the
 * constructor. When a put exceeds that size, the least recently used pattern is evicted. get and
 * put each lock the cache on their own.
 */
package phone.match;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
   private PatternCache.LruCache2<String, Pattern> cache;

   public PatternCache(int size) {
      this.cache = new PatternCache.LruCache2<>(size);
   }

   public Pattern getPattern(String regex) {
      Pattern cached = this.cache.get(regex);
      Pattern pattern = cached;
      // Lookup and insert are locked separately, so two threads missing the same regex at once may
      // each compile it; the later put replaces the earlier entry.
      if(cached == null) {
         pattern = Pattern.compile(regex);
         this.cache.put(regex, pattern);
      }

      return pattern;
   }

   private static class LruCache2<K, V> {
      private int maxSize;
      private LinkedHashMap<K, V> map;

      public LruCache2(int maxSize) {
         this.maxSize = maxSize;
         // Access-ordered map that drops the least recently used entry once full
         this.map = new LinkedHashMap<K, V>(maxSize * 4 / 3 + 1, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
               // Checked after each put: at maxSize+1 entries the eldest, meaning the least
               // recently read or written, is removed.
               return this.size() > LruCache2.this.maxSize;
            }
         };
      }

      public synchronized V get(K key) {
         return this.map.get(key);
      }

      public synchronized void put(K key, V value) {
         this.map.put(key, value);
      }
   }
}
