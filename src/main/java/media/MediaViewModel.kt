package media

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Video

/**
 * The device's videos (MediaStore), newest first, for the all-videos list and the player opened from it.
 * The list screen passes this as the callbacks of its loader (initLoader/restartLoader), so the query runs off
 * the main thread and again on each restart; the player, which needs the list at once, calls loadAllVideos.
 */
class MediaViewModel(application: Application) : AndroidViewModel(application), LoaderManager.LoaderCallbacks<Cursor> {

    val videos = MutableLiveData<ArrayList<Video>>()

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        CursorLoader(getApplication(), VIDEOS_URI, PROJECTION, null, null, SORT_ORDER)

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        videos.value = readVideos(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    /** Queries MediaStore on the calling thread and sets videos. */
    fun loadAllVideos() {
        getApplication<Application>().contentResolver.query(VIDEOS_URI, PROJECTION, null, null, SORT_ORDER).use {
            videos.value = readVideos(it)
        }
    }

    /** The loader owns its cursor (and may hand the same one again), so it is read from the start and not closed. */
    private fun readVideos(cursor: Cursor?): ArrayList<Video> {
        val list = ArrayList<Video>()
        if (cursor == null) return list
        val id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
        val name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
        val duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
        val size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            list.add(
                Video(
                    ContentUris.withAppendedId(VIDEOS_URI, cursor.getLong(id)),
                    cursor.getString(name) ?: "",
                    cursor.getInt(duration),
                    cursor.getLong(size)
                )
            )
        }
        return list
    }

    companion object {
        private val VIDEOS_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        private val PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )
        private const val SORT_ORDER = MediaStore.Video.Media.DATE_ADDED + " DESC"
    }
}
