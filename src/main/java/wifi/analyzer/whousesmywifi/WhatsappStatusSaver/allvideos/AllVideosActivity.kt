/*
 * Lists the user's videos in a RecyclerView once read access to videos or storage is granted, and
 * lets each row play, share or repost its video. Videos come from a LoaderManager loader (id 0)
 * that uses mediaViewModel as its callbacks, and the observer on mediaViewModel.videos switches
 * between list, empty and retry states. When permission is missing, onCreate shows a custom dialog
 * unless Common.permissiondialogopen says a Dexter request is already running; a grant starts the
 * loader and refreshes statuses. The adapter calls back into callback and showmenu, which share
 * the busy flag. onResume restarts the loader each time the activity returns.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.allvideos

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import app.databinding.DeviceListBinding

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mediaviewer.MediaViewerActivity

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PlayerIntentScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Video
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Depends on the base activity for mediaViewModel, settingsViewModel, adHolder and changeLanguage,
 * and on the Common object for flags that pass state between screens.
 */
class AllVideosActivity : MediaViewerActivity() {
    /**
     * Stays null until onCreate builds it, so callback checks it before refreshing rows.
     */
    private var adapter: VideoAdapter? = null
    /**
     * Read again from adHolder() on each access; every caller uses !!, so calls made before the
     * layout exists throw.
     */
    val binding: DeviceListBinding? get() = adHolder()

    /**
     * Set true whenever the loader is started with permission, reset in onPause when the list is
     * null or empty, and set true again in onResume.
     */
    var dataLoaded = false
    /**
     * While true, callback ignores further taps and menu reposts. It is set in callback and
     * cleared after 500 ms or in onResume.
     */
    var busy = false

    private val tag = "TAG"
    private val resumeTag = "TAG"

    override fun getLayoutId(): Int
        = R.layout.activity_all_videos

    // --- Permission Logic ---
    private fun hasStoragePermission(): Boolean {
        // On Android 13 (TIRAMISU) and later only READ_MEDIA_VIDEO counts; earlier versions check
        // READ_EXTERNAL_STORAGE. This matches the permissions each branch of
        // requestStoragePermission asks for.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Shared by row taps and the menu's repost item. It marks the origin in
     * Common.comingfromScreen, removes the matching StatusHelper from settingsViewModel, redraws
     * the list and opens PlayerIntentScreen.
     */
    fun callback(video: Video) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Stops a second tap from opening a second player while the first launch is still in
            // progress.
            if (!busy) {
                busy = true
                Common.comingfromScreen = "AllVideo"

                // The uri's string form serves as both the File path and the DocumentFile source;
                // video.uri must be non-null or the !! throws.
                val statusHelper = StatusHelper(
                    File(video.uri.toString()),
                    video.name,
                    video.uri,
                    DocumentFile.fromFile(File(video.uri!!.toString()))
                )
                settingsViewModel.removeStatusHelper(statusHelper)
                if (adapter != null) {
                    // Redraws every row, because only settingsViewModel's data changed and no
                    // position is known here.
                    adapter!!.notifyDataSetChanged()
                }

                val intent = Intent(this@AllVideosActivity, PlayerIntentScreen::class.java)
                startActivity(intent)
                // Suspends on the main thread without blocking it, so busy stays true for about
                // 500 ms after startActivity and rapid repeat taps are dropped.
                delay(500)
                busy = false
            }
        }
    }

    /**
     * Builds a dialog that can't be cancelled: allLayout starts the permission request, and
     * rightLayout closes the dialog and shows the retry UI (topLayout and button visible, progress
     * hidden). Any exception while building it is swallowed, so no dialog appears.
     */
    fun showPermissionDialog(context: Context) {
        try {
            val permissionDialog =
                android.app.AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            val dialogLayout = LayoutInflater.from(context).inflate(R.layout.permission_layout, null)
            permissionDialog.setCancelable(false)
            dialogLayout.findViewById<View>(R.id.allLayout).setOnClickListener {
                permissionDialog.dismiss()
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestStoragePermission()
                    } else {
                        requestStoragePermission()
                    }
                } catch (e: Exception) {
                    Log.d(tag, e.message!!)
                    // If the request throws, the all-files-access settings screen opens instead
                    // with request code 12. onActivityResult matches that code and starts the
                    // loader.
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, 12)
                }
            }
            dialogLayout.findViewById<View>(R.id.rightLayout).setOnClickListener {
                binding!!.topLayout.visibility = View.VISIBLE
                binding!!.progressBar.visibility = View.GONE
                binding!!.button.visibility = View.VISIBLE
                permissionDialog.dismiss()
            }
            permissionDialog.setView(dialogLayout)
            val window = permissionDialog.window
            if (window != null) {
                // Makes the window background transparent so only the inflated layout's own
                // background shows.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            permissionDialog.show()
        } catch (e: Exception) {

        }


    }


    /**
     * Both API branches run the same flow and differ only in the permissions requested.
     * Common.permissiondialogopen is set before the request so that an onCreate during the request
     * shows the retry UI instead of a second dialog. The listener clears the flag on every result.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permissiondialogopen = true
            try {
                val dialogPermissionListener: MultiplePermissionsListener = object :
                    MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        Common.permissiondialogopen = false
                        // check if all permissions are granted

                        if (report.areAllPermissionsGranted()) {
                            Log.i("Tag", "onPermissionsChecked: 34345  234342  ")
                            // On a full grant it hides the left placeholder, stores "storageper"
                            // as "true", starts the loader and asks settingsViewModel to refresh.
                            binding!!.leftLayout.setVisibility(View.GONE)
                            SharedHelper.putPreference(
                                this@AllVideosActivity,
                                "storageper",
                                "true"
                            )
                            // initLoader reuses an existing loader with id 0 and redelivers its
                            // last data instead of creating a second one.
                            LoaderManager.getInstance(this@AllVideosActivity)
                                .initLoader(0, null, mediaViewModel)
                            settingsViewModel.refreshStatuses()
                        }
                        // With any denial the retry UI appears, and the button's click handler in
                        // onCreate can ask again.
                        if (!report.areAllPermissionsGranted()) {
                            binding!!.topLayout.setVisibility(View.VISIBLE)
                            binding!!.progressBar.setVisibility(View.GONE)
                            binding!!.button.setVisibility(View.VISIBLE)
                        }
                        // check for permanent denial of any permission

                        if (report.isAnyPermissionPermanentlyDenied) { // permission is denied permanently, navigate user to app settings
                            // After a permanent denial the system will not show the prompt again,
                            // so the app's details settings screen opens. This also runs after the
                            // retry UI above has been shown.
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continues straight to the system prompt without showing any rationale.
                        token.continuePermissionRequest()
                    }
                }
                // Wraps the single listener so more listeners could be added to the same request.
                val allPermissionsListener: MultiplePermissionsListener =
                    CompositeMultiplePermissionsListener(dialogPermissionListener)
                // onSameThread delivers the callbacks on the calling thread, which is the main
                // thread that owns the views they change.
                Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_MEDIA_VIDEO)
                    .withListener(allPermissionsListener)
                    .onSameThread()
                    .check()
            } catch (e: Exception) {
            }
        } else {
            // For versions before Android 13 the same flow requests both READ_EXTERNAL_STORAGE and
            // WRITE_EXTERNAL_STORAGE, and all of them must be granted to count as a grant.
            Common.permissiondialogopen = true
            try {
                val dialogPermissionListener: MultiplePermissionsListener = object :
                    MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        Common.permissiondialogopen = false
                        // check if all permissions are granted

                        if (report.areAllPermissionsGranted()) {
                            Log.i("Tag", "onPermissionsChecked: 34345  234342  ")
                            binding!!.leftLayout.setVisibility(View.GONE)
                            SharedHelper.putPreference(
                                this@AllVideosActivity,
                                "storageper",
                                "true"
                            )
                            LoaderManager.getInstance(this@AllVideosActivity)
                                .initLoader(0, null, mediaViewModel)
                            settingsViewModel.refreshStatuses()
                        }
                        if (!report.areAllPermissionsGranted()) {
                            binding!!.topLayout.setVisibility(View.VISIBLE)
                            binding!!.progressBar.setVisibility(View.GONE)
                            binding!!.button.setVisibility(View.VISIBLE)
                        }
                        // check for permanent denial of any permission

                        if (report.isAnyPermissionPermanentlyDenied) { // permission is denied permanently, navigate user to app settings
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }
                val allPermissionsListener: MultiplePermissionsListener =
                    CompositeMultiplePermissionsListener(dialogPermissionListener)
                Dexter.withContext(this)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .withListener(allPermissionsListener)
                    .onSameThread()
                    .check()
            } catch (e: Exception) {
            }
        }
    }


    // --- Options Menu ---
    fun showmenu(holder: VideoAdapter.VideoViewHolder, s: Video, pos: Int) {
        // Applies the saved language again (default "en" when unset or empty) through
        // changeLanguage before the menu is inflated.
        val locale = SharedHelper.getPreference(holder.itemView.getContext(), "selectedlang")
        if (locale == null || (locale.length == 0)) {
            changeLanguage("en")
        } else {
            changeLanguage(locale)
        }
        // Builds the menu by hand and shows it through MenuPopupHelper anchored on the row's
        // menuButton, with setForceShowIcon so item icons appear.
        val menuBuilder = MenuBuilder(holder.itemView.getContext())
        val inflater = SupportMenuInflater(holder.itemView.getContext())

        inflater.inflate(R.menu.video_menu, menuBuilder)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {
            }

            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                val id = item.itemId
                if (id == R.id.action_share) {
                    try {
                        val savedUri: Uri = (Uri.parse(s?.uri.toString()))
                        Log.i("TAG", "onCreate:2222 $savedUri")
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.setType("video/*")
                        shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri)
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app.example/download"
                        )
                        holder.itemView.getContext().startActivity(
                            Intent.createChooser(
                                shareIntent,
                                holder.itemView.getContext().getResources().getString(
                                    R.string.share_with
                                )
                            )
                        )
                    } catch (_: Exception) {
                    }
                } else if (id == R.id.action_repost) {
                    // Repost stores the adapter position and the position the adapter passed into
                    // Common, then takes the same path as a tap, so the busy guard applies.
                    Common.selectedpositionsaved = holder.adapterPosition
                    Common.selectedposition = pos
                    callback(s)
                }
                // Returning true marks every selected item as handled, including ids that match
                // neither branch.
                return true
            }
        })
        val menuHelper =
            MenuPopupHelper(holder.itemView.getContext(), menuBuilder, (holder.binding.menuButton))
        menuHelper.setForceShowIcon(true)
        menuHelper.show()

        // Group dividers are turned on only on Android 10 (Q) and later, after the popup is
        // already shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MenuCompat.setGroupDividerEnabled(menuBuilder.rootMenu, true)
        }
    }

    /**
     * Only request code 12, sent by the dialog's fallback, starts the loader. The result code is
     * ignored, so the loader starts even if access was not granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(tag, "onActivityResult: 34434 ")
        // Back from the all-files-access settings screen
        if (requestCode == 12) {
            LoaderManager.getInstance(this).initLoader(0, null, mediaViewModel)
        }
    }

    /**
     * Clears the selected position, then either returns to HomeScreen or just finishes. It matches
     * onBackPressed, except that the default branch calls finish() directly.
     */
    fun backClick(v: View) {
        try {
            Common.selectedposition = -1
            // When the screen was reached from outside, the flag is cleared so a later back press
            // won't repeat this. whereComingFrom is set and HomeScreen is opened with CLEAR_TOP so
            // the activities above it are removed.
            if (Common.comefromoutside) {
                Common.comefromoutside = false
                Common.whereComingFrom = true
                val intent = Intent(this@AllVideosActivity, HomeScreen::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // Reset before the try, so it holds even if navigation throws.
        Common.selectedposition = -1
        try {
            if (Common.comefromoutside) {
                Common.comefromoutside = false
                Common.whereComingFrom = true
                val intent = Intent(this@AllVideosActivity, HomeScreen::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * When night mode changes, the "darktheme" preference keeps "system" or the user's explicit
     * opposite choice; otherwise it takes the value that matches the new mode. For example,
     * switching to night turns a stored null or "true" into "true" but leaves "false" as it is.
     * Either branch then flags HomeScreen and recreates this activity.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        val darkModeFlags = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (darkModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                val previousTheme =
                    SharedHelper.getPreference(this, "darktheme")
                if (previousTheme == "system") {
                    SharedHelper.putPreference(this, "darktheme", "system")
                } else if (previousTheme == "false") {
                    SharedHelper.putPreference(this, "darktheme", "false")
                } else {
                    SharedHelper.putPreference(this, "darktheme", "true")
                }
                HomeScreen.setThemeChanged("yes")
                recreate()
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                Log.i("TAG", "onConfigurationChanged:23456789876543124567890-= 567676767676  ")
                val previousTheme1 =
                    SharedHelper.getPreference(this, "darktheme")
                if (previousTheme1 == "system") {
                    SharedHelper.putPreference(this, "darktheme", "system")
                } else if (previousTheme1 == "true") {
                    SharedHelper.putPreference(this, "darktheme", "true")
                } else {
                    SharedHelper.putPreference(this, "darktheme", "false")
                }

                HomeScreen.setThemeChanged("yes")
                recreate()
            }

            // An undefined night mode changes nothing and does not recreate.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
        }
    }


    /**
     * Each permission outcome leaves the UI in one known state: loader started, dialog shown, or
     * retry UI shown. Any load result then reaches the observer registered below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locale = SharedHelper.getPreference(this, "selectedlang")
        // With no saved language the icon keeps its layout default; "ar" and "ur" get the
        // right-to-left arrow, and every other language gets the standard arrow.
        if (locale == null || (locale.length == 0)) {
            changeLanguage("en")
        } else {
            if (locale != "ar" && locale != "ur") {
                binding!!.icon.setImageResource(R.drawable.ic_arrow_back)
            } else {
                binding!!.icon.setImageResource(R.drawable.ic_arrow_back_rtl)
            }
            changeLanguage(locale)
        }

        // From Android 11 (R) on, a granted permission starts the loader at once. A pending
        // request (permissiondialogopen) shows the retry UI instead of opening a second dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!hasStoragePermission()) {
                if (!Common.permissiondialogopen) {
                    showPermissionDialog(this)
                } else {
                    binding!!.leftLayout.setVisibility(View.VISIBLE)
                    binding!!.button.setVisibility(View.VISIBLE)
                    binding!!.progressBar.setVisibility(View.GONE)
                    binding!!.topLayout.setVisibility(View.VISIBLE)
                    binding!!.titleText.setVisibility(View.VISIBLE)
                }
            } else {
                dataLoaded = true
                LoaderManager.getInstance(this).initLoader(0, null, mediaViewModel)
            }
        } else {
            if (hasStoragePermission()) {
                // Dispatchers.Main, which is not the immediate variant, posts this start, so it
                // runs after onCreate has set up the adapter and observer.
                lifecycleScope.launch(Dispatchers.Main) {
                    dataLoaded = true
                    LoaderManager.getInstance(this@AllVideosActivity).initLoader(0, null, mediaViewModel)
                }
            } else {
                if (!Common.permissiondialogopen) {
                    showPermissionDialog(this)
                } else {
                    binding!!.leftLayout.setVisibility(View.VISIBLE)
                    binding!!.button.setVisibility(View.VISIBLE)
                    binding!!.progressBar.setVisibility(View.GONE)
                    binding!!.topLayout.setVisibility(View.VISIBLE)
                    binding!!.titleText.setVisibility(View.VISIBLE)
                }
            }
        }


        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(this));

        // Passes function references, so the adapter calls straight back into callback and
        // showmenu.
        adapter = VideoAdapter(::callback, ::showmenu)

        binding!!.recyclerView.setAdapter(adapter)

        // A non-empty list hides the placeholders and fills the adapter. An empty list with
        // permission shows the empty state without the button and reveals the top bar and title
        // after 500 ms. An empty list without permission shows the full retry UI at once.
        mediaViewModel.videos.observe(this, Observer { files ->
            Log.i("tag 3333", "setData: 3434434334343434  "+files.size)
            if (files.size > 0) {
                binding!!.progressBar.setVisibility(View.GONE)
                binding!!.button.setVisibility(View.GONE)
                binding!!.leftLayout.setVisibility(View.GONE)
                adapter?.setData(files)
            } else {
                if (hasStoragePermission()) {
                    binding!!.leftLayout.setVisibility(View.VISIBLE)
                    binding!!.button.setVisibility(View.GONE)
                    binding!!.progressBar.setVisibility(View.GONE)
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(500)
                        binding!!.topLayout.setVisibility(View.VISIBLE)
                        binding!!.titleText.setVisibility(View.VISIBLE)
                    }
                }
                else{
                    binding!!.leftLayout.setVisibility(View.VISIBLE)
                    binding!!.button.setVisibility(View.VISIBLE)
                    binding!!.progressBar.setVisibility(View.GONE)
                    binding!!.topLayout.setVisibility(View.VISIBLE)
                    binding!!.titleText.setVisibility(View.VISIBLE)
                }

            }
        })

        // The retry button asks for permission again, or just starts the loader if permission was
        // granted in the meantime.
        binding!!.button.setOnClickListener {
            if (!hasStoragePermission()) {
                showPermissionDialog(this)
            } else {
                LoaderManager.getInstance(this).initLoader(0, null, mediaViewModel)
            }
        }
    }

    /**
     * A non-empty list keeps dataLoaded true; a null or empty list resets it so onResume counts
     * the next load as new.
     */
    override fun onPause() {
        try {
            if (mediaViewModel?.videos?.value != null) {
                if (mediaViewModel?.videos?.value!!.size <= 0){
                    dataLoaded = false
                }
            } else {
                dataLoaded = false
            }

        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (hasStoragePermission()) {
            // restartLoader, unlike initLoader, drops the previous loader and queries again. This
            // picks up changes made while the activity was in the background, such as a grant from
            // the settings screen.
            LoaderManager.getInstance(this).restartLoader(0, null, mediaViewModel)
            if (!dataLoaded) {
                Log.i(resumeTag, "onResume: 77587 765665")
                dataLoaded = true
            }
        }
        // Coming back from the player clears busy even if the 500 ms delay in callback has not
        // finished yet.
        busy = false
        Log.i(resumeTag, "onResume: 434343 65454  ")
    }
}
