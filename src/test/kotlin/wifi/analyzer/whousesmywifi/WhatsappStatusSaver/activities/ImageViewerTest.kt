/*
 * Tests the two image viewers. TapImageStatus pages through HomeScreen.imageList and saves the
 * current image into Downloads/Status Saver. TapImageSavedStatus shows a saved image from
 * Common.imageslist and Common.statusHelper, closes on back, and deletes after the system
 * confirms. Both viewers read their input from those shared static fields, so each test sets them
 * before building the activity. The images are real one-colour PNG files, so a pixel of the shown
 * bitmap tells which status is on screen, and idleUntil polls while background loads and copies
 * finish.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityTapImageBinding
import app.databinding.MediaViewerBinding
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Folder the save button writes into and the saved viewer reads from, on Robolectric's
     * sandboxed external storage.
     */
    private val savedDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")

    /** An image status: a small one-colour PNG in dir (a live one, read through the folder picker, has no title). */
    private fun status(dir: File, name: String, color: Int = Color.GRAY, title: String = name): StatusHelper {
        val file = File(dir.apply { mkdirs() }, name)
        file.outputStream().use {
            // A 4 by 4 bitmap filled with one colour and written losslessly as PNG, even though
            // the file name ends in jpg.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return StatusHelper(file, title, Uri.fromFile(file), DocumentFile.fromFile(file))
    }

    /** Runs the main looper until done() holds, giving the background loads and copies time. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 100 rounds of a 20 ms sleep and a main-looper idle, about two seconds. If done
        // never holds it returns without failing, leaving the caller's assertion to fail.
        repeat(100) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun swipingShowsTheNextImageAndSaveCopiesItIntoStatusSaver() {
        val statuses = File(context.filesDir, ".Statuses")
        // imageList is static and outlives other tests, so it is cleared before the two statuses
        // are added.
        HomeScreen.imageList.clear()
        HomeScreen.imageList.addAll(listOf(status(statuses, "first.jpg", Color.RED, ""), status(statuses, "second.jpg", Color.BLUE, "")))
        // The viewer opens at position 0, the red image.
        Common.selectedpositionsaved = 0
        val viewer = Robolectric.buildActivity(TapImageStatus::class.java).setup().get()
        val pager = viewer.adHolder<MediaViewerBinding>()!!.pager

        // A swipe from right to left.
        pager.beginFakeDrag()
        // Drags left by 60 percent of the pager width, far enough that the pager settles on page
        // 1.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        // ViewPager2's first child is its internal RecyclerView; the holder at adapter position 1
        // is the second image's page.
        val photo = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<ImageView>(R.id.photoView)
        idleUntil { photo.drawable != null }
        // A blue top-left pixel shows the second file, not the first, was decoded into the view.
        assertEquals(Color.BLUE, (photo.drawable as BitmapDrawable).bitmap.getPixel(0, 0))

        viewer.adHolder<MediaViewerBinding>()!!.downloadButton.performClick()
        val saved = File(savedDir, "second.jpg")
        // The save runs off the main thread, so this waits until the copy has as many bytes as its
        // source.
        idleUntil { saved.exists() && saved.length() == HomeScreen.imageList[1].file.length() }
        assertArrayEquals(HomeScreen.imageList[1].file.readBytes(), saved.readBytes())
        // Only the image on screen is saved.
        assertFalse(File(savedDir, "first.jpg").exists())
    }

    @Test
    fun theBackButtonClosesTheSavedViewer() {
        val saved = status(savedDir, "saved.jpg")
        // The saved viewer takes its list from Common.imageslist and the shown image from
        // Common.statusHelper, so both are set before it is built.
        Common.imageslist = arrayListOf(saved, status(savedDir, "other.jpg"))
        Common.statusHelper = saved
        val viewer = Robolectric.buildActivity(TapImageSavedStatus::class.java).setup().get()

        viewer.adHolder<ActivityTapImageBinding>()!!.backButton.performClick()

        // Runs the looper until finishing happens, in case the finish is posted rather than
        // immediate.
        idleUntil { viewer.isFinishing }
        assertTrue(viewer.isFinishing)
    }

    /** MediaStore's side of a delete request: hands back the confirmation for the user. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Answers every call, whatever its method name, with an immutable PendingIntent under
         * MediaStore.EXTRA_RESULT, which the viewer launches as an intent sender request.
         */
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
        }
        override fun onCreate() = true
        /**
         * The other operations return null or zero; the test only needs call.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun deleteConfirmedByTheSystemRemovesTheSavedFile() {
        // Registers the provider under MediaStore's authority so the viewer's delete request
        // reaches it.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY)
        val saved = status(savedDir, "saved.jpg")
        Common.imageslist = arrayListOf(saved, status(savedDir, "other.jpg"))
        Common.statusHelper = saved
        val viewer = Robolectric.buildActivity(TapImageSavedStatus::class.java).setup().get()

        // On API 30+ the delete icon asks MediaStore for the system's confirmation; the user confirms.
        viewer.adHolder<ActivityTapImageBinding>()!!.imageView26.performClick()
        // The viewer must have launched the returned PendingIntent as an intent sender request for
        // a result.
        val request = shadowOf(viewer).lastIntentSenderRequest
        assertNotNull(request)
        // The file is still there until the confirmation comes back.
        assertTrue(saved.file.exists())
        // Delivers RESULT_OK with the request's own code, as the system does after the user
        // agrees.
        shadowOf(viewer).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)

        assertFalse(saved.file.exists())
        // Only the shown image is deleted; the other saved file stays.
        assertTrue(File(savedDir, "other.jpg").exists())
    }
}
