/*
 * Runs as a foreground service that watches the WhatsApp Business statuses folder on shared
 * storage and posts a notification when a file there is created or modified. onCreate posts the
 * ongoing foreground notification first, then starts a FileObserver whose matching events call
 * showNotification. onDestroy stops that observer. onStartCommand only checks for a stop action,
 * which stops watching, removes the foreground notification and ends the service. Any exception
 * during setup makes the service stop itself.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.services

import androidx.core.app.TaskStackBuilder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.io.File
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen

class MyForegroundService : Service() {

    /**
     * Channel for the ongoing foreground notice; showNotification posts to a separate channel with
     * the id channelID.
     */
    private val channelId = "ForegroundServiceChannel"
    var tag: String = "TAG"
        private set
    /**
     * Kept so that onDestroy and the stop action can stop watching. It stays null if setup throws
     * before the observer is assigned.
     */
    private var fileObserver: FileObserver? = null

    /**
     * Posts nothing below Android 8.0 and swallows every exception, so a failed post leaves the
     * observer running.
     */
    fun showNotification(context: Context) {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelID = "channelID"
                val channel: NotificationChannel = NotificationChannel(
                    channelID,
                    "channelName",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    lightColor = Color.BLUE
                    enableLights(true)
                }
                val manager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Clears this app's earlier notifications before the new one is posted under id
                // 101.
                manager.cancelAll()

                manager.createNotificationChannel(channel)
                val intent = Intent(this, HomeScreen::class.java)
                // Tapping the notice opens HomeScreen with its parent back stack. FLAG_IMMUTABLE
                // is required for PendingIntents on Android 12 and later.
                val pendingIntent = TaskStackBuilder.create(this).run {
                    addNextIntentWithParentStack(intent)
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

                val notification =
                    NotificationCompat.Builder(this, channelID)
                        .setContentTitle("Status Available")
                        .setContentText("New Status available for download")
                        .setSmallIcon(R.drawable.logo_notification)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .build()

                NotificationManagerCompat.from(this).notify(101, notification)
            }
        } catch (e: Exception) {

        }

    }


    override fun onCreate() {
        super.onCreate()


        Log.d(tag, "onCreate: Service ")

        try {
            // Notification channels exist only from Android 8.0 on. On older versions the builder
            // ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel: NotificationChannel = NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                val manager = getSystemService(NotificationManager::class.java)

                manager?.createNotificationChannel(channel)
            }

            val notificationIntent = Intent(this, HomeScreen::class.java)
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle("Notify new status")
                .setContentText("You will be notified on New Statuses Available")
                .setSmallIcon(R.drawable.logo_notification)
                .setContentIntent(pendingIntent)
                .build()

            // Keeps the service in the foreground with id 1, which is separate from the status
            // notice id 101.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)

            // Built from the external storage root, so the watched path depends on the device's
            // primary shared storage.
            val observerPath =
                "${Environment.getExternalStorageDirectory().path}/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"


            val fObserver: File = File(observerPath)
            Log.d(
                tag, "onStartCommand observeWhatsApp:$fObserver "
            )

            fileObserver = object : FileObserver(fObserver.absolutePath) {
                override fun onEvent(event: Int, path: String?) {
                    Log.i(tag, "onEvent77777 $event")
                    // Only events equal to CREATE or MODIFY post a notice. Each such event posts
                    // again, so a file written in several chunks can notify more than once.
                    if (event == CREATE || event == MODIFY) {
                        Log.i(tag, "File created776767676 $path")
                        showNotification(this@MyForegroundService)

                    }
                }
            }

            fileObserver?.startWatching()

        } catch (e: Exception) {
            Log.e(tag, "onCreate: Service could not start", e)
            // Ends the service when any setup step throws, including startForeground.
            stopSelf()
        }

    }

    override fun onDestroy() {
        // Stops watching before the reference is dropped, so no events reach showNotification
        // after destruction.
        fileObserver?.stopWatching()
        fileObserver = null
        super.onDestroy()
        Log.d(tag, "onDestroy() Service")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(tag, "onStartCommand: Service")
        try {
            // Only this action, compared case-insensitively, stops the service. Any other start,
            // including one with a null intent, leaves it running.
            if (intent?.action != null) {
                if (intent.action.equals("com.google.android.exoplayer.stop", ignoreCase = true)) {
                    fileObserver?.stopWatching()
                    stopForeground(true)
                    stopSelf()

                    return START_NOT_STICKY
                }
            }

        } catch (_: Exception) {

        }

        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY
    }

    /**
     * Returning null means clients cannot bind; the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
