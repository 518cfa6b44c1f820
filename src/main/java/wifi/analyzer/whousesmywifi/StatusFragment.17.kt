package wifi.analyzer.whousesmywifi

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.M_2
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.nativead.NativeAd
import app.adapters.CustomSpinnerAdapter
import admanager.AdConfigManager
import app.ads.AdManager
import analytics.AnalyticsLogger
import app.databinding.MainActivityBinding2
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.util4.invokeIfFragmentAlive
import app.util4.openPrivacyPolicy
import ads.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.DragRatingView
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {
    var nativeAd: NativeAd? = null

    var connectivityManager: ConnectivityManager? = null

    var permissionDialog: AlertDialog? = null
    var adShown: Boolean = false

    var adLoading: Boolean = false
    var adHelper: StatusPhotoFragment? = null
    var adLoader: ActivityResultLauncher<*>? = null
    var binding: MainActivityBinding2? = null

    var progressDialog: ProgressDialog? = null
    var alertDialog: AlertDialog? = null
    var confirmDialog2: AlertDialog? = null
    var confirmDialog: AlertDialog? = null
    var consentDialog: AlertDialog? = null

    var adapter: SavedStatusFragment? = null

    fun handlePrivacy() {
        try {
            // Does nothing when the fragment has no activity; errors are only logged.
            activity?.let { it.openPrivacyPolicy() }
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handlePrivacy: Exception", e)
        }
    }

    fun onRewardEarned() {
        permissionDialog?.dismiss()
        Log.i(AdsUtils.getLogTag(), "onUserEarnedReward: 2121 213213")
        // Marks the first-time offer as used. onRewardEarned calls requireActivity, so it must
        // only run while the fragment is attached.
        SharedHelper.putString(
            requireActivity(),
            "firstimeSpecialoffer",
            "done"
        )
        settings.reloadState()
        HomeScreen.rewardedAd = null
        HomeScreen.rewardedInterstitialAd = null
        adManager.clearAds()
        // This timestamp starts the 24-hour wait that observeNetwork2 checks before offering
        // again.
        val currentTimeMillis = System.currentTimeMillis()
        SharedHelper.putLong(
            requireActivity(),
            "todaydatespecialoffer",
            currentTimeMillis
        )
        settings.updateOfferState()
    }

    fun showRatingDialog() {
        consentDialog = AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme).create()
        val inflater = LayoutInflater.from(requireActivity())
        @SuppressLint("InflateParams") val p3 = inflater.inflate(R.layout.setup2, null)
        // Cancelable, so back or an outside tap closes it without a rating being stored.
        consentDialog!!.setCancelable(true)

        val ratingView = p3.findViewById<DragRatingView>(R.id.dragRatingView2)
        ratingView.setCallback(object : DragRatingView.RatingCallback {
            override fun onRatingChanged(position: Float, rating: Float) {
                // Ratings of 0 or less are ignored. Below 4 (for example 3.5) goes to email
                // feedback; 4 and above opens the store listing.
                if (rating <= 0) return

                try {
                    if (rating > 0 && rating < 4) {
                        try {
                            // Feedback via email
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                            emailIntent.setData(Uri.parse("mailto:"))
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
                            startActivity(emailIntent)
                        } catch (e: Exception) {
                        }

                        settings.saveSelectedChoice("photo")
                        getInfoDialog(this@StatusFragment)?.dismiss()
                    } else {
                        val appPackageName =
                            this@StatusFragment.context!!.packageName
                        val rateIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                        rateIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY.or(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                .or(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        )

                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                        getInfoDialog(this@StatusFragment)?.dismiss()
                    }

                    // "ratingdone" is written only when neither branch lets an exception escape to
                    // the outer catch.
                    SharedHelper.putString(
                        requireActivity(),
                        "ratingdone",
                        "true"
                    )
                } catch (e: Exception) {
                }
            }
        })

        consentDialog?.setView(p3)
        consentDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (consentDialog != null && consentDialog != null) {
            consentDialog!!.show()
        }
    }

    @Suppress("DEPRECATION")
    fun dismissProgressDialog() {
        // Dismissing a dialog after its activity is destroyed can throw. requireActivity itself
        // throws IllegalStateException if the fragment is detached.
        if (!requireActivity().isDestroyed) {
            progressDialog?.dismiss()
        }
    }

    /**
     * No-op when adHelper is null; exceptions are swallowed.
     */
    fun closeAd() {
        try {
            adHelper?.showHowToUseDialogIfNeeded()
        } catch (_: Exception) {
        }
    }

    fun handleShare() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // NEW_TASK lets the chooser start even from a non-activity context. Any failure, such
            // as no app handling text/plain, is logged rather than thrown.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val shareMessage = getString(R.string.sharedesc)

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handleShare: Exception", e)
        }
    }

    fun refreshAd() {
        try {
            invokeIfFragmentAlive { activity -> refreshAdOnActivity(this, activity) }
        } catch (e: Exception) {
            Log.i(AdsUtils.getLogTag(), "refreshAd: " + e.message)
        }
    }

    fun showExitDialog() {
        // Showing a dialog on a finishing activity can fail, so this returns early.
        if (requireActivity().isFinishing) return
        try {
            val dialogBuilder =
                AlertDialog.Builder(context, R.style.exitDialogTheme).create()

            @SuppressLint("InflateParams") val p3 = LayoutInflater.from(context)
                .inflate(R.layout.dialog_exit, null, false)
            // Not cancelable, so the dialog closes only through exitbtn.
            dialogBuilder.setCancelable(false)

            val exitbtn = p3.findViewById<TextView>(R.id.exitbtn)
            exitbtn.setOnClickListener {
                dismissHowToUse(this, dialogBuilder, it)
            }
            dialogBuilder.setView(p3)
            dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBuilder.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Only columns 2 and 3 are handled; any other value leaves every view unchanged.
     */
    fun updateGridSelection(
        selectedColumn: Int,
        col2Container: LinearLayout,
        col3Container: LinearLayout,
        col2Text: TextView,
        col3Text: TextView,
        col2Image: ImageView,
        col3Image: ImageView
    ) {

        val colorWhite = getResources().getColor(R.color.white, null)
        val colorblue = getResources().getColor(R.color.blue, null)
        Log.e(
            AdsUtils.getLogTag(),
            "updateGridSelection: 343434  " + selectedColumn
        )

        // The selected column gets the select background and white text; the other gets the
        // unselect background and blue text.
        when (selectedColumn) {
            2 -> {
                Log.e(
                    AdsUtils.getLogTag(),
                    "updateGridSelection: 343434  3456 " + selectedColumn
                )
                col2Container.setBackgroundResource(R.drawable.ext_select_layout)
                col3Container.setBackgroundResource(R.drawable.ext_unselect_layout)
                // Update text colors
                col2Text.setTextColor(colorWhite)

                col3Text.setTextColor(colorblue)

                // Update image resources
                col2Image.setImageResource(R.drawable.ic_bg_unselected)
                col3Image.setImageResource(R.drawable.ic_bg_selected)
            }

            3 -> {
                Log.e(
                    AdsUtils.getLogTag(),
                    "updateGridSelection: 343434 235454  " + selectedColumn
                )
                col2Container.setBackgroundResource(R.drawable.ext_unselect_layout)
                col3Container.setBackgroundResource(R.drawable.ext_select_layout)

                // Update text colors
                col2Text.setTextColor(colorblue)
                col3Text.setTextColor(colorWhite)

                // Update image resources
                col2Image.setImageResource(R.drawable.ic_bg_selected)
                col3Image.setImageResource(R.drawable.ic_bg_unselected)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * fragments and titles are parallel lists kept in step by addFragment, and one position
     * indexes both. A position outside the list throws IndexOutOfBoundsException.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : M_2(fm) {
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        val titles: MutableList<String> = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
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
            return titles.get(position)
        }

    }

    fun observeNetwork2() {
        Log.e(
            AdsUtils.getLogTag(),
            "observeNetwork: 34567  " + viewModel.isBillingReady()
        )
        if (!viewModel.isBillingReady()) {
            Log.e(
                AdsUtils.getLogTag(),
                "observeNetwork: 34567 1  " + viewModel.isBillingReady() + " "
            )
            // Runs on the main thread in the fragment's lifecycle scope, so it is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                // Folder state is loaded only when none has been published yet, so repeated calls
                // don't reload it.
                if (settings.folderLiveData.value == null) {
                    loadFolderState(this@StatusFragment)
                }
                // Without a connection, no ads are requested; the same applies once billing
                // reports ready.
                if (!AdsUtils.isInternetConnected(requireActivity())) {
                    return@launch
                }


                if (getRecyclerHelper(this@StatusFragment).isBillingReady()) {
                    return@launch
                } else {
                    val savedDate = SharedHelper.getLong(
                        requireActivity(),
                        "todaydatespecialoffer"
                    )

                    // Subscribers never get the ad manager initialised or a native ad loaded.
                    if (!settings.isSubscribed) {

                        adManager.initialize(requireActivity())
                        Log.e(AdsUtils.getLogTag(), "observeNetwork: 34567  ")
                        AdManager.Companion.getInstance().loadNativeAdWithCallbacks(
                            viewLifecycleOwner,
                            AdConfigManager.Companion.EXIT_NATIVE_AD,
                            onAdLoaded = {
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdLoaded"
                                )
                            },
                            onAdFailed = { _ ->
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdFailed"
                                )
                            },
                            onAdImpression = {
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdImpression"
                                )
                            }
                        )
                    }
                }

            }

            if (settings.getRemoteAdSettings()?.rewardedAd?.show!!) {
                lifecycleScope.launch(Dispatchers.Main) {

                    // HomeScreen.rewardedAd is shared static state, and onRewardEarned sets it to
                    // null. After a reward, no offer shows until another ad is stored there.
                    if (HomeScreen.rewardedAd != null) {
                        val currentTimeMillis2 = System.currentTimeMillis()
                        val date = Date(currentTimeMillis2) // Convert to Date object
                        val sdf =
                            SimpleDateFormat(
                                "dd/MMMM/yyyy",
                                Locale.ENGLISH
                            )
                        val currentdate2 = sdf.format(date)

                        val savedDate = SharedHelper.getLong(
                            requireActivity(),
                            "todaydatespecialoffer"
                        )

                        val todayDate =
                            SharedHelper.getString(
                                requireActivity(),
                                "crosstodaydatespecialoffer"
                            )
                        val currentTimeMillis = System.currentTimeMillis()


                        // Check if 24 hours have passed (86400000 ms = 24 hours)
                        val isOneDayPassed = (currentTimeMillis - savedDate!!) > 86400000
                        // The offer shows only when more than 86,400,000 ms have passed since the
                        // time saved by onRewardEarned and the "crosstodaydatespecialoffer" flag
                        // is not "true". Saved at 10:00, the offer stays hidden at exactly 10:00
                        // the next day and appears one millisecond later.
                        if (isOneDayPassed && todayDate != "true") {

                            if (HomeScreen.rewardedAd != null) {

                                // From API 30 (R) on, the check depends on selectedChoice. Below
                                // R, hasAccess decides if any of the three status folders exists;
                                // otherwise the same choice-based checks as API 30 apply.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (settings.selectedChoice == "WhatsApp") {
                                        if (hasStoragePermission(this@StatusFragment)) {
                                            showSpecialOffer()
                                        }
                                    } else {
                                        if (hasAllFilesPermission(this@StatusFragment)) {
                                            showSpecialOffer()
                                        }
                                    }
                                } else {
                                    val check = File(
                                        Environment
                                            .getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
                                    )
                                    val check2 = File(
                                        Environment
                                            .getExternalStorageDirectory()
                                            .toString() + "/WhatsApp Business/Media/.Statuses"
                                    )
                                    val check3 = File(
                                        Environment
                                            .getExternalStorageDirectory().toString() + "/GBWhatsApp/Media/.Statuses"
                                    )
                                    if (check.exists() || check2.exists() || check3.exists()) {
                                        if (hasAccess(this@StatusFragment)) {
                                            showSpecialOffer()
                                        }
                                    } else {
                                        if (settings.selectedChoice == "WhatsApp") {
                                            if (hasStoragePermission(this@StatusFragment)) {
                                                showSpecialOffer()
                                            }
                                        } else {
                                            if (hasAllFilesPermission(this@StatusFragment)) {
                                                showSpecialOffer()
                                            }
                                        }

                                    }


                                }


                            }
                        }
                    }

                }
            }
        }
    }

    fun showLanguageDialog(s: String) {

        // The dialog is shown only in dark mode and only while the activity is not finishing;
        // otherwise this does nothing.
        if (settings.isDarkMode) {
            if (!requireActivity().isFinishing) {
                try {
                    confirmDialog2 =
                        AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme).create()
                    val inflater = LayoutInflater.from(requireActivity())
                    val p3 = inflater.inflate(R.layout.editbtloy, null)
                    val selectedLang = SharedHelper.getString(requireActivity(), "selectedlang")
                    // When a language has been saved, the argument s is applied as the locale;
                    // otherwise English is used.
                    if (!selectedLang.isNullOrEmpty()) {
                        applyLocale(s)
                    } else {
                        applyLocale("en")
                    }

                    confirmDialog2!!.setCancelable(true)
                    // A shared mutable holder lets the spinner listener and the allow-button
                    // handler see the same current choice.
                    val savedPermission2 = Ref.ObjectRef<String>()
                    savedPermission2.element = s
                    p3.findViewById<View>(R.id.allow).setOnClickListener { v ->
                        onPermissionDialogClick(
                            this,
                            savedPermission2,
                            v
                        )
                    }


                    val spinner = p3.findViewById<Spinner>(R.id.statusspinner)

                    // Create spinner items with icons
                    val spinnerItems = listOf(
                        CustomSpinnerAdapter.SpinnerItem(R.drawable.stat_icon, "WhatsApp Status"),
                        CustomSpinnerAdapter.SpinnerItem(R.drawable.stat_icon, "Business Status"),
                    )

                    // Set custom adapter
                    spinner.adapter = CustomSpinnerAdapter(requireActivity(), spinnerItems)

                    // Set the current selection
                    if (savedPermission2.element == "WhatsApp") {
                        spinner.setSelection(0)
                    } else {
                        spinner.setSelection(1)
                    }

                    // Track the selected status type
                    spinner.onItemSelectedListener =
                        object : android.widget.AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: android.widget.AdapterView<*>,
                                view: android.view.View,
                                position: Int,
                                id: Long
                            ) {
                                // Update the saved selection based on position
                                savedPermission2.element = spinnerItems[position].text
                            }

                            override fun onNothingSelected(parent: android.widget.AdapterView<*>) {
                            }
                        }
                    confirmDialog2!!.setView(p3)
                    val window = confirmDialog2!!.window
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    if (confirmDialog2 != null) {


                        confirmDialog2!!.show()
                    }
                } catch (_: Exception) {
                }
            }
        }


    }

    fun changeLanguage(str: String?) {
        Log.i("TAG", "changelang433: 6767565 $str ")
        // str must be non-null; the !! throws otherwise.
        val locale = Locale(str!!)
        Locale.setDefault(locale)

        AnalyticsLogger.setCollectionEnabled(false)
        AnalyticsLogger.setUserId("")
        val resources = requireActivity().resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $str ")
        configuration.setLocale(locale)
        // Only resources looked up after this use the new locale. Views already shown keep their
        // text, which is why the activity is relaunched below.
        resources.updateConfiguration(configuration, resources.displayMetrics)

        settings.reloadState()
        SharedHelper.putString(
            requireActivity(),
            "selectedlang",
            str.toString()
        )

        // Starting HomeScreen and then calling finishAffinity closes this task's activities, so
        // the UI is rebuilt under the new locale.
        val intent = Intent(requireActivity(), HomeScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        activity?.finishAffinity()
    }




    /**
     * Same locale switch as changeLanguage, but it neither saves the choice nor restarts the
     * activity.
     */
    fun applyLocale(language: String) {
        Log.i("TAG", "changelang433:  $language ")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = requireActivity().resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $language ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

  }
