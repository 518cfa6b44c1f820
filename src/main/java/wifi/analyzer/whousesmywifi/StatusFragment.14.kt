package wifi.analyzer.whousesmywifi

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.M_2
import androidx.viewpager.widget.ViewPager
import ads.AdsUtils
import analytics.AnalyticsLogger
import app.databinding.MainActivityBinding2
import h.c_2
import k.e_2
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.util4.invokeIfFragmentAlive
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment(), ViewPager.j_2 {
    private lateinit var dataBinding: MainActivityBinding2
    private var adHelper: StatusPhotoFragment? = null
    private var savedStatusFragment: SavedStatusFragment? = null

    private var hasPermission = false
    private var appName: String? = null
    private var alertDialog: AlertDialog? = null

    private var showStorageDialog: Boolean = false
    private lateinit var documentPickerLauncher: c_2<Intent>


    inner class TabPagerAdapter(manager: FragmentManager) : M_2(manager) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        // Positions follow the order of addFragment calls.
        override fun getItem(position: Int): Fragment = fragments[position]

        // fragments and titles are always appended together, so the same index gives a page and
        // its title.
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return try {
                fragments.size
            } catch (e: Exception) {
                0
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }


    fun copyToMediaStore(file: File): Uri? {
        val contentResolver = activity?.contentResolver

        // Create a media store entry for the file
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, file.name)
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is stored in seconds, while DATE_TAKEN on the next line is in
            // milliseconds, so 5000 ms becomes 5 here.
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            // RELATIVE_PATH places the file under Movies/MyApp on the primary external volume.
            put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/MyApp")
            // IS_PENDING = 1 keeps the new entry hidden from other apps while its bytes are still
            // being written. It is cleared only after the copy completes.
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }

        // Insert the entry into the media store
        val uri = contentResolver?.insert(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            values
        )

        // If the activity is gone or the insert fails, nothing is copied and null is returned.
        uri?.let {
            // Copy the contents of the file to the media store
            contentResolver?.openOutputStream(uri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Update the media store entry
            values.clear()
            // After clear(), only IS_PENDING = 0 is sent, so this update publishes the finished
            // file and leaves the other columns unchanged.
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            contentResolver?.update(uri, values, null, null)
        }

        return uri
    }


    fun applyTheme(mode: Int, themeValue: String, logMessage: String) {
        // requireActivity throws when the fragment is detached. That exception and any other
        // failure are logged here, and the dialog is left open.
        try {
            AnalyticsLogger.logEvent(
                requireActivity(),
                "Select_mode",
                "Select_mode",
                settings.firebaseAnalytics
            )
            adManager.resetAdStates()
            // The theme choice is persisted before the mode switch below.
            SharedHelper.putString(requireActivity(), "darktheme", themeValue)
            Common.isthemeappliednew = "yes"
            // Switch to the chosen mode
            e_2.K(mode)
            confirmDialog?.dismiss()
        } catch (e: Exception) {
            Log.e("TAG", "applyTheme: Exception while applying theme", e)
        }
    }


    fun saveImageToMediaStore(file: File): Uri {
        val bitmap = BitmapFactory.decodeFile(file.path)
        val savedImageUrl = MediaStore.Images.Media.insertImage(
            activity?.contentResolver,
            bitmap,
            "Design",
            null
        )

        return Uri.parse(savedImageUrl)
    }


    fun getPrefsHelper(): c_2<Intent> {
        return documentPickerLauncher
    }

    fun initData(data: Intent) {
        Log.e(AdsUtils.logTag, "initData: 3  $data")
        // An intent without a data URI leaves everything unchanged.
        data.data?.let {
            settings.setMediaUri(it)
            Log.e(AdsUtils.logTag, "initData: 4 $it")
            // Check if the selected URI matches the known WhatsApp Media folder URI
            val folderUriString = Uri.decode(it.toString())
            val decodedSelectedUri = Uri.decode(it.toString())

            if (decodedSelectedUri.contains(":")){

                if (adHelper?.hasAdapter()!!) {
                    if (adHelper?.getAdapter()?.getItems()?.size!! > 0) {
                        adHelper?.getAdapter()?.getItems()?.clear()
                        getAdapter()?.notifyDataSetChanged()
                        settings.startScan()

                        settings.stopScan()
                    }
                }

                showToastMessage()

                return
            }

            // Every exception in this block is dropped without a log.
            try {
                // Below Q, the selected URI is neither saved nor granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.e(AdsUtils.logTag, "initData: 5 $it")


                    // Any other appName, including null, is handled as the business folder in the
                    // else branch.
                    if (appName == "WhatsApp") {

                        // This is an exact match on the decoded tree URI. Any other folder the
                        // user picks falls into the clear-and-toast branch instead.
                        if (folderUriString.equals("content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses")) {

                            // The persistable grant lets the stored tree URI be reopened after the
                            // app restarts. It throws if the picker did not grant these flags, and
                            // the outer catch swallows that.
                            activity?.contentResolver?.takePersistableUriPermission(
                                it,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )


                            // The URI is stored only after the permission is taken, so a saved
                            // value always had a grant attempted first.
                            SharedHelper.putString(requireActivity(), "FOLDER_URI", it.toString())
                            Log.e(AdsUtils.logTag, "initData: 6 $it")

                            dataBinding.subtitleText.setText(appName)
                            SharedHelper.putString(requireActivity(), "Selectedchoice", appName)
                            dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_icon)
                            dataBinding.subtitleText.text = appName
                            settings.saveName(appName)
                            settings.deleteLiveData.n(appName)
                            fetchWhatsAppRootUris(requireActivity())
                        }

                        else{

                            if (adHelper?.hasAdapter()!!) {
                                if (adHelper?.getAdapter()?.getItems()?.size!! > 0) {
                                    adHelper?.getAdapter()?.getItems()?.clear()
                                    getAdapter()?.notifyDataSetChanged()
                                    settings.startScan()

                                    settings.stopScan()
                                }
                            }
                            showToastMessage()

                        }
                    } else {

                        if(folderUriString.equals("content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses")) {
                            activity?.contentResolver?.takePersistableUriPermission(
                                it,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )

                            // This uses a separate key from "FOLDER_URI", so both folders can stay
                            // saved at the same time.
                            SharedHelper.putString(requireActivity(), "FOLDER_URIbusiness", it.toString())
                            SharedHelper.putString(requireActivity(), "Selectedchoice", appName)
                            dataBinding.menuIcon.setImageResource(R.drawable.whatsappbusiness)
                            dataBinding.subtitleText.text = appName
                            settings.saveName(appName)
                            dataBinding.subtitleText.setText(appName)
                            settings.deleteLiveData.n(appName)
                            loadBusinessRootUri(requireActivity())
                        }
                        else{

                            if (adHelper?.hasAdapter()!!) {
                                if (adHelper?.getAdapter()?.getItems()?.size!! > 0) {
                                    adHelper?.getAdapter()?.getItems()?.clear()
                                    getAdapter()?.notifyDataSetChanged()
                                    settings.startScan()

                                    settings.stopScan()
                                }
                            }
                            showToastMessage()

                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun isReady(): Boolean {
        return hasPermission
    }


    var consentDialog2: AlertDialog? = null

    fun showConfirmDialog2() {
        if (!settings.isDarkMode) return

        // A dialog is not shown over an activity that is already finishing.
        if (!activity?.isFinishing!!) {
            try {
                consentDialog2 = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).create()
                val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_theme_selection, null)

                // Not cancelable, so only the confirm or dismiss button closes the dialog.
                consentDialog2?.setCancelable(false)

                // Setup listeners
                view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
                    onConsentDialogConfirmClick(this, it)
                }

                view.findViewById<View>(R.id.btn_dismiss).setOnClickListener {
                    onConsentDialogDismissClick(this, it)
                }

                consentDialog2!!.setView(view)
                consentDialog2?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                consentDialog2?.show()

            } catch (e: Exception) {
            }
        }
    }

    fun shouldShowStorageDialog(): Boolean {
        return showStorageDialog
    }

    var confirmDialog: AlertDialog? = null


    fun getStatusSettings(): StatusPhotoFragment? {
        return adHelper
    }


    fun requestFolderAccess() {
        invokeIfFragmentAlive { activity ->
            onActivityReady(this, activity)
        }
    }


    fun showViewAsDialog() {
        // The fallback order is the stored "ViewAs" string, then the live value, then 2. A stored
        // value such as "abc" fails toIntOrNull and falls through to the next source.
        val defaultViewAs = SharedHelper.getString(requireActivity(), "ViewAs")?.toIntOrNull() ?: settings.loadingLiveData.f() ?: 2

        // Taps only change this local copy and the preview. The choice is saved only on confirm,
        // and dismiss discards it.
        var selectedView = defaultViewAs

        alertDialog = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).create()
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_as_dialog, null)

        alertDialog?.apply {
            setCancelable(false)
            setView(view)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }


        val col2Container = view.findViewById<LinearLayout>(R.id.col2Container)
        val col3Container = view.findViewById<LinearLayout>(R.id.col3Container)
        val col2Text = view.findViewById<TextView>(R.id.col2Text)
        val col3Text = view.findViewById<TextView>(R.id.col3Text)
        val col2Image = view.findViewById<ImageView>(R.id.col2Image)
        val col3Image = view.findViewById<ImageView>(R.id.col3Image)

        // Update selection visuals
        updateGridSelection(
            selectedView,
            col2Container, col3Container,
            col2Text, col3Text,
            col2Image, col3Image
        )

        // Click listeners
        col2Container.setOnClickListener {
            selectedView = 2
            updateGridSelection(
                selectedView,
                col2Container, col3Container,
                col2Text, col3Text,
                col2Image, col3Image
            )
        }

        col3Container.setOnClickListener {
            selectedView = 3
            updateGridSelection(
                selectedView,
                col2Container, col3Container,
                col2Text, col3Text,
                col2Image, col3Image
            )
        }

        // Confirm button
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // It is saved as a string because the read path parses it back with toIntOrNull.
            SharedHelper.putString(requireActivity(), "ViewAs", selectedView.toString())

            // The live value is updated after the preference, so both hold the same column count.
            settings.loadingLiveData.n(selectedView)
            alertDialog?.dismiss()
        }

        // Dismiss button
        view.findViewById<View>(R.id.btn_dismiss).setOnClickListener {
            alertDialog?.dismiss()
        }

        // Show the dialog
        alertDialog?.show()
    }


    fun getSavedStatusFragment(): SavedStatusFragment? {
        return savedStatusFragment
    }
}
