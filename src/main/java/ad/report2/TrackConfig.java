/*
 * Holds the tracking module's process-wide settings in static fields: hosts and paths, send and
 * tracking switches, session counters, channel and client ids, and an event callback. getHost
 * picks the server host for an id, and getHostUrl prefixes it with a scheme. getConfigUrl,
 * getEventUrl and getReportUrl append the stored paths to that base. The event filters depend on
 * allowAllEvents together with the tracked id list.
 */
package ad.report2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import push.config.GlobalConfig;
import push.config.TidConfigStore;
import push.config.TidEntry;

public class TrackConfig {
   /**
    * Consulted by isEventExcluded and isEventIncluded only when allowAllEvents is false; null
    * counts as an empty list.
    */
   private static ArrayList<Integer> trackedEventIds;
   private static boolean autoRefresh;
   public static boolean crashReportEnabled;
   public static String host;
   private static boolean debugMode;
   private static Bundle extraData;
   /**
    * Defaults to ten minutes; getFlushIntervalMillis applies a floor when reading.
    */
   private static long flushIntervalMillis = 600000L;
   private static int sessionCount;
   private static long sessionTime;
   /**
    * A do-nothing default, so getEventCallback returns a usable callback without a null check.
    */
   private static EventCallback eventCallback = new EventCallback() {
      @Override
      public void onEvent(long id, int code, String message) {
      }
   };
   public static String sessionId;
   private static boolean trackingEnabled;
   private static boolean useTestHost;
   public static long lastEventTime;
   public static int batchSize = 500;
   private static String channel = "";
   public static String deviceId;
   private static String clientId = "";
   public static boolean allowAllEvents = true;
   private static boolean sendEnabled = true;
   public static String reportPath;
   public static String eventPath;
   public static String configPath;
   public static String testHost;
   public static String prodHost;
   public static String appName;
   public static String channelId;
   private static String userInfo = "";
   public static boolean logEnabled;
   public static byte[] encryptionKey;

   public static String getChannel() {
      return channel;
   }

   public static String getClientId() {
      return clientId;
   }

   public static EventCallback getEventCallback() {
      return eventCallback;
   }

   public static Bundle getExtraData() {
      return extraData;
   }

   // Intervals under five minutes fall back to ten minutes
   public static long getFlushIntervalMillis() {
      long interval = flushIntervalMillis;
      // A stored 120000 (two minutes) yields 600000, while 900000 is returned as is.
      return interval < 300000L?600000L:interval;
   }

   // -1 asks for the default host; other ids prefer their own url, then the global one
   public static String getHost(long id) {
      String defaultHost;
      if(useTestHost) {
         defaultHost = testHost;
      } else {
         defaultHost = prodHost;
      }

      if(id == -1L) {
         return defaultHost;
      } else {
         String fallbackHost;
         if(!TextUtils.isEmpty(GlobalConfig.getInstance().getGlobalUrl())) {
            fallbackHost = GlobalConfig.getInstance().getGlobalUrl();
         } else {
            fallbackHost = defaultHost;
         }

         // For ids other than -1, the precedence is the entry's own url, then a non-empty global
         // url, then the test or production host.
         TidEntry entry = TidConfigStore.getInstance().getOrCreateEntry(id);
         return entry != null && !TextUtils.isEmpty(entry.getUrl())?entry.getUrl():fallbackHost;
      }
   }

   public static String getHostUrl(long id) {
      // Host values carry no scheme; https is always prepended. A set "athena.hostUrl" setting
      // (scheme and host) replaces them.
      return System.getProperty("athena.hostUrl", "https://" + getHost(id));
   }

   public static int getSessionCount() {
      return sessionCount;
   }

   public static long getSessionTime() {
      return sessionTime;
   }

   public static String getUserInfo() {
      return userInfo;
   }

   public static boolean isAutoRefresh() {
      return autoRefresh;
   }

   public static boolean isDebugMode() {
      return debugMode;
   }

   /**
    * Each int entry is widened to long for the comparison, so ids beyond int range never match.
    */
   public static boolean isEventExcluded(long id) {
      if(allowAllEvents) {
         return false;
      } else {
         ArrayList<Integer> ids = trackedEventIds;
         if(ids != null) {
            for(Integer trackedId : ids) {
               if(trackedId.intValue() == id) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same lookup as isEventExcluded, except that allowAllEvents makes it return true instead of
    * false.
    */
   public static boolean isEventIncluded(long id) {
      if(allowAllEvents) {
         return true;
      } else {
         ArrayList<Integer> ids = trackedEventIds;
         if(ids != null) {
            for(Integer trackedId : ids) {
               if(trackedId.intValue() == id) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public static boolean isSendEnabled() {
      return sendEnabled;
   }

   public static boolean isTrackingEnabled() {
      return trackingEnabled;
   }

   public static boolean isUseTestHost() {
      return useTestHost;
   }

   public static void setChannel(String value) {
      // Only the first non-empty value sticks: while channel is "", the call assigns; after that
      // it is ignored. Assigning null or "" leaves the next call free to assign.
      if(TextUtils.isEmpty(channel)) {
         channel = value;
      }

   }

   public static void setDebugMode(boolean value) {
      debugMode = value;
   }

   public static void setExtraData(Bundle value) {
      extraData = value;
   }

   public static void setFlushIntervalMillis(long value) {
      // Zero keeps the current interval. Any other value, even a negative one, is stored, and
      // getFlushIntervalMillis then turns values below five minutes into ten.
      if(value != 0L) {
         flushIntervalMillis = value;
      }

   }

   public static void setSendEnabled(boolean value) {
      sendEnabled = value;
   }

   public static void setSessionCount(int value) {
      sessionCount = value;
   }

   public static void setSessionTime(long value) {
      sessionTime = value;
   }

   public static void setTrackingEnabled(boolean value) {
      trackingEnabled = value;
   }

   public static void setUseTestHost(boolean value) {
      useTestHost = value;
   }

   public static void setUserInfo(String value) {
      userInfo = value;
   }

   public static String getConfigUrl() {
      // Config and event URLs always use the default host (id -1); only report URLs follow the
      // per-id host.
      return getHostUrl(-1L) + configPath;
   }

   public static String getEventUrl() {
      return getHostUrl(-1L) + eventPath;
   }

   public static String getReportUrl(long id) {
      return getHostUrl(id) + reportPath;
   }
}
