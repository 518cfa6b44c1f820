/*
 * End-to-end Robolectric tests of the recovery page's media tab: a deleted photo is listed and can
 * be deleted from its viewer, and the setup button opens the folder picker. Both tests reach the
 * tab the same way through openMediaTab: HomeScreen, its second card, then tab 1 of the nested
 * RecoveryFragment. A fake media provider is registered under the "media" authority. It answers
 * the lookup of the recovered file's id and records every delete request in the companion list
 * that the delete test asserts on.
 */
package app.recovery

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityRecoveryBinding
import app.messages.MediaAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.RecoveryFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.RecoveryMediaDetailActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.recovery.MyNotificationListenerService
import wifi.analyzer.whousesmywifi.helper.SharedHelper

@RunWith(RobolectricTestRunner::class)
class RecoveredMediaTest {

    /** The system's media store: knows the recovered file as entry 42 and records delete requests. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * This returns one row with id 42 only when the first selection argument is the recovered
         * file's absolute path; any other lookup gets an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { if (args?.firstOrNull() == recovered.absolutePath) addRow(arrayOf("42")) }
        /**
         * Each URI in the request's ClipData is recorded as a string. The reply carries an
         * immutable PendingIntent under "result", which the caller launches as the user's
         * confirmation.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val clip = extras!!.getParcelable<ClipData>("clip_data")!!
            deleteRequests += (0 until clip.itemCount).map { clip.getItemAt(it).uri.toString() }
            return Bundle().apply {
                putParcelable("result", PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE))
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        val deleteRequests = ArrayList<String>()
        /**
         * The path is computed anew on each read, under the public Downloads folder in
         * RecoveryMessagesDel.
         */
        val recovered: File get() =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveryMessagesDel/photo.jpg")
    }

    /**
     * The search recurses through child managers because the recovery and media fragments sit
     * nested inside other fragments.
     */
    private fun FragmentManager.allFragments(): List<Fragment> =
        fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home, recovery page, media tab. */
    private fun openMediaTab(): HomeScreen {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // The first top-level fragment's secondCard opens the recovery page. Idling then lets the
        // fragment transaction complete.
        home.supportFragmentManager.fragments.first().view!!.findViewById<View>(R.id.secondCard).performClick()
        idle()
        // single() fails the test unless exactly one RecoveryFragment exists. Tab index 1 is the
        // media tab.
        home.supportFragmentManager.allFragments().filterIsInstance<RecoveryFragment>().single()
            .binding!!.tabLayout.getTabAt(1)!!.select()
        idle()
        return home
    }

    @Test
    fun aDeletedFileIsListedInTheMediaTabAndItsViewerAsksToDeleteIt() {
        val app = RuntimeEnvironment.getApplication()
        recovered.parentFile!!.mkdirs()
        // The file's content does not matter, only that a non-empty file exists where the tab
        // looks for deleted media.
        recovered.writeBytes(ByteArray(64))
        // Setup done: media permission and notification access granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The secure setting lists this listener component, which is how notification access
        // appears as granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MyNotificationListenerService::class.java).flattenToString())
        // Registered under "media", so resolver calls to MediaStore URIs reach the fake provider
        // above.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // The saved-statuses folder, which the status page (home page 1) records when it opens.
        Common.APP_DIR = File(recovered.parentFile!!.parentFile, "Status Saver").path

        val home = openMediaTab()
        val list = home.supportFragmentManager.allFragments().filterIsInstance<MediaRecoveryFragment>().single()
            .binding!!.recyclerView
        assertEquals(listOf("photo.jpg"), (list.adapter as MediaAdapter).currentList.map { it.file.name })
        // A photo is drawn as a picture, not as a document row.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.thumbnailImage, R.id.outdocument).map { row.findViewById<View>(it).visibility })

        // Open it and delete it: the viewer asks the system to delete that file's media entry.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The viewer is built from the intent that the row click started, so it receives exactly
        // the extras the list sent.
        val viewer = Robolectric.buildActivity(RecoveryMediaDetailActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        viewer.adHolder<ActivityRecoveryBinding>()!!.deleteButton.performClick()
        // 42 is the id the fake provider returned for the file's path, appended to the external
        // images URI.
        assertEquals(listOf("content://media/external/images/media/42"), deleteRequests)

        // Confirmed, the viewer goes back to the list.
        shadowOf(viewer).callOnActivityResult(shadowOf(viewer).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun setupForWhatsAppOpensTheFolderPickerWhenOnlyTheBusinessFolderWasGranted() {
        val app = RuntimeEnvironment.getApplication()
        // What granting the WhatsApp Business media folder stored.
        SharedHelper.setPref(app, "MediaBusinessFOLDER_URI",
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia")
        // The key is used exactly as it stands, with its odd casing.
        SharedHelper.setPref(app, "fOLDER_URI", "granted")

        // With WhatsApp chosen: home, recovery page, media tab, its setup button.
        val home = openMediaTab()
        home.supportFragmentManager.allFragments().filterIsInstance<MediaRecoveryFragment>().single()
            .binding!!.primaryButton.performClick()
        idle()

        // The sequence drains every started activity and stops at the first null, so no launch is
        // missed. The list is also the failure message.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.toString(), Intent.ACTION_OPEN_DOCUMENT_TREE in started)
    }
}
