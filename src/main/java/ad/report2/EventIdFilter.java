/*
 * Keeps a static CopyOnWriteArrayList of four-digit event id prefixes. addEventIdPrefix stores an
 * id's prefix unless containsEventIdPrefix already finds it, and getEventIdPrefixes returns the
 * live list itself.
 */
package ad.report2;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.AppLog;

public class EventIdFilter {
   private static CopyOnWriteArrayList<Integer> eventIdPrefixes = new CopyOnWriteArrayList<>();

   // The first four digits of an id form its prefix
   public static void addEventIdPrefix(int eventId) {
      // The id's decimal form needs at least four characters: 12345678 gives "1234", and a
      // negative id keeps its minus sign, so -12345 gives "-123".
      String prefix = (String.valueOf(eventId)).substring(0, 4);
      if(!containsEventIdPrefix(prefix)) {
         eventIdPrefixes.add(Integer.valueOf(Integer.parseInt(prefix)));
      }

   }

   public static boolean containsEventIdPrefix(String prefix) {
      int value;
      try {
         value = Integer.parseInt(prefix);
      } catch (Throwable e) {
         // An unparsable prefix is logged and then compared as 0.
         AppLog.logger.error(Log.getStackTraceString(e));
         value = 0;
      }

      for(Integer known : eventIdPrefixes) {
         if(known.intValue() == value) {
            return true;
         }
      }

      return false;
   }

   public static CopyOnWriteArrayList<Integer> getEventIdPrefixes() {
      return eventIdPrefixes;
   }
}
