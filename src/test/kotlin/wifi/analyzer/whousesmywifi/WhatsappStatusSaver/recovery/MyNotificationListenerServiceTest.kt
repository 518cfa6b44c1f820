/*
 * Robolectric tests of MyNotificationListenerService. One test feeds it notifications built as
 * posted by the com.whatsapp package, then reads the Koin-provided DAOs through waitFor for the
 * stored message and sender. The other registers ExternalStorageDocuments as the external storage
 * documents provider and creates the service. It then moves a file into the documents folder under
 * external storage and waits for a copy under Downloads/RecoveryMessages. What the service writes
 * appears off the main thread, so each check polls for up to 5 seconds.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.recovery

import android.app.Notification
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.getDocumentId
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyNotificationListenerServiceTest {

    /** The system's external storage documents: serves a granted tree from the files under it. */
    class ExternalStorageDocuments : ContentProvider() {
        /**
         * The part of a document id after its first colon is a path under external storage:
         * "root:a/b" maps to <external storage>/a/b.
         */
        private fun file(id: String) = File(Environment.getExternalStorageDirectory(), id.substringAfter(':'))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val id = getDocumentId(uri)
            // A URI ending in "children" lists the directory, giving child ids "<id>/<name>";
            // list() is null for a non-directory, and the !! then throws.
            val ids = if (uri.lastPathSegment == "children") file(id).list()!!.map { "$id/$it" } else listOf(id)
            // With no projection, only the document id column is filled.
            val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)
            return MatrixCursor(columns).apply {
                ids.forEach { doc ->
                    addRow(columns.map { column ->
                        when (column) {
                            Document.COLUMN_DOCUMENT_ID -> doc
                            Document.COLUMN_DISPLAY_NAME -> file(doc).name
                            Document.COLUMN_MIME_TYPE -> if (file(doc).isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                            // Size is the file's length; any other requested column is null.
                            Document.COLUMN_SIZE -> file(doc).length()
                            else -> null
                        }
                    })
                }
            }
        }
        /**
         * The file is opened read-only whatever mode is asked.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A chat notification as WhatsApp posts it: sender as title, text, the sender's picture, a tag. */
    private fun whatsAppNotification(sender: String, text: String): StatusBarNotification {
        val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
            .setContentTitle(sender).setContentText(text).build()
        // The sender picture goes in EXTRA_LARGE_ICON as a blank 120x120 bitmap.
        notification.extras.putParcelable(Notification.EXTRA_LARGE_ICON,
            Icon.createWithBitmap(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)))
        // Package com.whatsapp, id 1, tag "chat-tag", posted now.
        return StatusBarNotification("com.whatsapp", "com.whatsapp", 1, "chat-tag", 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis())
    }

    /** Room answers off the main thread; the service stores on Dispatchers.IO, so this waits for it. */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean = { true }): T {
        // Reads on Dispatchers.IO, retrying every 50 ms until done accepts the value or 5 seconds
        // pass. The default accepts the first read, and the last value is returned even if it was
        // never accepted.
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
        // create() runs onCreate; onNotificationPosted is then called directly.
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        val messages = GlobalContext.get().get<MessageModelDao>()
        val users = GlobalContext.get().get<RecoveryUserDao>()

        service.onNotificationPosted(whatsAppNotification("Ann", "see you at 5"))
        assertEquals(listOf("see you at 5"),
            waitFor({ messages.getAllMessageModel("Ann").map { it.msg } }, { it.isNotEmpty() }))
        // single() fails unless exactly one sender row exists.
        val user = waitFor({ users.getRecoveryUserExists() }, { it.isNotEmpty() }).single()
        assertEquals("Ann" to "see you at 5", user.sender to user.lastMsg)

        // The same message posted again is not stored twice.
        service.onNotificationPosted(whatsAppNotification("Ann", "see you at 5"))
        // With the default done, waitFor returns its first read, so this pause gives a duplicate
        // write time to land before counting.
        Thread.sleep(500)
        assertEquals(1, waitFor({ messages.getAllMessageModel("Ann").size }))
        assertEquals(1, waitFor({ users.getRecoveryUserExists().size }))
    }

    @Test
    fun aNewDocumentIsKeptEvenWhenALargerOneIsInTheFolder() {
        val documents = File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents")
        documents.mkdirs()
        // A 4096-byte file is already in the folder, larger than the 7-byte note that follows.
        File(documents, "report.pdf").writeBytes(ByteArray(4096))
        // Registered under com.android.externalstorage.documents, so document URIs for that
        // authority resolve to the files above.
        Robolectric.setupContentProvider(ExternalStorageDocuments::class.java, "com.android.externalstorage.documents")
        Robolectric.buildService(MyNotificationListenerService::class.java).create()

        // A new, smaller document arrives in the folder.
        File(Environment.getExternalStorageDirectory(), "note.txt").apply { writeText("minutes") }
            .renameTo(File(documents, "note.txt"))

        // The expected copy, under the public Downloads directory.
        val kept = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveryMessages/note.txt")
        // Polls until the copy holds "minutes"; a missing file reads as null.
        assertEquals("minutes", waitFor({ if (kept.exists()) kept.readText() else null }, { it == "minutes" }))
    }
}
