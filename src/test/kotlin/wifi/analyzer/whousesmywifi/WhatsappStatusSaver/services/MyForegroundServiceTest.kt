/*
 * Robolectric tests of MyForegroundService and the com.whatsapp.w4b statuses folder.
 * businessStatusFolder grants POST_NOTIFICATIONS, registers HomeScreen with the package manager
 * and creates that folder. Each test then writes a file into the folder and checks
 * NotificationManager for notification 101.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.services

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.os.Environment
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyForegroundServiceTest {
    /** Lets the service post alerts that open home, and makes the folder it watches. */
    private fun businessStatusFolder(): File {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Registers HomeScreen so that an intent naming it resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HomeScreen::class.java))
        return File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses")
            .apply { mkdirs() }
    }

    @Test
    fun newFileInTheBusinessStatusFolderPostsStatusAvailable() {
        val app = RuntimeEnvironment.getApplication()
        val folder = businessStatusFolder()
        Robolectric.buildService(MyForegroundService::class.java).create()

        File(folder, "status.jpg").writeText("new")

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls every 50 ms for up to 10 seconds until notification 101 exists.
        val deadline = System.currentTimeMillis() + 10_000
        while (notifications.getNotification(101) == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("Status Available", notifications.getNotification(101)?.extras?.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun aServiceStoppedByTheSystemPostsNoMoreAlerts() {
        val app = RuntimeEnvironment.getApplication()
        val folder = businessStatusFolder()
        // destroy() right after create() runs the service's teardown before any file appears.
        Robolectric.buildService(MyForegroundService::class.java).create().destroy()

        File(folder, "status.jpg").writeText("new")

        // Two seconds gives a watcher that is still running time to post before the test asserts
        // that no notification exists.
        Thread.sleep(2000)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(101))
    }
}
