/*
 * Shows a list of StatusHelper entries as thumbnail rows, mixed with native-ad placeholder rows,
 * and turns taps into opening, saving or multi-selecting items. onBindViewHolder loads each
 * thumbnail with Glide. It sets the check or download icon by whether a file with the item's title
 * exists under Common.APP_DIR2, then attaches listeners that call the three constructor callbacks:
 * funcallback to open, savefun to save and multiselectionfun to report the selection. Selection
 * state is held twice, in each item's isSelected flag and in the shared selectedItems list, and
 * the handlers keep both in step. selectionMode is switched on by a long press and off when the
 * list empties. setNativeAd has to be called before placeholder rows bind for them to show a real
 * ad instead of shimmer.
 */
package app.adapters

import ads.AdsUtils
import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import kotlin.reflect.KFunction3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.CustomToast
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * funcallback receives the adapter's current list, the tapped item and its bind-time position.
 * multiselectionfun receives the selectedItems list itself, so the receiver sees later changes to
 * it. savefun receives the item, the row's Context and the position.
 */
class StatusAdapter(
    private var funcallback: KFunction3<List<StatusHelper>, StatusHelper, Int, Unit>,
    private var multiselectionfun: (ArrayList<StatusHelper>) -> Unit,
    savefun: KFunction3<StatusHelper, Context, Int, Unit>
) : ListAdapter<StatusHelper, RecyclerView.ViewHolder>(StatusDiffCallback) {

    /**
     * While true, a tap toggles selection instead of opening. It is set by the first long press
     * and cleared when the last selected item is removed; it is public, so callers can reset it
     * too.
     */
    var selectionMode = false
    /**
     * Readable from outside but written only here, so it always holds the constructor's callback.
     */
    var savefun = savefun
        private set
    var items: ArrayList<StatusHelper> = ArrayList()
        private set
    private var pendingItems: ArrayList<StatusHelper> = ArrayList()
    /**
     * The list handed to multiselectionfun. The click handlers keep it matched to each item's
     * isSelected flag, and setSelectedItems replaces its contents in place.
     */
    private var selectedItems: ArrayList<StatusHelper> = ArrayList()
    /**
     * The ad shown in placeholder rows. When null, the slot shows shimmer or is hidden, depending
     * on connectivity. When set, it also shifts the saved position for rows past index 4.
     */
    private var nativeAd: NativeAd? = null


    /**
     * Items match by title. The contents comparison checks the filesystem twice, so saved state
     * on disk drives that result.
     */
    object StatusDiffCallback : DiffUtil.ItemCallback<StatusHelper>() {
        override fun areItemsTheSame(oldItem: StatusHelper, newItem: StatusHelper): Boolean {
            // Treated as the same item when both have the same title
            Log.e("TAG", "areItemsTheSame: 43344334  $oldItem  $newItem")
            // Two null titles also count as the same item. Distinct entries that share a title are
            // treated as one identity, so DiffUtil sees a change between them as an update rather
            // than a move.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: StatusHelper, newItem: StatusHelper): Boolean {

            // While Common.isDownloaded is true, contents never match, so every row rebinds after
            // a list update. Otherwise both titles' saved state on disk must match.
            if (!Common.isDownloaded) {
                // DiffUtil only asks this after areItemsTheSame returned true, so both titles are
                // equal and both File objects point at the same path. The comparison is then true
                // unless the file appears or vanishes between the two exists() calls.
                val fileExists = File("${Common.APP_DIR2}/${oldItem.title}")
                val isDownloaded =
                    File("${Common.APP_DIR2}/${newItem.title}")
                var downoad = false
                downoad = fileExists.exists() == isDownloaded.exists()
                Log.e(
                    "TAG",
                    "areItemsTheSame: 54565445  $downoad ${oldItem.title} ${newItem.title} "
                )

                if (downoad) {
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }
    }

    /**
     * A null entry in currentList marks an ad slot (type 4) and anything else is a status row
     * (type 1); onCreateViewHolder keys on the same 4. Example: the list [a, b, null, c] gives the
     * types 1, 1, 4, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position] == null) {
            4
        } else {
            1
        }
    }

    /**
     * Holds the views of one status row, each looked up once when the holder is created. Any of
     * them is null if the inflated layout lacks its id.
     */
    class StatusViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var downloadIcon: ImageView? = itemview.findViewById(R.id.downlodicon)
            private set
        var checkIcon: ImageView? = itemview.findViewById(R.id.checkIcon)
            private set
        var actionButton: ImageView? = itemview.findViewById(R.id.downlod)
            private set
        var selectionOverlay: ConstraintLayout? =
            itemview.findViewById(R.id.selectionOverlay)
            private set
        var selectButton: ImageView? = itemview.findViewById(R.id.selectButton)
            private set

        /**
         * Shows downloadIcon when a file named after the title exists in Common.APP_DIR2, meaning
         * already saved. Otherwise it shows checkIcon, which is the tap target that starts a save.
         * An empty title is treated as not saved.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        fun bindStatus(
            s: StatusHelper,
            position: Int
        ) {
            if (s.title?.isNotEmpty()!!) {
                val file = File(
                    (Common.APP_DIR2 + "/") + s.title
                )
                if (file.exists()) {
                    checkIcon!!.visibility = View.GONE
                    downloadIcon!!.visibility = View.VISIBLE
                } else {
                    checkIcon!!.visibility = View.VISIBLE
                    downloadIcon!!.visibility = View.GONE
                }
            } else {
                checkIcon!!.visibility = View.VISIBLE
                downloadIcon!!.visibility = View.GONE
            }
        }
    }

    /**
     * Status rows are bound in this order: guard against a missing item or document URI, load the
     * thumbnail, set the overlay and icons from isSelected and selectionMode, then attach the
     * listeners. The listeners capture this bind's helper and position. They are replaced on every
     * rebind, which the handlers trigger through notifyDataSetChanged.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder) {
            try {
                if (holder.itemView == null || holder.itemView.context == null) {
                    return   // <— prevents crash
                }
                val helper = getItem(position)
                // Returning here leaves the recycled holder's earlier thumbnail and listeners in
                // place.
                if (helper?.getdoc() == null) return
                if (helper.getdoc()?.uri == null) return

                // DiskCacheStrategy.RESOURCE caches the decoded, transformed image rather than the
                // source bytes. The same image view also serves as the row's tap and long-press
                // target.
                Glide.with(holder.itemView.context)
                    .load(helper.getdoc()?.uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(holder.actionButton!!)
                Log.e("TAG", "onBindViewHolder: 565665  "+helper.isSelected )
                // Selected rows show the overlay with a disabled tick button and hide both save
                // icons. Unselected rows in selection mode hide the icons as well. Outside
                // selection mode, bindStatus picks the icon from disk.
                if (helper.isSelected) {
                    holder.selectionOverlay!!.visibility = View.VISIBLE
                    holder.selectButton!!.setImageResource(R.drawable.ic_tick_mark)
                    holder.selectButton!!.isEnabled = false
                    holder.checkIcon!!.visibility = View.GONE
                    holder.downloadIcon!!.visibility = View.GONE
                } else {
                    holder.selectionOverlay!!.visibility = View.GONE
                    holder.selectButton!!.isEnabled = true
                    if (!selectionMode) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            holder.bindStatus(helper, position)
                        } else {
                            holder.bindStatus(helper,  position)

                        }

                    } else {
                        holder.checkIcon!!.visibility = View.GONE
                        holder.downloadIcon!!.visibility = View.GONE
                    }

                }

                // The save flow runs in a main-thread coroutine so it can pause with delay. The
                // action and check views are disabled first, so extra taps during the save are
                // ignored. They are re-enabled after the refresh, or in the catch on any
                // exception.
                holder.checkIcon!!.setOnClickListener { view1: View? ->
                    GlobalScope.launch(Dispatchers.Main) {
                      try {

                        holder.actionButton?.isClickable = false
                        holder.actionButton?.isEnabled = false
                        holder.checkIcon!!.isClickable = false
                        holder.checkIcon!!.isEnabled = false
                        // A save is only attempted outside selection mode for an unselected item;
                        // otherwise the tap just waits and refreshes.
                        if (!selectionMode && !helper.isSelected) {
                            // Both SDK branches run the same steps: make sure Downloads/Status
                            // Saver exists, then either report an existing copy or hand the item
                            // to savefun. This existence check looks in Downloads/Status Saver,
                            // while icon state elsewhere is read from Common.APP_DIR2.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                val folder1 = File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                    "Status Saver"
                                )
                                if (!folder1.exists()) folder1.mkdirs()
                                val destFile =
                                    File(folder1, helper.title)
                                if (destFile.exists()) {
                                    holder.checkIcon!!.visibility = View.GONE
                                    holder.downloadIcon!!.visibility = View.VISIBLE
                                    CustomToast(
                                        holder.itemView.context,
                                        holder.itemView.context.getString(R.string.already_save)
                                    ).show()
                                    // Records the title in HomeScreen's shared collection of saved
                                    // statuses. A null title makes the !! throw, which lands in
                                    // the catch below and re-enables the views without a refresh.
                                    HomeScreen.downloadedStatuses.add(helper.title!!)
                                    // Already saved
                                } else {

                                    // The position passed is the one captured when this row was
                                    // bound.
                                    savefun.invoke(
                                        helper,
                                        holder.itemView.context,
                                        position
                                    )
                                }
                            } else {


                                val folder1 = File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                    "Status Saver"
                                )
                                if (!folder1.exists()) folder1.mkdirs()
                                val destFile =
                                    File(folder1, helper.title)
                                if (destFile.exists()) {
                                    holder.checkIcon!!.visibility = View.GONE
                                    holder.downloadIcon!!.visibility = View.VISIBLE
                                    CustomToast(
                                        holder.itemView.context,
                                        holder.itemView.context.getString(R.string.already_save)
                                    ).show()
                                    HomeScreen.downloadedStatuses.add(helper.title!!)
                                    // Already saved
                                } else {

                                    savefun.invoke(
                                        helper,
                                        holder.itemView.context,
                                        position
                                    )
                                }
                            }

                        }
                        // Waits 500 ms, then rebinds every row. Any file written to
                        // Common.APP_DIR2 by then makes bindStatus show the download icon.
                        delay(500)
                        notifyDataSetChanged()

                        holder.actionButton?.isClickable = true
                        holder.actionButton?.isEnabled = true
                        holder.checkIcon!!.isClickable = true
                        holder.checkIcon!!.isEnabled = true
                      } catch (_: Exception) {
                        holder.actionButton?.isClickable = true
                        holder.actionButton?.isEnabled = true
                        holder.checkIcon?.isClickable = true
                        holder.checkIcon?.isEnabled = true
                      }
                    }


                }

                // Tapping the saved indicator only repeats the already-saved toast; nothing is
                // written.
                holder.downloadIcon?.setOnClickListener { view1: View? ->

                    Log.e("TAG", "onBindViewHolder: 54545454  554  ")
                    CustomToast(
                        holder.itemView.context,
                        holder.itemView.context.getString(R.string.already_save)
                    ).show()
                }

                // A single tap opens the item outside selection mode and toggles its selection
                // inside it.
                holder.actionButton?.setOnClickListener(View.OnClickListener { view1: View? ->
                    Log.e("AdapterPositionLog", "onBindViewHolder: 4334  $position")

                    if (!selectionMode) {
                        // OPEN STATUS (view mode)
                        if (nativeAd != null && position > 4) {

                            // With an ad loaded, positions past 4 are stored one lower, as if one
                            // earlier slot were the ad row, while funcallback still gets the raw
                            // position. Example: position 7 stores 6 and passes 7; position 3
                            // stores 3 and passes 3.
                            Common.selectedpositionsaved = position - 1
                            funcallback.invoke(
                                currentList,
                                helper,
                                position
                            )
                        } else {
                            Common.selectedpositionsaved = position
                            funcallback.invoke(
                                currentList,
                                helper,
                                position
                            )
                        }
                    } else {
                        Log.e("TAG", "onBindViewHolder: 4334  ${helper.isSelected}")
                        // When deselecting, clearing the last item leaves selection mode. The
                        // icons are then restored from disk by the document's name, whereas
                        // bindStatus uses the title.
                        if (helper.isSelected) {
                            holder.selectionOverlay!!.visibility = View.GONE
                            helper.isSelected = false
                            selectedItems.remove(helper)

                            if (selectedItems.size == 0) {
                                selectionMode = false
                            }
                            // Both SDK branches run the same disk check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (File("${Common.APP_DIR2}/${helper.getdoc()!!.name}").exists()) {
                                    holder.checkIcon!!.visibility = View.GONE
                                    holder.downloadIcon!!.visibility = View.VISIBLE
                                } else {
                                    holder.checkIcon!!.visibility = View.VISIBLE
                                    holder.downloadIcon!!.visibility = View.GONE
                                }
                            } else {

                                if (File("${Common.APP_DIR2}/${helper.getdoc()!!.name}").exists()) {
                                    holder.checkIcon!!.visibility = View.GONE
                                    holder.downloadIcon!!.visibility = View.VISIBLE
                                } else {
                                    holder.checkIcon!!.visibility = View.VISIBLE
                                    holder.downloadIcon!!.visibility = View.GONE
                                }

                            }


                        } else {
                            // Selecting hides both save icons while the overlay is shown.
                            holder.selectionOverlay!!.visibility = View.VISIBLE
                            helper.isSelected = true
                            selectedItems.add(helper)
                            holder.checkIcon!!.visibility = View.GONE
                            holder.downloadIcon!!.visibility = View.GONE

                        }
                        // Reports the shared list after every toggle. With no notifyDataSetChanged
                        // here, only this row's views change until the next rebind.
                        multiselectionfun.invoke(selectedItems)
                    }
                })

                holder.actionButton?.let {
                    // The listener returns true, which consumes the long press, so the single-tap
                    // listener does not also fire for it.
                    it.setOnLongClickListener { view1: View? ->
                        Log.e(
                            "TAG",
                            "onBindViewHolder: 545445  $selectionMode ${HomeScreen.isAdShowing}"
                        )
                        // In selection mode a long press toggles the item like a tap does, but
                        // also rebinds every row.
                        if (selectionMode) {
                            if (helper.isSelected) {
                                holder.selectionOverlay!!.visibility = View.GONE
                                helper.isSelected = false
                                selectedItems.remove(helper)

                                if (selectedItems.size <= 0) {
                                    selectionMode = false
                                }
                                // The rebind is queued. The direct icon updates below apply to the
                                // current views first, and the rebind later sets them again from
                                // state.
                                notifyDataSetChanged()

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (File("${Common.APP_DIR2}/${helper.getdoc()!!.name}").exists()) {
                                        holder.checkIcon!!.visibility = View.GONE
                                        holder.downloadIcon!!.visibility = View.VISIBLE
                                    } else {
                                        holder.checkIcon!!.visibility = View.VISIBLE
                                        holder.downloadIcon!!.visibility = View.GONE
                                    }
                                } else {

                                    if (File("${Common.APP_DIR2}/${helper.getdoc()!!.name}").exists()) {
                                        holder.checkIcon!!.visibility = View.GONE
                                        holder.downloadIcon!!.visibility = View.VISIBLE
                                    } else {
                                        holder.checkIcon!!.visibility = View.VISIBLE
                                        holder.downloadIcon!!.visibility = View.GONE
                                    }

                                }

                            } else {
                                holder.selectionOverlay!!.visibility = View.VISIBLE
                                helper.isSelected = true
                                selectedItems.add(helper)
                                holder.checkIcon!!.visibility = View.GONE
                                holder.downloadIcon!!.visibility = View.GONE

                            }
                            notifyDataSetChanged()
                            multiselectionfun.invoke(selectedItems)
                        } else {
                            // Entering selection mode is skipped while HomeScreen reports an ad on
                            // screen. The list is cleared first, so the new selection starts with
                            // just this item.
                            if (!HomeScreen.isAdShowing) {
                                holder.selectionOverlay!!.visibility = View.VISIBLE
                                helper.isSelected = true
                                selectionMode = true
                                Log.e(
                                    "TAG",
                                    "onBindViewHolder: 545545454   ${position}  ${helper.title}   ${selectedItems.size}"
                                )
                                selectedItems.clear()
                                selectedItems.add(helper)
                                holder.checkIcon!!.visibility = View.GONE
                                holder.downloadIcon!!.visibility = View.GONE
                                holder.selectButton!!.setImageResource(R.drawable.ic_tick_mark)
                                holder.selectButton!!.isEnabled = false
                                Log.e(
                                    "TAG",
                                    "onBindViewHolder: 4545555  ${helper.isSelected} "
                                )
                                // No rebind happens here, so other rows keep their save icons
                                // until something calls notifyDataSetChanged.
                                multiselectionfun.invoke(selectedItems)
                            }
                        }
                        true
                    }
                }

            } catch (e: Exception) {
                // Any exception during binding is only logged, and the row stays as far as binding
                // got.
                Log.i("TAG", "onBindViewHolder: 123 " + e.message)
            }
        } else if (holder is PlaceholderViewHolder) {
            // Ad slots first get a shimmer ad view from AdsUtils, the second element of the
            // returned pair. The real NativeAdView replaces it below when nativeAd is set.
            val inflatedAd = AdsUtils.inflateShimmerAd(
                holder.itemView.context,
                R.layout.admob_small_native_ad
            )
            if (inflatedAd != null) {
                holder.adContainer?.visibility = View.VISIBLE
                holder.adContainer?.removeAllViews()
                holder.adContainer?.addView(inflatedAd.second)

            }

            // A loaded ad is filled into a freshly inflated NativeAdView, which replaces the
            // container's contents.
            if (nativeAd != null) {
                val adView = LayoutInflater.from(holder.itemView.context).inflate(
                    R.layout.admob_small_native_ad,
                    null
                ) as NativeAdView
                AdsUtils.populateNativeAdView(nativeAd!!, adView, false)
                // Ẩn shimmer
                holder.shimmerLayout?.visibility = View.GONE

                // Gắn layout ad thật vào
                holder.adContainer?.visibility = View.VISIBLE
                holder.adContainer?.removeAllViews()
                holder.adContainer?.addView(adView)

            } else {
                // With no ad, the slot shows shimmer while online and is hidden entirely when
                // offline. The second connectivity check repeats the offline hiding of the
                // container.
                if (AdsUtils.isInternetConnected(holder.itemView.context)) {

                    holder.adContainer?.visibility = View.VISIBLE
                    holder.shimmerLayout?.visibility = View.VISIBLE


                } else {
                    holder.shimmerLayout?.visibility = View.GONE
                    holder.adContainer?.visibility = View.GONE
                }

                if (!AdsUtils.isInternetConnected(holder.itemView.context)) {
                    holder.adContainer?.visibility = View.GONE
                }
            }
        }

    }


    /**
     * Type 4 from getItemViewType gets the shimmer ad layout in a PlaceholderViewHolder; every
     * other type gets a status row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.item_status_image, parent, false)
        Log.e("PhotoFragmentLog", "onCreateViewHolder: 465455    $viewType")
        if (viewType == 4) {
            val shimmerView = inflater.inflate(R.layout.admob_small_native_ad_shimmer, parent, false)
            return PlaceholderViewHolder(shimmerView)
        }
        return StatusViewHolder(view)

    }

    /**
     * Replaces the contents of the shared list in place, so the reference already handed to
     * multiselectionfun sees the new items. The items' isSelected flags are left as they are.
     */
    fun setSelectedItems(list: ArrayList<StatusHelper>) {
        try {
            selectedItems.clear()
            selectedItems.addAll(list)
        } catch (_: Exception) {
        }
    }


    /**
     * Views of one ad slot; either is null if the layout lacks its id, and binding then skips it
     * through the ?. calls.
     */
    class PlaceholderViewHolder(itemview: View) :
        RecyclerView.ViewHolder(itemview) {
        var adContainer: FrameLayout? =
            itemview.findViewById(R.id.fl_adplaceholder)
            private set
        var shimmerLayout: ShimmerFrameLayout? = itemview.findViewById(R.id.shimmer_view_container)
            private set
    }

    /**
     * Only stores the ad. Slots already bound keep their shimmer until they rebind, since no
     * notify call is made here.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        Log.i("TAG", "setNativeAd: 434544 545655454  $nativeAd")
        this.nativeAd = nativeAd
    }

}
