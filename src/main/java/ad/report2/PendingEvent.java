/*
 * Accumulates one event body as a JSON object and hands it to a sink. populate creates the object
 * on first use and lets each JsonFiller write into it. flush serialises the object and sends it
 * with the stored timestamp and flags, then drops it so the next populate starts fresh. The sink
 * is cast to EventGate in canSend and to EventSender in flush, so it has to implement whichever
 * interface is used.
 */
package ad.report2;

import android.util.Log;

import org.json.JSONObject;

import dispatch.EventGate;
import dispatch.EventSender;
import dispatch.EventSink;
import logging.AppLog;
import payload.JsonFiller;

public class PendingEvent {
   private JSONObject json;
   private EventSink sink;
   private long timestamp;
   /**
    * Sent as -1 unless setFlags runs before flush.
    */
   private int flags = -1;

   public PendingEvent(EventSink sink) {
      this.sink = sink;
   }

   public boolean canSend() {
      // Checks whatever timestamp is stored, which is 0 until setTimestamp runs.
      return ((EventGate)this.sink).accepts(this.timestamp);
   }

   public void flush() {
      if(this.json != null) {
         try {
            String body = this.json.toString();
            ((EventSender)this.sink).send(body, this.timestamp, this.flags);
            AppLog.logger.info("endJson:" + body);
            // Cleared only after send returns, so a failed send leaves the body in place for a
            // later flush.
            this.json = null;
         } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
         }
      }
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public void populate(JsonFiller filler) {
      if(this.json == null) {
         this.json = new JSONObject();
      }

      // Fillers write into the same object until flush clears it.
      filler.fill(this.json);
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
