/*
 * Hosts a two-page recovery screen whose tabs switch between a PermissionRecoveryFragment and a
 * MediaRecoveryFragment, under a header whose icon opens WhatsApp or WhatsApp Business and whose
 * overflow icon opens a settings popup. onViewCreated wires the pager, tab styling, click handlers
 * and two LiveData observers; the observers fill privacyUrl and recoveryText, which the privacy
 * and feedback menu actions read later. Menu items open dialogs for theme, view mode, how-to-use
 * and recovery, or start other activities. Choices are kept through SharedHelper under keys such
 * as "darktheme", "selectedlang", "ViewAs" and "howtousedone", and onResume applies a pending
 * language change and refreshes the header from adViewModel's selected choice.
 */
package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import ads.AdsViewModel
import analytics.AnalyticsLogger
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.MenuCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.MainActivityBinding
import app.util4.sendFeedbackEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.MediaHelper
import mediaviewer.BaseAdFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recovery.MediaRecoveryFragment
import app.recovery.PermissionRecoveryFragment
import utils.ToastUtil
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.DirectChatActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.LanguageSettingScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.util.Locale

/**
 * binding is dereferenced with !! throughout, so the view-touching methods here must only run
 * while the fragment's view exists; a null binding throws.
 */
class RecoveryFragment : BaseAdFragment<MainActivityBinding>() {


    override fun getLayoutId(): Int = R.layout.fragment_recovery

    private var pagerAdapter: TabPagerAdapter? = null

    companion object {

        // SAF URIs
        const val WHATSAPP_MEDIA_PATH = "primary:Android/media/com.whatsapp/WhatsApp/Media/"
        const val WHATSAPP_BUSINESS_MEDIA_PATH =
            "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/"

        const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

        /**
         * Document URI in the external storage provider, built from the authority and the
         * primary-volume document id above; getWhatsappMediaUri returns this same object on every
         * call, and the Business pair works the same way.
         */
        val WHATSAPP_MEDIA_URI: Uri =
            DocumentsContract.buildDocumentUri(
                EXTERNAL_STORAGE_AUTHORITY,
                WHATSAPP_MEDIA_PATH
            )

        val WHATSAPP_BUSINESS_MEDIA_URI: Uri =
            DocumentsContract.buildDocumentUri(
                EXTERNAL_STORAGE_AUTHORITY,
                WHATSAPP_BUSINESS_MEDIA_PATH
            )
        fun getWhatsappMediaUri(): Uri = WHATSAPP_MEDIA_URI
        fun getWhatsappBusinessMediaUri(): Uri = WHATSAPP_BUSINESS_MEDIA_URI
        const val MAX_SAVE_COUNT = 10
    }

    /**
     * Updated by the tab listener; it points at tab 0 after onViewCreated, while
     * selectedTabPosition starts at 0 and follows each later selection.
     */
    var selectedTab: TabLayout.Tab? = null
    var selectedTabPosition = 0

    /**
     * Replaced by any non-null value from the privacy-policy LiveData; openPrivacyPolicy opens
     * whatever it holds at the moment of the tap.
     */
    private var privacyUrl: String =
        "https://privacy.example/privacy-policy.html"

    /**
     * Filled from the feedback-email LiveData; it stays empty until a value arrives, and
     * shareRecoveryText checks for that.
     */
    private var recoveryText: String = ""

    /**
     * Resolved by Koin and returned by getViewModel(); the privacy and feedback LiveData,
     * onThemeApplied and onLanguageSaved go through this one, while the other calls here use
     * adViewModel.
     */
    private val adsViewModel: AdsViewModel by viewModel()
    /**
     * Guard for launchMenuDelay: true for one second after a popup is opened, and taps during that
     * second are ignored.
     */
    var menuShowing = false
    /**
     * Set to false when the theme dialog's OK button is pressed.
     */
    private var themeChanged = true
    /**
     * viewDialog holds only the view-mode dialog; currentDialog is shared by the theme and
     * recovery dialogs, so opening one replaces the reference to the other.
     */
    private var viewDialog: AlertDialog? = null
    private var currentDialog: AlertDialog? = null


    /**
     * Left empty; all view setup is done in onViewCreated.
     */
    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {
    }



    /**
     * Runs on every return to the fragment. A pending language change goes to changeLanguage,
     * which restarts HomeScreen and calls finishAffinity; after that, a non-null selected choice
     * sets the header title and icon.
     */
    override fun onResume() {
        super.onResume()
        Log.e(AdsUtils.getLogTag(), "onResume: 234567  checking resume ")

        Log.d(
            "StatusFragmentLogLanguage",
            "onViewCreated:  " + AnalyticsLogger.isLanguageChangePending()
        )
        if (AnalyticsLogger.isLanguageChangePending()) {
            changeLanguage(AnalyticsLogger.getPendingLanguage())
        }
        if (adViewModel.getSelectedChoice() != null) {
            binding!!.secondTitle.setText(adViewModel.getSelectedChoice())

            // Only the exact string "WhatsApp" selects the WhatsApp icon; any other value gets the
            // Business icon.
            if (adViewModel.getSelectedChoice() == "WhatsApp") {
                binding!!.firstIcon.setImageResource(R.drawable.new_whats_icon)
            } else
                binding!!.firstIcon.setImageResource(R.drawable.new_business_icon)

        }


    }

    /**
     * Serves the fragments from the given list by position, so the pager shows exactly the
     * instances created in onViewCreated; the item count is the list size, two here.
     */
    inner class TabPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: MutableList<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ✅ Initialize ViewPager
        val fragmentList = mutableListOf<Fragment>(
            PermissionRecoveryFragment(),
            MediaRecoveryFragment()
        )
        // The adapter has to be set before TabLayoutMediator.attach, because attach builds one tab
        // per adapter item; the getTabAt(0) and getTabAt(1) calls below rely on those two tabs
        // existing.
        pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle, fragmentList)
        binding!!.viewPager.adapter = pagerAdapter
        // With two pages, a limit of one keeps the neighbouring page alive, so both pages stay
        // created while either is shown.
        binding!!.viewPager.offscreenPageLimit = 1
        // Stops the pager from saving and restoring its own state, so after recreation it starts
        // from the adapter freshly built here.
        binding!!.viewPager.isSaveEnabled = false

        // ✅ Attach TabLayout & ViewPager
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()


        // Click listeners
        binding!!.topContainer.setOnClickListener { onActionClick(it) }


        // Same icon rule as onResume; here a null choice also gets the Business icon.
        if (adViewModel.getSelectedChoice() == "WhatsApp") {
            binding!!.firstIcon.setImageResource(R.drawable.new_whats_icon)
        } else
            binding!!.firstIcon.setImageResource(R.drawable.new_business_icon)
        // The overflow icon goes through launchMenuDelay rather than showMenu directly, so rapid
        // taps cannot stack popups.
        binding!!.fourthIcon.setOnClickListener {
            launchMenuDelay(it)
        }

        binding!!.firstIcon.setOnClickListener {
            onSourceClick(it)
        }

        // Tab 0 is the initial selection. The tab listener is added further down, so it never
        // fires for this first selection; its selected styling is applied by hand here and at the
        // end of the method.
        selectedTab = binding!!.tabLayout.getTabAt(0)!!

        // Initialize icon colors
        try {
            // Sets both tab icons and tints only tab 0 with the primary colour to mark it
            // selected; any failure, such as a missing tab or icon, is swallowed.
            binding!!.tabLayout.getTabAt(0)!!.setIcon(R.drawable.disabled_chat)
            binding!!.tabLayout.getTabAt(1)!!.setIcon(R.drawable.dissabled_videos)
            binding!!.tabLayout.getTabAt(0)!!.icon!!.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.primarycolor),
                PorterDuff.Mode.SRC_IN
            )
        } catch (ignored: Exception) {
        }

        // Both observers use the fragment's view lifecycle as their owner. Their handlers ignore null
        // values, so the last non-null value is kept.
        val mutableLiveData = getViewModel().getPrivacyPolicy()
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        mutableLiveData.observe(
            viewLifecycleOwner,
            Observer { this@RecoveryFragment.onPrivacyUrlChanged(it) })

        // Observe feedback email
        val mutableLiveData1 = getViewModel().getFeedbackEmail()
        mutableLiveData1.observe(
            viewLifecycleOwner,
            Observer { this@RecoveryFragment.onRecoveryTextChanged(it) })



        // Restyles tabs on each change, logs an analytics event per tab, and checks three
        // adViewModel lists to decide whether to call setReady(true); reselecting the current tab
        // does nothing.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    selectedTab = tab
                    selectedTabPosition = tab.position




                    // Position 0 logs the chats-tab event; every other position logs the media
                    // event.
                    if (selectedTabPosition == 0){

                        AnalyticsLogger.logEvent(requireActivity(), "Recovery_Chats_Tab", "Recovery_Chats_Tab", adViewModel.getFirebaseAnalytics())

                    }else{

                        AnalyticsLogger.logEvent(requireActivity(), "Recovery_Media_Tab", "Recovery_Media_Tab", adViewModel.getFirebaseAnalytics())

                    }

                    try {
                        // Walks TabLayout's own view tree: child 0 is the tab strip, each tab view
                        // is a LinearLayout and its child 1 is the label. If that layout differs,
                        // the cast throws and the bold style is skipped silently.
                        val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
                        val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                        val textView = tabView.getChildAt(1) as TextView // index 1 = text
                        textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                    } catch (e: Exception) {
                    }

                    // Tinted with the primary colour while selected; onTabUnselected tints it back
                    // to black_70.
                    tab.icon!!.setColorFilter(
                        resources.getColor(R.color.primarycolor),
                        PorterDuff.Mode.SRC_IN
                    )


                    // Each of the three lists (favorites, history, permission) is checked on its
                    // own: a null LiveData, a null value or an empty list only logs, and a
                    // non-empty list calls setReady(true). Example: favorites with 3 items, empty
                    // history and a null permission value call it once.
                    val c =
                        adViewModel.getFavoritesLiveData()
                    if (c != null && c.value != null) {

                        val integer: Int? = c.value?.size
                        if (integer!! > 0) {
                            Log.i(
                                "TAG",
                                "onTabSelected:45  if  " + selectedTabPosition
                            )
                            adViewModel.setReady(true)

                        } else {
                            Log.i(
                                "TAG",
                                "onTabSelected:45 else   " + selectedTabPosition
                            )
                        }
                    } else {
                        Log.i("TAG", "onTabSelected:45 else   " + selectedTabPosition)
                    }


                    // Same check for the history list.
                    val c1 =
                        adViewModel.getHistoryLiveData()


                    if (c1 != null && c1.value != null) {

                        val integer: Int? = c1.value?.size
                        if (integer!! > 0) {
                            Log.i(
                                "TAG",
                                "onTabSelected:45  if  " + selectedTabPosition
                            )
                            adViewModel.setReady(true)

                        } else {
                            Log.i(
                                "TAG",
                                "onTabSelected:45 else   " + selectedTabPosition
                            )
                        }
                    } else {
                        Log.i("TAG", "onTabSelected:45 else   " + selectedTabPosition)
                    }


                    // Same check for the permission list; any exception anywhere in onTabSelected
                    // is swallowed, so the steps after it are skipped without notice.
                    val c2 =
                        adViewModel.getPermissionLiveData()


                    if (c2 != null && c2.value != null) {

                        val integer: Int? = c2.value?.size
                        if (integer!! > 0) {
                            Log.i(
                                "TAG",
                                "onTabSelected:45  if  " + selectedTabPosition
                            )
                            adViewModel.setReady(true)

                        } else {
                            Log.i(
                                "TAG",
                                "onTabSelected:45 else   " + selectedTabPosition
                            )
                        }
                    } else {
                        Log.i("TAG", "onTabSelected:45 else   " + selectedTabPosition)
                    }

                } catch (e: Exception) {
                }

            }

            // Reverses the selected styling: icon tinted black_70 and label back to
            // sans-serif-medium normal, each step guarded separately so a failure in one does not
            // block the other.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Change icon color for unselected tab

                try {
                    tab.icon!!.setColorFilter(
                        resources.getColor(R.color.black_70),
                        PorterDuff.Mode.SRC_IN
                    )
                } catch (ignored: Exception) {
                }


                try {
                    val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
                    val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                    val textView = tabView.getChildAt(1) as TextView // index 1 = text
                    textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                } catch (ignored: Exception) {
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Do nothing
            }
        })

        // Set initial tab style
        val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
        // Gives tab 0 the bold label that onTabSelected would otherwise apply, through the same
        // child-index path into the tab view.
        val tabView = tabStrip.getChildAt(0) as LinearLayout
        val textView = tabView.getChildAt(1) as TextView // index 1 = text
        textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD))
    }

    /**
     * Position 0 is labelled chats; any other position, here only the second page, is labelled
     * media.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(getString(R.string.chats))
            else -> tab.setText(getString(R.string.media))
        }
    }

    // Opens the menu at most once per second
    private fun launchMenuDelay(view: View) {
        // Runs on the main thread, so menuShowing is only read and written on that thread; the
        // flag is set before showMenu and cleared after 1000 ms, and a tap that sees it true does
        // nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!menuShowing) {
                menuShowing = true
                showMenu()
                delay(1000)
                menuShowing = false
            }
        }
    }

    private fun showMenu() {
        try {
            // Reapplies the saved language before inflating so the menu titles load in that
            // locale; a missing or empty preference falls back to "en".
            val langCode = (SharedHelper.getPref(requireActivity(), "selectedlang") ?: "").ifEmpty { "en" }
            applyLocale(langCode)
            // A MenuBuilder shown through MenuPopupHelper is used so that setForceShowIcon can
            // show item icons in the popup.
            val menuBuilder = MenuBuilder(requireActivity())
            SupportMenuInflater(requireActivity()).inflate(R.menu.menu_selector, menuBuilder)
            binding?.fourthIcon?.let { anchor ->
                val menuHelper =
                    MenuPopupHelper(requireActivity(), menuBuilder, anchor)
                // Every item returns true whether handled or not; language, view and direct chat
                // dismiss the popup before acting, while the other items call their action without
                // dismissing.
                menuBuilder.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuItemSelected(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.menu_language -> {
                                menuHelper.dismiss()
                                startActivity(
                                    Intent(
                                        requireActivity(),
                                        LanguageSettingScreen::class.java
                                    )
                                )
                            }

                            R.id.menu_view -> {
                                menuHelper.dismiss()
                                showViewModeDialog()
                            }
                            R.id.menu_theme -> openThemeDialog()
                            R.id.menu_rate -> showRatingDialog()
                            R.id.menu_feedback -> shareRecoveryText()
                            R.id.menu_privacy -> openPrivacyPolicy()
                            R.id.donechat -> {
                                menuHelper.dismiss()
                                startActivity(
                                    Intent(
                                        requireActivity(),
                                        DirectChatActivity::class.java
                                    )
                                )
                            }

                            R.id.menu_how_to_use -> showHowToUseDialog()
                            R.id.menu_share_app -> shareApp()
                        }
                        return true
                    }

                    override fun onMenuModeChange(menuBuilder: MenuBuilder) {}
                })
                menuHelper.setForceShowIcon(true)
                // Group dividers are only enabled on Android 10 (Q) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MenuCompat.setGroupDividerEnabled(menuBuilder.rootMenu, true)
                }

                // The rate item is hidden once the "ratingdone" preference equals "true"; any
                // other stored value, or none, keeps it visible.
                val hideRating = SharedHelper.getPref(requireActivity(), "ratingdone") == "true"
                val ratingItem = menuBuilder.rootMenu.findItem(R.id.menu_rate)
                ratingItem.setVisible(!hideRating)

                // The direct-chat, share and how-to-use items are shown or hidden together by
                // isExtraMenuEnabled; findItem may return null, hence the safe calls.
                if (adViewModel.isExtraMenuEnabled()) {
                    val doneChatItem = menuBuilder.rootMenu.findItem(R.id.donechat)
                    doneChatItem?.setVisible(true)
                    val shareAppItem = menuBuilder.rootMenu.findItem(R.id.menu_share_app)
                    shareAppItem?.setVisible(true)
                    val howToUseItem = menuBuilder.rootMenu.findItem(R.id.menu_how_to_use)
                    howToUseItem?.setVisible(true)

                } else {
                    val doneChatItem = menuBuilder.rootMenu.findItem(R.id.donechat)
                    doneChatItem?.setVisible(false)
                    val shareAppItem = menuBuilder.rootMenu.findItem(R.id.menu_share_app)
                    shareAppItem?.setVisible(false)
                    val howToUseItem = menuBuilder.rootMenu.findItem(R.id.menu_how_to_use)
                    howToUseItem?.setVisible(false)
                }
                menuHelper.show()
            }
        } catch (th: Exception) {
            // Any failure while building or showing the popup is logged, and no popup appears.
            Log.e(AdsUtils.getLogTag(), "showMenu: Exception", th)
        }
    }

    /**
     * Returns early if the activity is finishing. The stored "darktheme" value picks the starting
     * option: "true" is dark, "false" is light, and anything else, including "system", empty or
     * absent, is system on Android 11 (R) and above and light below it.
     */
    private fun openThemeDialog() {
        if (activity?.isFinishing!!) return

        AnalyticsLogger.logEvent(
            requireActivity(),
            "App_Theme",
            "App_Theme",
            adViewModel.getFirebaseAnalytics()
        )


        val currentTheme = SharedHelper.getPref(requireActivity(), "darktheme") ?: ""
        val isAndroid11Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
        val inflate = LayoutInflater.from(this.requireActivity()).inflate(
            R.layout.theme_custom, null
        )
        // The dialog is created before its view is set; setView is applied just before show at the
        // end of the method.
        currentDialog = builder.create()

        val radioLightTheme = inflate.findViewById<RadioButton>(R.id.radioLightTheme)
        val radioDarkTheme = inflate.findViewById<RadioButton>(R.id.radioDarkTheme)
        val radioSystemTheme = inflate.findViewById<RadioButton>(R.id.radioSystemTheme)
        val buttonOk = inflate.findViewById<TextView>(R.id.themeOk)
        val buttonCancel = inflate.findViewById<TextView>(R.id.themeCancel)
        val systemThemeInfo = inflate.findViewById<TextView>(R.id.systemThemeInfo)

        // selectedThemeOption is the value the OK button reads; the radio checks below mirror the
        // same mapping, so the dialog opens with the matching button checked.
        var selectedThemeOption = when (currentTheme) {
            "true" -> "dark"
            "false" -> "light"
            else -> {
                if (isAndroid11Plus) "system"
                else "light"
            }
        }

        // Check appropriate radio button based on current theme
        when (currentTheme) {
            "true" -> radioDarkTheme.isChecked = true
            "false" -> radioLightTheme.isChecked = true
            else -> {
                if (isAndroid11Plus) {
                    radioSystemTheme.isChecked = true
                } else {
                    radioLightTheme.isChecked = true
                }
            }
        }

        // Show system theme radio button and info only on Android 11+
        if (!isAndroid11Plus) {
            radioSystemTheme.visibility = View.GONE
            systemThemeInfo.visibility = View.GONE
        }

        // Each listener unchecks the other two buttons, keeping one option checked and
        // selectedThemeOption in step with it.
        radioLightTheme.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedThemeOption = "light"
                radioDarkTheme.isChecked = false
                radioSystemTheme.isChecked = false
            }
        }

        radioDarkTheme.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedThemeOption = "dark"
                radioLightTheme.isChecked = false
                radioSystemTheme.isChecked = false
            }
        }

        radioSystemTheme.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedThemeOption = "system"
                radioLightTheme.isChecked = false
                radioDarkTheme.isChecked = false
            }
        }

        // OK passes the option to applyTheme, which dismisses the dialog on success. Example: dark
        // passes MODE_NIGHT_YES and stores "true". The system branch also checks Android 11+,
        // which the hidden button already ensures.
        buttonOk.setOnClickListener {
            themeChanged = false

            when (selectedThemeOption) {
                "light" -> {
                    applyTheme(
                        AppCompatDelegate.MODE_NIGHT_NO,
                        "false",
                        "Light"
                    )
                }

                "dark" -> {
                    applyTheme(
                        AppCompatDelegate.MODE_NIGHT_YES,
                        "true",
                        "Dark"
                    )
                }

                "system" -> {
                    if (isAndroid11Plus) {
                        applyTheme(
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                            "system",
                            "System"
                        )
                    }
                }
            }
        }


        buttonCancel.setOnClickListener {
            currentDialog?.dismiss()

        }

        // The transparent window background lets the custom layout's own background show; the
        // dialog stays cancelable by back or an outside tap.
        currentDialog?.apply {
            setCancelable(true)
            setView(inflate)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    /**
     * Logs the selection, notifies the view model, stores themeValue under "darktheme", sets
     * Common.isthemeappliednew, then switches the night mode. The preference is written before
     * setDefaultNightMode, which can recreate activities, so the new value is already stored when
     * they restart; any exception is only logged and leaves the dialog open.
     */
    private fun applyTheme(mode: Int, themeValue: String, logMessage: String) {
        try {
            AnalyticsLogger.logEvent(
                requireActivity(),
                "Select_mode",
                "Select_mode",
                adViewModel.getFirebaseAnalytics()
            )
            getViewModel().onThemeApplied()
            SharedHelper.setPref(requireActivity(), "darktheme", themeValue)
            Common.isthemeappliednew = "yes"
            AppCompatDelegate.setDefaultNightMode(mode)
            currentDialog?.dismiss()
        } catch (e: Exception) {
            Log.e("TAG", "applyTheme: Exception while applying theme", e)
        }
    }

    /**
     * Clears the pending-language state that onResume reads, sets the default locale and the
     * activity resources' configuration, stores the code under "selectedlang", then starts
     * HomeScreen without animation and calls finishAffinity, so the screens are rebuilt in the new
     * language.
     */
    private fun changeLanguage(language: String) {
        Log.i("TAG", "changelang433: 6767565 " + language + " ")
        AnalyticsLogger.setLanguageChangePending(false)
        AnalyticsLogger.setPendingLanguage("")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = requireActivity().resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  " + language + " ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        getViewModel().onLanguageSaved()
        SharedHelper.setPref(requireActivity(), "selectedlang", language)
        val intent = Intent(requireActivity(), HomeScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        activity?.finishAffinity()
    }

    /**
     * Same locale and resource update as changeLanguage, but with no saving, no pending-state
     * reset and no restart; showMenu calls it just before inflating the popup.
     */
    private fun applyLocale(language: String) {
        Log.i("TAG", "changelang433:  " + language + " ")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = activity?.resources!!
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  " + language + " ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }


    private fun onActionClick(view: View) {

        showRecoveryDialog()
        binding!!.topContainer.isEnabled = true


    }

    /**
     * Uses the same exact "WhatsApp" match as the header icon, so the icon shown and the app
     * opened always agree.
     */
    private fun onSourceClick(view: View) {

        // Open the selected WhatsApp variant
        if (adViewModel.getSelectedChoice() == "WhatsApp") {

            MediaHelper.openWhatsApp(requireActivity())
        } else
            MediaHelper.openWhatsAppBusiness(requireActivity())
    }


    /**
     * An empty string is accepted and stored, which makes openPrivacyPolicy show the error toast.
     */
    private fun onPrivacyUrlChanged(url: String?) {
        url?.let {
            Log.e(AdsUtils.getLogTag(), "onCreate: 5445455 privacy   " + url)
            privacyUrl = it
        }
    }

    /**
     * The value comes from the feedback-email LiveData, and shareRecoveryText sends it.
     */
    private fun onRecoveryTextChanged(text: String?) {
        text?.let {
            Log.e(AdsUtils.getLogTag(), "onCreate: 5445455  " + text)
            recoveryText = it
        }
    }

    /**
     * Uses the right-to-left layout when the saved language is "ur" or "ar", and the standard
     * layout for any other value or none. It returns early if the activity is finishing, disables
     * the top container before showing, and keeps the dialog in currentDialog.
     */
    private fun showRecoveryDialog() {

        if (activity?.isFinishing!!) return

        val builder = AlertDialog.Builder(requireActivity(), R.style.MyAlertDialogTheme)

        val selectedLang = SharedHelper.getPref(requireActivity(), "selectedlang")

        val inflate = if (selectedLang == "ur" || selectedLang == "ar") {
            LayoutInflater.from(this.requireActivity())
                .inflate(R.layout.recovery_rtl_custom_dialog, null)
        } else {
            LayoutInflater.from(this.requireActivity())
                .inflate(R.layout.recovery_custom_dialog, null)
        }


        val checkBoxImages = inflate.findViewById<CheckBox>(R.id.chkImages)
        val checkBoxVideos = inflate.findViewById<CheckBox>(R.id.chkVideos)


        val buttonCancel = inflate.findViewById<TextView>(R.id.recoveryCancel)
        val buttonStart = inflate.findViewById<TextView>(R.id.btnStart)


        binding!!.topContainer.isEnabled = false

        buttonCancel.text.toString()

        builder.create()
        builder.setView(inflate)

        // Create and show dialog
        currentDialog = builder.create()
        currentDialog?.show()
    }

    /**
     * Passes recoveryText with the support subject to sendFeedbackEmail; while no text has
     * arrived, it shows the something-went-wrong toast instead.
     */
    private fun shareRecoveryText() {
        if (recoveryText.isNotEmpty()) {
            activity?.let {
                it.sendFeedbackEmail(
                    getString(R.string.support_mail_subject),
                    recoveryText,
                )
            }
        } else {
            activity?.let {
                ToastUtil.showToast(
                    it,
                    getString(R.string.something_went_wrong)
                )
            }
        }
    }


    /**
     * An empty URL shows the error toast; a failure to start the view intent, such as no app
     * handling it, is caught and logged.
     */
    private fun openPrivacyPolicy() {
        try {
            if (privacyUrl.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
                startActivity(intent)
            } else {
                activity?.let {
                    ToastUtil.showToast(it, getString(R.string.something_went_wrong))
                }
            }
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handlePrivacy: Exception", e)
        }
    }


    /**
     * Exposes the Koin-provided adsViewModel; the observers in onViewCreated and the theme and
     * language steps reach it through this method.
     */
    fun getViewModel(): AdsViewModel {

        return adsViewModel
    }


    /**
     * Sends plain text through ACTION_SEND with the app-share string and FLAG_ACTIVITY_NEW_TASK;
     * any failure to start is only logged.
     */
    private fun shareApp() {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.app_share_text)
                )
                type = "text/plain"
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handleShare: Exception", e)
        }
    }

    /**
     * Skipped when the activity is finishing. The dialog is not cancelable, so the how_btn button
     * is the only way out; it records "howtousedone" as "true" and dismisses. Layout or display
     * errors are swallowed.
     */
    fun showHowToUseDialog() {

        if (!requireActivity().isFinishing) {
            try {
                val builder = AlertDialog.Builder(getContext(), R.style.AlertDialogCust)
                val create = builder.create()
                val inflate =
                    LayoutInflater.from(getContext()).inflate(R.layout.layout_how_to_use, null, false)
                create.setCancelable(false)
                val textView = inflate.findViewById<TextView>(R.id.how_btn)
                textView.setOnClickListener {
                    markHowToUseDone(
                        create,
                        it
                    )
                }

                create.setView(inflate)
                val window = create.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                create.show()
            } catch (ignored: java.lang.Exception) {

            }
        }
    }

    /**
     * The preference is written before the dismiss.
     */
    private fun markHowToUseDone(create: AlertDialog, view: View) {
        SharedHelper.setPref(
            requireActivity(),
            "howtousedone", "true"
        )
        create.dismiss()
    }


    /**
     * The starting mode is the stored "ViewAs" parsed as an integer; if that is absent or not
     * numeric, the current value of getLoadingLiveData(); if that is null too, 2. Example: stored
     * "3" opens with 3, while stored "abc" with a null LiveData value opens with 2.
     */
    fun showViewModeDialog() {
        val storedViewMode = SharedHelper.getPref(requireActivity(), "ViewAs")
        val initialViewMode = storedViewMode?.toIntOrNull()
            ?: (adViewModel.getLoadingLiveData().value ?: 2)


        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
        val dialogView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.view_custom_dialog, null)

        // Not cancelable, so it closes only through OK or Cancel, both of which reach it through
        // viewDialog.
        viewDialog = builder.create()
        viewDialog?.apply {
            setCancelable(false)
            setView(dialogView)
            window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }

        val gridLayout = dialogView.findViewById<LinearLayout>(R.id.four_column)
        val listLayout = dialogView.findViewById<LinearLayout>(R.id.two_column)
        val gridText = dialogView.findViewById<TextView>(R.id.text_four_column)
        val listText = dialogView.findViewById<TextView>(R.id.text_two_column)
        val gridTick = dialogView.findViewById<ImageView>(R.id.tick_four_column)
        val listTick = dialogView.findViewById<ImageView>(R.id.tick_two_column)

        // All three updateViewToggle calls put the four_column views in the selected slots and the
        // two_column views in the unselected ones; only the mode number differs, and
        // updateViewToggle chooses the highlight from it.
        updateViewToggle(
            initialViewMode,
            gridLayout,
            listLayout,
            gridText,
            listText,
            gridTick,
            listTick
        )

        // Tapping the four_column container sets mode 2; onSelectGridView passes its arguments on
        // crossed, so the four_column views still reach the selected slots.
        gridLayout.setOnClickListener {
            onSelectGridView(
                gridLayout,
                listLayout,
                gridText,
                listText,
                gridTick,
                listTick,
                it
            )
        }

        // Tapping the two_column container sets mode 3.
        listLayout.setOnClickListener {
            onSelectListView(
                listLayout,
                gridLayout,
                listText,
                gridText,
                listTick,
                gridTick,
                it
            )
        }

        val btnOk = dialogView.findViewById<View>(R.id.btnOk)
        // The mode passed here is the column picked in the dialog (the stored one until another is tapped).
        btnOk.setOnClickListener { onViewModeSelected(pickedViewMode, it) }

        val btnCancel = dialogView.findViewById<View>(R.id.btnCancel)
        // Cancel closes without saving; pickedViewMode keeps the last tapped value, but the
        // opening updateViewToggle resets it the next time the dialog opens.
        btnCancel.setOnClickListener { dismissViewDialog(it) }

        viewDialog?.show()
    }

    /**
     * The parameter names are the reverse of what is passed: listColumn receives the four_column
     * container, which the body forwards as selectedContainer with mode 2.
     */
    private fun onSelectGridView(
        listColumn: LinearLayout,
        gridColumn: LinearLayout,
        listText: TextView,
        gridText: TextView,
        listTick: ImageView,
        gridTick: ImageView,
        view: View
    ) {
        updateViewToggle(
            selectedColumn = 2,
            selectedContainer = listColumn,
            unselectedContainer = gridColumn,
            selectedText = listText,
            unselectedText = gridText,
            selectedImage = listTick,
            unselectedImage = gridTick
        )
    }

    /**
     * Receives the two_column views first and forwards them to the unselected slots with mode 3,
     * so the containers keep the same slots as in the opening call.
     */
    private fun onSelectListView(
        listColumn: LinearLayout,
        gridColumn: LinearLayout,
        listText: TextView,
        gridText: TextView,
        listTick: ImageView,
        gridTick: ImageView,
        view: View
    ) {
        updateViewToggle(
            selectedColumn = 3,
            selectedContainer = gridColumn,
            unselectedContainer = listColumn,
            selectedText = gridText,
            unselectedText = listText,
            selectedImage = gridTick,
            unselectedImage = listTick
        )
    }

    /** The column the View-as dialog shows as picked. */
    private var pickedViewMode = 2

    /**
     * Records selectedColumn in pickedViewMode for the OK button, then styles by its value. For 2,
     * the selected container gets the buttom_submit background and the view_two_selected tick. Any
     * other value, 3 or an unexpected stored number such as 4, moves buttom_submit to the
     * unselected container and puts view_four_selected on the selected tick. Text colours stay
     * with their slots in both branches.
     */
    private fun updateViewToggle(
        selectedColumn: Int,
        selectedContainer: LinearLayout,
        unselectedContainer: LinearLayout,
        selectedText: TextView,
        unselectedText: TextView,
        selectedImage: ImageView,
        unselectedImage: ImageView
    ) {
        pickedViewMode = selectedColumn
        val selectedTextColor = resources.getColor(R.color.selected_text_color, null)
        val unselectedTextColor = resources.getColor(R.color.unselected_text_color, null)

        if (selectedColumn == 2) {
            selectedContainer.setBackgroundResource(R.drawable.buttom_submit)
            unselectedContainer.setBackgroundResource(R.drawable.drawable_back_for_theme)
            selectedText.setTextColor(selectedTextColor)
            unselectedText.setTextColor(unselectedTextColor)
            selectedImage.setImageResource(R.drawable.view_two_selected)
            unselectedImage.setImageResource(R.drawable.view_four_un_selected)
        } else {
            unselectedContainer.setBackgroundResource(R.drawable.buttom_submit)
            selectedContainer.setBackgroundResource(R.drawable.drawable_back_for_theme)
            unselectedText.setTextColor(unselectedTextColor)
            selectedText.setTextColor(selectedTextColor)
            unselectedImage.setImageResource(R.drawable.view_two_un_selected)
            selectedImage.setImageResource(R.drawable.view_four_selected)
        }
    }

    /**
     * Stores the mode as a string under "ViewAs", which showViewModeDialog parses back next time,
     * then passes it to setGridColumns. Example: picking two_column stores "3" and passes 3. A
     * failure is logged and leaves the dialog open.
     */
    private fun onViewModeSelected(mode: Int, view: View) {
        try {
            SharedHelper.setPref(
                requireActivity(),
                "ViewAs",
                mode.toString()
            )

            adViewModel.setGridColumns(mode)
            viewDialog?.dismiss()

        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "menuView: Error saving selection", e)
        }
    }

    private fun dismissViewDialog(view: View) {
        viewDialog?.dismiss()
    }

}
