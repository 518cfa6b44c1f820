/*
 * Saves selected statuses into the saver folder and applies a chosen source to the status screen
 * of StatusFragment. saveAllStatuses copies each document in the given list on the IO dispatcher
 * and waits for that job. Back on the launching scope, it then resets the image (mode 0) or video
 * (mode 1) selection, refreshes that list and closes the progress dialog. ApplyChoiceAsync and
 * ApplyChoice both run on the fragment's lifecycle scope and check, in order, that one of two
 * packages is installed, that shareUri exists and that storage permission is held. They then show
 * a dialog or store the choice and load images and videos; ApplyChoiceAsync launches those two
 * loads as separate coroutines, while ApplyChoice calls them in sequence.
 */
package wifi.analyzer.whousesmywifi

import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.media.MediaHelper
import media.MediaScanner
import utils.ToastUtil.showToast
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * mode picks which selection is reset after copying: 0 for images, 1 for videos, and any other
 * value copies files but leaves the UI and progress dialog untouched. Each document needs a
 * non-null name and uri; a null there throws outside the per-file try, so the outer catch ends the
 * loop and the remaining documents are not copied.
 */
private fun StatusFragment.saveAllStatuses(
    mode: Int,
    list: List<StatusHelper>,
    scope: CoroutineScope
) {

    scope.launch {
        // Copy every status that is not yet in the saver folder, off the main thread
        val job1 = async(Dispatchers.IO) {
            try {
                statusList.clear()
                (0 until list.size).forEach { i ->

                    val file = File(statusSaverFolder, list[i].getdoc()!!.name)

                    val tempList: ArrayList<String> = HomeScreen.savedStatusNames()
                    tempList.add(list[i].getdoc()!!.name!!)

                    try {
                        if (Build.VERSION.SDK_INT >= 30) {
                            val statusDirectory = File(
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/Status Saver/WhatsApp Status/"
                            )
                            if (statusDirectory.exists()) {
                                val savedStatusFile =
                                    File(statusDirectory, list[i].getdoc()!!.name)
                                savedStatusFile.exists()
                            }
                        }
                        // Existing files are never overwritten; only names missing from the folder
                        // are copied.
                        if (!file.exists()) {
                            try {
                                val mContext = requireActivity()
                                mContext.contentResolver.openInputStream(list[i].getdoc()!!.uri)!!.use { inStream ->
                                FileOutputStream(file).use { outStream ->
                                val buffer = ByteArray(1024)
                                var length: Int
                                while (inStream.read(buffer).also { length = it } != -1) {
                                    outStream.write(buffer, 0, length)
                                }
                                }
                                }
                                // MediaScanner is constructed only when the whole copy finished
                                // without throwing.
                                MediaScanner(context, file)
                            } catch (e2: Exception) {
                                // A failed copy deletes the partial file, so a later run finds the
                                // name missing and copies it again.
                                file.delete()
                                Log.e("Exception", e2.message!!)
                            }
                        }
                    } catch (e: Exception) {
                        Log.i("TAG", "downloadAllImages: " + e.message)
                    }
                }

            } catch (e: Exception) {
                Log.i("TAG", "downloadAllImages: ")
            }
        }

        // Waiting here keeps the UI reset below on the scope's own dispatcher, and starts it only
        // after every copy attempt has ended.
        job1.await()

        try {

            if (mode == 0) {

                // The full image list is fetched again and every entry is deselected, so the
                // refreshed list shows no checked items.
                val gallerylist = HomeScreen.imageStatuses()

                val updatedList = ArrayList<StatusHelper>()
                for (temp in gallerylist) {
                    temp.setSelected(false)
                    updatedList.add(temp)
                }

                // Clearing the stored selection and the counter text keeps the settings and the
                // visible count in step with the deselected list.
                settings.setSelectedImages(ArrayList())
                statusSettings!!.showStatusList(updatedList, false)

                dataBinding.counterText.text = ""

                settings.setSelectionCleared(true)

                // isAllowed chooses between the plural and the singular saved message.
                if (isAllowed) {
                    showToast(requireActivity(), getString(R.string.images_saved))
                } else {
                    showToast(requireActivity(), getString(R.string.image_saved))
                }

                dismissProgressDialog()
                dataBinding.checkBox.isChecked = false


            } else if (mode == 1) {

                // Follows the image path for videos, but refreshes the list through settingsStore
                // rather than statusSettings.
                val videolist = HomeScreen.videoStatuses()

                val updatedList = ArrayList<StatusHelper>()
                for (temp in videolist) {
                    temp.setSelected(false)
                    updatedList.add(temp)
                }

                settings.setSelectedVideos(ArrayList())
                settingsStore!!.updateStatusList(updatedList, false)

                dataBinding.counterText.text = ""

                settings.setSelectionCleared(true)

                if (isAllowed) {
                    showToast(requireActivity(), getString(R.string.images_saved))
                } else {
                    showToast(requireActivity(), getString(R.string.image_saved))
                }

                dismissProgressDialog()
                dataBinding.checkBox.isChecked = false
            }


        } catch (e: Exception) {
            Log.i("TAG", "downloadAllImages: " + e.message)
        }

    }
}

/**
 * The reference holders are read when the launched coroutine runs, not when this object is built,
 * so a caller's later change to them before invoke is seen.
 */
class ApplyChoiceAsync(
    private val fragment: StatusFragment,
    private val selected: Ref.ObjectRef<String>,
    private val flag: Ref.IntRef,

    ) {
    /**
     * Runs on the main dispatcher because it updates views and shows dialogs; nothing happens
     * unless flag is 0, and that same 0 is passed to loadImages and loadVideos.
     */
    operator fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {

            if (flag.element == 0) {

                val context = fragment.requireActivity()

                val hasWhatsapp =
                    MediaHelper.isPackageInstalled(context, "com.whatsapp")

                // Either spelling of the package name counts as installed; with neither, a message
                // dialog is shown and the coroutine returns early.
                if (!hasWhatsapp && !MediaHelper.isPackageInstalled(context, "com.WhatsApp")) {
                    val message: String = fragment.getString(R.string.not_installed)
                    fragment.showMessageDialog(message)
                    return@launch
                }

                // A missing shareUri shows the turn-on dialog, and missing permission shows the
                // language dialog together with the empty state.
                if (fragment.uriExists(context, fragment.shareUri)) {
                    if (fragment.hasStoragePermission()) {

                        fragment.settings.setSelectedChoice(selected.element)
                        Log.i("Tag", "showchoiceoption:  76576656   " + selected.element)
                        val tempList: String? = SharedHelper.getValue(
                            context, "WhatsAppStatuses"
                        )
                        // An absent or empty value under this key sends the user to the language
                        // dialog instead of storing the choice and loading.
                        if (tempList == null || tempList.isEmpty()) {

                            fragment.showLanguageDialog(selected.element)

                        } else {
                            SharedHelper.setValue(
                                context, "Selectedchoice",
                                selected.element
                            )


                            // The two loads are launched as separate coroutines on Main, so they
                            // are dispatched and start only after this block, including the view
                            // updates below, has finished.
                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                Log.i("TAG", "showchoiceoption:  images call ")
                                fragment.settings.loadImages(flag.element)
                            }

                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                Log.i("TAG", "showchoiceoption:  video call ")
                                fragment.settings.loadVideos(flag.element)
                            }

                            fragment.settings.setStatusMessage("WhatsApp Running")

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_wapp)
                            fragment.dataBinding.subtitleText.text = selected.element

                            fragment.dataBinding.navLayout.isEnabled = true

                            fragment.settings.selectedChoice().n(selected.element)

                            fragment.settingsStore?.showEmptyState()

                        }


                    } else {
                        fragment.showLanguageDialog(selected.element)
                        fragment.settingsStore?.showEmptyState()
                    }
                } else {

                    val dirMessage: String = fragment.getString(R.string.turn_on)
                    fragment.showMessageDialog2(dirMessage)

                }
            }
        }
    }
}

/**
 * Makes the same checks with the same outcomes as ApplyChoiceAsync, but runs the loads inline
 * before the navigation layout is enabled and the empty state is shown.
 */
class ApplyChoice(
    private val fragment: StatusFragment,
    private val selected: Ref.ObjectRef<String>,
    private val flag: Ref.IntRef,

    ) {
    operator fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {


            if (flag.element == 0) {

                val activity = fragment.requireActivity()

                val hasWhatsapp =
                    MediaHelper.isPackageInstalled(activity, "com.whatsapp")

                if (!hasWhatsapp && !MediaHelper.isPackageInstalled(activity, "com.WhatsApp")) {
                    val message: String = fragment.getString(R.string.not_installed)
                    fragment.showMessageDialog(message)
                    return@launch
                }

                if (fragment.uriExists(activity, fragment.shareUri)) {
                    // Permission is checked only after the package and uri checks pass, so a
                    // missing uri reports the turn-on message even when permission is also absent.
                    if (fragment.hasStoragePermission()) {

                        fragment.settings.setSelectedChoice(selected.element)

                        val tempList: String? = SharedHelper.getValue(
                            activity, "WhatsAppStatuses"
                        )
                        if (tempList == null || tempList.isEmpty()) {

                            fragment.showLanguageDialog(selected.element)

                        } else {
                            // The choice is stored under its preference key before the views and
                            // loads are updated, so the stored value matches what the screen shows
                            // next.
                            SharedHelper.setValue(
                                activity, "Selectedchoice",
                                selected.element
                            )
                            fragment.settings.setStatusMessage("WhatsApp Running")

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_wapp)
                            fragment.dataBinding.subtitleText.text = selected.element

                            fragment.settings.selectedChoice().n(selected.element)

                            // loadImages is called before loadVideos in the same coroutine, so the
                            // video call starts only once the image call returns.
                            fragment.settings.loadImages(flag.element)

                            fragment.settings.loadVideos(flag.element)

                            fragment.dataBinding.navLayout.isEnabled = true

                            fragment.settingsStore?.showEmptyState()

                        }
                    } else {
                        fragment.showLanguageDialog(selected.element)
                        fragment.settingsStore?.showEmptyState()
                    }
                } else {
                    val dirMessage: String = fragment.getString(R.string.turn_on)
                    fragment.showMessageDialog2(dirMessage)

                }
            }
        }
    }
}
