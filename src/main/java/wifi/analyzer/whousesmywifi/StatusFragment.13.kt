package wifi.analyzer.whousesmywifi

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.databinding.MainActivityBinding2
import app.util4.invokeIfFragmentAlive
import ads.AdsUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Starts as false until a permission check sets it.
     */
    private var allowed: Boolean = false
    private lateinit var dataBinding: MainActivityBinding2
    private lateinit var statusFolderPath: String
    private lateinit var businessFolderPath: String

    private var storageDialog: AlertDialog? = null
    private var permissionDialog: AlertDialog? = null

    private var folderUri: Uri? = null
    private var businessStatusUri: Uri? = null
    private lateinit var adapter: TabPagerAdapter
    lateinit var adNetwork:String

    /**
     * The first tab is index 0.
     */
    private var tabIndex: Int = 0
    private lateinit var firstTitle: String
    private  var businessKey=false
    private lateinit var statusFolderName: String
    private lateinit var businessFolderName: String

    lateinit var statusList: java.util.ArrayList<StatusHelper>

    /**
     * Holds pages as two parallel lists. Index i in fragments and in titles always refers to the
     * same tab.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val fragments: MutableList<Fragment>
        private val titles: MutableList<String>
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // Appends to both lists together, which keeps them the same length and index-aligned for
        // getItem and getPageTitle.
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        // Falls back to 0 pages if reading the size throws.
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

        init {
            fragments = ArrayList()
            titles = ArrayList()
        }
    }

    /**
     * Shares the selected statuses. On R and above, each file is first copied into a cache
     * subfolder. Below R, the path depends on whether a WhatsApp or WhatsApp Business status
     * folder exists. A null list or a null entry throws inside the loop.
     */
    fun downloadAllImages(downloadlist: List<StatusHelper?>?, tag: String?) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var isCopied = false
            try {

                lifecycleScope.launch(Dispatchers.Main) {
                    // The copying runs on the IO dispatcher. Awaiting it on Main means the intent
                    // is built only after every URI has been added to the status list.
                    val cO = async(Dispatchers.IO) {

                        for (file in downloadlist!!) {
                            val source = file!!.file
                            val destination: File
                            var shareUri: Uri

                            if (file.isVideo) {
                                destination =
                                    File(requireActivity().cacheDir.toString(), "VideoStatus")

                                // This first URI points at the source file and serves only as the
                                // read side of the copy below. It is replaced after the copy.
                                shareUri = FileProvider.getUriForFile(requireActivity(),
                                    BuildConfig.APPLICATION_ID + ".fileprovider", source!!)

                            } else {
                                destination = File(
                                    requireActivity().cacheDir.toString(),
                                    "ImageStatus"
                                )

                                shareUri = FileProvider.getUriForFile(requireActivity(),
                                    BuildConfig.APPLICATION_ID + ".fileprovider", source!!)
                            }


                            // Creates VideoStatus or ImageStatus on first use. Later calls find it
                            // already present.
                            if (!destination.exists()) destination.mkdirs()
                            val fileName: String = source.name
                            // The copy lands in the cache folder under the source name. For
                            // example, "a.mp4" that is a video becomes cacheDir/VideoStatus/a.mp4.
                            val savePath: String = destination.toString() + "/" + fileName

                            // copy the status into the app cache so it can be shared
                            if (!File(savePath).exists()) {
                                // If a file with the same name is already in the cache, the copy
                                // is skipped and that existing file is shared. An IOException here
                                // is dropped and the loop goes on to the next status.
                                try {
                                    val inputStream: InputStream =
                                        requireActivity().contentResolver.openInputStream(shareUri) as InputStream
                                    val outputStream: OutputStream = FileOutputStream(savePath)
                                    // Copies in 1024-byte chunks. read returns -1 at end of
                                    // stream, which ends the loop.
                                    val buffer = ByteArray(1024)
                                    var length: Int
                                    while (inputStream.read(buffer)
                                            .also { length = it } != -1
                                    ) outputStream.write(buffer, 0, length)
                                    outputStream.close()
                                    inputStream.close()
                                    isCopied = true
                                } catch (ex: IOException) {
                                }
                            }

                            // The URI is rebuilt from the cache path, so receivers always get the
                            // app's own cached copy and not the source file. This happens even
                            // when the copy above was skipped or failed.
                            shareUri = FileProvider.getUriForFile(requireActivity(),
                                BuildConfig.APPLICATION_ID + ".fileprovider", File(savePath))

                            // getStatusList() collects URIs across calls. Nothing in this branch
                            // empties it except the successful launch below.
                            getStatusList().add(shareUri)
                        }
                    }
                    cO.await()

                    Log.i(AdsUtils.getLogTag(), "downloadAllImages: 235 "+getStatusList()+" ")

                    if (getStatusList().size > 0) {
                        try{
                            if (!getStatusList().isEmpty()) {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.putExtra(Intent.EXTRA_SUBJECT, "Shared files")
                                sendIntent4.type = "video/*"
                                sendIntent4.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                sendIntent4.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM, getStatusList()
                                )
                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )
                                // Lets the receiving app read these FileProvider content URIs.
                                // Without this grant the receiver cannot open them.
                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                // Needed for starting from the activity context in a new task.
                                sendIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    requireActivity().apply { startActivity(Intent.createChooser(sendIntent4,"Send")) }

                                    // The list is cleared only after the chooser starts. On
                                    // ActivityNotFoundException the URIs stay in the list and are
                                    // shared along with the next selection.
                                    getStatusList().clear()
                                } catch (ex: ActivityNotFoundException) {
                                    Toast.makeText(requireActivity(), "No App Available", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                            try{
                                dataBinding.checkBox.isChecked=false
                                lifecycleScope.launch(Dispatchers.Main) {
                                    ClearSelectionCoroutine(this@StatusFragment)
                                }}catch (e:Exception){}

                        }catch (e:Exception){Log.i("TAG", "downloadAllImages: ")}

                    }

                }

            } catch (e: Exception) {
                Log.i("TAG", "downloadAllImages: ")
            }

        } else {

            // These are the legacy status folders on shared external storage used below R.
            val wFile = File(Environment.getExternalStorageDirectory()
                .toString() + "/WhatsApp/Media/.Statuses")

            val bFile = File(Environment.getExternalStorageDirectory()
                .toString() + "/WhatsApp Business/Media/.Statuses")
            Log.i("TAG", "onPermissionsChecked: " + wFile.path)
            // Taken when neither legacy status folder exists. The else branch below handles the
            // case where at least one of them does.
            if (!wFile.exists() && !bFile.exists()) {
                var isShared = false
                try {

                    lifecycleScope.launch(Dispatchers.Main) {
                        // This block both collects the URIs and starts a chooser. isShared becomes
                        // true only if every step in the block finished without throwing.
                        val cO = async(Dispatchers.IO) {
                            val uris = ArrayList<Uri>()

                            for (file in downloadlist!!) {

                                val source = file!!.file
                                val shareUri = getFileUri(requireActivity(), File(source!!.path))
                                uris.add(shareUri)

                                getStatusList().add(shareUri)
                            }
                            val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            sharingIntent.type = "application/octet-stream"
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                            startActivity(Intent.createChooser(sharingIntent, "Share"))
                            isShared = true


                        }
                        cO.await()

                        // By the time this runs, the URIs from this call are in the status list as
                        // well as in the chooser started above.
                        if (getStatusList().size > 0) {
                            try{


                            if (isShared) {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.type = "application/octet-stream"
                                sendIntent4.type = "*/*"



                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getStatusList())

                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )

                                startActivity(Intent.createChooser(sendIntent4, "send"))

                                // Which selection is reset depends on the visible tab: 0 resets
                                // saved, 1 resets favourites, 2 clears the adapter selection and
                                // hides it.
                                when (dataBinding.viewPager.getCurrentItem()) {
                                    0 -> {
                                        try{
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ResetSavedStatusSelection(this@StatusFragment)
                                            }}catch (e:Exception){
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }

                                    1 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ResetFavouriteStatusSelection(this@StatusFragment)
                                            }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages: "+e.message)
                                        }


                                    }
                                    2 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false

                                                val json =
                                                    getSettings().errorLiveData.value as List<StatusHelper?>?
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    ClearAdapterSelectionAndHide(this@StatusFragment)
                                                }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages: "+e.message)
                                        }

                                    }




                                }





                            } else {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.type = "application/octet-stream"
                                sendIntent4.type = "*/*"



                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getStatusList())

                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )

                                startActivity(Intent.createChooser(sendIntent4, "send"))

                                when (dataBinding.viewPager.getCurrentItem()) {
                                    0 -> {
                                        try{
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ResetSavedStatusSelection(this@StatusFragment)
                                            }}catch (e:Exception){
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }

                                    1 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ResetFavouriteStatusSelection(this@StatusFragment)
                                            }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }


                                    }
                                    2 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false

                                                val json =
                                                    getSettings().errorLiveData.value as List<StatusHelper?>?
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    ClearAdapterSelectionAndHide(this@StatusFragment)
                                                }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }




                                }
                            }

                            }catch (e:Exception){
                                Log.i("TAG","downloadAllImages: "+e.message)
                            }
                        }


                    }


                } catch (e: Exception) {
                    Log.i("TAG", "downloadAllImages: "+e.message)
                }

            } else {

                // At least one legacy folder exists, so the files are shared directly. The
                // authority must match the FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                val uris = ArrayList<Uri>()

                for (nUri in downloadlist!!) {
                    val selectedFile = File(nUri!!.file?.path)

                    val shareUri = FileProvider.getUriForFile(
                        requireActivity(),
                        requireActivity().packageName + ".fileprovider",
                        selectedFile

                    )
                    Log.e(AdsUtils.getLogTag(), "sharefun: 54545454  " + shareUri);

                    uris.add(shareUri)


                }
                val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                sharingIntent.type = "image/*"
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                )
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(sharingIntent, "Share"))
                // The selection is cleared right after the chooser is launched, whatever the user
                // picks.
                clearSelection()


            }
        }
    }

    fun getAdapter(): TabPagerAdapter {
        return adapter
    }


    /**
     * Shares the selected files without copying them to the cache. On R and above, the URIs come
     * from getFileUri. Below R, they come from FileProvider with the package authority.
     */
    fun shareFiles(downloadlist: List<StatusHelper?>?, tag: String?) {
        Log.e(AdsUtils.getLogTag(), "shareFun2: 45457 1   " + downloadlist)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Log.e(AdsUtils.getLogTag(), "shareFun2: 45457 2   " + downloadlist)

                lifecycleScope.launch(Dispatchers.Main) {
                    val cO = async(Dispatchers.IO) {

                        for (file in downloadlist!!) {
                            val shareUri = getFileUri(requireActivity(),File(file!!.file!!.path))
                            getStatusList().add(shareUri)
                        }
                    }
                    cO.await()

                    if (getStatusList().size > 0) {
                        try{
                            if (!getStatusList().isEmpty()) {
                                val sendIntent4 = Intent()
                                sendIntent4.setAction(Intent.ACTION_SEND_MULTIPLE)
                                sendIntent4.putExtra(Intent.EXTRA_SUBJECT, "Shared files")
                                sendIntent4.setType("video/*")
                                sendIntent4.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                sendIntent4.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM, getStatusList()
                                )
                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )
                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    requireActivity().apply { startActivity(Intent.createChooser(sendIntent4,"Send")) }

                                    getStatusList().clear()
                                } catch (ex: ActivityNotFoundException) {
                                    Toast.makeText(requireActivity(), "No App Available", Toast.LENGTH_SHORT)
                                        .show()
                                }
                                // Runs whether or not an app handled the intent, so the selection
                                // is cleared even after "No App Available".
                                clearSelection()
                            }

                        }catch (e:Exception){Log.i("TAG", "downloadAllImages: ")}

                    }

                }

            } catch (e: Exception) {
                Log.i("TAG", "downloadAllImages: ")
            }

        } else {



                    val uris = ArrayList<Uri>()
                    for (file in downloadlist!!) {
                        val selectedFile = File(file!!.file?.path)
                        val shareUri = FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().packageName + ".fileprovider",
                            selectedFile
                        )
                        Log.e(AdsUtils.getLogTag(), "sharefun: 54545454  " + shareUri);

                        uris.add(shareUri)
                    }
                    val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    sharingIntent.type = "image/*"
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                    )
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "Share"))
                    clearSelection()

        }


    }


    fun getStorageDialog(): AlertDialog? {
        return storageDialog
    }


    fun getPermissionDialog(): AlertDialog? {
        return permissionDialog
    }

    /**
     * Asks for write access only. A grant leads to onPermissionsChecked, and a denial shows the
     * permission dialog.
     */
    private  fun requestStoragePermission(){
        invokeIfFragmentAlive {
            requestPermission(
                this,
                mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                { onPermissionsChecked() },
                { showPermissionDialog() })
        }
    }

    /**
     * Returns without requesting anything when getViewModel().isBillingReady() is true. Otherwise
     * it only asks while the fragment is alive.
     */
    fun checkPermissions() {

        if (getViewModel().isBillingReady()) {
            return
        }
        invokeIfFragmentAlive {
            // CAMERA is always requested. R and above add WRITE_EXTERNAL_STORAGE, and below R,
            // READ_EXTERNAL_STORAGE is added instead.
            val permissions = mutableListOf(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            requestPermission(
                this,
                permissions,
                { onPermissionsChecked() },
                { showPermissionDialog() })
        }
    }

    fun isAllowed(): Boolean {
        return allowed
    }



    /**
     * This is null until folderUri has been assigned.
     */
    fun getShareUri(): Uri? {
        return folderUri
    }

    /**
     * This is null until businessStatusUri has been assigned.
     */
    fun getSaveUri(): Uri? {
        return businessStatusUri
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

}
