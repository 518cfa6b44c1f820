package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.recovery

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Process
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.MessageModelDao
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.dao.RecoveryUserDao

@RunWith(RobolectricTestRunner::class)
class MyNotificationListenerServiceTest {

    /** A chat notification as WhatsApp posts it: sender as title, text, the sender's picture, a tag. */
    private fun whatsAppNotification(sender: String, text: String): StatusBarNotification {
        val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
            .setContentTitle(sender).setContentText(text).build()
        notification.extras.putParcelable(Notification.EXTRA_LARGE_ICON,
            Icon.createWithBitmap(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)))
        return StatusBarNotification("com.whatsapp", "com.whatsapp", 1, "chat-tag", 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis())
    }

    /** Room answers off the main thread; the service stores on Dispatchers.IO, so this waits for it. */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean = { true }): T {
        val end = System.currentTimeMillis() + 5000
        var value = runBlocking(Dispatchers.IO) { read() }
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            value = runBlocking(Dispatchers.IO) { read() }
        }
        return value
    }

    @Test
    fun aPostedWhatsAppMessageIsStoredOnceWithItsSender() {
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        val messages = GlobalContext.get().get<MessageModelDao>()
        val users = GlobalContext.get().get<RecoveryUserDao>()

        service.onNotificationPosted(whatsAppNotification("Ann", "see you at 5"))
        assertEquals(listOf("see you at 5"),
            waitFor({ messages.getAllMessageModel("Ann").map { it.msg } }, { it.isNotEmpty() }))
        val user = waitFor({ users.getRecoveryUserExists() }, { it.isNotEmpty() }).single()
        assertEquals("Ann" to "see you at 5", user.sender to user.lastMsg)

        // The same message posted again is not stored twice.
        service.onNotificationPosted(whatsAppNotification("Ann", "see you at 5"))
        Thread.sleep(500)
        assertEquals(1, waitFor({ messages.getAllMessageModel("Ann").size }))
        assertEquals(1, waitFor({ users.getRecoveryUserExists().size }))
    }
}
