/*
 * Turns Firebase Cloud Messaging pushes into system notifications, and saves and uploads new
 * device tokens. onMessageReceived hands each message to processMessageData, which picks a target
 * Intent from either the notification block plus "extraInfo" or the "body" object in the data
 * payload, then calls sendNotification. sendNotification creates the per-id channel on API 26+,
 * wraps the Intent in a PendingIntent, builds the notification, and either shows it at once or,
 * when an image URL is set, loads the image with Glide on the main thread first. notificationType
 * and notificationId are instance fields set while parsing and read while building, so on the same
 * instance a value from one message stays for a later one that lacks the key. onNewToken stores
 * the token in shared preferences and then uploads it.
 */
package com.lorberix.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorberix.R
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.core2.AppContainer
import logging.ErrorLogger
import app.network.ServiceProvider
import org.json.JSONException
import org.json.JSONObject
import android.graphics.BitmapFactory

class FirebaseNotificationService() : FirebaseMessagingService() {

    /**
     * Taken from the body's "type"; starts at 0. It is also passed as the PendingIntent request
     * code, and the value 1 sends the tap to HomeActivity.
     */
    private var notificationType: Int = 0
    /**
     * Set from the payload's "notification_id". It forms both the channel id and the notify id, so a later notify
     * with the same id replaces the shown notification.
     */
    private var notificationId: Int = 0

    companion object {

        /**
         * Extras key under which sendNotification stores the id and showNotification reads it back
         * from the built notification.
         */
        private const val EXTRA_NOTIFICATION_ID = "notification_id"

        private fun onTokenUploaded() {
            // Nothing to do once the token is uploaded
        }

        /**
         * Upload failures are only logged; the token is already saved by onNewToken, and nothing
         * here retries the upload.
         */
        private fun onUploadError(throwable: Throwable) {
            ErrorLogger.d(throwable)
        }
    }

    /**
     * Makes channel "channel<notificationId>", using the title as its name and the message as its
     * description, so each notification id gets its own channel. On the platform, creating an id
     * that already exists only updates its name and description.
     */
    private fun createNotificationChannel(
        notificationManager: NotificationManager,
        title: String,
        message: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val notificationChannelId = "channel$notificationId"


            // IMPORTANCE_HIGH lets notifications on this channel appear as heads-up banners.
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                title,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = message
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // Platform pattern in milliseconds: wait 100, vibrate 200, pause 300, vibrate 400, and
            // so on, alternating.
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Base builder: big-text style so long messages expand, a default large icon from resources,
     * auto-cancel on tap, and the channel given both to the constructor and setChannelId.
     * loadLargeIcon later replaces the large icon and the style when an image arrives.
     */
    private fun getNotificationBuilder(
        channel: String,
        title: String, message: String,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            this,
            channel
        )
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_notification_small_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(resources, R.drawable.ic_notification_icon)
            )
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setChannelId(channel)
            .setColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorPrimary,
                    null
                )
            )
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
    }

    /**
     * Callers pass notificationType as requestCode, so messages of one type share a PendingIntent.
     * An empty image URL shows the notification at once; otherwise it is shown after the image
     * loads or fails. If no NotificationManager is found, nothing is shown.
     */
    private fun sendNotification(
        notificationImageUrl: String,
        intent: Intent,
        requestCode: Int,
        title: String,
        message: String
    ) {
        val notificationManager = this.notificationManager
        // Must match the id createNotificationChannel builds; otherwise on API 26+ the
        // notification targets a channel that does not exist and is not shown.
        val channel = "channel$notificationId"
        if (notificationManager != null) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager, title, message)
            }

            // Intents that differ only in extras share one PendingIntent for the same request
            // code. FLAG_ONE_SHOT lets it fire only once; Android 12+ requires FLAG_IMMUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notificationBuilder = getNotificationBuilder(
                channel,
                title,
                message,
                pendingIntent
            )
            // The id goes into the builder's extras so showNotification uses the id current at
            // this moment, even if a later message changes the field before an image load
            // finishes.
            notificationBuilder.extras.putInt(EXTRA_NOTIFICATION_ID, notificationId)

            if (notificationImageUrl.isEmpty()) {

                showNotification(notificationBuilder, notificationManager)

            } else {




                showNotificationWithImage(
                    notificationImageUrl,
                    notificationBuilder,
                    notificationManager
                )
            }

        }
    }

    /**
     * Glide's into() with a target must run on the main thread, while onMessageReceived runs on a
     * background thread, so the load is posted to the main looper.
     */
    private fun showNotificationWithImage(
        notificationImageUrl: String,
        notificationBuilder: NotificationCompat.Builder,
        notificationManager: NotificationManager
    ) {
        Handler(Looper.getMainLooper())
            .post {
                loadLargeIcon(
                    this,
                    notificationImageUrl,
                    notificationBuilder,
                    notificationManager
                )
            }
    }

    private fun loadLargeIcon(
        notificationService: FirebaseNotificationService,
        notificationImageUrl: String,
        notificationBuilder: NotificationCompat.Builder,
        notificationManager: NotificationManager
    ) {
        Glide.with(notificationService)
            .asBitmap()
            .load(notificationImageUrl)
            .into(object : CustomTarget<Bitmap>() {

                // This posts the notification with the image. If the load fails, onLoadFailed
                // posts it without the image.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    notificationBuilder.setLargeIcon(resource)

                    // Replaces the big-text style from getNotificationBuilder, so the expanded
                    // view shows the picture instead of the full message; bigLargeIcon(null) hides
                    // the thumbnail while expanded.
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(resource)
                            .bigLargeIcon(null)
                    )
                    notificationService.showNotification(
                        notificationBuilder, notificationManager
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    notificationService.showNotification(
                        notificationBuilder, notificationManager
                    )
                }

                // Left empty; the notification already posted keeps the bitmap it was built with.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Looked up from the system on every access.
     */
    private val notificationManager: NotificationManager?
        get() {
            return this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

    /**
     * A message with a notification block and an "extraInfo" key opens CreditsShopGoogleActivity
     * and stops. Otherwise "body" is read: an "env" other than "production" drops the message, a
     * "link" opens that URI, type 1 opens HomeActivity, and any other type is shown only to a
     * logged-in user, opening HomeActivity when a country code is saved and LoginSelectionActivity
     * when not. A payload without "body" shows nothing.
     */
    private fun processMessageData(remoteMessage: RemoteMessage) {

        val data: Map<String, String> = remoteMessage.data

        val notificationTitle: String
        val notificationMessage: String

        val notification = remoteMessage.notification
        if (notification != null) {
            // A missing title falls back to the app name and a missing body to an empty text.
            notificationTitle = notification.title ?: getString(R.string.app_name)
            notificationMessage = notification.body ?: ""

            // A message with extraInfo is shown once, from here; the data payload below is skipped.
            if (data.containsKey("extraInfo")) {
                val extraInfoString = data.getValue("extraInfo")

                val intent =
                    Intent(this, CreditsShopGoogleActivity::class.java)
                intent.putExtra("extraInfo", extraInfoString)

                // No image URL, so it is shown at once; the request code is whatever
                // notificationType holds from an earlier message, or 0.
                sendNotification("", intent, notificationType, notificationTitle, notificationMessage)
                return
            }
        }


        val data1: String = remoteMessage.data.toString()

        // An empty data map prints as "{}", which passes this check; it has no "body" key, so
        // nothing is shown.
        if (!data1.trim().isEmpty()) {

            var notificationMessage1: String? = ""
            var notificationTitle1: String? = null
            var notificationImageUrl: String? = ""

            try {

                // A JSONException here, or from getJSONObject when "body" is not an object, is
                // logged below and no notification is shown.
                var jsonObject = JSONObject(data1)
                if (jsonObject.has("body")) {
                    jsonObject = jsonObject.getJSONObject("body")


                    // Only an "env" that is present and not "production" drops the message; a body
                    // without "env" goes on.
                    if(jsonObject.has("env")) {
                        val env = jsonObject.optString("env")
                        if(env != "production") {
                            return
                        }
                    }



                    // Default title, replaced only when "title" is present; the message stays
                    // empty unless "notification_message" is given.
                    notificationTitle1 =
                        getString(R.string.app_name)
                    if (jsonObject.has("type")) {
                        // optInt also turns a numeric string such as "1" into 1 and yields 0 for
                        // anything it cannot read as a number.
                        notificationType = jsonObject.optInt("type")
                    }
                    if (jsonObject.has("title")) {
                        notificationTitle1 = jsonObject.optString("title")
                    }
                    if (jsonObject.has("notification_message")) {
                        notificationMessage1 = jsonObject.optString("notification_message")
                    }
                    if (jsonObject.has("notification_id")) {
                        // Also the suffix of the channel id; when the key is absent, the value
                        // from an earlier message stays.
                        notificationId = jsonObject.optInt("notification_id")
                    }
                    if (jsonObject.has("image")) {
                        notificationImageUrl = jsonObject.optString("image")
                    }

                    // A link takes priority over type: the tap opens the URI with ACTION_VIEW
                    // whatever notificationType is. The !! cannot throw, since each of these vars
                    // was given a non-null value above and optString never returns null.
                    if (jsonObject.has("link")) {

                        val intent =
                            Intent("android.intent.action.VIEW", Uri.parse(jsonObject.optString("link")))
                        sendNotification(
                            notificationImageUrl!!,
                            intent,
                            notificationType,
                            notificationTitle1!!,
                            notificationMessage1!!
                        )
                        return
                    }

                    // Type 1 opens HomeActivity without checking login.
                    if (notificationType == 1) {


                        val intent = Intent(this,
                            HomeActivity::class.java)

                        sendNotification(
                            notificationImageUrl!!,
                            intent, notificationType,
                            notificationTitle1!!,
                            notificationMessage1!!
                        )

                    } else {


                        val appContainerV2: AppContainer = AppContainer


                        // Logged-out users get no notification for any type other than 1.
                        if (appContainerV2.sharedPreferencesRepository.isLogin) {

                            if (appContainerV2.sharedPreferencesRepository.countryCode.isNotEmpty()) {

                                val intent = Intent(this,
                                    HomeActivity::class.java)



                                sendNotification(
                                    notificationImageUrl!!,
                                    intent, notificationType,
                                    notificationTitle1!!,
                                    notificationMessage1!!
                                )
                            } else {

                                sendNotification(
                                    notificationImageUrl!!,
                                    LoginSelectionActivity.Companion.newIntent(this),
                                    notificationType,
                                    notificationTitle1!!,
                                    notificationMessage1!!
                                )
                            }
                        }

                    }
                    return
                }
            } catch (exception: JSONException) {
                ErrorLogger.d(exception)
            }
        }
    }

    /**
     * subscribe is given an error handler, so an upload failure goes to onUploadError instead of
     * RxJava's global error handler; the returned Disposable is not kept.
     */
    private fun uploadToken(token: String) {
        val storageHelperRx =
            ServiceProvider.createStorageHelper()
        storageHelperRx.requestToken(token)
            .subscribe({ onTokenUploaded() }, { error ->
                onUploadError(error)
            }
            )
    }

    /**
     * Called directly and from both Glide callbacks. Sound, auto-cancel, lights and vibration are
     * also set on the built Notification; on API 26+ the channel's settings govern these instead.
     */
    private fun showNotification(
        notificationBuilder: NotificationCompat.Builder,
        notificationManager: NotificationManager
    ) {

        val notification = notificationBuilder.build()
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE

        // Uses the id stored in the extras by sendNotification, falling back to the current field
        // only when the extras or the key are missing.
        notificationManager.notify(
            NotificationCompat.getExtras(notification)?.getInt(EXTRA_NOTIFICATION_ID, notificationId) ?: notificationId,
            notification
        )
    }

    /**
     * FCM calls this for data messages and, while the app is in the foreground, for notification
     * messages too; otherwise the system tray shows notification messages without this code.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        processMessageData(remoteMessage)
    }

    /**
     * The token is saved before the upload, so it stays stored even if the upload fails.
     */
    override fun onNewToken(token: String) {
        val appContainerV2: AppContainer = AppContainer

        val v2SharedPreferencesRepository =
            appContainerV2.sharedPreferencesRepository
        v2SharedPreferencesRepository.deviceToken = token


        uploadToken(token)
    }
}
