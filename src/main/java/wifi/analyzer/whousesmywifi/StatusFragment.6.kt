package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import databinding.MainActivityBinding
import app.media.MediaHelper
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.util4.invokeIfFragmentAlive
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import utils.ToastUtil

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeSubscriptionActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Hosts the pager of status pages and handles the selection mode (counter bar, clear, delete) for
 * the image, video and saved lists.
 */
class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {
    inner class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(
        manager
    ) {
        /**
         * fragments and titles are parallel lists. addFragment is the only writer and always
         * appends to both, so page i and title i stay paired.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()
        /**
         * An index at or beyond the number of added pages throws IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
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

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var selectedTab: TabLayout.Tab? = null
    private lateinit var dataBinding: MainActivityBinding
    private var adapter: SavedStatusFragment? = null
    private var videoAdapter: VideoStatusFragment? = null
    private var adHelper: StatusPhotoFragment? = null
    private var alertDialog: AlertDialog? = null
    private var consentDialog: AlertDialog? = null
    private var storageDialog: AlertDialog? = null
    private var allowed = false
    private var adLoaded = false
    private var deletePending = false
    private var adShown = false

    /**
     * show confirmation dialogue
     */
    private fun showConfirmDialog() {
        // A dialog is not shown on a finishing activity, so nothing appears while it closes.
        if (!requireActivity().isFinishing) {

            // Both handlers are built first so the button listeners below only forward the dialog
            // and button index to them.
            val positiveAction: (DialogInterface, Int) -> Unit = { di, i -> positiveDialogAction(this@StatusFragment, di, i) }
            val negativeAction: (DialogInterface, Int) -> Unit = { di, i -> negativeDialogAction(di, i) }
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(2132018431))

            builder.setPositiveButton(getString(2132018458))
            { di: DialogInterface, i: Int ->
                handleDialogClick(
                    positiveAction,
                    di,
                    i
                )
            }
            builder.setNegativeButton(getString(2132017259))
            { di: DialogInterface, i: Int ->
                invokeDialogAction(
                    negativeAction,
                    di,
                    i
                )
            }
            builder.show()
        }
    }

    companion object {
        @JvmStatic
        fun openWhatsAppStatus(fragment: StatusFragment, view: View) {
            // Only the exact value "WhatsApp" opens WhatsApp. Any other value, including an unset
            // choice, opens WhatsApp Business.
            if (fragment.settings.selectedChoice == "WhatsApp") {
                fragment.requireActivity()
                    .let { MediaHelper.openWhatsApp(it) }
            } else {
                fragment.requireActivity()
                    .let { MediaHelper.openWhatsAppBusiness(it) }
            }
        }

        @JvmStatic
        fun loadStatuses(fragment: StatusFragment, view: View) {
            // Tied to lifecycleScope, so the 2000 ms wait is cancelled if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch(Dispatchers.c()) {
                delay(2000)
            }
        }

        @JvmStatic
        fun requestActivityPermission(fragment: StatusFragment, it: View) {
            fragment.invokeIfFragmentAlive { activity ->
                openSubscriptionOrPrompt(fragment, activity)
            }
        }

        @JvmStatic
        fun openSubscriptionOrPrompt(fragment: StatusFragment, activity: Activity) {
            // Without a connection the subscription screen is not opened. A toast is shown
            // instead.
            if (AdsUtils.isInternetConnected(activity)) {
                fragment.startActivity(Intent(activity, HomeSubscriptionActivity::class.java))
            } else {
                val message = fragment.getString(2132017257)
                ToastUtil.showToast(activity, message)
            }
        }

        @JvmStatic
        fun loadDownloads(fragment: StatusFragment, view: View) {
            fragment.lifecycleScope.launch(Dispatchers.c()) {
                delay(2000)
            }
        }

        @JvmStatic
        private fun onDeleteConfirmed(fragment: StatusFragment, view: View) {
            // The dialog is dismissed only after deleteStatuses returns. If it throws, the dialog
            // stays open and only the message is logged.
            try {
                fragment.deleteStatuses()
                fragment.storageDialog?.dismiss()
            } catch (e: Exception) {
                Log.i(AdsUtils.getLogTag(), "deletedilaog: 34243232434 ${e.message}")
            }
        }

        @JvmStatic
        private fun resetSelection(fragment: StatusFragment, view: View) {
            fragment.showChoiceOption()
            // Turns the nav layout back on once the choice option is shown again.
            fragment.dataBinding.navLayout.isEnabled = true
        }

        @JvmStatic
        private fun dismissDialog(fragment: StatusFragment, view: View) {
            fragment.storageDialog?.dismiss()
        }

        @JvmStatic
        fun clearSelection(fragment: StatusFragment, view: View) {
            try {
                // Pager index 0 is images, 1 is videos and 2 is saved. Each branch unselects every
                // shared HomeScreen item, passes them to that page, unticks the checkbox and
                // stores an empty selection list.
                when (fragment.dataBinding.viewPager.currentItem) {
                    0 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.imageList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        fragment.adHelper?.showStatusList(selectedList, false)
                        fragment.adHelper?.clearAdapterSelection()
                        fragment.dataBinding.checkBox.isChecked = false
                        fragment.settings.saveThirdList(ArrayList())
                    }

                    1 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.videoList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        // If videoAdapter is null, !! throws here and the catch ends the branch
                        // silently, so the stored list and checkbox are left unchanged.
                        fragment.videoAdapter!!.updateStatusList(selectedList, false)
                        fragment.videoAdapter!!.resetAdapter()
                        fragment.settings.saveFifthList(ArrayList())
                        fragment.dataBinding.checkBox.isChecked = false
                    }

                    2 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.savedList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        // If adapter is null, the same early exit applies to the saved page.
                        fragment.adapter!!.updateStatusList(selectedList, false)
                        fragment.adapter!!.resetAdapter()
                        fragment.settings.saveFourthList(ArrayList())
                        fragment.dataBinding.checkBox.isChecked = false
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun openStatusSaver(fragment: StatusFragment, activity: Activity) {
            fragment.settings.initStorage(fragment.requireActivity())
        }

        @JvmStatic
        private fun onVideoListChanged(fragment: StatusFragment, list: List<StatusHelper>) {
            try {
                // A non-empty list enters selection mode. An empty list leaves it and restores the
                // toolbar, nav and icons.
                if (list.size > 0) {
                    fragment.adShown = true
                    Log.i("TAG", "onCreate:56645556  " + list.size + " ")
                    val binding = fragment.dataBinding
                    // Two spaces separate the count from the label, e.g. 3 items gives "3  "
                    // followed by the label text.
                    binding.counterText.text =
                        list.size.toString() + "  " + fragment.resources.getString(
                            2132017159
                        )
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.toolbar.visibility = View.GONE
                    binding.navLayout.visibility = View.GONE
                    binding.menuIcon.visibility = View.GONE
                    binding.helpIcon.visibility = View.GONE
                    // "1" marks the video page, the same index clearSelection uses for videos.
                    Common.isSelectedpage = "1"
                    binding.shareIcon.setImageResource(2131231471)
                    fragment.checkIfDownloaded()
                } else {
                    fragment.adShown = false
                    // An empty marker means no page is in selection mode.
                    Common.isSelectedpage = ""
                    val binding = fragment.dataBinding
                    binding.counterText.text = ""
                    binding.bottomBar.visibility = View.GONE
                    binding.toolbar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.VISIBLE
                    binding.menuIcon.visibility = View.VISIBLE
                    binding.helpIcon.visibility = View.VISIBLE
                    val adapterList = ArrayList<StatusHelper>()
                    // This shadows the parameter. Clearing walks the full HomeScreen.videoList,
                    // not the empty selection.
                    val list = HomeScreen.videoList
                    val iterator: Iterator<*> = list.iterator()

                    while (iterator.hasNext()) {
                        // A non-StatusHelper element throws ClassCastException, which the catch
                        // below swallows and leaves the list partly reset.
                        val item = iterator.next() as StatusHelper
                        item.isSelected = false
                        adapterList.add(item)
                    }
                    // Every item is passed back unselected, so no tick remains on the video page.
                    fragment.videoAdapter!!.updateStatusList(adapterList, false)

                }

            } catch (e: Exception) {
            }
        }

        @JvmStatic
        private fun onImageListChanged(fragment: StatusFragment, list: List<StatusHelper>) {
            try {
                // Same rules as onVideoListChanged, with "0" marking the image page.
                if (list.size > 0) {
                    fragment.adShown = true
                    Log.i("TAG", "onCreate: 435  " + list.size)
                    val binding = fragment.dataBinding
                    binding.counterText.text =
                        list.size.toString() + "  " + fragment.resources.getString(
                            2132017159
                        )
                    binding.toolbar.visibility = View.GONE
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.GONE
                    binding.menuIcon.visibility = View.GONE
                    binding.helpIcon.visibility = View.GONE
                    // "0" matches pager index 0, the images branch in clearSelection.
                    Common.isSelectedpage = "0"
                    binding.shareIcon.setImageResource(2131231471)
                    fragment.checkIfDownloaded()
                } else {
                    Log.i("TAG", "onCreate: 435  " + list.size)
                    fragment.adShown = false
                    Common.isSelectedpage = ""
                    val binding = fragment.dataBinding
                    binding.counterText.text = ""
                    binding.toolbar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.VISIBLE
                    binding.bottomBar.visibility = View.GONE
                    binding.menuIcon.visibility = View.VISIBLE
                    binding.helpIcon.visibility = View.VISIBLE
                    val adapterList = ArrayList<StatusHelper>()
                    // This shadows the parameter. Items are taken from HomeScreen.imageList.
                    val list = HomeScreen.imageList
                    val iterator: Iterator<*> = list.iterator()

                    while (iterator.hasNext()) {
                        val item = iterator.next() as StatusHelper
                        item.isSelected = false
                        adapterList.add(item)
                    }
                    // With adHelper null the call is skipped, but the bar and toolbar have already
                    // been restored above.
                    fragment.adHelper?.showStatusList(adapterList, false)
                }

            } catch (e: Exception) {
            }
        }
    }
}
