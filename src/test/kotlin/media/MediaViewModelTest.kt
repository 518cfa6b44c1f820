/*
 * A test of MediaViewModel reading videos from a fake MediaStore provider registered under
 * MediaStore.AUTHORITY. It checks the names, the content URIs built from _ID, the durations and
 * the sizes. It then feeds one cursor to onLoadFinished twice and expects the same list as before.
 */
package media

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaViewModelTest {

    /** A MediaStore holding two videos (the rows in the order the query's sort asks for). */
    class FilledMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Rows are built in the caller's projection order. projection!! means a query without a
         * projection throws here. Row 0 is always id 7, new.mp4.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val rows = mapOf(
                MediaStore.Video.Media._ID to listOf(7L, 3L),
                MediaStore.Video.Media.DISPLAY_NAME to listOf("new.mp4", "old.mp4"),
                MediaStore.Video.Media.DURATION to listOf(1500, 60000),
                MediaStore.Video.Media.SIZE to listOf(2048L, 4096L)
            )
            return MatrixCursor(projection).apply { for (i in 0..1) addRow(projection!!.map { rows[it]!![i] }) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun videosOfTheMediaStoreComeWithTheirContentUris() {
        Robolectric.setupContentProvider(FilledMediaStore::class.java, MediaStore.AUTHORITY)
        val viewModel = MediaViewModel(RuntimeEnvironment.getApplication())

        viewModel.loadAllVideos()
        val videos = viewModel.videos.value!!
        assertEquals(listOf("new.mp4", "old.mp4"), videos.map { it.name })
        // Id 7 appended to the external video URI gives the first video's content URI.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7"), videos[0].uri)
        assertEquals(listOf(1500 to 2048L, 60000 to 4096L), videos.map { it.duration to it.size })

        // The loader may hand the same cursor again (a restart): it is read from the start each time.
        val loader = viewModel.onCreateLoader(0, null)
        val columns = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE)
        // use closes the cursor after both deliveries.
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null).use {
            viewModel.onLoadFinished(loader, it)
            viewModel.onLoadFinished(loader, it)
        }
        // The list after two deliveries must equal the list loadAllVideos produced, not an empty
        // or doubled one.
        assertEquals(videos, viewModel.videos.value)
    }
}
