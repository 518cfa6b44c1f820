package app.status.repository

import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusRepositoryTest {

    @Test
    fun statusFolderGivesImagesAndVideosNewestFirstAndSavedOnesApart() {
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "WhatsApp/Media/.Statuses").apply { mkdirs() }
        listOf("a.jpg" to 1_000L, "b.mp4" to 2_000L, "c.jpg" to 3_000L, "d.mp4" to 4_000L, ".nomedia" to 5_000L)
            .forEach { (name, time) -> File(folder, name).apply { writeText(name) }.setLastModified(time) }
        val savedFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
        val saved = File(savedFolder.apply { mkdirs() }, "c.jpg").apply { writeText("c") }

        val repository = StatusRepository()
        repository.setOutputFile(folder)
        repository.loadStatusFiles("")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("c.jpg", "a.jpg"), repository.getImageStatusLive().value!!.map { it.title })
        assertEquals(listOf("d.mp4", "b.mp4"), repository.getStatusListLive().value!!.map { (it as PairStatus).helper.title })
        assertEquals(listOf(saved), repository.getImagesResultLive().value!!.map { it.file })
    }
}
