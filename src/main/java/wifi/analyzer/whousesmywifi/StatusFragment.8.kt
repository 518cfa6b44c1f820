package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import app.databinding.MainActivityBinding2
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.H_2
import androidx.fragment.app.M_2
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import h.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import app.status.viewmodel.StatusViewModel

/**
 * Hosts three tabs, read by page index throughout the companion: 0 is photos, 1 is videos and 2 is
 * saved statuses. The companion functions take the fragment as a parameter and reach its private
 * state directly.
 */
class StatusFragment : Fragment(), ViewPager.j_2 {
    private lateinit var dataBinding: MainActivityBinding2
    private var videoAdapter: VideoStatusFragment? = null
    private var adapter: SavedStatusFragment? = null
    private var adHelper: StatusPhotoFragment? = null
    private var adapterTab: TabPagerAdapter? = null
    private val shareUri: Uri
    private val folderName: String
    private val businessDir: String
    private val businessFolderPath: String

    private val settings: Lazy<StatusViewModel>

    lateinit var filePath: String
    private var permissionGiven = false
    private var alertDialog: AlertDialog? = null
    private var businessKey: String? = null
    private val adManager: Lazy<*>
    /**
     * Select-all flag for page 0, the photos tab. It starts at "false", so the first tap selects
     * everything.
     */
    private var imageFilter: String? = "false"
    /**
     * Select-all flag for page 1, the videos tab, despite its name.
     */
    private var gbPermissionFlag: String? = "false"
    /**
     * Select-all flag for page 2, the saved tab.
     */
    private var savedFlag: String? = "false"
    private var adLoader: c_2<*>? = null
    private var allowed = false
    private var items = arrayListOf<StatusHelper>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var container: ViewGroup? = null
    private var deletePending = false


    /**
     * Keeps fragments and titles in two parallel lists. Only addFragment appends, so index N in
     * one list always matches index N in the other.
     */
    inner class TabPagerAdapter(manager: H_2) : M_2(manager) {

        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()

        /**
         * Returns the fragment at that index. A position at or beyond fragments.size throws
         * instead of returning null.
         */
        override fun a(position: Int): Fragment {
            return fragments[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        /**
         * Any failure while reading the size reports zero pages rather than propagating.
         */
        override fun getCount(): Int {

            return try {

                fragments.size

            } catch (e: Exception) {

                0

            }
        }

        /**
         * Relies on addFragment having kept titles the same length as fragments.
         */
        override fun getPageTitle(position: Int): CharSequence {

            return titles[position]

        }


    }

    companion object {

        // Each tab keeps a flag: "false" or "false1" selects all statuses, "true" clears the selection.
        fun onSelectAllClick(statusFragment: StatusFragment, view: View) {
            // The visible page decides which list, flag and adapter are touched. A page other than
            // 0, 1 or 2 does nothing.
            val currentPage = statusFragment.dataBinding.viewPager.currentItem
            Log.i(
                "TAG",
                "onCreate:  click happen " + statusFragment.imageFilter
            )
            if (currentPage == 0) {

                // The "false" and "false1" branches both mark every photo selected. This one
                // stores an empty third list, while "false1" stores the full selected list.
                if (statusFragment.imageFilter == "false") {
                    // With no photos, the flag stays "false" and only the normal toolbar, nav and
                    // menu icons are restored.
                    if (HomeScreen.photoStatuses().size > 0) {
                        statusFragment.imageFilter = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        // Items are changed in place, so the entries held by HomeScreen become
                        // selected too. The list holds the same objects, not copies.
                        HomeScreen.photoStatuses().forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }
                        statusFragment.getSettings()
                            .saveThirdList(mutableListOf())
                        Log.i("TAG", "onCreate: list is going ")
                        statusFragment.adHelper?.showStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    } else {
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.moreIcon.visibility =
                            View.VISIBLE
                    }
                } else if (statusFragment.imageFilter == "false1") {
                    statusFragment.imageFilter = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.photoStatuses().forEach { it ->
                        it.isSelected = true
                        list.add(it)
                    }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.getSettings().saveThirdList(list)
                    statusFragment.adHelper?.showStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.imageFilter == "true") {
                    // With 3 photos, a first tap moves "false" to "true", selects all 3 and stores
                    // an empty list. A second tap moves "true" to "false", unselects all 3 and
                    // stores those 3 unselected entries.
                    if (HomeScreen.photoStatuses().size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.imageFilter = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.photoStatuses()
                            .forEach { it ->
                                it.isSelected = false
                                list.add(it)
                            }

                        // Deselecting clears the counter and leaves selection mode by swapping the
                        // bottom bar back for the toolbar.
                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.moreIcon.visibility =
                            View.VISIBLE

                        statusFragment.getSettings().saveThirdList(list)
                        statusFragment.adHelper?.showStatusList(
                            list,
                            false
                        )
                        // The clear runs on an IO coroutine that is not awaited, so items may
                        // still hold entries when this function returns.
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    } else {
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.moreIcon.visibility =
                            View.VISIBLE
                    }
                }
            } else if (currentPage == 1) {
                // Unlike page 0, an empty video list leaves the flag and the toolbar unchanged.
                if (statusFragment.gbPermissionFlag == "false") {
                    if (HomeScreen.videoStatuses().size > 0) {
                        statusFragment.gbPermissionFlag = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.videoStatuses().forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }
                        statusFragment.getSettings().saveFifthList(mutableListOf())
                        Log.i("TAG", "onCreate: list is going ")
                        // videoAdapter must already be set whenever page 1 is active, because !!
                        // throws if it is null.
                        statusFragment.videoAdapter!!.updateStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    }
                } else if (statusFragment.gbPermissionFlag == "false1") {
                    statusFragment.gbPermissionFlag = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.videoStatuses()
                        .forEach { it -> it.isSelected = true; list.add(it) }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.getSettings().saveFifthList(list)
                    statusFragment.videoAdapter!!.updateStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.gbPermissionFlag == "true") {
                    if (HomeScreen.videoStatuses().size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.gbPermissionFlag = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.videoStatuses().forEach { it -> it.isSelected = false; list.add(it) }
                        Log.i(
                            "TAG",
                            "onCreate: list  not is going  " + list.size
                        )
                        // Pages 1 and 2 only hide the bottom bar on deselect. They do not restore
                        // the toolbar, nav or menu icons as page 0 does.
                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.getSettings().saveFifthList(list)
                        statusFragment.videoAdapter!!.updateStatusList(
                            list,
                            false
                        )
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }

                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    }
                }
            } else if (currentPage == 2) {
                if (statusFragment.savedFlag == "false") {
                    if (HomeScreen.savedStatuses().size > 0) {
                        statusFragment.savedFlag = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.savedStatuses().forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }

                        statusFragment.getSettings().saveFourthList(mutableListOf())
                        Log.i("TAG", "onCreate: list is going ")
                        // adapter must already be set whenever page 2 is active, because !! throws
                        // if it is null.
                        statusFragment.adapter!!.updateStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    }
                } else if (statusFragment.savedFlag == "false1") {
                    statusFragment.savedFlag = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.savedStatuses().forEach { it ->
                        it.isSelected = true
                        list.add(it)
                    }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.getSettings().saveFourthList(list)
                    statusFragment.adapter!!.updateStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.savedFlag == "true") {
                    if (HomeScreen.savedStatuses().size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.savedFlag = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.savedStatuses().forEach { it ->
                            it.isSelected = false
                            list.add(it)
                        }

                        Log.i(
                            "TAG",
                            "onCreate: list  not is going  " + list.size
                        )
                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.getSettings().saveFourthList(list)
                        statusFragment.adapter!!.updateStatusList(
                            list,
                            false
                        )
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }

                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    }
                }
            }
        }





        /**
         * Forwards the dialog callback unchanged, so any listener lambda can be routed through
         * here.
         */
        fun invokeDialogAction(
            action: (DialogInterface, Int) -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            action.invoke(dialog, which)
        }

        fun onConfirmDialogClick(
            statusFragment: StatusFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            onConfirmDialog(statusFragment, dialog, which)
        }

        fun startNetworkObserving(statusFragment: StatusFragment) {

            statusFragment.observeNetwork2()

        }

        /**
         * Page 0 reads the selection from getErrorLiveData and page 1 from getSavedLiveData. A
         * null or empty list starts no download. Page 2 shows the permission dialog instead.
         */
        fun onActionClick(statusFragment: StatusFragment, view: View) {
            try {
                val currentPage = statusFragment.dataBinding.viewPager.currentItem
                when (currentPage) {
                    0 -> {
                        val savedList =
                            statusFragment.getSettings().getErrorLiveData().value
                        if (savedList != null && savedList.size > 0) {

                            statusFragment.downloadAllStatuses(savedList, 0)
                        }
                    }

                    1 -> {
                        val videoList = statusFragment.getSettings().getSavedLiveData().value
                        Log.i("TAG", "onCreate: 666666666 " + videoList?.size)
                        if (videoList != null && videoList.size > 0) {
                            statusFragment.downloadAllStatuses(videoList, 1)
                        }
                    }

                    2 -> {
                        statusFragment.showPermissionDialog()

                    }
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: " + e.message)
            }
        }

        fun refreshAdStatic(statusFragment: StatusFragment) {
            statusFragment.refreshAd()
        }

        fun onShareClick(statusFragment: StatusFragment, view: View?) {
            try {
                // All three LiveData values are read before the page is checked, even though only
                // one of them is used.
                val imagesList = statusFragment.getSettings().getErrorLiveData().value
                val savedImages = statusFragment.getSettings().getEmptyLiveData().value
                val videoList = statusFragment.getSettings().getSavedLiveData().value
                val currentPage = statusFragment.dataBinding.viewPager.currentItem
                when (currentPage) {
                    // A null list makes !! throw. The catch below turns that into a logged no-op
                    // rather than a crash.
                    1 -> statusFragment.downloadAllMedia(videoList!!, "video")
                    2 -> statusFragment.downloadAllMedia(savedImages!!, "saved")
                    else -> statusFragment.downloadAllMedia(imagesList!!, "others")
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: " + e.message)
            }
        }

        fun onResetRequestAction(statusFragment: StatusFragment, aBoolean: Boolean?) {
            onResetRequested(statusFragment, aBoolean)
        }

        fun showConfirmDialogStatic(statusFragment: StatusFragment) {
            statusFragment.showConfirmDialog()
        }

        fun onLiveListChanged(statusFragment: StatusFragment, it: MutableList<StatusHelper>) {
            // The video list is replaced on an IO thread after this returns. Between clear and
            // addAll, readers of HomeScreen.videoStatuses() can see it empty.
            statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                HomeScreen.videoStatuses().clear()
                HomeScreen.videoStatuses().addAll(it)
            }
        }

        fun showOverflowMenuStatic(statusFragment: StatusFragment) {
            statusFragment.showOverflowMenu()
        }


        fun onLiveImagesLoaded(statusFragment: StatusFragment, imagesList: MutableList<StatusHelper>) {
            if (imagesList.size > 0) {
                Log.i(
                    "TAG",
                    "onViewCreated:list size is getAllLiveImages  " + imagesList.size
                )
                // The try only guards starting the coroutine. An exception thrown inside the
                // launched block is not caught here.
                try {
                    // The shared photo list is refilled off the main thread before anything is
                    // published.
                    statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                        HomeScreen.photoStatuses().clear()
                        HomeScreen.photoStatuses().addAll(imagesList)
                        // Publishing switches back to Main so the view model receives the list on
                        // the main thread, and only after photoStatuses has been refilled.
                        withContext(Dispatchers.Main) {
                            statusFragment.getSettings().publishList(imagesList)
                        }
                    }



                } catch (e: Exception) {
                    Log.i(
                        AdsUtils.getLogTag(),
                        "initobserandclicks: 345344  " + e.message
                    )
                }
            } else {
                // An empty result clears the shared photo list and publishes a fresh empty list at
                // once, on the caller's thread, with no coroutine.
                try {
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.photoStatuses().clear()
                    statusFragment.getSettings()
                        .publishList(list)
                } catch (e: Exception) {
                    Log.i(
                        AdsUtils.getLogTag(),
                        "initobserandclicks: 345344  " + e.message
                    )
                }
            }
        }


    }
}
