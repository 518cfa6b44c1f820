package wifi.analyzer.whousesmywifi

import I.ContextCompat
import analytics.AnalyticsLogger
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.FormError
import app.databinding.MainActivityBinding2
import app.util4.invokeIfFragmentAlive
import h.ActivityResultLauncher
import java.io.File
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import wifi.analyzer.whousesmywifi.utilss.ConsentManager
import x6.c0_2
import x6.i_2

/**
 * Hosts the three status pages in a ViewPager, implements the page-change listener, and runs the
 * ad consent flow. Pages are addressed by index 0, 1 and 2, and showChoiceOption branches on these
 * indexes.
 */
class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {

    val businessDir: String
    private lateinit var dataBinding: MainActivityBinding2
    var selectedTab: TabLayout.Tab? = null


    val folderName: String
    var progressDialog: ProgressDialog? = null
    var choiceDialog: AlertDialog? = null
    val statusFolder: String
    val businessStatusFolder: String
    val statusUri: Uri
    var currentPage: Int = 0
    var statusList: ArrayList<Any>? = null
    var selectedApp: String? = null
    val resultLauncher: ActivityResultLauncher<*>

    var consentManager: ConsentManager? = null
    private var adShown: Boolean = false


    /**
     * Keeps fragments and titles as parallel lists. Index i of one must match index i of the
     * other, so entries are added only through addFragment.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : androidx.fragment.app.M_2(manager) {
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        val titles: MutableList<String> = ArrayList<String>()


        /**
         * Throws for an index outside the list. The pager asks only for indexes below getCount.
         */
        override fun getItem(i: Int): Fragment {
            return fragments.get(i)
        }


        /**
         * Adds to both lists together so page and title stay aligned. The call order sets the tab
         * order.
         */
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


        override fun getPageTitle(i: Int): CharSequence? {
            return titles.get(i)
        }
    }

    /**
     * Shows the app-choice dialog only while the activity is not finishing. What runs first
     * depends on the current page. Page 0 clears the cache and page 1 syncs statuses. Page 2 does
     * both and shows the dialog only when both live-data flags are false. Any other page index
     * does nothing.
     */
    private fun showChoiceOption() {
        if (!activity?.isFinishing!!) {
            val currentItem = dataBinding.viewPager.getCurrentItem()
            // These flags gate the dialog. Page 0 checks this one, page 1 checks the archive one,
            // and page 2 needs both to be false.
            val liveData = settings.getRecentLiveData().f() as Boolean?
            val liveData2 = settings.getArchiveLiveData().f() as Boolean?
            val builder = AlertDialog.Builder(requireActivity(), 2132082984)
            val selectedLang = SharedHelper.getString(requireActivity(), "selectedlang")
            val layoutId: Int
            // Urdu and Arabic get the right-to-left layout. The locale is applied in both branches
            // before inflating.
            if (selectedLang == "ur" || selectedLang == "ar") {
                applyLocale(selectedLang!!)
                layoutId = R.layout.choose_option_layout_rtl
            } else {
                applyLocale(selectedLang!!)
                layoutId = R.layout.choose_option_layout
            }
            val inflate = LayoutInflater.from(requireActivity()).inflate(layoutId, null)
            val checkboxOne = inflate.findViewById<CheckBox>(R.id.checkbox_whatsapp)
            val checkboxTwo = inflate.findViewById<CheckBox>(R.id.checkbox_business)
            inflate.findViewById<CheckBox>(R.id.checkbox_gb)
            // Checkbox state comes from the stored choice before any listener is attached, so this
            // initial update does not fire the click handlers.
            updateCheckboxes(settings.getSelectedChoice(), inflate)
            if (currentItem != 0) {
                if (currentItem != 1) {
                    if (currentItem == 2) {
                        settings.clearCache()
                        settings.syncStatuses()
                        if (!liveData!!) {
                            if (!liveData2!!) {
                                try {
                                    // Held in a Ref so every click lambda below shares the same
                                    // view and choice. A handler that writes selectedChoice
                                    // changes it for the others.
                                    val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                                    ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                                    val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                                    val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                                    // The nav layout is disabled before the dialog opens.
                                    // Re-enabling it is left to the handlers.
                                    dataBinding.navLayout.setEnabled(false)
                                    val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                                    // Pages 1 and 2 start the choice with this fixed label. Page 0
                                    // starts it from the text of tv_gbwhatapp instead.
                                    selectedChoice.element = "GBWhatsApp"
                                    builder.setView(inflate)
                                    val create = builder.create()
                                    checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        onWhatsAppDialogNeutralClick(
                                            selectedChoice,
                                            ref,
                                            create,
                                            view
                                        )
                                    })
                                    checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        onBusinessDialogThirdClick(
                                            selectedChoice,
                                            create,
                                            view
                                        )
                                    })
                                    (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        onWhatsAppSelected(
                                            selectedChoice,
                                            ref,
                                            create,
                                            view
                                        )
                                    })
                                    tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        onBusinessSelected(
                                            selectedChoice,
                                            create,
                                            view
                                        )
                                    })
                                    create.show()
                                } catch (e: Exception) {
                                    Log.i("TAG", "showchoiceoption: " + e.message)
                                }
                            }
                        }
                    }
                } else {
                    settings.syncStatuses()
                    if (!liveData2!!) {
                        try {
                            val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                            ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                            val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                            val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                            dataBinding.navLayout.setEnabled(false)
                            val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                            selectedChoice.element = "GBWhatsApp"
                            builder.setView(inflate)
                            val create = builder.create()
                            checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                onWhatsAppSelectedClick(
                                    selectedChoice,
                                    ref,
                                    create,
                                    view
                                )
                            })
                            checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                onWhatsAppBusinessSelectedClick(
                                    selectedChoice,
                                    create,
                                    view
                                )
                            })
                            (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                onWhatsAppDialogClick(
                                    selectedChoice,
                                    ref,
                                    create,
                                    view
                                )
                            })
                            tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                onBusinessDialogNeutralClick(
                                    selectedChoice,
                                    create,
                                    view
                                )
                            })
                            create.show()
                        } catch (e: Exception) {
                            Log.i("TAG", "showchoiceoption: " + e.message)
                        }
                    }
                }
            } else {
                settings.clearCache()
                if (!liveData!!) {
                    try {
                        val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                        ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                        val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                        val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                        dataBinding.navLayout.setEnabled(false)
                        val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                        // Unlike the other pages, the initial choice here is read from the label,
                        // so changing that text changes the starting value.
                        selectedChoice.element =
                            (ref.element as TextView).getText().toString()
                        builder.setView(inflate)
                        val create = builder.create()
                        checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleWhatsAppClick(
                                selectedChoice,
                                ref,
                                create,
                                view
                            )
                        })
                        checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleWhatsAppBusinessClick(
                                selectedChoice,
                                create,
                                view
                            )
                        })
                        (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleGbWhatsAppClick(
                                selectedChoice,
                                ref,
                                create,
                                view
                            )
                        })
                        tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            onBusinessDialogClick(
                                selectedChoice,
                                create,
                                view
                            )
                        })
                        create.show()
                    } catch (e: Exception) {
                        Log.i("TAG", "showchoiceoption: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Records the WhatsApp choice and, unless WhatsApp is already shown, starts a reload on
     * lifecycleScope, so the job is cancelled with the fragment's lifecycle. The dialog is
     * dismissed whether or not a reload starts.
     */
    private fun handleWhatsAppClick(
        selectedChoice: Ref.ObjectRef<String>,
        ref: Ref.ObjectRef<View?>,
        dialog: AlertDialog,
        view: View?
    ) {
        AnalyticsLogger.logEvent(requireActivity(), "WhatsApp_Selected", "WhatsApp_Selected", settings.getEventValue())
        val currentApp = dataBinding.selectedAppText.getText()
        selectedChoice.element = (ref.element as TextView).getText().toString()
        // Reload only when the choice differs from the one already shown
        if (!(currentApp == "WhatsApp" && selectedChoice.element == "WhatsApp")) {
            // A new IntRef starts at 0, which this path leaves as the WhatsApp index. The Business
            // handler sets 1.
            val appIndex = Ref.IntRef()
            // API 30 and above take a path that does not probe the legacy folders below.
            if (Build.VERSION.SDK_INT >= 30) {
                i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$F`(appIndex, this, selectedChoice, null), 2, null)
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                // The job that runs depends on whether either legacy .Statuses folder under
                // external storage exists. For example, if only "/WhatsApp
                // Business/Media/.Statuses" exists, the second job runs.
                if (!file.exists() && !file1.exists()) {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$G`(appIndex, this, selectedChoice, null), 2, null)
                } else {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$H`(appIndex, this, selectedChoice, null), 2, null)
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * Order matters. The adapter is set and filled first, then setupWithViewPager builds one tab
     * per adapter title. getTabAt(0..2) only returns tabs after that, and the outer catch drops
     * all later setup if any step throws.
     */
    private fun setupTabs(host: Activity) {
        try {
            setAdapter(TabPagerAdapter(childFragmentManager))
            setupViewPager(dataBinding.viewPager)
            val tabLayout = dataBinding.tabLayout
            tabLayout.setupWithViewPager(dataBinding.viewPager)
            dataBinding.viewPager.addOnPageChangeListener(this)
            // A limit of 3 keeps every page of the three-page pager alive, so switching tabs does
            // not recreate page fragments.
            dataBinding.viewPager.setOffscreenPageLimit(3)
            selectedTab = dataBinding.tabLayout.getTabAt(0)!!
            // Icon setup has its own catch, so a missing tab or icon still lets the tab-selected
            // listener be registered.
            try {
                dataBinding.tabLayout.getTabAt(0)!!.setIcon(2131231502)
                dataBinding.tabLayout.getTabAt(1)!!.setIcon(2131231503)
                dataBinding.tabLayout.getTabAt(2)!!.setIcon(2131231504)
                // Only tab 0 is tinted because it is the selected tab at start. The selection
                // listener handles later changes.
                dataBinding.tabLayout.getTabAt(0)!!.getIcon()!!.setColorFilter(
                    ContextCompat.getColor(requireActivity(), 2131099852),
                    PorterDuff.Mode.SRC_IN
                )
            } catch (e: Exception) {
            }
            dataBinding.tabLayout.addOnTabSelectedListener(`StatusFragment$v`(this))
            // Bold title of the first tab
            val tabStrip = dataBinding.tabLayout.getChildAt(0) as ViewGroup
            val firstTab = tabStrip.getChildAt(0) as LinearLayout
            (firstTab.getChildAt(1) as TextView).setTypeface(Typeface.create("sans-serif", 1))
        } catch (e: Exception) {
        }
    }

    /**
     * Same flow as handleWhatsAppClick, but the choice is fixed to "Business" and appIndex is 1.
     * The job for the branch where a legacy folder exists is not given appIndex.
     */
    private fun handleWhatsAppBusinessClick(
        selectedChoice: Ref.ObjectRef<String>,
        dialog: AlertDialog,
        view: View?
    ) {
        AnalyticsLogger.logEvent(
            requireActivity(),
            "WhatsApp_Business_Selected",
            "WhatsApp_Business_Selected",
            settings.getEventValue()
        )
        val currentApp = dataBinding.selectedAppText.getText()
        selectedChoice.element = "Business"
        if (!(currentApp == "Business" && selectedChoice.element == "Business")) {
            val appIndex = Ref.IntRef()
            appIndex.element = 1
            if (Build.VERSION.SDK_INT >= 30) {
                i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$R`(appIndex, this, selectedChoice, null), 2, null)
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                if (!file.exists() && !file1.exists()) {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$S`(appIndex, this, selectedChoice, null), 2, null)
                } else {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$T`(this, selectedChoice, null), 2, null)
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * Consent is gathered only while the activity is not finishing. Any exception is swallowed, so
     * a failed consent request leaves ads uninitialized.
     */
    private fun requestConsent(host: Activity) {
        try {
            if (!activity?.isFinishing!!) {
                consentManager = ConsentManager(requireActivity())
                consentManager!!.gatherConsent { formError -> onConsentGathered(formError) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ads are skipped entirely when billing reports ready. Otherwise initialization runs only if
     * invokeIfFragmentAlive yields an activity.
     */
    private fun initializeMobileAds() {
        if (viewModel.isBillingReady()) {
            return
        }
        Log.e("TAG", "initializeMobileAdsSdk: 43433443  ")
        try {
         invokeIfFragmentAlive { activity ->
            initAdsCallback(activity)
        }
        }catch (e: Exception) {
            Log.i("TAG", "onCreate: 3233  "+e.message)
        }
    }

    /**
     * Same reload flow as handleWhatsAppClick without the analytics event. The choice comes from
     * the tv_gbwhatapp label, and the reload is skipped only when both the shown app and that
     * label are "WhatsApp".
     */
    private fun handleGbWhatsAppClick(
        selectedChoice: Ref.ObjectRef<String>,
        ref: Ref.ObjectRef<View?>,
        dialog: AlertDialog,
        view: View?
    ) {
        val currentApp = dataBinding.selectedAppText.getText()
        selectedChoice.element = (ref.element as TextView).getText().toString()
        if (!(currentApp == "WhatsApp" && selectedChoice.element == "WhatsApp")) {
            val appIndex = Ref.IntRef()
            if (Build.VERSION.SDK_INT >= 30) {
                i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$U`(appIndex, this, selectedChoice, null), 2, null)
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                if (!file.exists() && !file1.exists()) {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$V`(appIndex, this, selectedChoice, null), 2, null)
                } else {
                    i_2.d(lifecycleScope, c0_2.c(), null, `StatusFragment$W`(appIndex, this, selectedChoice, null), 2, null)
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * Runs after the consent flow. If ads may be requested, the SDK starts. Otherwise the privacy
     * options form is offered, but only while the activity is still active.
     */
    private fun onConsentGathered(formError: FormError?) {
        Log.e("TAG", "adsDialog: 54546545454  ")
        // consentManager is set in requestConsent before gatherConsent can call back here.
        if (consentManager!!.canRequestAds()) {
            invokeIfFragmentAlive { activity ->
                initAdsCallback(activity)
            }
            return
        }
        if (!requireActivity().isFinishing) {
            consentManager?.showPrivacyOptionsForm(requireActivity()) { error -> logAdsConsentError(error) }
        }
    }

    private fun initAdsCallback(host: Activity) {
        // The SDK is initialized with the fragment's current activity. The status callback then
        // hands off to onAdsInitialized.
        MobileAds.initialize(requireActivity()) { status -> onAdsInitialized(status) }
    }
}
