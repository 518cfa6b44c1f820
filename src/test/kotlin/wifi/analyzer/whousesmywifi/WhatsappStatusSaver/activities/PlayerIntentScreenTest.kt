/*
 * Exercises the video player screen through its two entry paths. From the Videos tab, the
 * fragment's saveStatusWithAd starts the player, and the intent it started is replayed into a new
 * PlayerIntentScreen. From another app, an ACTION_VIEW intent carries a MediaStore id that
 * VideoMediaStore resolves to a file path. The tests cover which video a page's player prepares,
 * per-page speed, saving to Downloads/Status Saver, configuration changes, the back interstitial,
 * network loss on another thread, volume swipes, a second outside intent and teardown. Shared
 * static flags and VideoMediaStore.paths outlive a test, so tests that rely on them set them
 * first.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.MatrixCursor
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AdManagerTest
import app.ads.InterstitialAdLoader
import app.status.StatusTabsTest
import app.status.VideoStatusFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerIntentScreenTest {

    /** A MediaStore that knows the videos in [paths], by id, each stored at its path. */
    class VideoMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a one-column cursor with the DATA path for the id in the uri's last segment, or
         * an empty cursor when that id has no path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { paths[uri.lastPathSegment]?.let { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Static, so the instance Robolectric creates sees what the tests put in, and entries
             * remain between tests.
             */
            val paths = mutableMapOf<String?, String>()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The player as the Videos tab opens it (no intent action) on the statuses [names], at [index]. */
    private fun openFromTab(names: List<String>, index: Int): ActivityController<PlayerIntentScreen> {
        // Each status is a 64-byte file of zeros under filesDir, titled with its name and with no
        // uri.
        val statuses = names.map { name ->
            File(app.filesDir, name).apply { writeBytes(ByteArray(64)) }.let { StatusHelper(it, name, null, DocumentFile.fromFile(it)) }
        }
        // Resets the shared flags so HomeScreen starts as in a fresh process.
        Common.comingfromScreen = ""
        AnalyticsLogger.setLanguageChanged(false)
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // Calls the Videos tab fragment's own entry point with the list and the chosen status, as
        // a tap in the tab would.
        StatusTabsTest.fragments(home.supportFragmentManager).filterIsInstance<VideoStatusFragment>().single().saveStatusWithAd(statuses, statuses[index])
        shadowOf(Looper.getMainLooper()).idle()
        // The player is built from the intent HomeScreen started, so it gets the same extras; the
        // looper is idled afterwards so posted page setup runs.
        return Robolectric.buildActivity(PlayerIntentScreen::class.java, shadowOf(home).nextStartedActivity).setup().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** What another app sends to open [uri] in the player. */
    private fun viewIntent(uri: Uri) = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").setClass(app, PlayerIntentScreen::class.java)

    /** The player as another app opens [uri] in it. */
    private fun openFromOutside(uri: Uri): ActivityController<PlayerIntentScreen> =
        Robolectric.buildActivity(PlayerIntentScreen::class.java, viewIntent(uri)).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The player of the page the pager shows. */
    private fun shownPlayer(activity: PlayerIntentScreen): Player {
        // ViewPager2's first child is its internal RecyclerView of pages.
        val pages = activity.binding!!.viewpager.getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(activity.binding!!.viewpager.currentItem)!!.itemView.findViewById<StyledPlayerView>(R.id.ivVideo).player!!
    }

    @Test
    fun aVideoOpenedFromAnotherAppIsPreparedInThePlayer() {
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        VideoMediaStore.paths["42"] = video.path
        // Registers the provider under MediaStore's authority so the player's lookup of id 42
        // returns the file's path.
        Robolectric.setupContentProvider(VideoMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = openFromOutside(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 42)).get()

        // The pager shows that one video and its page's player has it prepared.
        val pages = activity.binding!!.viewpager.getChildAt(0) as RecyclerView
        // A single outside uri gives a pager with exactly one page.
        assertEquals(1, pages.adapter!!.itemCount)
        val player = pages.getChildAt(0).findViewById<StyledPlayerView>(R.id.ivVideo).player!!
        // The player was prepared with a file uri of the resolved path, not with the content uri
        // it received.
        assertEquals(Uri.fromFile(video), player.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun aVideoPageKeepsItsSpeedAfterPagingAwayAndBack() {
        // Two pages, opened on the first.
        val activity = openFromTab(listOf("one.mp4", "two.mp4"), 0).get()
        val pager = activity.binding!!.viewpager
        val pages = pager.getChildAt(0) as RecyclerView

        // 1X → 1.5X → 2X on the first page, then to the second page and back.
        repeat(2) { pages.getChildAt(0).findViewById<android.view.View>(R.id.speeder).performClick() }
        listOf(1, 0).forEach {
            // The page change is made without smooth scrolling, and the looper is idled after each
            // move so it is handled before the next one.
            pager.setCurrentItem(it, false)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val page = pages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2X", page.findViewById<android.widget.TextView>(R.id.speeder).text.toString())
        // Both the label and the player's playback speed are still 2 once the page comes back.
        assertEquals(2f, page.findViewById<StyledPlayerView>(R.id.ivVideo).player!!.playbackParameters.speed)
    }

    @Test
    fun saveCopiesTheVideoOnScreenToDownloadsStatusSaver() {
        // A live status video opened from the Videos tab through the tab's own callback (no title, as
        // read through the folder picker).
        val video = File(app.filesDir, "status.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // 4096 bytes of a repeating pattern, so a partial or misordered copy fails the byte
        // comparison.
        val status = StatusHelper(video, "", null, DocumentFile.fromFile(video))
        // (The app's shared flags outlive a test: start from a fresh process's.)
        Common.comingfromScreen = ""
        AnalyticsLogger.setLanguageChanged(false)
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // The same entry path as openFromTab, written out with the single status built here.
        StatusTabsTest.fragments(home.supportFragmentManager).filterIsInstance<VideoStatusFragment>().single().saveStatusWithAd(listOf(status), status)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(PlayerIntentScreen::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The player got exactly the one status it was given.
        assertEquals(1, activity.binding!!.viewpager.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.btnCatagory5).performClick() // the live status's download button

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver/status.mp4")
        // Polls up to 50 times, 100 ms apart, until the copy reaches the source's length, since
        // the copy runs off the main thread.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (saved.length() == video.length()) break
            Thread.sleep(100)
        }
        // The saved file must match the source byte for byte.
        assertArrayEquals(video.readBytes(), saved.readBytes())
    }

    @Test
    fun rotatingThePlayerKeepsItOpenAndOnlyATurnToDarkModeClosesIt() {
        val controller = openFromTab(listOf("one.mp4"), 0)
        // A mutable copy of the current configuration; each change passes a fresh copy so the
        // controller does not share this object.
        val config = Configuration(app.resources.configuration)

        config.orientation = Configuration.ORIENTATION_LANDSCAPE
        // A change of orientation alone leaves the activity running.
        controller.configurationChange(Configuration(config))
        assertFalse(controller.get().isFinishing)

        // Clears the night-mode bits and sets night yes, keeping the rest of uiMode and the
        // landscape orientation.
        config.uiMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_YES
        controller.configurationChange(Configuration(config))
        // Only the turn to dark mode finishes the player.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun backAfterTheAppWasInTheBackgroundShowsTheReadyBackAd() {
        // Marks the device online through the ad tests' helper before the player opens.
        AdManagerTest.goOnline()
        val controller = openFromTab(listOf("one.mp4"), 0)
        val placement = AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD
        var shown = false
        // Installs a ready interstitial under the back placement's name; its show only records the
        // call, so no real ad is needed.
        AdManager.interstitialAds[placement.name] = InterstitialAdLoader(app).apply {
            adConfigManager = placement
            adConfig = AdConfig(placement.name, "", 3)
            interstitialAd = object : InterstitialAd() {
                override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {}
                override fun show(activity: Activity) { shown = true }
            }
        }
        try {
            // Pausing and resuming stand for the app going to the background and returning before
            // back is pressed.
            controller.pause().resume()
            controller.get().onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown)
        } finally {
            // The injected loader sits in a static map, so it is removed even when the assertion
            // fails.
            AdManager.destroyAllAds()
        }
    }

    @Test
    fun aConnectionLostOffTheMainThreadHidesTheAdFrame() {
        val activity = openFromTab(listOf("one.mp4"), 0).get()
        val frame = activity.binding!!.contentView
        // Made visible first so hiding it can be observed.
        frame.visibility = View.VISIBLE
        var failure: Throwable? = null
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // Calls onLost on a worker thread and keeps any exception it throws; join makes the
        // outcome visible before the checks.
        Thread { try { activity.networkCallback!!.onLost(network) } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        // Runs whatever the callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        // The callback must not throw off the main thread, and the frame must end up hidden.
        assertNull(failure)
        assertEquals(View.GONE, frame.visibility)
    }

    @Test
    fun aVolumeSwipeOnTheTenthStatusStepsFromTheStreamVolume() {
        val audio = app.getSystemService(AudioManager::class.java)
        // Music volume starts at 3; flags 0 show no volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        // Ten statuses opened at index 9, the last page.
        val activity = openFromTab((1..10).map { "s$it.mp4" }, 9).get()
        assertEquals(9, activity.binding!!.viewpager.currentItem)

        // An upward drag of 60 px on the right half.
        val x = Resources.getSystem().displayMetrics.widthPixels - 1f
        // Down at y 300, move to y 240, with a distanceY of 60: an upward swipe.
        activity.onScroll(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300f, 0), MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 240f, 0), 0f, 60f)

        // The swipe raises the volume one step from the stream's current 3 to 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun aSecondVideoOpenedFromOutsideInPortraitIsTheOneShown() {
        val first = File(app.filesDir, "first.mp4").apply { writeBytes(ByteArray(64)) }
        val second = File(app.filesDir, "second.mp4").apply { writeBytes(ByteArray(64)) }
        // Both ids are registered before the provider is set up.
        VideoMediaStore.paths["42"] = first.path
        VideoMediaStore.paths["43"] = second.path
        Robolectric.setupContentProvider(VideoMediaStore::class.java, MediaStore.AUTHORITY)
        val controller = openFromOutside(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 42))

        // newIntent hands the second id to the running activity, still in portrait.
        controller.newIntent(viewIntent(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 43)))
        shadowOf(Looper.getMainLooper()).idle()

        // The page on screen now plays the second file.
        assertEquals(Uri.fromFile(second), shownPlayer(controller.get()).currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun destroyingAPlayerWithNoVolumeObserverStillLetsGoOfAudioFocusAndTheNetworkCallback() {
        // A MediaStore video with no path: the setup returns before the volume observer is made.
        Robolectric.setupContentProvider(VideoMediaStore::class.java, MediaStore.AUTHORITY)
        // Id 7 is never put into paths, so the lookup gets an empty cursor.
        val controller = openFromOutside(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7))
        val activity = controller.get()
        // The setup returned early, so no volume observer was made.
        assertNull(activity.settingsObserver)

        // Runs the full teardown.
        controller.pause().stop().destroy()

        // The activity itself is the audio focus listener, and it is abandoned on destroy.
        assertEquals(activity, shadowOf(app.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusListener)
        // Its network callback is no longer registered.
        assertFalse(shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.contains(activity.networkCallback))
    }

    @Test
    fun aVideoAnotherAppSharesFromItsOwnProviderPlaysThatVideo() {
        // A MediaStore video 42 exists; the other app's ids are its own.
        val local = File(app.filesDir, "local.mp4").apply { writeBytes(ByteArray(64)) }
        VideoMediaStore.paths["42"] = local.path
        Robolectric.setupContentProvider(VideoMediaStore::class.java, MediaStore.AUTHORITY)

        // Two uris of another app's provider, one naming a file and one ending in 42, which is
        // also a MediaStore id here.
        for (shared in listOf("content://com.example.videos/files/clip.mp4", "content://com.example.videos/item/42").map(Uri::parse)) {
            val controller = openFromOutside(shared)
            // The player plays the shared uri as given, not the MediaStore video with the same id.
            assertEquals(shared, shownPlayer(controller.get()).currentMediaItem!!.localConfiguration!!.uri)
            // Each player is torn down before the next is opened.
            controller.pause().stop().destroy()
        }
    }
}
