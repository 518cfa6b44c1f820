/*
 * Robolectric tests of StatusRepository, fed in one test from a plain folder and in the other from
 * a granted document tree served by StatusTabsTest's StorageDocuments. Each test sets the
 * repository's source, starts a load, idles the main looper, and then reads the results from the
 * repository's LiveData.
 */
package app.status.repository

import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import app.status.StatusTabsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusRepositoryTest {

    @Test
    fun statusFolderGivesImagesAndVideosNewestFirstAndSavedOnesApart() {
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "WhatsApp/Media/.Statuses").apply { mkdirs() }
        // .nomedia is the newest file but appears in neither list. The remaining files alternate
        // image and video with rising times, so each list shows its own newest-first order.
        listOf("a.jpg" to 1_000L, "b.mp4" to 2_000L, "c.jpg" to 3_000L, "d.mp4" to 4_000L, ".nomedia" to 5_000L)
            .forEach { (name, time) -> File(folder, name).apply { writeText(name) }.setLastModified(time) }
        val savedFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
        // A copy of c.jpg in Downloads/Status Saver is what the saved result is expected to hold.
        val saved = File(savedFolder.apply { mkdirs() }, "c.jpg").apply { writeText("c") }

        val repository = StatusRepository()
        repository.setOutputFile(folder)
        repository.loadStatusFiles("")
        shadowOf(Looper.getMainLooper()).idle()

        // Newest first: c.jpg at 3 s comes before a.jpg at 1 s.
        assertEquals(listOf("c.jpg", "a.jpg"), repository.getImageStatusLive().value!!.map { it.title })
        // Video entries come wrapped as PairStatus, whose helper carries the title.
        assertEquals(listOf("d.mp4", "b.mp4"), repository.getStatusListLive().value!!.map { (it as PairStatus).helper.title })
        assertEquals(listOf(saved), repository.getImagesResultLive().value!!.map { it.file })
    }

    @Test
    fun videosOfAGrantedFolderWithoutVideosEndTheLoading() {
        val app = RuntimeEnvironment.getApplication()
        val folder = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
        // The granted folder holds a single photo and no video.
        File(File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }, "a.jpg").writeText("a")
        Robolectric.setupContentProvider(StatusTabsTest.StorageDocuments::class.java, StatusTabsTest.AUTHORITY)
        SharedHelper.putString(app, "WhatsAppStatuses", DocumentsContract.buildTreeDocumentUri(StatusTabsTest.AUTHORITY, "primary:$folder").toString())

        val repository = StatusRepository()
        repository.initStatusUris(app)
        repository.setRetryCount(0)
        shadowOf(Looper.getMainLooper()).idle()

        // The loading flag ends false even though no video was found.
        assertFalse(repository.getVideoLoadLive().value!!)
    }
}
