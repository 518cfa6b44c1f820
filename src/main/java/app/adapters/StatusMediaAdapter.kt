package app.adapters

import ads.AdsUtils
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import media.MediaScanner
import app.util4.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlaybackException
import com.mbridge.msdk.playercommon.exoplayer2.PlaybackParameters
import com.mbridge.msdk.playercommon.exoplayer2.Timeline
import com.mbridge.msdk.playercommon.exoplayer2.source.TrackGroupArray
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.TrackSelectionArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * A ViewPager2 adapter that shows status items as photo pages or video pages. Photos load when a
 * page is bound. A video page gets its player when it is attached to the window, and the player is
 * stopped and freed when the page detaches, so only attached video pages hold a live player.
 */
class StatusMediaAdapter(
    private val pager: ViewPager2,
    private val host: PagerHost?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Player.Listener {

    private var scaleMode = "Fit"
    /**
     * setItems replaces this list as a whole. getItemViewType and onViewAttachedToWindow index
     * into it by adapter position.
     */
    private var items = ArrayList<StatusHelper>()
    /**
     * Holds the item bound most recently in onBindViewHolder. RecyclerView binds pages before they
     * scroll into view, so this need not be the page on screen.
     */
    private var currentHelper: StatusHelper? = null

    /**
     * Only the most recently attached video holder (or the current page's once that one detaches)
     * and the most recently detached one are tracked. pauseAll and releaseAll reach no others.
     */
    private var attachedVideoHolder: RecyclerView.ViewHolder? = null
    private var detachedVideoHolder: RecyclerView.ViewHolder? = null

    interface PagerHost

    /**
     * Pauses the players of the two tracked holders and switches their icons to the play state.
     * The players stay prepared, so tapping the play icon resumes from the same position.
     */
    fun pauseAll() {
        (attachedVideoHolder as? VideoViewHolder)?.showPausedState()
        (detachedVideoHolder as? VideoViewHolder)?.showPausedState()
    }

    /**
     * Pauses and releases the players of the two tracked holders through pauseAndRelease.
     */
    fun releaseAll() {
        (attachedVideoHolder as? VideoViewHolder)?.pauseAndRelease()
        (detachedVideoHolder as? VideoViewHolder)?.pauseAndRelease()
    }

    override fun getItemCount(): Int = if (items.size < 0) 0 else items.size

    /**
     * The view type comes from isVideo. For example, an item with isVideo true gives
     * VIEW_TYPE_VIDEO (1), and onCreateViewHolder then builds a VideoViewHolder for it.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].isVideo) VIEW_TYPE_VIDEO else VIEW_TYPE_PHOTO

    /**
     * The adapter keeps the caller's list object itself. notifyDataSetChanged makes every visible
     * page rebind, which also resets currentHelper and Common.statusHelper through
     * onBindViewHolder.
     */
    fun setItems(list: ArrayList<StatusHelper>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Picks the holder class from the view type: 1 gives a VideoViewHolder over row_video_media,
     * and any other value gives a PhotoViewHolder over row_status_media.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val photoRoot = inflater.inflate(R.layout.row_status_media, parent, false)
        return if (viewType == VIEW_TYPE_VIDEO) {
            VideoViewHolder(inflater.inflate(R.layout.row_video_media, parent, false))
        } else {
            PhotoViewHolder(photoRoot)
        }
    }

    /**
     * Photo pages load their image here. Video pages only record their item, because the player is
     * built later in onViewAttachedToWindow.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                // Any exception here is swallowed, such as a null document hitting the !! below.
                // The page is then left without a new image.
                try {
                    val helper = items[position]
                    currentHelper = helper
                    // Common.statusHelper is a shared field. Whatever reads it sees the last photo
                    // item bound, not necessarily the one on screen.
                    Common.statusHelper = helper
                    val doc: DocumentFile = helper.getdoc()!!
                    Glide.with(holder.itemView.context)
                        .load(doc.uri)
                        .into(holder.photoView)
                    holder.photoView.onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus -> }
                } catch (_: Exception) {

                }
            }

            is VideoViewHolder -> {
                currentHelper = items[position]
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Log.e(TAG, "onViewRecycled: 54545454  ")
    }

    /**
     * The item is looked up again by the holder's adapter position, so attaching a page always
     * prepares the item currently at that position.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val helper = items[holder.adapterPosition]

        if (helper.isVideo) {
            attachedVideoHolder = holder
            if (holder is VideoViewHolder) {

                // A holder that went through onViewDetachedFromWindow had its player nulled by
                // releasePlayer, so re-attaching builds a fresh player rather than resuming the
                // old one.
                holder.prepareMedia(helper)
            }

        }
    }

    /**
     * Each detach frees the holder's player and records the holder as the detached one. If it was
     * the tracked attached holder, tracking moves to the holder at the pager's current page, found
     * through the RecyclerView that is the pager's first child. That lookup can return null or a
     * PhotoViewHolder, and the safe casts in pauseAll and releaseAll skip both.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoViewHolder) {
            detachedVideoHolder = holder
            holder.releasePlayer()
            if (attachedVideoHolder === holder) attachedVideoHolder = (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pager.currentItem)
        }
    }

    /*---------------- Photo ----------------*/

    class PhotoViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * PhotoView is an ImageView with pinch and double-tap zoom; Glide loads the item's
         * document URI into it.
         */
        val photoView: PhotoView = root.findViewById(R.id.photoView)
    }

    /*---------------- Video ----------------*/

    class VideoViewHolder(root: View) :
        RecyclerView.ViewHolder(root),
        com.mbridge.msdk.playercommon.exoplayer2.Player.EventListener {

        /**
         * This is null until prepareMedia builds a player and again after releasePlayer.
         * prepareMedia uses that null check to decide between building a new player and resuming
         * the existing one.
         */
        private var player: ExoPlayer? = null
        /**
         * Cycles Fit → Fill → Zoom → FIXED_WIDTH → FIXED_HEIGHT → Fit, moving one step per tap of
         * the resize button and kept in step with playerView.resizeMode. It survives player
         * rebuilds because the holder and its view are reused.
         */
        private var scaleMode = "Fit"

        /**
         * The controls below are looked up inside playerView's controller layout. If playerView is
         * missing, they are all null and every use of them is null-safe.
         */
        private val playerView: StyledPlayerView? =
            root.findViewById(R.id.playerView)

        private val playIcon = playerView?.findViewById<ImageView>(R.id.imgPlay)
        private val pauseIcon = playerView?.findViewById<ImageView>(R.id.imgPause)

        private val resizeButton =
            playerView?.findViewById<ImageView>(R.id.imgResize)
        private val volumeButton =
            playerView?.findViewById<ImageView>(R.id.imgVolume)
        /**
         * Bound to imgSave; its click handler saves the current video frame as a PNG.
         */
        private val rotateButton =
            playerView?.findViewById<ImageView>(R.id.imgSave)
        /**
         * The label text is the only record of the playback speed. The click handler cycles 1X →
         * 1.5X → 2X → 1X by matching the exact text, so any other label makes taps do nothing.
         */
        private val speedText =
            playerView?.findViewById<TextView>(R.id.tvSpeed)

        init {
            Log.i("GoogleIO", "onCreated")
        }

        /*------------------------- MEDIA -------------------------*/

        fun prepareMedia(mStatusHelper: StatusHelper) {

            Log.e(TAG, "onPrepare: 56656  $player")

            // All setup and listener wiring happens only when this holder has no player. Views
            // keep their click listeners, so each rebuild replaces them with closures that capture
            // the new player state, the new item and a fresh ready flag.
            if (player == null) {

                // The 5000 ms increments set how far the player view's seek-forward and seek-back
                // controls jump.
                player = ExoPlayer.Builder(itemView.context)
                    .setSeekForwardIncrementMs(5000)
                    .setSeekBackIncrementMs(5000)
                    .build()

                val list = ArrayList<MediaItem>()

                list.add(
                    MediaItem.fromUri(
                        mStatusHelper.getdoc()?.uri!!
                    )
                )

                // The single item is prepared through the cached source built by buildMediaSource.
                player?.prepare(
                    buildMediaSource(
                        list,
                        itemView.context
                    )
                )

                playerView?.player = player
                // Reapplies the speed shown on the label to the new player. For example, "1.5X"
                // becomes "1.5" after removeSuffix and then 1.5f. If speedText is null, toString
                // yields "null", which does not parse, so the default speed stays.
                speedText?.text.toString().removeSuffix("X").toFloatOrNull()?.let { player?.setPlaybackSpeed(it) }

                // Becomes true at STATE_READY and false at STATE_ENDED. The play icon uses it to
                // choose between resuming in place and restarting from the default position.
                var ready = false

                player?.addListener(object : Player.Listener {

                    override fun onPlaybackStateChanged(playbackState: Int) {

                        super.onPlaybackStateChanged(playbackState)

                        if (playbackState == Player.STATE_READY) {
                            ready = true
                            playIcon?.visibility = View.GONE
                            pauseIcon?.visibility = View.VISIBLE
                        }

                        if (playbackState == Player.STATE_ENDED) {
                            ready = false
                            playIcon?.visibility = View.VISIBLE
                            pauseIcon?.visibility = View.GONE
                        }
                    }

                    // Retries after a playback error by preparing the same media again and asking
                    // it to play once ready.
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Log.i("GoogleIO", "Error: " + error)
                        player?.prepare()
                        player?.playWhenReady = true
                    }
                })

                // Playback starts as soon as the page is attached, without waiting for a tap.
                player?.play()

                speedText?.setOnClickListener {

                    when (speedText.text.toString()) {

                        "1X" -> {
                            speedText.text = "1.5X"
                            playerView?.player?.setPlaybackSpeed(1.5f)
                        }

                        "2X" -> {
                            speedText.text = "1X"
                            playerView?.player?.setPlaybackSpeed(1f)
                        }

                        "1.5X" -> {
                            speedText.text = "2X"
                            playerView?.player?.setPlaybackSpeed(2f)
                        }
                    }
                }

                // Mute state is read from the player's volume as text, and only exactly "0.0"
                // counts as muted. So volume 0 becomes 1f with the slash icon, while any other
                // value, for example 0.5, is muted to 0f with the mute icon; the choice is also
                // saved under "exovolum".
                volumeButton?.setDebouncedClickListener {

                    val v =
                        playerView?.player?.volume.toString().trim()

                    Log.i("TAG", "onCreate:ttyutuut     $v ")

                    if (v == "0.0") {

                        SharedHelper.saveString(itemView.context, "exovolum", "1")
                        playerView?.player?.volume = 1f
                        volumeButton.setImageResource(R.drawable.slash_2)

                    } else {

                        Log.i("TAG", "onCreate:ttyutuut 2  ")

                        SharedHelper.saveString(itemView.context, "exovolum", "0")
                        playerView?.player?.volume = 0f
                        volumeButton.setImageResource(R.drawable.volumemute1)
                    }
                }

                resizeButton?.setDebouncedClickListener {

                    when (scaleMode) {

                        "Fit" -> {
                            scaleMode = "Fill"
                            playerView?.resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FILL
                        }

                        "Fill" -> {
                            scaleMode = "Zoom"
                            playerView?.resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }

                        "Zoom" -> {
                            playerView?.resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            scaleMode = "FIXED_WIDTH"
                        }

                        "FIXED_WIDTH" -> {
                            playerView?.resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                            scaleMode = "FIXED_HEIGHT"
                        }

                        "FIXED_HEIGHT" -> {
                            playerView?.resizeMode =
                                AspectRatioFrameLayout.RESIZE_MODE_FIT
                            scaleMode = "Fit"
                        }
                    }
                }

                rotateButton?.setDebouncedClickListener {
                    try {
                        // The !! on playerView throws when it is null, and the catch below logs
                        // that case instead of crashing.
                        saveToGallery(playerView!!, mStatusHelper)
                    } catch (ee: Exception) {
                        Log.i("TAG", "changeScreenOrientation: 43443  ${ee.message}")
                    }
                }

                playIcon?.setOnClickListener {

                    Log.e(TAG, "onPrepare: 546455  ${playerView?.player?.currentPosition}")

                    // When ready, playback resumes from the current position. Otherwise, for
                    // example after STATE_ENDED, seekToDefaultPosition restarts the current item
                    // before playing.
                    if (ready) {

                        player?.playWhenReady = true
                        playIcon.visibility = View.GONE
                        pauseIcon?.visibility = View.VISIBLE

                    } else {

                        playerView?.player?.seekToDefaultPosition()
                        player?.playWhenReady = true
                        playIcon.visibility = View.GONE
                        pauseIcon?.visibility = View.VISIBLE
                    }
                }

                pauseIcon?.setOnClickListener {

                    Log.e(TAG, "initalizeFun: 454554  ")

                    // Pausing only clears playWhenReady, so the position and buffered data are
                    // kept for the play icon to resume from.
                    player?.playWhenReady = false
                    playIcon?.visibility = View.VISIBLE
                    pauseIcon.visibility = View.GONE
                }

            } else {
                // An existing player is resumed. The listeners wired when it was built are still
                // in place.
                player?.play()
            }
        }

        private fun buildMediaSource(
            uris: ArrayList<MediaItem>,
            context: Context
        ): ConcatenatingMediaSource {

            val cacheDataSourceFactory =
                CacheDataSource.Factory()
                    .setCache(MyApplication.getCache())
                    .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

            val mediaSourceFactory =
                ProgressiveMediaSource.Factory(cacheDataSourceFactory)

            val concatenatingMediaSource = ConcatenatingMediaSource()

            val mediaSources =
                ArrayList<MediaSource>()

            for (uri in uris) {
                mediaSources.add(
                    mediaSourceFactory.createMediaSource(uri)
                )
            }

            concatenatingMediaSource.addMediaSources(mediaSources)

            return concatenatingMediaSource
        }

        /*------------------------- SAVE IMAGE -------------------------*/

        private fun saveToGallery(vv: StyledPlayerView, statusHelper: StatusHelper) {

            try {

                // The main-thread coroutine reads the player position, since the player is used on
                // its application thread. Frame extraction and file writing then move to an IO
                // coroutine.
                CoroutineScope(Dispatchers.Main).launch {

                    try {

                        // Saved frames go to a "Status Saver" folder inside the public Downloads
                        // directory, created if it is missing.
                        val root = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ), "Status Saver"
                        )

                        if (!root.exists()) {
                            root.mkdirs()
                        }

                        // frame time in microseconds
                        val time = vv.player!!.currentPosition * 1000

                        CoroutineScope(Dispatchers.IO).launch {

                            // For example, a position of 2500 ms became time 2,500,000, the unit
                            // getFrameAtTime expects.
                            val bitmap =
                                retrieveFrame(
                                    statusHelper.getdoc()!!.uri,
                                    time,
                                    vv.context
                                )

                            if (bitmap == null) {
                                Log.e(TAG, "bitmap is null")
                            }

                            bitmap?.let {

                                // The file name is the current epoch time in milliseconds with a
                                // .png suffix.
                                val imageFile = File(root, System.currentTimeMillis().toString() + ".png")

                                try {

                                    val outputStream = FileOutputStream(imageFile)
                                    try {
                                    // PNG is lossless, so Bitmap.compress ignores the quality
                                    // value 90. If compress returns false, the let block ends
                                    // without scanning or a toast, and the finally block still
                                    // closes the stream.
                                    if (!it.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) return@let
                                    MediaScanner(vv.context, imageFile)

                                    // The toast is posted back to the main dispatcher because it
                                    // is UI work started from an IO thread.
                                    launch(Dispatchers.Main) {
                                        AdsUtils.showToast(
                                            vv.context,
                                            "Successfully Saved in Gallery"
                                        )
                                    }

                                    outputStream.flush()
                                    } finally {
                                    outputStream.close()
                                    }

                                } catch (e: FileNotFoundException) {
                                    Log.e(TAG, "FileNotFoundException")
                                } catch (e: IOException) {
                                    Log.e(TAG, "IOException")
                                }
                            }
                        }

                    } catch (e: IOException) {
                        Log.e(TAG, "IOException")
                    }
                }

            } catch (_: Exception) {
            }
        }

        /**
         * Opens the item's URI in a MediaMetadataRetriever and returns the frame closest to the
         * given microsecond time. OPTION_CLOSEST may decode past the nearest sync frame to reach
         * it. Any failure is logged and gives null, and the retriever is released in the finally
         * block even after the early return.
         */
        private fun retrieveFrame(
            uri: Uri,
            time: Long,
            context: Context
        ): Bitmap? {

            try {

                val retriever = MediaMetadataRetriever()

                try {
                    retriever.setDataSource(context, uri)

                    val frame =
                        retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST)

                    return frame

                } catch (e: Exception) {
                    Log.i("TAG", "getFrameAtTimeByMMDR: 45545 ${e.message}")
                } finally {
                    retriever.release()
                }

            } catch (e: Exception) {
                Log.i("TAG", "getFrameAtTimeByMMDR: 45545 ")
            }

            return null
        }

        /*------------------------- UTILS -------------------------*/

        fun releasePlayer() {

            // Clearing the reference makes the next prepareMedia call on this holder build a new
            // player and wire its listeners again.
            player?.pause()
            player?.stop()
            player?.release()
            player = null
        }

        fun pauseAndRelease() {
            Log.e(TAG, "releasePlayer: 5665566565 6676566  $player")
            player?.pause()
            player?.release()
        }

        /**
         * Pauses the player and shows the play icon, leaving the controls in the same state a tap
         * on the pause icon gives.
         */
        fun showPausedState() {
            player?.pause()
            playIcon?.visibility = View.VISIBLE
            pauseIcon?.visibility = View.GONE
        }

        override fun onTracksChanged(
            group: TrackGroupArray,
            array: TrackSelectionArray
        ) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            TODO("Not yet implemented")
        }

        override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
            TODO("Not yet implemented")
        }

        /**
         * Handles errors from the older player listener interface the same way as the listener
         * inside prepareMedia: it prepares the media again and requests playback.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            Log.i("GoogleIO", "Error: " + error)
            player?.prepare()
            player?.playWhenReady = true
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            TODO("Not yet implemented")
        }

        override fun onPositionDiscontinuity(reason: Int) {
            TODO("Not yet implemented")
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            TODO("Not yet implemented")
        }

        override fun onSeekProcessed() {
            TODO("Not yet implemented")
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            TODO("Not yet implemented")
        }

        override fun onTimelineChanged(
            timeline: Timeline,
            manifest: Any?,
            reason: Int
        ) {
            TODO("Not yet implemented")
        }
    }

    /**
     * VIEW_TYPE_PHOTO and VIEW_TYPE_VIDEO are the values getItemViewType returns and
     * onCreateViewHolder compares against.
     */
    companion object {
        private const val TAG = "TAG"
        private const val VIEW_TYPE_PHOTO = 0
        private const val VIEW_TYPE_VIDEO = 1
    }
}
