/*
 * Feeds a ViewPager2 with status items and shows each one as either a zoomable image or a video
 * player, chosen by the item's isVideo flag. Images are loaded with Glide when they are bound.
 * Video players are only built when a video page is attached to the window, and they are torn down
 * again when it detaches. The adapter remembers the last attached and last detached video holders,
 * so pauseVideos and releaseVideos can reach live players from outside. Each VideoViewHolder owns
 * one ExoPlayer, plays the item's path through a cached progressive source, and wires custom
 * controls for speed, volume, resize mode, play and pause, and for saving the current frame as a
 * PNG.
 */
package app.messages

import android.annotation.SuppressLint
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

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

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
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlaybackException
import com.mbridge.msdk.playercommon.exoplayer2.PlaybackParameters
import com.mbridge.msdk.playercommon.exoplayer2.Timeline
import com.mbridge.msdk.playercommon.exoplayer2.source.TrackGroupArray
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.TrackSelectionArray

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import media.MediaScanner

import ads.AdsUtils

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Two view types share this adapter, and getItemViewType, onCreateViewHolder and the attach
 * callback must agree that type 1 means video.
 */
class StatusAdapter(var pager: ViewPager2, callbacks: AdapterCallbacks?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Player.Listener {

    /**
     * Holds the list given to setItems. Every position used by binding, view type and attach
     * indexes straight into it.
     */
    private var items = arrayListOf<StatusHelper>()
    /**
     * Set only in onViewAttachedToWindow, and only when the attached item is a video, so it is the
     * most recent video page put on screen.
     */
    private var attachedHolder: RecyclerView.ViewHolder? = null
    /**
     * The most recent VideoViewHolder to detach; its player has already been released by
     * releasePlayer at that point.
     */
    private var detachedHolder: RecyclerView.ViewHolder? = null
    /**
     * Updated on every bind, for photos and videos alike, so it reflects the last position bound
     * rather than necessarily the page being shown.
     */
    var currentStatus: StatusHelper? = null

    /**
     * Pauses whichever of the two remembered holders is a video and flips its buttons to show
     * play; a null or photo holder fails the is check and is skipped.
     */
    fun pauseVideos() {
        if (attachedHolder is VideoViewHolder)
            (attachedHolder as VideoViewHolder).pausePlayback()

        if (detachedHolder is VideoViewHolder)
            (detachedHolder as VideoViewHolder).pausePlayback()
    }

    /**
     * Releases the players of both remembered video holders through pauseAndRelease, for use when
     * playback must stop entirely.
     */
    fun releaseVideos() {
        if (attachedHolder is VideoViewHolder)
            (attachedHolder as VideoViewHolder).pauseAndRelease()

        if (detachedHolder is VideoViewHolder)
            (detachedHolder as VideoViewHolder).pauseAndRelease()

    }

    /**
     * Owns one ExoPlayer at a time. The player is created lazily in initializePlayer and dropped
     * in releasePlayer, so the holder can be reused for another attach.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        com.mbridge.msdk.playercommon.exoplayer2.Player.EventListener {

        val playerView = itemView.findViewById<StyledPlayerView>(R.id.player_view)
        /**
         * The control views are looked up inside the player view's own layout by their exo ids, so
         * all of them are nullable and every use goes through a safe call.
         */
        val playButton = playerView?.findViewById<ImageView>(R.id.exo_play)
        val pauseButton = playerView?.findViewById<ImageView>(R.id.exo_pause)
        val resizeButton = playerView?.findViewById<ImageView>(R.id.exo_resize)
        val volumeButton = playerView?.findViewById<ImageView>(R.id.exo_volume)
        val fullscreenButton = playerView?.findViewById<ImageView>(R.id.exo_fullscreen)
        val speedLabel = playerView?.findViewById<TextView>(R.id.exo_speed)

        /**
         * Wraps each MediaItem in a ProgressiveMediaSource that reads through a CacheDataSource.
         * That source uses the application's shared cache, with DefaultDataSource as the upstream,
         * and the results are joined into one playlist source. Callers here pass a single item; an
         * empty list would give an empty playlist.
         */
        private fun buildMediaSource(
            mediaItems: ArrayList<MediaItem>,
            applicationContext: Context
        ): ConcatenatingMediaSource {

            val dataSourceFactory: DataSource.Factory = CacheDataSource.Factory().apply {
                setCache(MyApplication.getCache())
                setUpstreamDataSourceFactory(
                    DefaultDataSource.Factory(applicationContext)
                )
            }
            val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
            val concatenatingMediaSource = ConcatenatingMediaSource()
            val mediaSources = arrayListOf<MediaSource>()
            for (mediaItem in mediaItems) {
                mediaSources.add(mediaSourceFactory.createMediaSource(mediaItem))
            }
            concatenatingMediaSource.addMediaSources(mediaSources)
            return concatenatingMediaSource
        }


        /**
         * getFrameAtTime takes microseconds, and OPTION_CLOSEST picks the exact nearest frame
         * rather than a sync frame. A failure in opening the source or in decoding returns null,
         * and the finally block releases the retriever on every path, including after the early
         * return.
         */
        private fun retrieveFrame(vidUri: Uri, position: Long, context: Context): Bitmap? {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, vidUri)
                try {
                    val bitmap = retriever.getFrameAtTime(
                        position,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                    return bitmap
                } catch (e: Exception) {
                    Log.i("TAG", "getFrameAtTimeByMMDR: 45545 " + e.message)
                }
            } catch (e: Exception) {
                Log.i("TAG", "getFrameAtTimeByMMDR: 45545 ")

            } finally {
                retriever.release()
            }
            return null
        }

        /**
         * Reads the playback position on the main thread, where the player is accessed, then
         * decodes and writes the frame on the IO dispatcher. Each save creates a new file named by
         * the current time in milliseconds, inside a Status Saver folder under the public
         * Downloads directory.
         */
        fun saveFrame(vv: StyledPlayerView, statusHelper: StatusHelper) {
            try {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val file = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "Status Saver"
                        )
                        // Creates the folder and any missing parents on the first save.
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        var position = vv.player!!.currentPosition
                        // ExoPlayer reports milliseconds but the retriever expects microseconds;
                        // for example, a position of 4200 ms becomes 4200000 µs.
                        position *= 1000


                        // Frame extraction and PNG encoding are slow, so they run off the main
                        // thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            val bitmap = retrieveFrame(statusHelper.path!!, position, vv.context)

                            if (bitmap == null) {
                                Log.e("TAG", "bitmap is null")
                            }

                            if (bitmap != null) {
                                val outputFile =
                                    File(file, "${System.currentTimeMillis()}" + ".png")
                                try {
                                    val fileOutputStream = FileOutputStream(outputFile)
                                    // use closes the stream even if compress throws. compress
                                    // returns false when encoding fails, and for PNG the quality
                                    // value 90 is ignored because the format is lossless.
                                    val saved = fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 90, it) }
                                    if (saved) {
                                        // Hands the new file to MediaScanner together with the
                                        // view's context.
                                        MediaScanner(vv.context, outputFile)

                                        // Toasts must be shown from the main thread, so this child
                                        // coroutine switches back to Main.
                                        launch(Dispatchers.Main) {
                                            AdsUtils.showToast(
                                                vv.context, "Successfully Saved in Gallery"
                                            )
                                        }
                                    } else {
                                        Log.e("TAG", "compress failed")
                                    }
                                } catch (e: FileNotFoundException) {
                                    Log.e("TAG", "FileNotFoundException")
                                } catch (e: IOException) {
                                    Log.e("TAG", "IOException")
                                }
                            }

                        }
                    } catch (e: IOException) {
                        Log.e("TAG", "IOException")
                    }
                }
            } catch (ex: Exception) {
            }
        }

        /**
         * The first call, while player is null, builds, prepares and starts a player and wires
         * every control listener. Later calls only resume playback. isPlaying is a local captured
         * by the listener and the click lambdas, so each player build gets its own flag shared
         * between them.
         */
        fun initializePlayer(mStatusHelper: StatusHelper) {

            Log.e("TAG", "onPrepare: 56656  " + player)
            var isPlaying = false

            // releasePlayer sets player to null on detach, so every re-attach after a detach goes
            // through this full build again.
            if (player == null) {
                // These increments are the step used by the player's seek-forward and seek-back
                // actions: 5 seconds each way.
                player = ExoPlayer.Builder(itemView.context)
                    .setSeekForwardIncrementMs(5000L)
                    .setSeekBackIncrementMs(5000L)
                    .build()
                speedLabel?.text = "1X"
                val mediaItems = arrayListOf<MediaItem>()
                mediaItems.add(MediaItem.fromUri(mStatusHelper.path!!))
                val mediaSource = buildMediaSource(mediaItems, itemView.context)
                player?.prepare(mediaSource)
                playerView?.player = player
                // On an error the player is prepared again and resumed. STATE_READY marks the
                // video as playing and shows pause; STATE_ENDED clears the flag and shows play, so
                // that the next play tap restarts from the beginning.
                player?.addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Log.i("GoogleIO", "Error: " + error)
                        player?.prepare()
                        player?.playWhenReady = true
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            isPlaying = true
                            playButton?.visibility = View.GONE
                            pauseButton?.visibility = View.VISIBLE
                        }

                        if (playbackState == Player.STATE_ENDED) {
                            isPlaying = false
                            playButton?.visibility = View.VISIBLE
                            pauseButton?.visibility = View.GONE
                        }
                    }
                })
                player?.play()
                // The label text itself drives the cycle 1X, 1.5X, 2X and back to 1X, with the
                // speed set to match. Any other text leaves both the label and the speed
                // unchanged.
                speedLabel?.setOnClickListener {
                    when (speedLabel?.text.toString()) {
                        "1X" -> {
                            speedLabel?.text = "1.5X"
                            playerView?.player?.setPlaybackSpeed(1.5f)
                        }
                        "1.5X" -> {
                            speedLabel?.text = "2X"
                            playerView?.player?.setPlaybackSpeed(2f)
                        }
                        "2X" -> {
                            speedLabel?.text = "1X"
                            playerView?.player?.setPlaybackSpeed(1f)
                        }
                        else -> {

                        }
                    }
                }

                volumeButton?.setDebouncedClickListener {
                    // Compares the string form of the volume. Only exactly 0.0 counts as muted and
                    // unmutes to 1; any other value, such as 0.5, mutes to 0.
                    val volume = playerView?.player?.volume.toString().trim()
                    Log.i("TAG", "onCreate:ttyutuut     " + volume + " ")

                    if (volume == "0.0") {
                        // Stores "1" or "0" under the exovolum key, mirroring the volume just
                        // applied.
                        SharedHelper.putString(itemView.context, "exovolum", "1")
                        playerView?.player?.volume = 1F
                        volumeButton?.setImageResource(R.drawable.volume_icon)
                    } else {
                        Log.i("TAG", "onCreate:ttyutuut 2  ")
                        SharedHelper.putString(itemView.context, "exovolum", "0")
                        playerView?.player?.volume = 0F
                        volumeButton?.setImageResource(R.drawable.mute_icon)

                    }
                }

                // Cycles Fit, Fill, Zoom, fixed width, fixed height and back to Fit. scaleMode is
                // a holder field, so the position in the cycle survives a player rebuild.
                resizeButton?.setDebouncedClickListener {
                    when (scaleMode) {
                        "Fit" -> {
                            scaleMode = "Fill"
                            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                        }
                        "Fill" -> {
                            scaleMode = "Zoom"
                            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                        "Zoom" -> {
                            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            scaleMode = "FIXED_WIDTH"
                        }
                        "FIXED_WIDTH" -> {
                            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                            scaleMode = "FIXED_HEIGHT"
                        }
                        "FIXED_HEIGHT" -> {
                            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            scaleMode = "Fit"
                        }
                    }
                }

                // The button with the fullscreen id saves the current video frame to storage; it
                // does not change the screen mode.
                fullscreenButton?.setDebouncedClickListener {
                    try {
                        saveFrame(playerView!!, mStatusHelper)
                    } catch (ex: Exception) {
                        Log.i("TAG", "changeScreenOrientation: 43443  " + ex.message)
                    }
                }
                // If the video has reached READY and not ended, play simply resumes. Otherwise,
                // for example after STATE_ENDED, it first seeks to the default position, so a
                // finished video restarts from the start.
                playButton?.setOnClickListener {

                    val currentPosition = playerView?.player?.currentPosition
                    Log.e("TAG", "onPrepare: 546455  " + currentPosition)
                    if (isPlaying) {
                        player?.playWhenReady = true
                        playButton?.visibility = View.GONE
                        pauseButton?.visibility = View.VISIBLE
                    } else {
                        playerView?.player?.seekToDefaultPosition()
                        player?.playWhenReady = true
                        playButton?.visibility = View.GONE
                        pauseButton?.visibility = View.VISIBLE

                    }
                }
                // Only clears playWhenReady, so isPlaying stays true and the next play tap resumes
                // at the same position instead of restarting.
                pauseButton?.setOnClickListener {
                    Log.e("TAG", "initalizeFun: 454554  ")
                    player?.playWhenReady = false
                    playButton?.visibility = View.VISIBLE
                    pauseButton?.visibility = View.GONE
                }
            } else {
                player?.play()
            }
        }

        /**
         * Null until initializePlayer runs, and null again after releasePlayer; initializePlayer
         * branches on this field.
         */
        private var player: ExoPlayer? = null
        /**
         * Tracks which resize mode the player view is in; it starts at Fit to match the view's
         * default cycle start.
         */
        private var scaleMode = "Fit"

        init {
            Log.i("GoogleIO", "onCreated")
        }

        override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
            TODO("Not yet implemented")
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            TODO("Not yet implemented")
        }

        /**
         * Uses the same recovery as the anonymous listener: prepare again and set playWhenReady so
         * playback resumes after the error.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            Log.i("GoogleIO", "Error: " + error)
            // Prepare the player again.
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

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            TODO("Not yet implemented")
        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        /**
         * Stops and releases the player, then nulls the field so the next initializePlayer builds
         * a fresh player and rebinds the click listeners, replacing the old ones.
         */
        fun releasePlayer() {
            player?.pause()
            player?.stop()
            player?.release()
            player = null
        }

        /**
         * Unlike releasePlayer, this releases the player but leaves the field set, so a later
         * initializePlayer call takes the resume branch.
         */
        fun pauseAndRelease() {
            Log.e("TAG", "releasePlayer: 5665566565 6676566  " + player)
            player?.pause()
            player?.release()
        }

        /**
         * Pauses the player and switches the visible control back to play, without releasing
         * anything.
         */
        fun pausePlayback() {
            player?.pause()
            playButton?.visibility = View.VISIBLE
            pauseButton?.visibility = View.GONE
        }

    }


    /**
     * Holds the PhotoView that displays an image status.
     */
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoView = itemView.findViewById<PhotoView>(R.id.photo_view)
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every page.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<StatusHelper>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Reports the number of items in the current list.
     */
    override fun getItemCount(): Int {
        return if (items.size >= 0) {
            items.size
        } else
            0
    }

    /**
     * Type 1 is video and 0 is image, matching the viewType check in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isVideo) 1 else 0
    }


    /**
     * Image binds record the item in currentStatus and in Common.statusHelper, then load the file
     * path with Glide; any exception is swallowed. Video binds only record currentStatus, because
     * player setup waits for the attach callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            try {


                currentStatus = (items[position])
                Common.statusHelper = currentStatus
                val context = holder.itemView.context
                Glide.with(context)
                    .load(currentStatus?.file?.path)
                    .into(holder.photoView)
                holder.photoView.setOnFocusChangeListener { view, focused ->
                    onItemFocusChanged(view, focused)
                }

            } catch (ex: Exception) {
            }
        } else if (holder is VideoViewHolder) {
            currentStatus = (items[position])

        }
    }


    /**
     * The image layout is inflated for every view type, but it is only used for type 0; type 1
     * returns a holder built on the video layout instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.item_image_layout,
            parent, false
        )
        if (viewType == 1) {
            val videoView = inflater.inflate(
                R.layout.item_exo_video,
                parent, false
            )
            return VideoViewHolder(videoView)
        }
        return PhotoViewHolder(view)
    }

    /**
     * Playback starts on attach rather than on bind, so the player is only created once the page
     * is actually placed in the window.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val si = items[holder.adapterPosition]
        if (si.isVideo) {
            attachedHolder = holder
            if(holder is VideoViewHolder){
                holder.initializePlayer(si)
            }
        }
    }


    /**
     * Detaching fully releases the player and nulls it, so pages that scroll away keep no decoder
     * alive.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoViewHolder) {
            detachedHolder = holder
            holder.releasePlayer()
        }
    }

    /**
     * Only logs; any player teardown is done on detach.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Log.e("TAG", "onViewRecycled: 54545454  ")
    }


    /**
     * Declares no members, so the callbacks argument passed to the constructor carries no methods.
     */
    interface AdapterCallbacks

    companion object {
        /**
         * A no-op handler for focus changes on the photo view; the image bind in onBindViewHolder
         * passes it through.
         */
        private fun onItemFocusChanged(
            view: View?,
            b: Boolean
        ) {
        }
    }
}
