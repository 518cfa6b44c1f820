package wifi.analyzer.whousesmywifi

import analytics.AnalyticsLogger
import ads.AdsUtils
import ads.AdsViewModel
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.databinding.MainActivityBinding2
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.statussaver.StatusFileUtils
import app.util4.invokeIfFragmentAlive
import app.util4.sendFeedbackEmail
import com.google.android.gms.ads.rewarded.RewardItem
import utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {
    private lateinit var dataBinding: MainActivityBinding2
    private var bindingCreated = false
    var consentDialog: AlertDialog? = null
    var adHelper: StatusPhotoFragment? = null
    var progressDialog: ProgressDialog? = null
    private val companyLink: String = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_1"
    private val secondCompanyLink: String =
        "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_2"
    private val thirdCompanyLink: String =
        "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_3"

    var adapter: SavedStatusFragment? = null
    var videoAdapter: VideoStatusFragment? = null
    var adLoader: ActivityResultLauncher<Intent>? = null
    lateinit var businessStatusUri: Uri
    private lateinit var shareUri: Uri
    var permissionDialog: AlertDialog? = null
    var infoDialog: AlertDialog? = null
    private val ARG_OBJECT = "object"
    private var businessKey: String = ""
    private var items: ArrayList<Any>? = null
    private val adsViewModel: AdsViewModel by lazy { AdsViewModel() }

    /**
     * fragmentList and titleList are parallel; addFragment keeps them the same length so a
     * position maps to both.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val fragmentList: MutableList<Fragment> = ArrayList()
        private val titleList: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            titleList.add(title)
        }

        override fun getCount(): Int {
            return try {
                fragmentList.size
            } catch (e: Exception) {
                0
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Throws for a position with no title.
            return titleList[position]
        }
    }


    fun getRecyclerItems(): ArrayList<Any>? {
        return items
    }

    fun openStoragePermissionDialog() {}


    fun getSettingsStore(): VideoStatusFragment? {
        return videoAdapter
    }

    fun getAdManager(): AdsViewModel {
        return adsViewModel
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    fun updateViewPager(check: Boolean, check2: Boolean, check3: Boolean) {
        try {
            val mlayoutInflater = LayoutInflater.from(activity)
            val simple = mlayoutInflater.inflate(R.layout.tab3, null) as LinearLayout
            val complex = mlayoutInflater.inflate(R.layout.tab4, null) as LinearLayout

            var options1 = (simple as LinearLayout)
            // tab3 and tab4 must have an ImageView as their first child, or the cast throws and
            // the catch below skips the rest of the rebuild.
            val statusImages: ImageView = options1.getChildAt(0) as ImageView

            if (statusImages != null) {
                statusImages.visibility = if (check) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            var options2 = (complex as LinearLayout)
            val statusImages2: ImageView = options2.getChildAt(0) as ImageView

            if (statusImages2 != null) {
                statusImages2.visibility = if (check2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }


            dataBinding.topTabLayout.removeAllTabs()
            // Add multiple tabs.

            if (this@StatusFragment.getSettings().isDirectoryExists(requireActivity(), "Business")) {
                dataBinding.topTabLayout.addTab(dataBinding.topTabLayout.newTab().setCustomView(simple))
                dataBinding.topTabLayout.addTab(dataBinding.topTabLayout.newTab().setCustomView(complex))
            } else {
                dataBinding.topTabLayout.addTab(dataBinding.topTabLayout.newTab().setCustomView(simple))
            }


            dataBinding.firstImage.visibility = if (check) {
                View.VISIBLE
            } else {
                View.GONE
            }


            dataBinding.firstImage2.visibility = if (check3) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The selected tab mirrors the bottom pager's current page; with at most two tabs
            // added, only indices 0 and 1 have a tab to select.
            if (getTabIndex() == 0) {
                dataBinding.topTabLayout.getTabAt(0)!!.select()

            } else if (getTabIndex() == 1) {

                dataBinding.topTabLayout.getTabAt(1)!!.select()

            } else if (getTabIndex() == 2) {
                dataBinding.topTabLayout.getTabAt(2)!!.select()

            }
        } catch (e: Exception) {
        }


    }

    fun getTabIndex(): Int {
        // dataBinding must be initialized before this is called.
        return dataBinding.bottomPagerWithTabs.currentItem
    }

    fun reAssignIcons() {
    }

    override fun onStop() {
        // Set only once the fragment has stopped, so the branch in onViewCreated runs only when
        // the view is created again after that, not on the first creation.
        bindingCreated = true

        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // If the preferred language changed, apply it.
        try {
            Log.d("StatusFragmentLogLanguage", "onViewCreated:  ${AnalyticsLogger.isLanguageChanged()}")
            if (AnalyticsLogger.isLanguageChanged()) {
                // Applying a new locale restarts HomeScreen, so the rest of this resume may run on
                // an activity that is about to go away.
                changeLanguage(AnalyticsLogger.getLanguage())
            }
            // The premium icon is shown only while billing is not ready.
            if (!getViewModel().isBillingReady) {
                dataBinding.icPremium.visibility = View.VISIBLE
            } else {
                dataBinding.icPremium.visibility = View.GONE

            }
            // With billing ready, cached statuses and ad states are reset on every resume.
            if (getViewModel().isBillingReady) {
                getSettings().clearCachedStatuses()
                getAdManager().resetAdStates()

            }
            // Runs only while the fragment is at least started, after a 300 ms pause; leaving the
            // started state suspends it.
            lifecycleScope.launchWhenStarted {
                delay(300)

                // `and` evaluates both operands, so billing state is read even when offline.
                if (activity?.let { AdsUtils.isInternetConnected(it) }!! and !getViewModel().isBillingReady) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delayedWifiCheck(this@StatusFragment)
                    }

                }
                if (!activity?.isFinishing!! && infoDialog != null) {
                    infoDialog?.dismiss()
                }
                if (getTabIndex() == 1) {

                    activity?.finishAndRemoveTask()
                    System.exit(0)

                }
                // Both directory fields get the same path.
                Common.APP_DIR = StatusFileUtils.getAppDirectory(requireActivity()).path
                Common.APP_DIR2 = StatusFileUtils.getAppDirectory(requireActivity()).path
            }


        } catch (e: Exception) {

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (bindingCreated) {
            invokeIfFragmentAlive { activity -> handleActivity68(this, activity) }

            if (!getViewModel().isBillingReady) {
                dataBinding.icPremium.visibility = View.VISIBLE
            } else {
                dataBinding.icPremium.visibility = View.GONE
            }
        }


    }

    private fun changeLanguage(languageCode: String) {

        val currentLocale = getAppLocaleManager().getCurrentLocale(requireContext())
        Log.d("languageCheck","changeLanguage   $currentLocale          languageCode $languageCode  ")
        getAppLocaleManager().setNewLocale(requireActivity(), languageCode)
        restartActivity(requireActivity())
    }
    fun restartActivity(activity: Activity) {
        try {
            // A destroyed activity cannot start another, so the restart is skipped.
            if (activity.isDestroyed) {
                return  // Prevent crashing if the activity is already destroyed
            }
            val intent = Intent(activity, HomeScreen::class.java)
            // CLEAR_TOP removes activities above an existing HomeScreen so it is recreated with
            // the new locale.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
        }
    }

    fun showMessageDialog2(s: String) {
        // At most one consent dialog is shown at a time, and none once the activity is finishing.
        if (!activity?.isFinishing!! && (consentDialog == null || !consentDialog!!.isShowing)) {

            consentDialog = AlertDialog.Builder(requireContext(), R.style.purchDialog).create()
            val builder = LayoutInflater.from(requireContext())
            val customDialogView: View =
                builder.inflate(R.layout.statusopenapp, null) // get your custom layout
            var showOpenButton = true
            if (s.contains("created")) {
                showOpenButton = false
            }
            // Not cancelable, so only the open and remove buttons close it.
            consentDialog?.setCancelable(false)

            customDialogView.findViewById<TextView>(R.id.textTitleid).text = s
            customDialogView.findViewById<View>(R.id.tvOpenButton).setOnClickListener { view ->
                openWhatsAppVariant(this, s, view)

            }

            customDialogView.findViewById<View>(R.id.tvRemoveButton)
                .setOnClickListener { view ->
                    dismissOptionsDialogOnly(this, view)

                }

            consentDialog?.setView(customDialogView)
            // A transparent window lets the custom layout's own background shape show.
            consentDialog?.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            consentDialog?.show()

        }
    }


    fun requestAccess() {
        invokeIfFragmentAlive { activity -> handleActivity71(this, activity) }
    }


    /**
     * s is used as the package id, e.g. s = "com.example.app" gives ...details?id=com.example.app.
     */
    fun openPlayStore(s: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val uri: Uri =
                    Uri.parse("market://details?id=" + requireContext().packageName)
                val goToMarket =
                    Intent(
                        Intent.ACTION_VIEW,
                        uri
                    )
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                )
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id="
                                        + s
                            )
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id="
                                        + s
                            )
                        )
                    )
                }


            } catch (e: Exception) {
            }
        }
    }

    fun showSpecialOffer() {
        // Premium users never see the offer.
        if(getViewModel().isBillingReady){
            return
        }
        this@StatusFragment.lifecycleScope.launch{
            // The 2 s wait runs in lifecycleScope, so it is cancelled if the fragment is destroyed
            // first.
            delay(2000)
            if (!requireActivity().isFinishing) {
                // The flag and timestamp are saved before the dialog appears, so the offer counts
                // as shown even if the user never taps anything.
                SharedHelper.saveString(requireActivity(), "crosstodaydatespecialoffer", "true")
                SharedHelper.saveLong(
                    requireActivity(),
                    "fornextdaytodaydatespecialoffer",
                    System.currentTimeMillis()
                )
                Log.i(AdsUtils.getLogTag(), "specialOffer: 23443432 2332")
                permissionDialog =
                    AlertDialog.Builder(requireActivity(), R.style.purchDialog).create()
                val customise = LayoutInflater.from(requireActivity())
                val customiseView: View = customise.inflate(R.layout.specialoffer, null)
                // Only the close icon or the watch-ad button dismisses this dialog.
                permissionDialog!!.setCancelable(false)
                fun onNeverShowClick(fragment: StatusFragment, view: View) {
                    System.currentTimeMillis()
                    SharedHelper.saveString(
                        fragment.requireActivity(),
                        "crosstodaydatespecialoffer",
                        "true"
                    )
                    fragment.permissionDialog?.dismiss()
                }
                customiseView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { view ->
                    onNeverShowClick(this@StatusFragment, view)
                }

                fun onRewardEarned(fragment: StatusFragment, item: RewardItem) {
                    fragment.onUserEarnedReward()
                }

                fun onWatchAdClick(fragment: StatusFragment, view: View) {
                    //check if rewarded ad is available
                    val rewardedAd = HomeScreen.rewardedAd
                    // With no rewarded ad loaded nothing plays; the reward is granted only from
                    // the show callback.
                    if (rewardedAd != null) {
                        rewardedAd.show(fragment.requireActivity()) { rewardItem ->
                            onRewardEarned(fragment, rewardItem)
                        }
                    }
                    // The dialog closes whether or not an ad was shown.
                    fragment.permissionDialog?.dismiss()


                }

                // Builds "maximum <b>premium</b> features" from three strings, with only the
                // middle one in bold.
                customiseView.findViewById<TextView>(R.id.maximum).text =
                    Html.fromHtml(
                        resources.getString(R.string.maximum) + " <b>" +
                                resources.getString(R.string.premium) + "</b> " +
                                resources.getString(R.string.features)
                    )

                customiseView.findViewById<TextView>(R.id.watchAdButton)
                    .setOnClickListener { view ->
                        onWatchAdClick(this@StatusFragment, view)
                    }


                permissionDialog?.setView(customiseView)
                permissionDialog?.window?.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )

                if (permissionDialog != null) {
                    permissionDialog?.show()
                }
            }
        }

    }


    fun shareApp() {
        // With an empty businessKey only a toast is shown.
        if (businessKey.isNotEmpty()) {
            activity?.sendFeedbackEmail(getString(R.string.app_name), businessKey)
        } else {
            activity?.let { ToastUtil.showToast(it, getString(R.string.appshare)) }
        }

    }

}
