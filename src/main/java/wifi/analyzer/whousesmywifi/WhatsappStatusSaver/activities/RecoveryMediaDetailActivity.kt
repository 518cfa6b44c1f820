/*
 * Full-screen pager for recovered media. It copies the shared Common.imageslist into mediaList,
 * opens at the item whose title matches Common.statusHelper, and keeps Common.statusHelper and
 * Common.positionsaved pointed at the page on screen, so save, share and delete act on that page.
 * Deletion takes two routes: on API 30 and above a MediaStore delete request is launched and its
 * result handled by deleteLauncher, while below that a custom dialog deletes the file directly.
 * Both routes remove the item from mediaList and from the shared lists in Common and HomeScreen,
 * and leave the screen when nothing is left. Sharing sends videos to a chosen messaging package or
 * to a FileProvider chooser, and sends images through a fresh MediaStore entry. The back button
 * may first show a cached interstitial, with isPaused and setLoading guarding the one-second wait
 * before it; the back-button paths and onBackPressed empty the adapter, release its videos and
 * clear HomeScreen.getGbStatuses().
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import mediaviewer.MediaViewerActivity
import app.databinding.ActivityRecoveryBinding
import app.messages.StatusAdapter
import app.media.MediaHelper
import app.util4.setDebouncedClickListener
import ads.AdsUtils
import media.MediaScanner
import helpers.StatusPageTransformer as MediaPageTransformer
import utils.ToastUtil
import analytics.AnalyticsLogger
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class RecoveryMediaDetailActivity : MediaViewerActivity() {
    /**
     * Pager adapter, created in onCreate only when Common.statusHelper is non-null. Every use goes
     * through ?., so calls made before it exists, or without it, do nothing.
     */
    var adapter: StatusAdapter? = null
    /**
     * Dialog used below API 30. It is kept as a field so the confirm and cancel handlers and
     * onPause can dismiss it.
     */
    private var deleteDialog: AlertDialog? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkRequest: NetworkRequest? = null
    /**
     * Set in onPause and cleared in onResume. The delayed back-button ad checks it, so no ad is
     * shown after the user has left the screen.
     */
    var isPaused = false
    /**
     * Local copy of Common.imageslist that backs the pager. Removals here keep it in step with
     * what is shown, while the shared lists are edited separately.
     */
    val mediaList: ArrayList<StatusHelper> = ArrayList()
    private val app: MyApplication = MyApplication.getInstance()
    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires. It receives the outcome of the system delete
     * confirmation launched by deleteFileByName.
     */
    private val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        try {
            // RESULT_OK means the user allowed the deletion. The current item is dropped from the
            // downloaded-title set, the local list and whichever shared list holds it, and the
            // screen then closes through the base back handling.
            if (result.resultCode == RESULT_OK) {
                val deleted = Common.statusHelper
                HomeScreen.downloadedStatuses.remove(deleted?.title!!)
                mediaList.remove(deleted)
                // Titles ending in mp4 live in HomeScreen's status list and everything else in
                // Common.imageslist, the same split that showDeleteDialog uses.
                if (deleted.title?.endsWith("mp4") == true) {
                    HomeScreen.getGbStatuses().remove(deleted)
                } else {
                    Common.imageslist.remove(deleted)
                }
                super.onBackPressed()
            } else {
                // If the user refuses, the screen stays open unless the shared image list is
                // already empty.
                if (Common.imageslist.size < 1) {
                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(
            this, "Recovery_Media_View", "Recovery_Media_View",
            settingsViewModel.getFirebaseAnalytics()
        )
        enableEdgeToEdge()
        // Pads the root view by the system bar insets so content drawn edge to edge is not hidden
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // With no connection, the ad container and its spacer are hidden so no empty area is left
        // on screen.
        if (!AdsUtils.isInternetConnected(this)) {
            (adHolder as ActivityRecoveryBinding?)!!.adLayout.setVisibility(View.GONE)
            if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.adSpace != null) {
                (adHolder as ActivityRecoveryBinding?)!!.adSpace.setVisibility(View.GONE)
            }
        }
        // The delete label is reused as a back-to-list label, drawn in dark gray.
        if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.deleteText != null) {
            (adHolder as ActivityRecoveryBinding?)!!.deleteText.setText(resources.getString(R.string.back_to_list))
        }
        if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.deleteText != null) {
            (adHolder as ActivityRecoveryBinding?)!!.deleteText.setTextColor(
                resources.getColor(
                    R.color.colorDarkGray
                )
            )
        }
        // The connectivity service lookup is wrapped so that a failure only logs instead of
        // aborting onCreate.
        try {
            connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            networkRequest = NetworkRequest.Builder().build()
        } catch (e: Exception) {
            Log.i("TAG", "onCreate:")
        }
        // The icon and its caption both call shareViaWhatsApp.
        if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.whatsappIcon != null) {
            (adHolder as ActivityRecoveryBinding?)!!.whatsappIcon.setDebouncedClickListener {
                shareViaWhatsApp()
            }
        }
        if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.whatsappText != null) {
            (adHolder as ActivityRecoveryBinding?)!!.whatsappText.setDebouncedClickListener {
                shareViaWhatsApp()
            }
        }

        (adHolder as ActivityRecoveryBinding).backButton.setOnClickListener {
            // Back handling runs on the main dispatcher. The interstitial is shown only when there
            // is a connection, the remote save-ad priority equals 0 and HomeScreen holds a loaded
            // ad. A missing remote setting gives a null priority, which takes the plain finish
            // path.
            lifecycleScope.launch(Dispatchers.Main) {
                if (AdsUtils.isInternetConnected(this@RecoveryMediaDetailActivity)) {
                    val remoteSettings = settingsViewModel.remoteAdSettings
                    val inter = remoteSettings?.ss_Save_IntadConfig?.priority
                    if (inter == 0) {
                        if (HomeScreen.getInterstitialAd() != null) {
                            lifecycleScope.launch {
                                // The spinner and disabled paging cover a one-second pause. If
                                // onPause runs meanwhile, isPaused is true and nothing further
                                // happens, so the activity stays open.
                                setLoading(true)
                                delay(1000)
                                if (!isPaused) {
                                    adapter?.setItems(ArrayList())
                                    adapter?.releaseVideos()
                                    // closefun is passed as the callback for when the ad closes;
                                    // it clears the ad and the shared statuses, then finishes.
                                    AdsUtils.showAd(
                                        this@RecoveryMediaDetailActivity,
                                        adRepository.isPremium(),
                                        HomeScreen.getInterstitialAd()!!,
                                        this@RecoveryMediaDetailActivity::closefun
                                    )
                                    settingsViewModel.logMessage("backPress Photo Int Ad")
                                }
                            }
                        } else {
                            // Without a cached ad, the pager is emptied and its video players are
                            // released before finishing, as in the other branches.
                            adapter?.setItems(ArrayList())
                            adapter?.releaseVideos()
                            HomeScreen.getGbStatuses().clear()

                            finish()
                        }
                    } else {
                        adapter?.setItems(ArrayList())
                        adapter?.releaseVideos()
                        HomeScreen.getGbStatuses().clear()
                        finish()
                    }
                } else {
                    adapter?.setItems(ArrayList())
                    adapter?.releaseVideos()
                    HomeScreen.getGbStatuses().clear()
                    finish()
                }
            }
        }
        (adHolder as ActivityRecoveryBinding).deleteIcon.visibility = View.INVISIBLE
        (adHolder as ActivityRecoveryBinding).deleteButton.visibility = View.VISIBLE
        // Uses a mirrored back arrow for the three right-to-left codes checked here and applies
        // the saved language, falling back to en when none is stored.
        val langCode = SharedHelper.getPreference(this, "selectedlang")
        if (langCode != null && !langCode.isEmpty()) {
            if (langCode == "ar" || langCode == "fa" || langCode == "ur") {
                (adHolder as ActivityRecoveryBinding).backButton.setImageResource(R.drawable.ic_ss_rtl)
            } else {
                (adHolder as ActivityRecoveryBinding).backButton.setImageResource(R.drawable.ic_ss_ltr)
            }
            changeLanguage(langCode)
        } else {
            changeLanguage("en")
        }
        (adHolder as ActivityRecoveryBinding).titleText.text =
            this.getString(R.string.deleted_photos)
        // Everything below needs a current item. With no Common.statusHelper, the screen keeps its
        // title and back button but gets no pager content and no save, share or delete handlers.
        val statusHelper = Common.statusHelper
        // Save copies the item captured here when the screen opened, not the page scrolled to
        // later, then relabels the button.
        if (statusHelper != null) {
            (adHolder as ActivityRecoveryBinding).saveButton.setOnClickListener { l ->

                Common.copyFile(statusHelper, this@RecoveryMediaDetailActivity)
                (adHolder as ActivityRecoveryBinding).saveButton.text = "Saved"
            }
            (adHolder as ActivityRecoveryBinding).deleteButton.setOnClickListener {
                // Delete reads Common.statusHelper at tap time, so it acts on whichever page the
                // pager last reported.
                showDeleteDialog(
                    Common.statusHelper
                )
            }

            (adHolder as ActivityRecoveryBinding).deleteText.setOnClickListener {
                showDeleteDialog(
                    Common.statusHelper
                )
            }


            // The delete button is shown when the screen was started with extras and
            // Common.existfile accepts the item's file.
            if (intent != null) {

                if (intent.extras != null) {

                    if (Common.existfile(statusHelper.file)) {
                        (adHolder as ActivityRecoveryBinding).deleteButton.visibility = View.VISIBLE
                    }
                }
            }

            // The share icon and its caption both call shareRecoveredMedia.
            if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.shareIcon != null) {
                (adHolder as ActivityRecoveryBinding?)!!.shareIcon.setOnClickListener {
                    shareRecoveredMedia()
                }
            }
            if (adHolder != null && (adHolder as ActivityRecoveryBinding?)!!.shareText != null) {
                (adHolder as ActivityRecoveryBinding?)!!.shareText.setOnClickListener {
                    shareRecoveredMedia()
                }
            }
            // The adapter gets the pager and a null second argument, and is attached before any
            // items are set.
            adapter = StatusAdapter((adHolder as ActivityRecoveryBinding).pager, null)
            (adHolder as ActivityRecoveryBinding).pager.setAdapter(adapter)
            mediaList.addAll(Common.imageslist)
            // Finds the start page by title match. A later duplicate title wins, and no match
            // leaves 0. For titles a, b, c with b current, newPosition becomes 1.
            var newPosition = 0
            mediaList.forEachIndexed { index, statusHelper ->

                if (statusHelper.title == Common.statusHelper.title) {
                    newPosition = index
                }

            }

            // Items are set before the position is applied so the requested index exists. The jump
            // is made without smooth scrolling.
            adapter?.setItems(mediaList)

            (adHolder as ActivityRecoveryBinding).pager.setCurrentItem(newPosition, false)
            (adHolder as ActivityRecoveryBinding).pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Called repeatedly during a drag with the index of the first visible page.
                // Common.statusHelper can therefore point at the outgoing page until the scroll
                // settles and onPageSelected runs.
                override fun onPageScrolled(
                    positionsaved: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(positionsaved, positionOffset, positionOffsetPixels)
                    try {
                        Log.i("TAG", "onPageSelected:11214454   $positionsaved")
                        // An empty list means nothing is left to show, so the activity finishes.
                        if (mediaList.size > 0) {
                            Common.statusHelper = mediaList[positionsaved]
                            Common.positionsaved = positionsaved
                        } else {
                            finish()
                        }
                        // When a file with the item's title exists under Common.APP_DIR2, the
                        // delete control is made visible with its delete icon. Any exception, such
                        // as an out-of-range index, is swallowed.
                        val file = File(Common.APP_DIR2 + "/" + Common.statusHelper.title)
                        if (file.exists()) {
                            (adHolder as ActivityRecoveryBinding).deleteButton.visibility =
                                View.VISIBLE
                            (adHolder as ActivityRecoveryBinding).deleteIcon.setImageResource(R.drawable.whatsapp_delete)
                        }
                    } catch (_: Exception) {

                    }
                }

                override fun onPageSelected(positionsaved: Int) {
                    super.onPageSelected(positionsaved)
                    Log.i("TAG", "onPageSelected:1121 ")

                    // Guards against RecyclerView.NO_POSITION (-1) and against indexes past the
                    // end, which can happen after removals shrink mediaList. Either case finishes
                    // the screen.
                    if (positionsaved != RecyclerView.NO_POSITION && positionsaved < mediaList.size) {
                        if (mediaList.size > 0) {
                            Common.statusHelper = mediaList[positionsaved]
                            Common.positionsaved = positionsaved
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                    // The first child of ViewPager2 is its internal RecyclerView. Clearing its
                    // pool on every selection drops pooled page views, so new pages get fresh
                    // holders.
                    val recyclerView =
                        (adHolder as ActivityRecoveryBinding?)?.pager?.getChildAt(0) as RecyclerView
                    recyclerView.getRecycledViewPool().clear()
                }
            })
            (adHolder as ActivityRecoveryBinding).pager.setPageTransformer(MediaPageTransformer())
        }
    }

    /**
     * Logs the delete event and pauses playback first. On API 30 and above nothing is deleted
     * here: deleteFileByName launches the system confirmation and deleteLauncher does the rest.
     * Below 30, a custom dialog asks first.
     */
    private fun showDeleteDialog(currentStatus: StatusHelper) {
        AnalyticsLogger.logEvent(
            this,
            "delete_recovery",
            "delete_recovery",
            settingsViewModel.getFirebaseAnalytics()
        )
        Log.e(AdsUtils.logTag, "deletedilaog: 3434  " + currentStatus.title)
        adapter?.pauseVideos()
        if (Build.VERSION.SDK_INT >= 30) {
            // From Android 11 the system asks the user to confirm the deletion
            if (currentStatus.file!!.exists()) {
                deleteFileByName(
                    this@RecoveryMediaDetailActivity,
                    currentStatus.title!!
                )
            }
        } else {
            // The dialog gets its view later through setView. setCancelable(false) means only its
            // two buttons close it.
            deleteDialog = AlertDialog.Builder(this, R.style.MyOtherDialog).create()
            val dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog_layout, null)
            deleteDialog!!.setCancelable(false)

            (dialogView.findViewById<View?>(R.id.textView6) as TextView).text =
                this@RecoveryMediaDetailActivity.getString(R.string.are_you_sure)
            dialogView.findViewById<View?>(R.id.save)
                .setOnClickListener { v: View? ->
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (currentStatus.file!!.exists()) {
                            deleteFileByName(
                                this@RecoveryMediaDetailActivity,
                                currentStatus.title!!
                            )
                        }
                    } else {
                        // Deletes the file, then hands the same file to MediaScanner.
                        if (currentStatus.file!!.exists()) {
                            Log.i("TAG", "deletedilaog: if " + currentStatus.file!!.path + " ")
                            currentStatus.file!!.delete()
                            MediaScanner(
                                activityContext,
                                currentStatus.file!!
                            )

                            // The downloaded-title set is keyed by title. When the dialog is
                            // opened from the delete controls, Common.statusHelper and
                            // currentStatus are the same item.
                            HomeScreen.downloadedStatuses.remove(Common.statusHelper?.title!!)
                            // Removal finds entries by equality through indexOf. It drops the item
                            // from mediaList first, then from the shared list for its media type,
                            // and refreshes the adapter after each removal.
                            if (currentStatus.title?.endsWith("mp4")!!) {
                                val pos = HomeScreen.getGbStatuses().indexOf(currentStatus)
                                val pos2 = mediaList.indexOf(currentStatus)
                                Log.i("TAG", "onBindViewHolder: $pos")
                                if (pos2 > -1) {
                                    mediaList.remove(currentStatus)
                                    adapter?.notifyDataSetChanged()
                                }
                                if (pos > -1) {
                                    HomeScreen.getGbStatuses().remove(currentStatus)
                                    adapter?.notifyDataSetChanged()
                                }
                            } else {
                                val pos = Common.imageslist.indexOf(currentStatus)
                                val pos2 = mediaList.indexOf(currentStatus)
                                Log.i("TAG", "onBindViewHolder: $pos")
                                if (pos2 > -1) {
                                    mediaList.remove(currentStatus)
                                    adapter?.notifyDataSetChanged()
                                }
                                if (pos > -1) {
                                    Common.imageslist.remove(currentStatus)
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    deleteDialog?.dismiss()
                    // When the shared image list is empty, Common.backfromimage is set and the
                    // base back handling closes the screen. This check also runs when the file did
                    // not exist.
                    if (Common.imageslist.size < 1) {
                        Common.backfromimage = true
                        super.onBackPressed()
                    }
                }
            dialogView.findViewById<View?>(R.id.cancel)
                .setOnClickListener { v: View? -> deleteDialog?.dismiss() }
            deleteDialog?.setView(dialogView)
            // A transparent window background means only the inflated layout is drawn, without the
            // default dialog frame.
            deleteDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            deleteDialog?.show()
        }
    }

    /**
     * Callback for when the back-button interstitial closes. It marks Common.backrewardedshow,
     * drops the cached ad so it is not shown again, hides the spinner, empties HomeScreen's
     * statuses and finishes.
     */
    fun closefun() {
        Common.backrewardedshow = true
        HomeScreen.setInterstitialAd(null)
        setLoading(false)
        HomeScreen.getGbStatuses().clear()
        finish()
    }

    /**
     * Looks up the MediaStore row for Downloads/RecoveryMessagesDel/displayName and launches a
     * system delete request for it. It returns false in every case; the real outcome reaches
     * deleteLauncher once the user answers, and launch failures are ignored.
     */
    fun deleteFileByName(context: Context, displayName: String): Boolean {
        val fileRelativePath = (File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString(), "RecoveryMessagesDel/" + displayName
        ).absolutePath)
        // An id of 0 is used when no row matches the path.
        val fileId = getMediaIdByPath(fileRelativePath, context)
        var fileUri = ContentUris.withAppendedId(
            MediaStore.Images.Media.getContentUri("external"),
            fileId
        )
        var deleteSender: IntentSender? = null
        // Names ending in mp4 switch to the video collection with the same id, because the id came
        // from the generic files table.
        if (displayName.endsWith("mp4")) {
            fileUri = ContentUris.withAppendedId(
                MediaStore.Video.Media.getContentUri("external"),
                fileId
            )
        }
        Log.i("TAG", "deleteFileUsingDisplayName:  $fileUri ")
        if (fileUri != null) {
            // createDeleteRequest exists from API 30 on. Below that, deleteSender stays null and
            // nothing is launched.
            if (Build.VERSION.SDK_INT >= 30) {
                deleteSender =
                    MediaStore.createDeleteRequest(this.contentResolver, listOf(fileUri)).intentSender
            }
            if (deleteSender != null) {
                try {
                    deleteLauncher.launch(
                        IntentSenderRequest.Builder(deleteSender)
                            .build()
                    )
                } catch (ignore: Exception) {
                }
            }
        }
        return false
    }

    /**
     * Queries the shared files table for rows whose DATA column equals the absolute path. It
     * returns the _ID of the last matching row, or 0 when there is no match or the cursor is null,
     * and closes the cursor after reading.
     */
    fun getMediaIdByPath(songPath: String, context: Context): Long {
        val selection = MediaStore.Files.FileColumns.DATA + "=?"
        val selectionArgs = arrayOf<String?>(songPath)
        var id: Long = 0
        val mContentResolver = context.contentResolver
        val cursor = mContentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf<String?>(MediaStore.Images.Media._ID),
            selection,
            selectionArgs,
            null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val liidas = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                id = liidas.toLong()
            }
            cursor.close()
        }
        return id
    }

    /**
     * Shares output through a FileProvider uri whose authority is the package name plus
     * .fileprovider, using the application object as context and granting the receiver read
     * access. setShareCompleted(true) is set once the chooser starts, not when a target is picked.
     * Failures, such as a file outside the provider's configured paths, are only logged.
     */
    fun shareVideoFile(output: File, context: Context, mName: String?) {
        try {
            val str = app
            val imageUriç3 = FileProvider.getUriForFile(str, """${str.getPackageName()}.fileprovider""", output)
            Log.i(AdsUtils.logTag, "savevideoFileshareforsaved: 234  $imageUriç3  $mName")
            val largeIntent = Intent(Intent.ACTION_SEND)
            largeIntent.type = "video/*"
            largeIntent.putExtra(Intent.EXTRA_STREAM, imageUriç3)
            largeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            largeIntent.putExtra(
                Intent.EXTRA_TEXT,
                "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://download.example/app"
            )
            Log.i(AdsUtils.logTag, "savevideoFileshareforsaved: 234 size  ")
            startActivity(Intent.createChooser(largeIntent, "send"))
            settingsViewModel.setShareCompleted(true)
        } catch (e: java.lang.Exception) {
            Log.i("Exception again ", e.toString())
        }
    }


    /**
     * Videos go through openStatusInApp, which checks that the target is installed. Images are
     * shared by the uri from ToastUtil.getUriForPath to the first package id when the saved choice
     * equals WhatsApp, and to the second otherwise. A null title, file or uri throws, and the
     * exception is dropped.
     */
    fun shareViaWhatsApp() {
        try {
            if (Common.statusHelper.title?.endsWith("mp4")!!) {
                openStatusInApp()
            } else if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                ToastUtil.shareToPackage(
                    this@RecoveryMediaDetailActivity,
                    ToastUtil.getUriForPath(this@RecoveryMediaDetailActivity,
                        Common.statusHelper?.file?.path!!)!!,
                    "com.whatsapp"
                )
            } else {
                ToastUtil.shareToPackage(
                    this@RecoveryMediaDetailActivity,
                    ToastUtil.getUriForPath(this@RecoveryMediaDetailActivity,
                        Common.statusHelper?.file?.path!!)!!,
                    "com.whatsapp.w4b"
                )
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Acts only when the current file exists. Videos are shared from a file with the same title in
     * Downloads/RecoveryMessagesDel, and that folder is created if missing. Images are decoded,
     * inserted into MediaStore as a new image titled Design, and shared by that new uri, so each
     * image share adds an entry to the shared image collection. Any failure is logged and dropped.
     */
    fun shareRecoveredMedia(){
        try {
            if (Common.statusHelper.file!!.exists()) {
                if (Common.statusHelper.title?.endsWith("mp4")!!) {
                    val root = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )
                    val myDir = File(root, "RecoveryMessagesDel")
                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    // Get the source file
                    val sourceFile = File(myDir, Common.statusHelper?.title)


                    shareVideoFile(
                        sourceFile,
                        this@RecoveryMediaDetailActivity,
                        Common.statusHelper.title
                    )
                } else {
                    @SuppressLint("RestrictedApi") val bitmap =
                        BitmapFactory.decodeFile(Common.statusHelper.file?.path)
                    val bitmapUri = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            contentResolver,
                            bitmap,
                            "Design",
                            null
                        )
                    )
                    Log.i("TAG", "onCreate:2222 $bitmapUri")
                    val imgShareIntent1 = Intent(Intent.ACTION_SEND)
                    imgShareIntent1.setType("image/*")
                    imgShareIntent1.putExtra(Intent.EXTRA_STREAM, bitmapUri)
                    imgShareIntent1.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status and recover data for free and fast.\n Download it here: :\n https://download.example/app"
                    )
                    startActivity(
                        Intent.createChooser(
                            imgShareIntent1,
                            getString(R.string.share_message)
                        )
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            Log.i("TAG", "onCreate:3322 ")
        }

    }

    /**
     * Acts only when there is a connection, matching the back-button path, which shows the spinner
     * only when online. Showing the spinner blocks paging by disabling user input; hiding it
     * restores paging.
     */
    fun setLoading(show: Boolean) {
        if (AdsUtils.isInternetConnected(this@RecoveryMediaDetailActivity)) {
            if (show) {
                (adHolder as ActivityRecoveryBinding?)?.pager?.isUserInputEnabled = false
                (adHolder as ActivityRecoveryBinding?)!!.loadingLayout.progressBar.visibility = View.VISIBLE
            } else {
                (adHolder as ActivityRecoveryBinding?)?.pager?.isUserInputEnabled = true
                (adHolder as ActivityRecoveryBinding?)!!.loadingLayout.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * A day or night change rewrites the darktheme preference, flags HomeScreen that the theme
     * changed and closes the screen. The value system is kept. In night mode any other value
     * except false becomes true; in day mode any other value except true becomes false. An unset
     * value therefore ends up true or false to match the new mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
               val INTENT_NEW_VALUE_CHECK =  SharedHelper.getPreference(this, "darktheme")
                if (INTENT_NEW_VALUE_CHECK == "system") {
                    SharedHelper.setPreference(this, "darktheme", "system")
                } else {
                    if (INTENT_NEW_VALUE_CHECK == "false") {
                        SharedHelper.setPreference(this, "darktheme", "false")
                    } else {
                        SharedHelper.setPreference(this, "darktheme", "true")
                    }
                }
                HomeScreen.setThemeChanged("yes")
                finish()
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                Log.i("TAG", "onConfigurationChanged:23456789876543124567890-= 567676767676  ")
                val INTENT_NEW_VALUE_CHECK = SharedHelper.getPreference(this, "darktheme")
                if (INTENT_NEW_VALUE_CHECK == "system") {
                    SharedHelper.setPreference(this, "darktheme", "system")
                } else {
                    if (INTENT_NEW_VALUE_CHECK == "true") {
                        SharedHelper.setPreference(this, "darktheme", "true")
                    } else {
                        SharedHelper.setPreference(this, "darktheme", "false")
                    }
                }
                HomeScreen.setThemeChanged("yes")
                finish()
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
        }
    }

    /**
     * Shares Common.statusHelper.path to an installed package chosen by the saved setting, or
     * shows a message naming the missing app. From API 30 only two choices are checked, the second
     * being the fallback. Below API 30 a third choice is checked between them, and a null item or
     * path does nothing.
     */
    fun openStatusInApp() {
        if (Build.VERSION.SDK_INT >= 30) {
            if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                if (MediaHelper.isPackageInstalled(
                        this,
                        "com.whatsapp"
                    )
                ) {
                    ToastUtil.shareToPackage(
                        this, Common.statusHelper?.path!!,
                        "com.whatsapp"
                    )
                } else {
                    ToastUtil.showMessage(
                        this,
                        "Please install Whatsapp"
                    )
                }
            } else {
                if (MediaHelper.isPackageInstalled(
                        this,
                        "com.whatsapp.w4b"
                    )
                ) {
                    ToastUtil.shareToPackage(
                        this,
                        Common.statusHelper?.path!!,
                        "com.whatsapp.w4b"
                    )
                } else {
                    ToastUtil.showMessage(
                        this,
                        "Please install Whatsapp Business"
                    )
                }
            }
        } else {
            if (Common.statusHelper != null && Common.statusHelper.path != null) {
                if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                    if (MediaHelper.isPackageInstalled(
                            this,
                            "com.whatsapp"
                        )
                    ) {
                        ToastUtil.shareToPackage(
                            this, Common.statusHelper?.path!!,
                            "com.whatsapp"
                        )
                    } else {
                        ToastUtil.showMessage(
                            this, "Please install Whatsapp")
                    }
                } else if (settingsViewModel.getSelectedChoice() == "GBWhatsApp") {
                    if (MediaHelper.isPackageInstalled(
                            this,
                            "com.gbwhatsapp"
                        )
                    ) {
                        ToastUtil.shareToPackage(
                            this,
                            Common.statusHelper?.path!!,
                            "com.gbwhatsapp"
                        )
                    } else {
                        ToastUtil.showMessage(
                            this, "Please install GBWhatsapp")
                    }
                } else {
                    if (MediaHelper.isPackageInstalled(
                            this,
                            "com.whatsapp.w4b"
                        )
                    ) {
                        ToastUtil.shareToPackage(
                            this,
                            Common.statusHelper?.path!!,
                            "com.whatsapp.w4b"
                        )
                    } else {
                        ToastUtil.showMessage(
                            this, "Please install Whatsapp Business")
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog so it is not left attached to a paused window. It also sets isPaused to
     * stop the pending back-button ad, pauses videos and clears the spinner.
     */
    override fun onPause() {
        super.onPause()
        setLoading(false)
        isPaused = true
        adapter?.pauseVideos()
        if (deleteDialog != null) deleteDialog!!.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recovery_media_detail
    }

    /**
     * Runs the base back handling first, then empties the adapter, releases the players, flags
     * Common.backrewardedshow and clears HomeScreen's statuses before finishing. deleteLauncher
     * and the delete dialog call super.onBackPressed directly and so skip this cleanup.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        adapter?.setItems(ArrayList())
        adapter?.releaseVideos()
        Common.backrewardedshow = true
        HomeScreen.getGbStatuses().clear()
        finish()
    }

    /**
     * Clears isPaused so that a later back press may show the ad again.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
    }
}
