/*
 * Shows saved statuses as a RecyclerView of thumbnails, with one optional native ad row held as a
 * null entry at index 4 of the item list. setData and setNativeAd keep that slot in step with the
 * images and the ad, and onBindViewHolder picks an image or ad row by whether the entry is null. A
 * tap outside selection mode publishes the ad-free list and the adjusted index through Common,
 * then calls imageitemclickCallback. A long press starts selection mode, after which taps toggle
 * items in selectedItems and HomeScreen.selectedTitles and report the list through
 * multiselectionlistfun.
 */
package app.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ads.AdsUtils
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class SavedImagesAdapter(
    var multiselectionlistfun: (ArrayList<StatusHelper>) -> Unit,
    var imageitemclickCallback: (Boolean) -> Unit,

    var funcallback: (StatusHelper, Int, ArrayList<StatusHelper>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null entries mark the ad slot, so item positions include that slot.
     */
    private val items = ArrayList<StatusHelper?>()
    /**
     * The same list object is passed to multiselectionlistfun each time, not a copy.
     */
    private val selectedItems = ArrayList<StatusHelper>()
    /**
     * Only a long press or setSelectionMode changes this flag.
     */
    private var selectionMode: Boolean = false
    private var nativeAd: NativeAd? = null




    /**
     * Returns the live list, ad slot included.
     */
    fun getItems(): ArrayList<StatusHelper?> {
        return items
    }

    class ImageViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val thumbnail: ImageView? = itemview.findViewById(R.id.mitem_imageholder2)
        private val videoIcon: ImageView? = itemview.findViewById(R.id.mitem_video2)
        private val selectionOverlay: ConstraintLayout? = itemview.findViewById(R.id.selection_overlay)

        fun getThumbnail(): ImageView? {
            return thumbnail
        }

        fun getVideoIcon(): ImageView? {
            return videoIcon
        }

        fun getSelectionOverlay(): ConstraintLayout? {
            return selectionOverlay
        }
    }

    class AdViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val adContainer: FrameLayout? = itemview.findViewById(R.id.ad_container)

        private val shimmerLayout: ShimmerFrameLayout? = itemview.findViewById(R.id.shimmerLayout)

        fun getAdContainer(): FrameLayout? {
            return adContainer
        }

        fun getShimmerLayout(): ShimmerFrameLayout? {
            return shimmerLayout
        }
    }

    fun getSelectionMode(): Boolean {
        return selectionMode
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type 4 is the ad row and type 1 is an image row; onCreateViewHolder checks for 4.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) {
            4
        } else {
            1
        }
    }

    /**
     * Replaces the contents with the given images, then adds the ad slot if an ad is already set.
     * For example, 6 images with an ad give 7 rows: index 4 is null and images 4 and 5 move to
     * rows 5 and 6. After this, selectedItems holds every passed image.
     */
    fun setData(imagesList: ArrayList<StatusHelper>) {


        Log.d("SavedAdapterLog", "setData: $imagesList")
        selectedItems.clear()
        items.clear()
        items.addAll(imagesList)
        if (nativeAd != null && imagesList.size > 4 && items.size > 4 && items[4] != null) {
            items.add(4, null)
        }

        selectedItems.addAll(imagesList)

        Log.d("SavedAdapterLog", "setData: ${selectedItems.size} imagesList ${imagesList.size}")

        notifyDataSetChanged()
    }

    /**
     * Only stores the flag. No rows are rebound here, so shown overlays keep their state until
     * they are next bound.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode

    }

    /**
     * Inserts or removes the ad slot to match the new ad. The items[4] checks stop a second slot
     * from being added. For example, with 5 images a new ad makes row 4 null and pushes image 4 to
     * row 5, and clearing the ad removes that null again.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        Log.d("SavedAdapterLog", "setNativeAd: $nativeAd")
        this.nativeAd = nativeAd
        if (nativeAd != null) {
            if (items.size > 4 && items[4] != null) {
                items.add(4, null)
            }

        } else {
            if (items.size > 4 && items[4] == null) {
                items.removeAt(4)
            }
        }
        notifyDataSetChanged()


    }

    /**
     * A viewType of 4 gets the ad layout; any other type gets the image row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.recyclermitem2, parent, false)

        if (viewType == 4) {
            val adView = layoutInflater.inflate(R.layout.mynativead, parent, false)
            return AdViewHolder(adView)
        }
        return ImageViewHolder(view)
    }

    /**
     * Any exception during binding, including a missing view hit by !!, is only logged. The row
     * then keeps whatever state it was recycled with.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
        if (holder is ImageViewHolder) {
            // Image rows come only from non-null entries, so this cast holds.
            val s = items[position]!!
            // The placeholder also serves as the error image. DiskCacheStrategy.ALL keeps both the
            // source data and the decoded result on disk.
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(s.file)
                .apply(
                    RequestOptions.placeholderOf(R.drawable.ic_image_animation)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_image_animation)
                )
                .into(holder.getThumbnail()!!)
            // Set the visibility of the selection overlay based on isSelected
            if(s.isSelected) {
                // The overlay is set both ways because a recycled holder may still show a previous
                // item's overlay.
                holder.getSelectionOverlay()!!.visibility= View.VISIBLE
            } else {
                holder.getSelectionOverlay()!!.visibility = View.GONE
            }

            if (s.isVideo) {
                holder.getVideoIcon()?.visibility = View.VISIBLE
                // The listener captures the position as it was at bind time.
                holder.itemView.setOnClickListener {
                    if (!selectionMode) {

                        val imagesList = arrayListOf<StatusHelper>()

                        // The viewer gets the images without the ad slot.
                        items.forEach {
                            if (it != null) {
                                imagesList.add(it)

                            }
                        }
                        Common.imageslist = imagesList
                        Common.statusHelper = s
                        // Subtracts the ad slots before this row. For example, row 6 with null at
                        // row 4 gives 6 - 1 = 5, which is that image's index in imageslist.
                        Common.positionsaved = position - items.take(position).count { it == null }
                        imageitemclickCallback(true)
                        return@setOnClickListener

                    }
                    if (s.isSelected) {
                        holder.getSelectionOverlay()!!.visibility = View.GONE
                        s.isSelected = false
                        selectedItems.remove(s)
                        // HomeScreen.selectedTitles moves opposite to the selection: deselecting
                        // adds the title and selecting removes it. These listeners run later,
                        // outside the try in onBindViewHolder, so the title must be non-null.
                        HomeScreen.selectedTitles.add(s.title!!)
                    } else {
                        holder.getSelectionOverlay()!!.visibility = View.VISIBLE
                        s.isSelected = true
                        selectedItems.add(s)
                        HomeScreen.selectedTitles.remove(s.title!!)
                    }
                    // Reported after every toggle, so the caller always sees the current
                    // selection.
                    multiselectionlistfun(selectedItems)


                }
            } else {
                // Same tap handling as video rows; only the video icon differs.
                holder.getVideoIcon()?.visibility = View.GONE
                // Set click listener for the entire item
                holder.itemView.setOnClickListener {
                    if (!selectionMode) {
                        val imagesList = arrayListOf<StatusHelper>()
                       val newlist = arrayListOf<StatusHelper>()
                        items.forEach {
                            if (it != null) {
                                imagesList.add(it)

                            }
                        }
                        Common.imageslist = imagesList
                        Common.statusHelper = s
                        Common.positionsaved = position - items.take(position).count { it == null }

                        imageitemclickCallback(true)

                        return@setOnClickListener

                    }
                    if (s.isSelected) {
                        holder.getSelectionOverlay()!!.visibility = View.GONE
                        s.isSelected = false
                        selectedItems.remove(s)
                        HomeScreen.selectedTitles.add(s.title!!)
                    } else {
                        holder.getSelectionOverlay()!!.visibility = View.VISIBLE
                        s.isSelected = true
                        selectedItems.add(s)
                        HomeScreen.selectedTitles.remove(s.title!!)
                    }
                    multiselectionlistfun(selectedItems)
                }
            }
            // During selection mode a long press toggles the item like a tap does. Otherwise it
            // starts selection mode with this item alone.
            holder.itemView.setOnLongClickListener {
                if (selectionMode) {
                    Log.i("TAG", "onBindViewHolder: s.isselected already selected  ")

                    if (s.isSelected) {


                        holder.getSelectionOverlay()!!.visibility = View.GONE
                        s.isSelected = false
                        selectedItems.remove(s)
                        HomeScreen.selectedTitles.add(s.title!!)

                    } else {


                        holder.getSelectionOverlay()!!.visibility = View.VISIBLE
                        s.isSelected = true
                        selectedItems.add(s)
                        HomeScreen.selectedTitles.remove(s.title!!)
                    }

                } else {

                    // Start selection mode
                    holder.getSelectionOverlay()!!.visibility = View.VISIBLE
                    s.isSelected = true
                    selectionMode = true
                    // This drops everything setData or earlier taps put in selectedItems. The
                    // isSelected flags on other items are left as they were.
                    selectedItems.clear()
                    selectedItems.add(s)
                    HomeScreen.selectedTitles.remove(s.title!!)


                }

                multiselectionlistfun(selectedItems)

                // Returning true consumes the long press.
                true
            }
        } else if (holder is AdViewHolder) {
            Log.e("TAG", "onBindViewHolder: 454554545  $nativeAd")
            if (nativeAd != null) {


                // A fresh NativeAdView is inflated on each bind and replaces whatever the
                // container held.
                val adView = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView

                AdsUtils.populateNativeAdView(
                    nativeAd!!,
                    adView,
                    false
                )
                holder.getShimmerLayout()?.visibility = View.GONE
                holder.getAdContainer()?.visibility = View.VISIBLE
                holder.getAdContainer()?.removeAllViews()
                holder.getAdContainer()?.addView(adView)
            } else {
                Log.e("TAG", "onBindViewHolder: 454554545 233232  $nativeAd")
                // With no ad yet, the shimmer placeholder shows while online; offline, the whole
                // ad row is hidden.
                if (AdsUtils.isInternetConnected(holder.itemView.context)) {
                    holder.getAdContainer()?.visibility = View.VISIBLE
                    holder.getShimmerLayout()?.visibility = View.VISIBLE
                } else {
                    holder.getShimmerLayout()?.visibility = View.GONE
                    holder.getAdContainer()?.visibility = View.GONE
                }
                if (!AdsUtils.isInternetConnected(holder.itemView.context)) {
                    holder.getAdContainer()?.visibility = View.GONE

                }

            }
        }

        }catch (e:Exception) {
            // Errors are logged, and binding of other rows goes on.
            Log.i("TAG", "onBindViewHolder: 123 ${e.message} ")
        }

    }


}
