/*
 * Shows WhatsApp-style status items in a RecyclerView grid, with native ad rows wherever the
 * submitted list holds a null entry. Each status row loads a thumbnail with Glide and shows a
 * download or saved icon based on whether a file named after the item's title exists on disk. Taps
 * and long presses switch between opening an item, saving it, and a multi-select mode. The
 * isSelectionMode flag, the selectedItems list and each item's isSelected flag are shared state
 * that both click handlers and binding read and change. The three constructor callbacks hand
 * results back to the host screen.
 */
package app.adapters

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.CustomToast
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import ads.AdsUtils

/**
 * funcallback gets the whole current list plus the tapped item. multiselectionlistfun gets the
 * adapter's own selectedItems list, the same instance each time, after every selection change.
 * savefun is asked to save one item with the row's context.
 */
class StatusAdapter2(
    private var funcallback: (List<StatusHelper>, StatusHelper) -> Unit,
        private var multiselectionlistfun: (ArrayList<StatusHelper>) -> Unit,
    var savefun: (StatusHelper, Context) -> Unit
) : ListAdapter<StatusHelper, RecyclerView.ViewHolder?>(StatusDiffCallback) {


    /**
     * Can only be changed from outside through setSelectionMode. The click handlers also turn it
     * on and off internally, and binding reads it to hide the download and saved icons.
     */
    var isSelectionMode: Boolean = false
        private set
    var allItems: ArrayList<StatusHelper> = ArrayList<StatusHelper>()
        private set
    /**
     * Holds the items picked in multi-select mode. It is reused rather than reassigned, so a
     * reference handed out through multiselectionlistfun keeps tracking later changes.
     */
    private var selectedItems: ArrayList<StatusHelper> = ArrayList<StatusHelper>()
    /**
     * Ad rows read this when they are bound. Until it is set, ad rows show a shimmer placeholder
     * or nothing.
     */
    private var nativeAd: NativeAd? = null

    /**
     * The view lookups may return null when the layout lacks an id, so callers use safe calls or
     * !! on these fields.
     */
    class StatusViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var downloadButton: ImageView? = itemview.findViewById<ImageView>(R.id.downloadButton)
        var savedIcon: ImageView? = itemview.findViewById<ImageView>(R.id.savedIcon)
        var checkBox: ImageView? = itemview.findViewById<ImageView>(R.id.checkBox)
        var selectedOverlay: ConstraintLayout? = itemview.findViewById<ConstraintLayout>(R.id.selectedOverlay)
        var selectedIcon: ImageView? = itemview.findViewById<ImageView>(R.id.selectedIcon)

        /**
         * For a non-empty title, the saved state is decided by a file named after the title
         * directly under Common.APP_DIR2. For example, the title "a.mp4" is checked as APP_DIR2 +
         * "/a.mp4". If it exists, the saved icon replaces the download button.
         */
        fun updateDownloadState(s: StatusHelper, i: Int) {
            if (s.title?.isNotEmpty()!!) {
                val targetFile = File(Common.APP_DIR2 + "/" + s.title)
                if (targetFile.exists()) {
                    Log.i("TAG", "onBindViewHolder: 88888888888888  true")
                    downloadButton?.visibility = View.GONE
                    savedIcon?.visibility = View.VISIBLE
                } else {
                    Log.i("TAG", "onBindViewHolder: 88888888888888 false")
                    downloadButton?.visibility = View.VISIBLE
                    savedIcon?.visibility = View.GONE
                }
            } else {
                // An empty title cannot be matched to a saved file, so the row always offers the
                // download button.
                downloadButton!!.visibility = View.VISIBLE
                savedIcon!!.visibility = View.GONE
            }
        }
    }

    /**
     * Ad rows use a separate holder with a shimmer placeholder and a container that receives the
     * inflated native ad view.
     */
    class AdViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var adContainer: FrameLayout? = itemview.findViewById<FrameLayout>(R.id.ad_container)
        var shimmerContainer: ShimmerFrameLayout? = itemview.findViewById<ShimmerFrameLayout>(R.id.shimmer)
    }

    /**
     * A null entry in the submitted list marks an ad slot, view type 4. Every real status is type
     * 1, and onCreateViewHolder switches on these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if (this.currentList.get(position) == null)
            4
        else
            1
    }

    /**
     * Any exception during binding is swallowed, so a failing row stays partly bound instead of
     * crashing the list.
     */
    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {

        try {


            if (holder1 is StatusViewHolder) {
                val holder = holder1
                val ref: StatusViewHolder = holder
                if (ref.itemView.context != null) {

                    // Items without a document or its URI return before any listener is set. Such
                    // a recycled row keeps whatever views and listeners its previous item left
                    // behind.
                    val s = getItem(position)?:return


                    // Nothing is bound for an item without a document URI
                    if (s.getdoc() == null || s.getdoc()?.uri == null) {
                        return
                    }


                    if (ref.checkBox != null) {
                        // The checkBox ImageView doubles as the thumbnail.
                        // DiskCacheStrategy.RESOURCE caches the decoded and transformed image
                        // rather than the source data.
                        val k = Glide.with(ref.itemView.context)
                            .load(s.getdoc()?.uri)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        k.into(ref.checkBox!!)
                    }

                    // Handle selection state and UI
                    if (s.isSelected) {
                        // A selected row shows the tick overlay and hides both save icons,
                        // whatever the download state is.
                        ref.selectedOverlay?.visibility = View.VISIBLE
                        ref.selectedIcon!!.setImageResource(R.drawable.tick)
                        ref.selectedIcon!!.isEnabled = false
                        ref.downloadButton?.visibility = View.GONE
                        ref.savedIcon?.visibility = View.GONE
                    } else {
                        ref.selectedOverlay?.visibility = View.GONE
                        ref.selectedIcon!!.isEnabled = true
                        // Only show download/save buttons when NOT in selection mode
                        if (!isSelectionMode) {
                            // Both SDK branches make the same call, so the file check in
                            // updateDownloadState decides the icons on every Android version.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                ref.updateDownloadState(s, position)
                            } else {
                                ref.updateDownloadState(s, position)
                            }
                        } else {
                            ref.downloadButton?.visibility = View.GONE
                            ref.savedIcon?.visibility = View.GONE
                        }
                    }

                    // The listeners capture the item and the position from this bind. They stay
                    // valid because rebinding, after notifyItemChanged or notifyDataSetChanged,
                    // installs fresh ones.
                    ref.downloadButton?.setOnClickListener { v ->
                       startDownload(ref, this, s, position, v)
                    }

                    // The saved icon only reports that the item is already saved; it never
                    // triggers a second save.
                    ref.savedIcon?.setOnClickListener { v ->
                        showAlreadySavedToast(ref, v)
                    }

                    // Handle regular item click
                    ref.checkBox?.setOnClickListener { v ->
                        handleItemClick(this, position, s, ref, v)
                    }

                    // Handle long press - enter selection mode or toggle selection
                    ref.checkBox?.setOnLongClickListener { v ->
                        handleItemLongClick(this, s, ref, v)
                    }
                }
            } else if (holder1 is AdViewHolder) {
                // With an ad available, a new NativeAdView is inflated and populated on each bind.
                if (nativeAd != null) {
                    val adView = LayoutInflater.from(holder1.itemView.context).inflate(
                        R.layout.native_ad_layout,
                        null
                    ) as NativeAdView

                    AdsUtils.populateNativeAdView(nativeAd!!, adView, false)

                    holder1.shimmerContainer?.visibility = View.GONE
                    holder1.adContainer?.visibility = View.VISIBLE
                    // Clearing the container first keeps repeated binds of the same holder from
                    // stacking several ad views.
                    holder1.adContainer?.removeAllViews()
                    holder1.adContainer?.addView(adView)

                } else {
                    // Without an ad, the shimmer is shown only while online, so an offline user
                    // sees no empty ad box. The second connectivity check repeats the hidden state
                    // for the offline case.
                    if (AdsUtils.isInternetConnected(holder1.itemView.context)) {
                        holder1.adContainer?.visibility = View.VISIBLE
                        holder1.shimmerContainer?.visibility = View.VISIBLE
                    } else {
                        holder1.shimmerContainer?.visibility = View.GONE
                        holder1.adContainer?.visibility = View.GONE
                    }
                    if (!AdsUtils.isInternetConnected(holder1.itemView.context)) {
                        holder1.adContainer?.visibility = View.GONE
                    }
                }
            }


        } catch (e: Exception) {
            // Silent fail - don't crash
        }
    }

    /**
     * Changes only the flag. Rows already on screen keep their icons until they are rebound.
     */
    fun setSelectionMode(b: Boolean) {
        this.isSelectionMode = b
    }

    /**
     * View type 4 gets the large native ad layout; every other type gets a status row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view1 = inflater.inflate(R.layout.statusitem, parent, false)

        if (viewType == 4) {
            val view2 = inflater.inflate(R.layout.native_ads_large, parent, false)
            return AdViewHolder(view2)
        } else {
            return StatusViewHolder(view1)
        }
    }

    /**
     * Copies into the existing list instead of replacing it, so holders of the old reference see
     * the new contents.
     */
    fun replaceSelectedItems(newList: ArrayList<StatusHelper>) {
        try {
            // Only replace content, don't recreate the list
            selectedItems.clear()
            selectedItems.addAll(newList)
        } catch (_: Exception) {
        }
    }

    /**
     * No notify call is made here, so an ad row shows the new ad only the next time it is bound.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        Log.i("TAG", "setNativeAd: 434544 545655454")
        this.nativeAd = nativeAd

    }

    /**
     * Runs on the main dispatcher because it touches views, shows toasts and sleeps between steps.
     * Saving happens only outside selection mode and for unselected items.
     */
    private fun startDownload(ref: StatusViewHolder, adapter: StatusAdapter2, s: StatusHelper, position: Int, v: View) {
        try {
            GlobalScope.launch(Dispatchers.Main) {
              try {
                // The button is disabled at once so repeated taps during the 500 ms wait cannot
                // start a second save.
                ref.downloadButton?.isEnabled = false
                Log.e("TAG", "onBindViewHolder: 5545654  1")

                // In selection mode this skips straight to the delay and the rebind, so a tap only
                // refreshes the row.
                if (!adapter.isSelectionMode) {
                    Log.e("TAG", "onBindViewHolder: 5545654  2   " + s.isSelected)
                    if (!s.isSelected) {
                        Log.e("TAG", "onBindViewHolder: 5545654  3")
                        // Check if file already exists before saving
                        if (Build.VERSION.SDK_INT < 30) {
                            Log.e("TAG", "onBindViewHolder: 5545654  4")

                            // The existence check here looks in the public Downloads directory
                            // under "Status Saver", using the item title as the file name. Both
                            // SDK branches build the same path.
                            val mediaStorageDir = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ), "Status Saver"
                            )

                            val file = File(mediaStorageDir, s.title)
                            Log.e("TAG", "onBindViewHolder: 5545654  " + file.exists())

                            if (file.exists()) {
                                ref.downloadButton?.visibility = View.GONE
                                ref.savedIcon?.visibility = View.VISIBLE
                                CustomToast(
                                    ref.itemView.context,
                                    ref.itemView.context.getString(R.string.already_saved)
                                ).show()
                                // The title is recorded in HomeScreen.savedTitles when the file is
                                // already present. In that case no save is attempted.
                                HomeScreen.savedTitles.add(s.title!!)
                            } else {
                                // Saving is delegated to the host through savefun; the adapter
                                // itself writes no file.
                                adapter.savefun(s, ref.itemView.context)
                            }
                        } else {
                            Log.e("TAG", "onBindViewHolder: 5545654  5")
                            val mediaStorageDir = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ), "Status Saver"
                            )

                            Log.e("TAG", "onBindViewHolder: 5545654  6")
                            val file = File(mediaStorageDir, s.title)
                            Log.e("TAG", "onBindViewHolder: 5545654  767676    " + file.exists())

                            if (file.exists()) {
                                ref.downloadButton!!.visibility = View.GONE
                                ref.savedIcon!!.visibility = View.VISIBLE
                                CustomToast(
                                    ref.itemView.context,
                                    ref.itemView.context.getString(R.string.already_saved)
                                ).show()
                                HomeScreen.savedTitles.add(s.title!!)
                            } else {
                                adapter.savefun(s, ref.itemView.context)
                            }
                        }
                    }
                }

                // Wait before re-enabling the button
                delay(500)
                // Rebinding after the wait runs updateDownloadState again, so the icon can switch
                // to saved once the file exists.
                adapter.notifyItemChanged(position)
                ref.downloadButton?.isEnabled = true
              } catch (_: Exception) {
                // Re-enables the button on failure too, so one error does not leave the row
                // without a working download button.
                ref.downloadButton?.isEnabled = true
              }
            }
        } catch (_: Exception) {
        }
    }

    private fun showAlreadySavedToast(ref: StatusViewHolder, v: View) {
        CustomToast(
            ref.itemView.context,
            ref.itemView.context.getString(R.string.already_saved)
        ).show()
    }

    /**
     * Outside selection mode, a tap records the position in Common.selectedpositionsaved and opens
     * the item through funcallback. Inside selection mode, it toggles the item's selection.
     */
    private fun handleItemClick(adapter: StatusAdapter2, selectedpositionsaved: Int, s: StatusHelper, ref: StatusViewHolder, v: View) {
        try {

            // Regular click behavior
            if (!isSelectionMode) {

                // Normal item click
                Common.selectedpositionsaved = selectedpositionsaved

                // Call the callback from the adapter
                funcallback(currentList, currentList[selectedpositionsaved])
                // Returns early so a normal tap never changes the selection state.
                return
            }

            // We are in multi-select mode
            if (s.isSelected) {
                // Deselect this item
                ref.selectedOverlay!!.visibility = View.GONE
                // Only this row's views change here. Other rows show a change of isSelectionMode
                // when they are next bound.
                s.isSelected = false
                selectedItems.remove(s)

                // Deselecting the last selected item leaves selection mode. For example, with one
                // item selected, removing it brings the size to 0 and turns the mode off.
                if (selectedItems.size <= 0) {
                    isSelectionMode = false
                }
            } else {
                // Select this item
                ref.selectedOverlay?.visibility = View.VISIBLE
                s.isSelected = true
                selectedItems.add(s)

                // Hide download and saved buttons when item is selected
                ref.downloadButton?.visibility = View.GONE
                ref.savedIcon?.visibility = View.GONE
            }

            // Notify the fragment about selection change
            multiselectionlistfun(selectedItems)

        } catch (_: Exception) {
        }
    }

    /**
     * Long press either starts selection mode with this item as the only entry in selectedItems,
     * or, when already selecting, toggles the item the same way a tap does.
     */
    private fun handleItemLongClick(
        adapter: StatusAdapter2,
        s: StatusHelper,
        ref: StatusViewHolder,
        v: View
    ): Boolean {
        try {

            // If already in selection mode, toggle selection
            if (adapter.isSelectionMode) {
                if (s.isSelected) {
                    // Deselect
                    ref.selectedOverlay!!.visibility = View.GONE
                    s.isSelected = false
                    adapter.selectedItems.remove(s)
                    if (adapter.selectedItems.size <= 0) {
                        adapter.isSelectionMode = false
                    }
                }else {
                    // Select
                    ref.selectedOverlay!!.visibility = View.VISIBLE
                    s.isSelected = true
                    adapter.selectedItems.add(s)
                    ref.downloadButton!!.visibility = View.GONE
                    ref.savedIcon!!.visibility = View.GONE
                }

                // Rebinding every row lets all rows hide or restore their icons, for example
                // restoring download buttons after the last item is deselected.
                adapter.notifyDataSetChanged()
                // Notify the fragment about selection change
                multiselectionlistfun(adapter.selectedItems)
            } else {
                Log.i("TAG", "onBindViewHolder: s.isselected  selected  ")
                // Enter selection mode and select this item
                ref.selectedOverlay?.visibility = View.VISIBLE
                s.isSelected = true
                isSelectionMode = true
                // Clearing starts the new selection with just this item. The isSelected flags of
                // other items are left untouched.
                selectedItems.clear()
                selectedItems.add(s)
                ref.downloadButton?.visibility = View.GONE
                ref.savedIcon?.visibility = View.GONE
                // Notify the fragment about selection change
                multiselectionlistfun(selectedItems)
            }

        } catch (_: Exception) {
        }
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for the same gesture.
        return true
    }

    // Items match by title; contents compare equal when their saved-file state is the same
    object StatusDiffCallback : DiffUtil.ItemCallback<StatusHelper>() {
        /**
         * Each call checks the disk, so the result depends on which files exist at the moment the
         * diff runs.
         */
        override fun areContentsTheSame(oldItem: StatusHelper, newItem: StatusHelper): Boolean {
            val file = File(Common.APP_DIR2 + "/" + oldItem.title)
            val file1 = File(Common.APP_DIR2 + "/" + newItem.title)
            return file.exists() == file1.exists()
        }

        /**
         * The existence flags are only logged. Identity rests on the title alone, so two entries
         * with the title "a.jpg" count as the same item even if their files differ.
         */
        override fun areItemsTheSame(oldItem: StatusHelper, newItem: StatusHelper): Boolean {
            val file = File(Common.APP_DIR2 + "/" + oldItem.title)
            val file1 = File(Common.APP_DIR2 + "/" + newItem.title)
            val exists = file.exists()
            val exists1 = file1.exists()
            Log.e(
                "TAG",
                "areItemsTheSame: 54565445  " + (exists == exists1) + " " + oldItem.title + " " +
                    newItem.title + " "
            )
            return oldItem.title == newItem.title
        }
    }
}
