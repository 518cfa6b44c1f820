package wifi.analyzer.whousesmywifi

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.documentfile.provider.a_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.M_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import ads.AdsUtils
import analytics.AnalyticsLogger
import app.databinding.MainActivityBinding2
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.status.viewmodel.StatusViewModel
import app.util4.invokeIfFragmentAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment(), ViewPager.j_2 {
    val settings: StatusViewModel by viewModels()

    private lateinit var dataBinding: MainActivityBinding2

    private val shareUri: Uri? = null
    private val folderUri: Uri? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var adShown = false
    private var allowed = false
    private var adLoading: Boolean = false

    private var container: ViewGroup? = null
    private var adLoader: ActivityResultLauncher<*>? = null
    private var filterWord = ""
    private var pageIndex = 0

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    private var mAdapter: SavedStatusFragment? = null
    private var videoAdapter: VideoStatusFragment? = null
    var currentPosition: Int = 0

    private var storageDialog: android.app.AlertDialog? = null
    private var adHelper: StatusPhotoFragment? = null

    /**
     * fragments and titles are parallel lists, kept the same length by addFragment, so a position
     * selects both a page and its title. A position past the end throws.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : M_2(manager) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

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


    fun deleteStatuses() {
        val act: Activity? = requireActivity()
        if (act!!.isFinishing) return
        AnalyticsLogger.logEvent(
            requireActivity(),
            "delete_statuses",
            "delete_statuses",
            settings.firebaseAnalytics
        )

        // Below Android 11, onFragmentAlive runs before any deletion starts, and only while the
        // fragment is still attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            invokeIfFragmentAlive { mContext ->
                onFragmentAlive(mContext)
            }
        }

        try {
            val c = settings.emptyLiveData!!.value

            Log.i("Tag", "deleteops: 5565665  ")

            // A null list throws here and is logged by the outer catch. An empty list skips
            // deletion and only dismisses storageDialog.
            if (c!!.size > 0) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // This is started and awaited at once, so the selection reset below runs only
                    // after deleteStatusFilesTask has finished.
                    val u = lifecycleScope.async(Dispatchers.Main) {
                        deleteStatusFilesTask(this@StatusFragment, c)
                    }


                    u.await()
                    // Below Android 11 the selection and counters are reset here
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        return@launch
                    }
                    try {
                        // With a selection, each item is unselected and the list is passed back to
                        // fileHelper. Without one, downloadedStatuses is cleared and an empty list
                        // is published instead.
                        if (HomeScreen.selectedStatuses!!.size > 0) {
                            val list = ArrayList<StatusHelper>()
                            for (item in HomeScreen.selectedStatuses!!) {
                                item.isSelected = false
                                list.add(item)
                            }

                            settings.postFlagB(true)
                            settings.saveFourthList(ArrayList<StatusHelper>())
                            fileHelper!!.updateStatusList(list, false)
                            dataBinding.bottomBar?.visibility = View.GONE
                            dataBinding.counterText!!.text = ""
                            lifecycleScope.launch(Dispatchers.Main) {
                                resetStatusCountTask(this@StatusFragment)
                            }

                            if (!requireActivity().isFinishing) {
                                AdsUtils.showToast(requireActivity(), getString(R.string.items_deleted))
                            }
                            dismissProgressDialog()
                            return@launch
                        }
                        Log.i("TAG", "deleteops:86786768878   ")
                        HomeScreen.downloadedStatuses!!.clear()
                        settings.postFlagB(true)
                        val list = ArrayList<StatusHelper>()
                        fileHelper!!.updateStatusList(list, false)
                        dataBinding.bottomBar?.visibility = View.GONE
                        dataBinding.counterText!!.text = ""
                        settings.saveFourthList(ArrayList<StatusHelper>())
                        if (!requireActivity().isFinishing) {
                            AdsUtils.showToast(requireActivity(), getString(R.string.items_deleted))
                        }
                        dismissProgressDialog()
                        return@launch
                    } catch (ww: Exception) {
                    }
                }
                return
            }
            storageDialog?.dismiss()
        } catch (ex: Exception) {
            Log.i(AdsUtils.getLogTag(), "deleteops: 23323232  " + ex.message)
        }
    }




    fun refreshWithDelay() {
        adLoading = true
        lifecycleScope.async(Dispatchers.Main) {
            // The 2000 ms wait runs in lifecycleScope, so it is cancelled if the lifecycle is
            // destroyed first. adLoading is set before the wait and is not reset here.
            delay(2000)
            setSelectionMode(false)
        }
    }

    fun downloadAllMedia(mlist: List<StatusHelper?>, mediaType: String) {
        Log.i("TAG", "downloadAllImages: 234 " + mlist.size)
        // Item 2 is the saved tab, from the add order in setupViewPager (photo 0, video 1, saved
        // 2). On that tab the files are shared instead of downloaded.
        if (dataBinding.viewPager?.currentItem == 2) {
            shareFiles(mlist, mediaType)
        } else {
            downloadAllImages(mlist, mediaType)
        }
    }

    fun downloadAllStatuses(mlist: List<StatusHelper?>, value: Int) {
        // An empty list does nothing, not even the analytics event.
        if (mlist.size > 0) {
            AnalyticsLogger.logEvent(
                requireActivity(), "Download_Button_clicked",
                "Download_Button_clicked",
                settings.firebaseAnalytics
            )

            Log.e(AdsUtils.getLogTag(), "downloadAllfiles: 454465  ")
            try {
                // While allowed is true, the request only shows a toast and nothing is downloaded.
                if (allowed) {
                    if (!activity!!.isFinishing) {
                        AdsUtils.showToast(
                            requireActivity(),
                            resources.getString(R.string.perform_action_on_selected_files)
                        )
                    }
                    return
                }
                Log.e(AdsUtils.getLogTag(), "downloadAllfiles: 454465  1")
                updateStatusBar(true)


                // Below Android 11 the status folders are read by direct path. If either the
                // WhatsApp or the WhatsApp Business folder exists, downloadAllImagesTask is used;
                // otherwise downloadAllFilesTask receives the check flag.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val whatsappDir =
                        File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                    val whatsappbusinessDir =
                        File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")

                    val check = Ref.BooleanRef()
                    Log.i("TAG", "onPermissionsChecked: " + whatsappDir.path)
                    if (whatsappDir.exists() || whatsappbusinessDir.exists()) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            downloadAllImagesTask(value, this@StatusFragment, mlist)
                        }
                        return
                    } else {
                        try {
                            lifecycleScope.launch(Dispatchers.Main) {
                                downloadAllFilesTask(value, this@StatusFragment, mlist, check)
                            }
                        } catch (p: Exception) {
                            Log.i("TAG", "downloadAllImages: " + p.message)
                        }
                        return
                    }
                } else {
                    // From Android 11 the direct-path check is skipped and the fallback task
                    // always handles the download.
                    try {
                        lifecycleScope.launch(Dispatchers.Main) {
                            downloadAllStatusesFallback(value, this@StatusFragment, mlist)
                        }
                        return
                    } catch (pp: Exception) {
                        try {
                            Log.i("TAG", "downloadAllImages: ")
                            return
                        } catch (ps: Exception) {

                        }
                    }
                }
            } catch (e: Exception) {
            }
            Log.i(AdsUtils.getLogTag(), "downloadAllfiles: ERROR is")
        }
    }


    fun uriExists(context: Context, uri: Uri?): Boolean {
        return try {
            // On API levels above 33 no lookup is made and the URI always counts as present. Below
            // that, only a null MIME type from the resolver gives false. A null uri throws at the
            // `!!`, and any exception is caught and also returns true.
            if (Build.VERSION.SDK_INT > 33) {
                true
            } else {
                val contentResolver = context.contentResolver
                val type = contentResolver.getType(uri!!)
                type != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", "exists: 54455445  " + e.message)
            true
        }
    }


    fun loadBusinessRootUri(context: Context) {
        val businessfile = Ref.ObjectRef<a_2?>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri: Uri? = settings.mediaUri
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The document lookup runs on IO and is awaited before anything else runs.
                    // requireActivity and the settings writes below therefore run on Main, after
                    // businessfile has been filled or left null.
                    async(Dispatchers.IO) {
                        loadDocumentFile(context, this@StatusFragment, businessfile)
                    }.await()

                    try {
                        // When no document was found, the stored value is the literal string
                        // "null", because `null.toString()` yields "null". Readers of this key
                        // must compare against that text, not against an absent entry.
                        SharedHelper.putString(
                            requireActivity(), "WhatsAppBusinessStatuses",
                            if (businessfile.element != null) businessfile.element!!
                                .g()
                                .toString() else
                                null.toString()
                        )
                    } catch (p: Exception) {

                    }
                    settings.businessDocument = businessfile.element

                    // The business root always sets both values to 1. fetchWhatsAppRootUris uses 0
                    // only when the selected choice is exactly "WhatsApp".
                    settings.pageSize = 1
                    settings.setRetryCount(1)
                    // closeAd runs for any stored value other than the exact string "true".
                    if (SharedHelper.getString(
                            requireActivity(),
                            "howtousedone"
                        ) != "true"
                    ) {
                        closeAd()
                    }
                }
            }
        }
    }





    /**
     * The order of these calls fixes the tab indices that downloadAllMedia relies on. If any of
     * the three fragments is null, the `!!` throws and the exception is swallowed. The adapter is
     * then never assigned, and any fragments added before the failure stay in it.
     */
    fun setupViewPager(viewPager: ViewPager?) {
        try {
            getAdapter().addFragment(adHelper!!, getString(R.string.photo_str))
            getAdapter().addFragment(videoAdapter!!, getString(R.string.video_str))
            getAdapter().addFragment(mAdapter!!, getString(R.string.saved_str))
            viewPager?.adapter = getAdapter()
        } catch (p: Exception) {

        }
    }




    // Function to fetch and save WhatsApp root URIs
    fun fetchWhatsAppRootUris(context: Context) {
        Log.e(AdsUtils.getLogTag(), "fetchWhatsAppRootURIs: 5544545  ")
        val businessfile = Ref.ObjectRef<a_2?>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri: Uri? = settings.mediaUri
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    async(Dispatchers.IO) {
                        loadDocumentFileForWhatsApp(
                            context,
                            this@StatusFragment,
                            businessfile
                        )
                    }.await()

                    try {
                        SharedHelper.putString(
                            requireActivity(), "WhatsAppStatuses",
                            if (businessfile.element != null) businessfile.element!!
                                .g()
                                .toString() else
                                null.toString()
                        )
                    } catch (ss: Exception) {

                    }
                    Log.e(
                        AdsUtils.getLogTag(),
                        "fetchWhatsAppRootURIs: 5544545 22 " + settings.mediaUri!!
                    )
                    settings.whatsappDocument = businessfile.element
                    // The match is exact and case-sensitive. Any other choice, including null,
                    // takes the 1/1 branch.
                    if (settings.selectedChoice == "WhatsApp") {
                        settings.pageSize = 0
                        settings.setRetryCount(0)
                        if (SharedHelper.getString(
                                requireActivity(),
                                "howtousedone"
                            ) != "true"
                        ) {
                            closeAd()
                        }
                    } else {
                        settings.pageSize = 1

                        settings.setRetryCount(1)
                        if (SharedHelper.getString(
                                requireActivity(),
                                "howtousedone"
                            ) != "true"
                        ) {
                            closeAd()
                        }
                    }
                }
            }
        }
    }
}
