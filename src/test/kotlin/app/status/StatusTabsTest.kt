/*
 * Robolectric tests of the WhatsApp status tabs on HomeScreen: listing photos and videos, saving
 * to Downloads/Status Saver, pull-to-refresh, the selection bar, the player's repost and share,
 * and deleting from the Saved tab. StorageDocuments serves a granted document tree by mapping
 * document ids onto real files below external storage. The @Before step creates three status files
 * there, grants the tree and stores its URI in preferences. MediaStoreFiles answers delete
 * requests and records their URIs in the companion deleteRequests. Background results are awaited
 * with idleUntil, and grids are measured with layOut before their view holders are read.
 */
package app.status

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore
import android.view.View
import app.adapters.StatusAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.StatusFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PlayerIntentScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class StatusTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private val statuses = File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
    /**
     * The document id is "primary:" plus a path relative to external storage. StorageDocuments
     * drops everything up to the colon to find the file.
     */
    private val tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses")

    /** The system's external storage documents, as the folder picker grants them: documents are files below the root. */
    class StorageDocuments : ContentProvider() {
        // For example, "primary:Android/media/.../a.jpg" maps to the file a.jpg below the root. An
        // id without a colon is used whole as the relative path.
        private fun file(id: String) = File(Environment.getExternalStorageDirectory(), id.substringAfter(":"))

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            // A null projection gets only the id and display name columns.
            val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME)
            val id = DocumentsContract.getDocumentId(uri)
            // A children query lists the folder's names in sorted order as "$id/name" ids, and
            // list()!! throws if the id is not a directory. Any other URI yields a single row for
            // the document itself.
            val ids = if (uri.lastPathSegment == "children") file(id).list()!!.sorted().map { "$id/$it" } else listOf(id)
            return MatrixCursor(columns).apply {
                ids.forEach { child ->
                    val f = file(child)
                    // Each requested column is filled from the file, and columns not handled here
                    // are null.
                    addRow(columns.map {
                        when (it) {
                            Document.COLUMN_DOCUMENT_ID -> child
                            Document.COLUMN_DISPLAY_NAME -> f.name
                            Document.COLUMN_LAST_MODIFIED -> f.lastModified()
                            Document.COLUMN_SIZE -> f.length()
                            // Directories get the directory MIME type, names ending in .mp4 get
                            // video/mp4, and everything else is image/jpeg. So c.mp4 is a video,
                            // and a.jpg and b.jpg are images.
                            Document.COLUMN_MIME_TYPE -> if (f.isDirectory) Document.MIME_TYPE_DIR else if (f.name.endsWith(".mp4")) "video/mp4" else "image/jpeg"
                            else -> null
                        }
                    })
                }
            }
        }

        // The file is always opened read-only, whatever mode is asked for.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The MediaStore: every file has id 7, and a delete request is answered with a request for the user. */
    class MediaStoreFiles : ContentProvider() {
        override fun onCreate() = true

        /**
         * Every query, whatever its selection, finds id 7. The delete assertion below depends on
         * this.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply { addRow(arrayOf("7")) }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val clip = extras!!.getParcelable<ClipData>("clip_data")!!
            // Uri objects are recorded here, unlike the strings the recovery test records, and
            // they are compared against a built Uri.
            deleteRequests += (0 until clip.itemCount).map { clip.getItemAt(it).uri }
            return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, Intent("delete"), PendingIntent.FLAG_IMMUTABLE)) }
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A WhatsApp status folder with two photos and a video, granted through the folder picker. */
    @Before
    fun grantedStatusFolder() {
        AnalyticsLogger.setLanguageChanged(false) // a language picked in an earlier test would restart the home screen
        statuses.mkdirs()
        // Distinct modification times of 1, 2 and 3 seconds give the files a defined age order,
        // with c.mp4 newest. Each file's text is its own name, so a saved copy can be matched by
        // reading it back.
        listOf("a.jpg" to 1_000L, "b.jpg" to 2_000L, "c.mp4" to 3_000L).forEach { (name, time) ->
            File(statuses, name).apply { writeText(name) }.setLastModified(time)
        }
        Robolectric.setupContentProvider(StorageDocuments::class.java, AUTHORITY)
        // Both read and write grants are persisted for the tree, as the folder picker would leave
        // them.
        app.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        SharedHelper.putString(app, "FOLDER_URI", tree.toString())
        // The same tree URI is stored under both keys, and "howtousedone" is set to "true".
        SharedHelper.putString(app, "WhatsAppStatuses", tree.toString())
        SharedHelper.putString(app, "howtousedone", "true")
    }

    /** Runs the main looper until [done], giving the app's background work time as well. */
    private fun idleUntil(done: () -> Boolean) {
        // The wait lasts at most 10 seconds. On timeout it returns silently and the following
        // assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 100 ms and then sleeps for real, so
            // work on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun layOut(grid: RecyclerView) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition can return them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
    }

    private fun startHome(): HomeScreen {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // Returns only after the photos tab has loaded at least one status, or after the timeout.
        idleUntil { fragments(home.supportFragmentManager).filterIsInstance<StatusPhotoFragment>().any { it.getStatusList().isNotEmpty() } }
        return home
    }

    @Test
    fun photosTabListsTheImagesAndVideosTabTheVideos() {
        val pages = fragments(startHome().supportFragmentManager)
        val photos = pages.filterIsInstance<StatusPhotoFragment>().single().getStatusList()
        val videos = pages.filterIsInstance<VideoStatusFragment>().single().statusList
        // The photos are compared as a set, so their order is not checked. The videos tab holds
        // only c.mp4.
        assertEquals(setOf("a.jpg", "b.jpg"), photos.map { it.file.name }.toSet())
        assertEquals(listOf("c.mp4"), videos.map { it.file.name })
    }

    @Test
    fun savingAPhotoFromTheGridOrSelectedPhotosFromTheBarCopiesThemToDownloadsStatusSaver() {
        val pages = fragments(startHome().supportFragmentManager)
        val grid = pages.filterIsInstance<StatusPhotoFragment>().single().binding.recyclerView
        layOut(grid)
        // The names are taken in grid order before any click, so names[0] is the file of row 0.
        val names = (grid.adapter as StatusAdapter).currentList.map { it.file.name }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkIcon).performClick()

        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")
        val saved = File(folder, names[0])
        // Polled rather than checked once, because the copy may finish only after the click
        // returns.
        idleUntil { saved.exists() && saved.length() > 0 }
        assertEquals(names[0], saved.readText())

        // Long-press both photos, then the bar's save.
        (0..1).forEach {
            // The grid is laid out again before each long-press so that the holder at that
            // position is bound.
            layOut(grid)
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.downlod).performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pages.filterIsInstance<StatusFragment>().single().dataBinding.shareIcon.performClick()
        // Waiting for the second name is enough for both checks, since the first was already saved
        // by the single save above.
        idleUntil { File(folder, names[1]).length() > 0 }
        assertEquals(names, names.map { File(folder, it).readText() })
    }

    @Test
    fun afterPullToRefreshTheFirstPhotoRowSavesTheNewStatus() {
        val photosTab = fragments(startHome().supportFragmentManager).filterIsInstance<StatusPhotoFragment>().single()
        val grid = photosTab.binding.recyclerView
        layOut(grid)
        // e.jpg is newer than every existing file, so a newest-first photo list puts it in row 0.
        File(statuses, "e.jpg").apply { writeText("e.jpg") }.setLastModified(4_000L)

        // The user pulls the grid down: the layout hands the gesture to its refresh listener.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(photosTab.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Three photos, a, b and e, show that the refresh picked up the new file.
        idleUntil { (grid.adapter as StatusAdapter).currentList.size == 3 }
        layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkIcon).performClick()

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver/e.jpg")
        idleUntil { saved.length() > 0 }
        // The saved copy's text proves that row 0 was bound to the new status after the refresh.
        assertEquals("e.jpg", saved.readText())
    }

    @Test
    fun longPressingTheOnlySelectedVideoAgainClosesTheSelectionBar() {
        val pages = fragments(startHome().supportFragmentManager)
        val grid = pages.filterIsInstance<VideoStatusFragment>().single().binding.recyclerView
        // The first long-press selects the only video and the second unselects it, which leaves
        // nothing selected.
        repeat(2) {
            layOut(grid)
            grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox).performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, pages.filterIsInstance<StatusFragment>().single().dataBinding.bottomBar.visibility)
    }

    @Test
    fun tappingSelectAllAgainOnThePhotosTabLeavesNothingSelected() {
        val bar = fragments(startHome().supportFragmentManager).filterIsInstance<StatusFragment>().single().dataBinding
        bar.checkBox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, bar.bottomBar.visibility)

        bar.checkBox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.bottomBar.visibility)
        // With nothing selected, the counter text is empty.
        assertEquals("", bar.counterText.text.toString())
    }

    /** Taps the Videos tab's video and opens the player the tap starts. */
    private fun openTappedVideo(): PlayerIntentScreen {
        val home = startHome()
        val grid = fragments(home.supportFragmentManager).filterIsInstance<VideoStatusFragment>().single().binding.recyclerView
        layOut(grid)
        // A plain tap on the row's checkBox starts the player. The player is then built from that
        // started intent.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = Robolectric.buildActivity(PlayerIntentScreen::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return player
    }

    @Test
    fun aTappedVideoIsRepostedFromThePlayerToWhatsApp() {
        // WhatsApp is installed as a package so that a repost targeting it can be resolved.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val player = openTappedVideo()
        player.findViewById<View>(R.id.btnCatagory3).performClick()

        val repost = shadowOf(player).nextStartedActivity
        assertEquals("com.whatsapp", repost.`package`)
        // The streamed URI is the video's document inside the granted tree, not a file path.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/c.mp4"),
            repost.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun aTappedVideoIsSharedFromThePlayerThroughTheFileProvider() {
        // A device keeps Download inside its external storage; Robolectric's doesn't unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath())
        val player = openTappedVideo()
        player.findViewById<View>(R.id.btnCatagory2).performClick()
        // The share may start only after background work, so the wait runs until an activity has
        // been started.
        idleUntil { shadowOf(player).peekNextStartedActivity() != null }

        // The started intent is a wrapper whose EXTRA_INTENT holds the actual share. Its stream
        // list holds the FileProvider URI under status_saver2.
        val shared = shadowOf(player).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Uri.parse("content://${app.packageName}.fileprovider/status_saver2/c.mp4")),
            shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun savedTabListsTheSavedStatusAndDeletingItRemovesIt() {
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, "media")
        // b.jpg is placed in Downloads/Status Saver before the home screen starts, so the Saved
        // tab lists it.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver/b.jpg")
        saved.parentFile!!.mkdirs()
        saved.writeText("b")
        val home = startHome()
        val pages = fragments(home.supportFragmentManager)
        val bar = pages.filterIsInstance<StatusFragment>().single().dataBinding
        val savedTab = pages.filterIsInstance<SavedStatusFragment>().single()
        // Page 2 of the ViewPager is the Saved tab.
        bar.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b.jpg"), savedTab.adapter.getItems().map { it!!.file.name })

        layOut(savedTab.binding.recyclerView)
        // A long-press selects the saved item, which makes the bar act on it.
        savedTab.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        bar.shareIcon.performClick() // the bar's delete on the Saved tab
        idleUntil { deleteRequests.isNotEmpty() }
        // 7 is the id MediaStoreFiles gives every file, appended to the external images URI.
        assertEquals(listOf(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), 7)), deleteRequests)

        // The user allows the request and the system deletes the file.
        saved.delete()
        // RESULT_OK is delivered for the intent the home screen started for a result. Because the
        // file is already gone, the reload finds nothing.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idleUntil { savedTab.adapter.getItems().isEmpty() }
        assertEquals(emptyList<StatusHelper?>(), savedTab.adapter.getItems())
    }

    companion object {
        /**
         * Fragments are walked recursively through child managers, because the status tabs sit
         * nested inside StatusFragment.
         */
        fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /**
         * This authority is shared with StatusRepositoryTest, which reuses StorageDocuments under
         * it.
         */
        const val AUTHORITY = "com.android.externalstorage.documents"
        val deleteRequests = ArrayList<Uri>()
    }
}
