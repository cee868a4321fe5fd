/*
 * Builds a JSON object of event properties through chained put calls that each return this. Every
 * key is lowercased and prefixed with an underscore. The flag chooses whether the value goes under
 * that key or under the key with "&add" or "&append" appended. JSON errors are logged rather than
 * thrown, and string values pass through the AthenaSdk transformer before they are stored.
 */
package ad.report2;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import logging.AppLog;
import athena.AthenaSdk;

public class EventProperties {
   /**
    * Owned by this instance and returned as is by getJson, so later puts show up in an object a
    * caller already holds.
    */
   private JSONObject json = new JSONObject();

   public EventProperties() {
   }

   /**
    * Each bundle value becomes a string by concatenation, so a null value becomes "null" and
    * numbers lose their type; keys are normalized like any other put.
    */
   public EventProperties(Bundle bundle) {
      for(String key : bundle.keySet()) {
         this.putString(key, "" + bundle.get(key));
      }

   }

   public JSONObject getJson() {
      return this.json;
   }

   public EventProperties putInt(String name, int value) {
      return this.putInt(name, value, 0);
   }

   // flag 0 sets the value, 1 stores it under an "add" key, 3 under an "append" key
   public EventProperties putInt(String name, int value, int flag) {
      // Because the key is normalized here, "Count" and "count" both land on "_count", and a later
      // put on the same key replaces the earlier value.
      name = "_" + name.toLowerCase();
      // Flags other than 0, 1 and 3 fall through and store nothing.
      if(flag != 0) {
         if(flag != 1) {
            if(flag == 3) {
               try {
                  // With flag 3 and name "Score", the key becomes "_score&append".
                  this.json.put(name + "&" + "append", value);
               } catch (Exception e) {
                  AppLog.logger.error(Log.getStackTraceString(e));
               }
            }
         } else {
            try {
               this.json.put(name + "&" + "add", value);
            } catch (Exception e) {
               AppLog.logger.error(Log.getStackTraceString(e));
               return this;
            }
         }
      } else {
         try {
            this.json.put(name, value);
         } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
         }
      }

      return this;
   }

   /**
    * Follows the same key and flag rules as putInt.
    */
   public EventProperties putLong(String name, long value) {
      return this.putLong(name, value, 0);
   }

   public EventProperties putLong(String name, long value, int flag) {
      name = "_" + name.toLowerCase();
      if(flag != 0) {
         if(flag != 1) {
            if(flag == 3) {
               try {
                  this.json.put(name + "&" + "append", value);
               } catch (Exception e) {
                  AppLog.logger.error(Log.getStackTraceString(e));
               }
            }
         } else {
            try {
               this.json.put(name + "&" + "add", value);
            } catch (Exception e) {
               AppLog.logger.error(Log.getStackTraceString(e));
               return this;
            }
         }
      } else {
         try {
            this.json.put(name, value);
         } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
         }
      }

      return this;
   }

   public EventProperties putString(String name, String value) {
      // A null value is stored as the text "null" rather than being dropped.
      if(value == null) {
         value = "null";
      }

      return this.putString(name, value, 0);
   }

   /**
    * Values pass through the AthenaSdk transformer before storing. Flag 1 is refused for strings:
    * the error is logged and nothing is stored.
    */
   public EventProperties putString(String name, String value, int flag) {
      name = "_" + name.toLowerCase();
      if(flag != 0) {
         if(flag != 1) {
            if(flag == 3) {
               try {
                  this.json.put(name + "&" + "append", AthenaSdk.getTransformer().transform(value));
               } catch (Exception e) {
                  AppLog.logger.error(Log.getStackTraceString(e));
               }
            }
         } else {
            try {
               // Caught at once, so the caller sees no exception, only the logged stack trace.
               throw new IllegalArgumentException("json object can not set TRACK_ADD flag");
            } catch (Exception e) {
               AppLog.logger.error(Log.getStackTraceString(e));
               return this;
            }
         }
      } else {
         try {
            // The transformed value, not the raw one, is what ends up in the JSON.
            this.json.put(name, AthenaSdk.getTransformer().transform(value));
         } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
         }
      }

      return this;
   }
}
