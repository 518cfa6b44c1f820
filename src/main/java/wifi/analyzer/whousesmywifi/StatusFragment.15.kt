package wifi.analyzer.whousesmywifi

import analytics.AnalyticsLogger
import android.app.AlertDialog
import android.app.Application
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.view.MenuCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.H_2
import androidx.fragment.app.M_2
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import ads.AdsUtils
import app.ads.AdConfigManager
import app.databinding.MainActivityBinding2
import app.status.StatusPhotoFragment
import app.status.viewmodel.StatusViewModel
import app.util4.invokeIfFragmentAlive
import menu.AppMenuInflater
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.DirectChatActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.LanguageSettingScreen
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File
import java.util.ArrayList

class StatusFragment : Fragment(), ViewPager.j_2 {

    lateinit var binding: MainActivityBinding2
    
    var networkRequest: NetworkRequest? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    var connectivityManager: ConnectivityManager? = null
    var alertDialog: AlertDialog? = null
    var consentDialog: AlertDialog? = null
    /**
     * The AdConfigManager is only constructed on first access to the lazy value.
     */
    val adSettingsHolder: kotlin.Lazy<AdConfigManager> = kotlin.lazy { AdConfigManager(Application()) }

    var selectedTab: TabLayout.Tab? = null
    var progressDialog: ProgressDialog? = null
    var adHelper: StatusPhotoFragment? = null
    val settingsLazy: Lazy<StatusViewModel> = lazy { StatusViewModel(Application()) }
    var currentPosition = 0
    var selectedItems: ArrayList<Any> = ArrayList()
    val folderUri: Uri = Uri.EMPTY
    val businessStatusUri: Uri = Uri.EMPTY
    val operationType = ""
    var pageIndex = 0
    var container: ViewGroup? = null
    var binding_created: Boolean = false

    /**
     * Fragments and titles are parallel lists kept in step by addFragment, so a position indexes
     * both. Positions must be below getCount().
     */
    inner class TabPagerAdapter(fm: H_2) : M_2(fm) {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()

        override fun a(i: Int): Fragment {
            return fragments[i]
        }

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

    fun showOverflowMenu() {
        try {
            // A missing or empty "selectedlang" falls back to "en" before the menu is inflated.
            val setting = SharedHelper.getPreference(requireActivity(), "selectedlang") ?: ""
            setAppLanguage(if (setting.isEmpty()) "en" else setting)
            val menuBuilder = MenuBuilder(requireActivity())
            val menuInflater = AppMenuInflater(requireActivity())
            menuInflater.inflate(R.menu.popup_menu, menuBuilder)
            val popupContext = requireActivity()

            // Without a helpIcon anchor the popup is never built or shown.
            binding.helpIcon?.let { anchor ->
                val menuHelper = MenuPopupHelper(popupContext, menuBuilder, anchor)
                
                menuBuilder.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuModeChange(menu: MenuBuilder) {}
                    
                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.themeChange -> {
                                menuHelper.b()
                                openThemeSettings()
                            }
                            R.id.rateApp -> {
                                showRateDialog()
                            }
                            R.id.privacyPolicy -> {
                                openPrivacyPolicy()
                            }
                            R.id.statusSettings -> {
                                menuHelper.b()
                                startActivity(Intent(requireActivity(), LanguageSettingScreen::class.java))
                            }
                            R.id.refresh -> {
                                refreshStatus()
                            }
                            R.id.imagesRefresh -> refreshImages()
                            R.id.videosRefresh -> refreshVideos()
                            R.id.documentsRefresh -> refreshDocuments()
                            R.id.DirectChat -> {
                                AnalyticsLogger.logEvent(requireActivity(),"Direct_Chat","Direct_Chat",settings.firebaseAnalytics)
                                menuHelper.b()
                                startActivity(Intent(requireActivity(), DirectChatActivity::class.java))
                            }
                        }
                        // Every selection is reported as handled, including ids not listed above.
                        return true
                    }
                })
                
                menuHelper.setForceShowIcon(true)
                
                // Group dividers are only enabled on API 29 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MenuCompat.setGroupDividerEnabled(menuBuilder.rootMenu, true)
                }
                
                // Rate App stays visible unless "ratingdone" is stored as exactly "true".
                val rateappdone = SharedHelper.getPreference(requireActivity(), "ratingdone") == "true"
                menuBuilder.rootMenu.findItem(R.id.rateApp).setVisible(!rateappdone)
                
                // These three items are shown only in dark mode and hidden otherwise.
                if (settings.isDarkMode()) {
                    menuBuilder.rootMenu.findItem(R.id.DirectChat)?.setVisible(true)
                    menuBuilder.rootMenu.findItem(R.id.documentsRefresh)?.setVisible(true)
                    menuBuilder.rootMenu.findItem(R.id.privacyPolicy)?.setVisible(true)
                } else {
                    menuBuilder.rootMenu.findItem(R.id.DirectChat)?.setVisible(false)
                    menuBuilder.rootMenu.findItem(R.id.documentsRefresh)?.setVisible(false)
                    menuBuilder.rootMenu.findItem(R.id.privacyPolicy)?.setVisible(false)
                }
                menuHelper.k()
            }
        } catch (e1: Exception) {
            Log.e(AdsUtils.getLogTag(), "showMenu: Exception", e1)
        }
    }

    /**
     * This returns the backing list itself, not a copy, so changes made by callers change
     * selectedItems.
     */
    fun getStatusList(): ArrayList<Any> = selectedItems

    fun updateStatusBar(showBanner: Boolean) {
        // Both operands are always evaluated
        val adsEnabled = showBanner and !viewModel.isBillingReady()
        
        // The status bar colour follows the banner: grey while the banner shows, white when it is
        // gone.
        if (adsEnabled) {
            activity?.window?.statusBarColor = resources.getColor(R.color.color_d6d6d6)
            binding.toolbarInclude.bannerView.visibility = View.VISIBLE
        } else {
            activity?.window?.statusBarColor = resources.getColor(R.color.white)
            binding.toolbarInclude.bannerView.visibility = View.GONE
        }
    }



    /**
     * Both API branches resolve to the same Downloads/"Status Saver" folder. mkdirs also creates
     * any missing parent directories.
     */
    fun getStatusSaverFolder(): File {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val externalFilesDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ), "Status Saver"
                )
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs()
                }
                externalFilesDir
            } else {
                val statusFolder = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ), "Status Saver"
                )
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            }
        } catch (e: Exception) {
            // On any exception this falls back to a relative File("WhatsApp Status"), which is not
            // under Downloads.
            Log.i(AdsUtils.getLogTag(), "getStatusFolderFromDownloads23: 223  " + e.message)
            File("WhatsApp Status")
        }
    }

    /**
     * API 29 and above use Downloads/"StatusSaver2", and older versions use
     * Downloads/"allfiles231". The same File is returned whether or not creating the directory
     * threw.
     */
    fun getLocalStatusFolder(): File {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val statusFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StatusSaver2"
            )
            try {
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            } catch (e: Exception) {
               Log.i(AdsUtils.getLogTag(),"getStatusFolderFromDownloadsharelocal: 233  " + e.message)
                statusFolder
            }
        } else {
            val statusFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "allfiles231"
            )
            try {
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            } catch (e: Exception) {
                Log.i(AdsUtils.getLogTag(),"getStatusFolderFromDownloadsharelocal: 233  " + e.message)
                statusFolder
            }
        }
    }

    fun showProgress(msg: String) {
        // Both activity and progressDialog must be non-null here, or the !! throws. The dialog is
        // not shown again while the activity is finishing or destroyed, or while it is already
        // showing.
        if (!activity?.isFinishing!! && !requireActivity().isDestroyed && !progressDialog?.isShowing!!) {
            progressDialog?.setMessage(msg)
            progressDialog?.show()
        }
    }

    fun showMessageDialog(msg: String) {
        // Only one message dialog exists at a time. A new one is built only when there is none, or
        // when the previous one is no longer showing.
        if (alertDialog == null || alertDialog?.isShowing == false) {
            try {
                alertDialog = AlertDialog.Builder(requireContext(), R.style.custom_alert_dialog).create()
                val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.status_permission_popup, null)
                alertDialog?.setCancelable(false)

                val status_msg = dialogView.findViewById<TextView>(R.id.txtDiloagMessage)
                status_msg.setText(msg.toString())
                dialogView.findViewById<View>(R.id.btnAcceptDialog).setOnClickListener { view: View? ->
                    openWhatsAppForStatus(
                        msg,
                        view
                    )
                }
                dialogView.findViewById<View>(R.id.btnCancelDialog).setOnClickListener { view: View? -> dismissThemeDialog(view) }
                alertDialog?.setView(dialogView)
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                if (alertDialog == null) return
                alertDialog?.show()
            } catch (e: Exception) {
                // Handle exception
            }
        }
    }

    /**
     * Shows the dialog for choosing the light, dark or system theme
     */
    fun showThemeDialog() {
        // The initial choice comes from the "darktheme" preference. "true" selects dark and
        // "false" selects light. Any other value, including a missing one, selects system on API
        // 30 and above, and light below that.
        if (!activity?.isFinishing!!) {
            AnalyticsLogger.logEvent(requireActivity(),"App_Theme","App_Theme",settings.firebaseAnalytics)
            val darkmode = SharedHelper.getPreference(requireActivity(), "darktheme") ?: ""
            var thememode = "light"
            val isnew12 = Build.VERSION.SDK_INT >= 30
            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 3643634  $darkmode   $isnew12")

            val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.custom_alert_dialog)
            val dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_theme, null)
            alertDialog = dialogBuilder.create()

            val lightTheme = dialogView.findViewById<RadioButton>(R.id.theme_light)
            val darkTheme = dialogView.findViewById<RadioButton>(R.id.theme_dark)
            val systemTheme = dialogView.findViewById<RadioButton>(R.id.theme_system)
            val done = dialogView.findViewById<TextView>(R.id.btnTextDone)
            val cancel = dialogView.findViewById<TextView>(R.id.btnTextCancel)
            val systemThemeText = dialogView.findViewById<TextView>(R.id.theme_system_text)

            if (darkmode == "true") {
                darkTheme.isChecked = true
                thememode = "dark"
            } else if (darkmode == "false") {
                lightTheme.isChecked = true
                thememode = "light"
            } else if (isnew12) {
                systemTheme.isChecked = true
                thememode = "system"
            } else {
                lightTheme.isChecked = true
                thememode = "light"
            }

            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 34634434   ")
            // Below API 30 the system option and its label are hidden, so only light and dark can
            // be picked.
            if (!isnew12) {
                systemTheme.visibility = View.GONE
                systemThemeText.visibility = View.GONE
            }
            // This one mutable holder is shared by the three check listeners and the Done handler,
            // so all of them read and change the same current choice. It starts at the mode chosen
            // above.
            val ref = Ref.ObjectRef<String>()
            ref.element = thememode
            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 3643634 35464  $darkmode   ${ref.element}")

            lightTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onLightThemeChecked(ref, darkTheme, systemTheme, group, i)
            }
            darkTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onDarkThemeChecked(ref, lightTheme, systemTheme, group, i)
            }
            systemTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onSystemThemeChecked(ref, lightTheme, darkTheme, group, i)
            }
            done.setOnClickListener { view: View? ->
                applyThemeSelection(ref, isnew12, view)
            }
            cancel.setOnClickListener { view1: View? ->
                dismissOptionsDialog(view1)
            }

            alertDialog?.apply {
                setCancelable(true)
                setView(dialogView)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    /**
     * Every read goes through settingsLazy, so the StatusViewModel is built on first use and then
     * reused.
     */
    val settings: StatusViewModel
        get() = settingsLazy.value

    fun observeNetwork() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                invokeIfFragmentAlive {
                    // Only dismiss the storage dialog while the activity is not finishing.
                    if (!requireActivity().isFinishing) {
                        getStorageDialog()?.dismiss()
                    }
                }
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                try {
                    Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive try")
                    invokeIfFragmentAlive {
                        Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  isAlive")
                        refresh()
                        Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  ${AdsUtils.isInternetConnected(it)}")
                        // refresh() runs whenever any network becomes available. The full status
                        // refresh only follows when isInternetConnected also reports true.
                        if (AdsUtils.isInternetConnected(it)) {
                            Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  isInternetConnected")
                            refreshAllStatuses()
                        }
                    }
                } catch (ex: Exception) {
                    // Handle exception silently
                }
            }
        }
        // networkRequest must be set before this call or the !! throws. If connectivityManager is
        // null, the safe call skips registration and neither argument is evaluated.
        connectivityManager?.registerNetworkCallback(networkRequest!!, networkCallback!!)
    }


    fun getSelectedIndex(): Int = pageIndex


    override fun onCreateView(
        inflater: LayoutInflater,
        container1: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is inflated once and cached in the container field, so later calls return
        // the same view instead of inflating again. The container1 parameter is not used, and
        // binding is assigned only on this first pass, which binding_created records.
        try {
            if (container==null){
                binding = MainActivityBinding2.inflate(layoutInflater)
                container = binding.root as ViewGroup
                binding_created=true
            }

            return container
        }catch (e:Exception){
            // If inflation throws, this returns whatever container already holds, which is null on
            // a first call.
            return container
        }
    }
}
