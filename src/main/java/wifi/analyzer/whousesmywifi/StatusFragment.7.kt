package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.fragment.app.H_2
import androidx.fragment.app.M_2
import androidx.viewpager.widget.ViewPager
import app.databinding.MainActivityBinding2
import app.status.SavedStatusFragment
import com.google.android.material.tabs.TabLayout
import h.c_2
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Pages come from a ViewPager and its tabs. Selection mode is shown by swapping the toolbar, nav
 * bar and icons for a bottom bar and counter.
 */
class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {
    lateinit var dataBinding: MainActivityBinding2
    lateinit var statusFolderPath: String
    lateinit var businessFolderPath: String
    lateinit var businessDir: String
    var tabIndex = 0
    var alertDialog: AlertDialog? = null
    lateinit var shareUri: Uri
    var adapter: SavedStatusFragment? = null
    var allowed = false
    lateinit var adManager: Lazy<*>
    lateinit var adSettingsHolder: Lazy<*>
    var adShown = false
    var imageFilter: String? = null
    var gbPermissionFlag: String? = null
    var selectionState: String? = null
    var businessKey: String? = null
    var items: ArrayList<StatusHelper>? = null
    var adNetwork: String? = null

    var adLoaded = false
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    var adLoader: c_2<*>? = null
    /**
     * The fragments and titles lists run in parallel: the page at index i has the title at index
     * i.
     */
    inner class TabPagerAdapter(manager: H_2) : M_2(manager) {
        val fragments: ArrayList<Fragment> = ArrayList()
        val titles: ArrayList<String> = ArrayList()

        override fun a(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Always add a fragment and its title together, or the titles no longer match their pages.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        /**
         * The count is the number of fragments added. It is 0 until addFragment runs.
         */
        override fun getCount(): Int {
            var fragmentsSize = 0
            try {
                fragmentsSize = fragments.size
            } catch (e: Exception) {
                //ignore
            }
            return fragmentsSize
        }

        /**
         * This throws for a position that has no title, so titles must keep pace with fragments.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

    }

    var selectedTab: TabLayout.Tab? = null


    var deletePending = false

    companion object {
        /**
         * A non-empty list enters selection mode. An empty list leaves it and clears every
         * selection.
         */
        fun updateSelectionUi(
            fragment: StatusFragment,
            selectedList: List<StatusHelper>
        ) {
            // An exception here, including a null adapter, is only logged. The views may then be
            // left half updated.
            try {
                if (selectedList.isNotEmpty()) {
                    fragment.adShown = true
                    Common.isSelectedpage = "2"
                    fragment.dataBinding.counterText.text =
                        "${selectedList.size}  ${fragment.resources.getString(R.string.selected)}"

                    fragment.dataBinding.bottomBar.visibility = VISIBLE
                    fragment.dataBinding.toolbar.visibility = GONE

                    fragment.dataBinding.navLayout.visibility = GONE
                    fragment.dataBinding.menuIcon.visibility = GONE
                    fragment.dataBinding.helpIcon.visibility = GONE
                    // In selection mode the share icon becomes a delete icon. The empty branch
                    // does not set it back.
                    fragment.dataBinding.shareIcon.setImageResource(R.drawable.ic_delete_icon)
                } else {
                    fragment.adShown = false
                    Common.isSelectedpage = ""
                    fragment.dataBinding.counterText.text = ""
                    fragment.dataBinding.navLayout.visibility = VISIBLE
                    fragment.dataBinding.bottomBar.visibility = GONE
                    fragment.dataBinding.toolbar.visibility = VISIBLE
                    fragment.dataBinding.menuIcon.visibility = VISIBLE
                    fragment.dataBinding.helpIcon.visibility = VISIBLE
                    // clear the selection flag on every selected status
                    val selectedList = mutableListOf<StatusHelper>()
                    for (i in HomeScreen.selectedStatuses) {
                        i.isSelected = false
                        selectedList.add(i)
                    }
                    fragment.adapter!!.updateStatusList(selectedList, false)
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: ${e.message}")
            }

        }

        fun onDismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }

        /**
         * The dialog and button index are ignored. Confirming always opens the app settings.
         */
        fun onConfirmDialog(fragment: StatusFragment, dialog: DialogInterface, which: Int) {
            fragment.openAppSettings()
        }

        /**
         * This forwards the dialog and button index unchanged. It lets onDismissDialog or a bound
         * onConfirmDialog serve as a click listener.
         */
        fun handleDialogClick(
            handler: (DialogInterface, Int) -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            handler(dialog, which)
        }


        /**
         * Nothing happens unless reset is true.
         */
        fun onResetRequested(fragment: StatusFragment, reset: Boolean) {
            if (reset) {
                fragment.adShown = false
                fragment.dataBinding.bottomBar?.visibility = GONE
                // The third, fifth and fourth saved lists are all replaced with empty lists,
                // ending any stored selection.
                fragment.settings.saveThirdList(ArrayList())
                fragment.settings.saveFifthList(ArrayList())
                fragment.settings.saveFourthList(ArrayList())
                fragment.dataBinding.checkBox.isChecked = false

                fragment.settings.launchSaveMode(false)
                Log.e(AdsUtils.logTag, "initobserandclicks: 5545454 ")
                fragment.settings.saveFlag("")
            }
        }


        fun shareApp(fragment: StatusFragment) {
            fragment.shareApp()
        }

        fun homeAdFailedCallback(fragment: StatusFragment, message: String) {
            onHomeAdFailed(fragment, message)
        }

        fun initializeAdsCallback(fragment: StatusFragment, activity: Activity) {
            initializeAds(fragment, activity)
        }

        fun selectionCountChangedCallback(fragment: StatusFragment, count: Int) {
            onSelectionCountChanged(fragment, count)
        }

        fun refreshVideos(fragment: StatusFragment) {
            fragment.handlePrivacy()
        }

        fun refreshDocuments(fragment: StatusFragment) {
            fragment.handleShare()
        }


        /**
         * The tab index chooses which list the count is compared with: 0 uses savedStatuses, 1
         * uses businessStatuses, 2 uses selectedStatuses. The three checks in each tab are
         * separate ifs, not else-ifs.
         */
        fun onSelectionCountChanged(fragment: StatusFragment, count: Int) {
            val selectedTabIndex = fragment.dataBinding.viewPager.currentItem

            Log.e(
                AdsUtils.logTag,
                "initobserandclicks: 656565   $count  $selectedTabIndex  ${HomeScreen.savedStatuses.size}"
            )
            // Any tab index other than 0, 1 or 2 changes nothing.
            when (selectedTabIndex) {
                0 -> {
                    // This block and the full-selection block below can both run. For an empty
                    // list with count 0, the full-selection block runs last, so its settings
                    // stand. On tab 0 this also depends on its extra check.
                    if (count <= 0) {
                        // imageFilter, gbPermissionFlag and selectionState take the string values
                        // "false" (none), "false1" (some) and "true" (all).
                        fragment.imageFilter = "false"
                        Log.i("TAG", "onCreate: 544565645 ")
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    // The partial state hides the nav bar and icons but leaves the toolbar's
                    // visibility as it was. The counter text is also not set here.
                    if (count > 0 && count < HomeScreen.savedStatuses.size) {
                        try {
                            fragment.imageFilter = "false1"
                            fragment.dataBinding.bottomBar.visibility = VISIBLE
                            fragment.dataBinding.navLayout.visibility = GONE
                            fragment.dataBinding.menuIcon.visibility = GONE
                            fragment.dataBinding.helpIcon.visibility = GONE
                            fragment.dataBinding.checkBox.background =
                                fragment.resources.getDrawable(R.drawable.ic_uncheked)
                        } catch (e: Exception) {
                        }
                    }

                    // A count above the list size matches none of the three checks, so the UI is
                    // left as it was.
                    if (count == HomeScreen.savedStatuses.size)
                        try {
                            // If errorLiveData has no value, !! throws. The empty catch then
                            // leaves the UI unchanged. A value of size 0 also skips the
                            // full-selection state.
                            if (fragment.settings.errorLiveData.value?.size!! > 0) {
                                fragment.imageFilter = "true"
                                fragment.dataBinding.bottomBar.visibility = VISIBLE
                                fragment.dataBinding.navLayout.visibility = GONE
                                fragment.dataBinding.menuIcon.visibility = GONE
                                fragment.dataBinding.helpIcon.visibility = GONE
                                fragment.dataBinding.checkBox.background =
                                    fragment.resources.getDrawable(R.drawable.ic_checked)
                            }
                        } catch (e: Exception) {
                        }
                }

                1 -> {
                    if (count <= 0) {
                        fragment.gbPermissionFlag = "false"
                        Log.i("TAG", "onCreate: 544565645 ")
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    if (count > 0 && count < HomeScreen.businessStatuses.size) {
                        fragment.gbPermissionFlag = "false1"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }

                    // Unlike tab 0, tabs 1 and 2 have no extra check before showing the
                    // all-selected state.
                    if (count == HomeScreen.businessStatuses.size) {
                        fragment.gbPermissionFlag = "true"

                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_checked)
                    }
                }

                2 -> {
                    if (count <= 0) {
                        fragment.selectionState = "false"
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    if (count > 0 && count < HomeScreen.selectedStatuses.size) {
                        fragment.selectionState = "false1"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }

                    if (count == HomeScreen.selectedStatuses.size) {
                        fragment.selectionState = "true"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_checked)
                    }
                }
            }
        }
    }



    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Page changes do nothing here. Selection state is handled in TabSelectedListener.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
            }

            1 -> {
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The pager is moved to the tab's position first, so the pager's currentItem matches
            // the tab before any later code reads it.
            dataBinding.viewPager.currentItem = tab.position
            when (tab.position) {
                0 -> {
                }

                1 -> {
                }


                else -> closeSelection()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

    }


}
