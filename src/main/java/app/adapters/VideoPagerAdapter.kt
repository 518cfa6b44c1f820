/*
 * Shows a list of saved status items in a ViewPager2, one page per item, and plays the video items
 * with ExoPlayer. A holder's player is built when its page attaches to the window, and it is
 * released when the page detaches, so only pages on screen hold a player. Each page has its own
 * controls: play and pause, a speed cycle, a mute toggle, a resize-mode cycle and a frame capture
 * that writes a PNG to Downloads. Vertical swipes change the window brightness on the left half
 * and the music stream volume on the right half. Mute state is kept in SharedHelper under
 * "exovolum", and the swipe values live in the companion object, so all holders share them.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ads.AdsUtils

import media.MediaScanner
import app.util4.getErrorCallback
import app.util4.setDebouncedClickListener as setOnDebouncedClickListener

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

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * The pager is kept so that onViewDetachedFromWindow can find the holder of the page now shown.
 * The window used for brightness comes from setActivity, not from the activity constructor
 * argument.
 */
class VideoPagerAdapter(private var pager: ViewPager2, activity: PagerHost?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Player.Listener {
    /**
     * Holds the item most recently bound in onBindViewHolder.
     */
    private var mStatusHelper: StatusHelper? = null
    private var mHolder: RecyclerView.ViewHolder? = null
    /**
     * Set to each holder as it detaches, so pauseHolders also reaches the page that just left the
     * screen.
     */
    private var mHolder2: RecyclerView.ViewHolder? = null
    private var scaleMode = "Fit"

    /**
     * Every position lookup indexes this list, and setItems replaces it as a whole.
     */
    private var mList: ArrayList<StatusHelper> = ArrayList()

    override fun getItemCount(): Int {
        if (mList.size < 0) return 0
        return mList.size
    }

    /**
     * Videos get type 1 and other items get 0, but onCreateViewHolder ignores the type and
     * inflates the same page layout for both.
     */
    override fun getItemViewType(position: Int): Int {
        if (mList[position].isVideo) return 1
        else return 0
    }

    /**
     * Stored in the companion, so the value is shared across adapters and holders. Until this is
     * called, getActivity returns null, and setScreenBrightness throws inside its own try, so
     * neither the window nor the text changes.
     */
    fun setActivity(a: Activity) {
        activity = a
    }


    /**
     * Only used as the type of the constructor's activity argument.
     */
    interface PagerHost {

    }

    /**
     * One page of the pager. It owns a lazily built ExoPlayer, the controller buttons inside the
     * player view, and the gesture listener that turns vertical swipes into brightness or volume
     * steps.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        com.mbridge.msdk.playercommon.exoplayer2.Player.EventListener, GestureDetector.OnGestureListener {
        /**
         * This is null before the first prepareVideo and again after release. prepareVideo uses
         * that null to decide whether to build and wire a new player.
         */
        private var player: ExoPlayer? = null
        /**
         * Names the resize mode now applied. The scaler button advances it in the order Fit, Fill,
         * Zoom, FIXED_WIDTH, FIXED_HEIGHT and then back to Fit.
         */
        private var scaleMode = "Fit"
        private var playerView: StyledPlayerView? = itemView.findViewById(R.id.ivVideo)
        /**
         * Every state change in this class shows one of these two icons and hides the other.
         */
        var playIcon: ImageView? = null
            private set
        var pauseIcon: ImageView? = null
            private set

        private var scaler: ImageView? = null
        private var volumer: ImageView? = null
        private var screencapture: ImageView? = null
        private var speeder: TextView? = null
        private var saver: ImageView? = null


        /**
         * The overlays appear only while a swipe is changing brightness or volume. A touch-up or a
         * rebind hides them again.
         */
        private val leftOverlay: LinearLayout? = itemView.findViewById(R.id.left_overlay)
        private val rightOverlay: LinearLayout? = itemView.findViewById(R.id.right_overlay)
        private val brightnessText: TextView? = itemView.findViewById(R.id.brightnessText)
        private val volumeText: TextView? = itemView.findViewById(R.id.volumeText)
        /**
         * If creating it in init fails, it stays unset, and the access in the touch listener
         * throws an exception that the listener's catch logs.
         */
        private lateinit var gestureDetectorCompat: GestureDetectorCompat


        /**
         * The control ids are looked up inside playerView rather than itemView, because they live
         * in the player view's controller layout.
         */
        init {

            playIcon = playerView?.findViewById(R.id.exo_play)
            pauseIcon = playerView?.findViewById(R.id.exo_pause)
            scaler = playerView?.findViewById(R.id.scaler)
            volumer = playerView?.findViewById(R.id.volumer)
            screencapture = playerView?.findViewById(R.id.screencapture)
            speeder = playerView?.findViewById(R.id.speeder)
            saver = playerView?.findViewById(R.id.saver)
            Log.i("GoogleIO", "onCreated")
            try {
                // This holder is passed as the listener, so onDown and onScroll below receive the
                // touches fed in by initGestures.
                gestureDetectorCompat = GestureDetectorCompat(itemView.context, this)
            } catch (e: Exception) {

            }

        }


        /**
         * Runs on every bind. It hides any overlay left over from a previous swipe and installs a
         * fresh touch listener.
         */
        fun initGestures() {
            leftOverlay?.visibility = View.GONE
            rightOverlay?.visibility = View.GONE
            playerView?.setOnTouchListener(View.OnTouchListener { v, event ->
                Log.e(AdsUtils.getLogTag(), "initfun: 6655656   356 ")
                try {
                    Log.e(AdsUtils.getLogTag(), "initfun: 6655656   234 ")
                    gestureDetectorCompat.onTouchEvent(event)
                    val actionUP = MotionEvent.ACTION_UP
                    // A finger lifting ends the swipe, so both overlays are hidden.
                    if (event.action == actionUP) {
                        leftOverlay?.visibility = View.GONE
                        rightOverlay?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    Log.i(AdsUtils.getLogTag(), "initfun: 234 " + e.message)
                }

                // Returning false lets the player view's own touch handling run after the
                // detector, so the controller still reacts to taps.
                return@OnTouchListener false
            })
        }

        // Maps the brightness step (0..30) to the window brightness and shows it as a percentage
        fun setScreenBrightness(level: Int) {
            try {
                Log.i("TAG", "setScreenBrightness:ooioipoi  $level ")
                val attributes = getActivity()?.window?.attributes
                // Example: a level of 15 gives 1/30 × 15 = 0.5, which is half brightness.
                attributes?.screenBrightness = 1.0f / 30 * level
                // Assigning the attributes back is what makes the window apply the new brightness.
                getActivity()?.window?.attributes = attributes
                // Continuing the example, 0.5 × 100 gives "50%". A level of 0 gives 0, which is
                // shown as "off".
                val percent = (attributes?.screenBrightness!! * 100).toInt()
                var s = "$percent%"
                if (percent == 0) {
                    s = "off"
                }
                brightnessText?.text = s
            } catch (e: Exception) {
            }
        }

        /**
         * Called each time the page attaches. The first call, or the first call after release,
         * builds the player and wires every control. Later calls only reapply the saved mute state
         * and resume the existing player, so the item passed in is used only when building.
         */
        fun prepareVideo(mStatusHelper: StatusHelper) {
            // This flag is shared by the state listener and the play button. It becomes true on
            // STATE_READY and false on STATE_ENDED.
            var isPlaying = false
            Log.e("TAG", "onPrepare: 56656  " + player)
            if (player == null) {
                // The 5000 ms increments set the step size of the controller's seek forward and
                // seek back buttons.
                player =
                    ExoPlayer.Builder(itemView.context).setSeekForwardIncrementMs(5000)
                        .setSeekBackIncrementMs(5000).build()
                val sources: ArrayList<MediaItem> = ArrayList()
                // Throws if the item has no document, because the uri is force-unwrapped.
                sources.add(MediaItem.fromUri(mStatusHelper.getdoc()?.uri!!))
                val mediaSource =
                    buildMediaSource(sources, itemView.context)
                player?.prepare(mediaSource)
                playerView?.player = player
                // Carries over the speed shown on the label, so "1.5X" becomes 1.5f. Text that
                // does not parse, including a missing label, leaves the default speed.
                speeder?.text.toString().removeSuffix("X").toFloatOrNull()?.let { player?.setPlaybackSpeed(it) }
                player?.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        if (state == Player.STATE_READY) {
                            isPlaying = true
                            playIcon?.visibility = View.GONE
                            pauseIcon?.visibility = View.VISIBLE
                        }
                        if (state == Player.STATE_ENDED) {
                            Log.e(
                                AdsUtils.getLogTag(),
                                "onPlaybackStateChanged: 445565  "
                            )
                            isPlaying = false
                            playIcon?.visibility = View.VISIBLE
                            pauseIcon?.visibility = View.GONE
                        }
                    }

                    // On a playback error, the player re-prepares the same media and asks to play
                    // again.
                    override fun onPlayerError(error: PlaybackException) {
                        Log.i("GoogleIO", "Error: $error")
                        player?.prepare()
                        player?.setPlayWhenReady(true)
                    }
                })
                // Called before play so the first audio already respects the saved mute state.
                restoreVolume()
                player?.play()
                saver?.setOnClickListener {
                    // Passes true and this holder's adapter position to the callback returned by
                    // getErrorCallback, if there is one.
                    getErrorCallback()?.invoke(true, position)
                }
                // Cycles 1X to 1.5X to 2X and back to 1X. Any other label text leaves both the
                // label and the speed unchanged.
                speeder?.setOnClickListener {
                    if (speeder?.text.toString() == "1X") {
                        speeder?.text = "1.5X"
                        playerView?.player?.setPlaybackSpeed(1.5f)
                    } else if (speeder?.text.toString() == "2X") {
                        speeder?.text = "1X"
                        playerView?.player?.setPlaybackSpeed(1f)
                    } else if (speeder?.text.toString() == "1.5X") {
                        speeder?.text = "2X"
                        playerView?.player?.setPlaybackSpeed(2f)
                    }
                }
                // Only a player volume that prints exactly "0.0" counts as muted. The toggle saves
                // "1" or "0" under "exovolum" for restoreVolume, and it changes the player's
                // volume, not the system stream.
                volumer?.setOnDebouncedClickListener {
                    val s: String = playerView?.player?.volume.toString().trim()
                    Log.i("TAG", "onCreate:ttyutuut     " + s + " ")
                    if (s == "0.0") {
                        SharedHelper.setString(itemView.context, "exovolum", "1")
                        playerView?.player?.setVolume(1f)
                        volumer?.setImageResource(R.drawable.volumeon)
                    } else {
                        Log.i("TAG", "onCreate:ttyutuut 2  ")
                        SharedHelper.setString(itemView.context, "exovolum", "0")
                        playerView?.player?.setVolume(0f)
                        volumer?.setImageResource(R.drawable.volume)
                    }
                }

                scaler?.setOnDebouncedClickListener {
                    if (scaleMode == "Fit") {
                        scaleMode = "Fill"
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                    } else if (scaleMode == "Fill") {
                        scaleMode = "Zoom"
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    } else if (scaleMode == "Zoom") {
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                        scaleMode = "FIXED_WIDTH"
                    } else if (scaleMode == "FIXED_WIDTH") {
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
                        scaleMode = "FIXED_HEIGHT"
                    } else if (scaleMode == "FIXED_HEIGHT") {
                        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                        scaleMode = "Fit"
                    }
                }

                screencapture?.setOnDebouncedClickListener {
                    try {
                        // Throws if playerView is missing, and the catch below only logs that.
                        saveScreenshot(playerView!!, mStatusHelper)
                    } catch (e: Exception) {
                        Log.i("TAG", "changeScreenOrientation: 43443  " + e.message)
                    }
                }


                playIcon?.setOnClickListener {
                    // If the player reached READY and has not ended, play simply resumes.
                    // Otherwise, for example after STATE_ENDED, it first seeks to the default
                    // position so playback restarts from the beginning.
                    if (isPlaying) {
                        player?.setPlayWhenReady(true)
                        playIcon?.visibility = View.GONE
                        pauseIcon?.visibility = View.VISIBLE
                    } else {
                        playerView?.player?.seekToDefaultPosition()
                        player?.setPlayWhenReady(true)
                        playIcon?.visibility = View.GONE
                        pauseIcon?.visibility = View.VISIBLE
                    }
                }


                pauseIcon?.setOnClickListener {
                    Log.e("TAG", "initalizeFun: 454554  ")
                    player?.setPlayWhenReady(false)
                    playIcon?.visibility = View.VISIBLE
                    pauseIcon?.visibility = View.GONE
                }
            } else {
                // The player kept from the earlier prepare keeps its media. Only the saved mute
                // state is reapplied before it resumes.
                restoreVolume()
                player?.play()
            }
        }

        /**
         * Wraps each MediaItem in a progressive source that reads through the app cache, fetching
         * uncached bytes with DefaultDataSource. The sources are joined into one playlist in list
         * order. prepareVideo passes a single item.
         */
        private fun buildMediaSource(
            mUri: ArrayList<MediaItem>,
            context: Context
        ): ConcatenatingMediaSource {
            val factory = CacheDataSource.Factory().setCache(MyApplication.getCache())
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

            val mediaSourceFactory = ProgressiveMediaSource.Factory(factory)
            val mediaSource = ConcatenatingMediaSource()
            val mediaSourceList: MutableList<MediaSource> = ArrayList()
            for (uri in mUri) {
                mediaSourceList.add(mediaSourceFactory.createMediaSource(uri))
            }
            mediaSource.addMediaSources(mediaSourceList)
            return mediaSource
        }

        // Saves the frame at the current playback position as a PNG in Downloads/Status Saver
        fun saveScreenshot(vv: StyledPlayerView, statusHelper: StatusHelper) {
            try {
                // The position is read here on the main thread, and the extraction and file write
                // move to the IO dispatcher below, so the player is never touched off the main
                // thread.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val file = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ), "Status Saver"
                        )
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        val player = vv.player!!
                        // The player reports milliseconds, but the retriever expects microseconds.
                        // For example, 2500 ms becomes 2,500,000 µs.
                        val currentPosition: Long = player.currentPosition * 1000
                        CoroutineScope(Dispatchers.IO).launch {
                            val uri: Uri = statusHelper.getdoc()!!.uri
                            val mediaUri = uri
                            val bitmap =
                                getFrameAtTimeByMMDR(
                                    mediaUri,
                                    currentPosition, vv.context
                                )
                            if (bitmap == null) Log.e("TAG", "bitmap is null")

                            if (bitmap != null) {
                                // The file is named after the current time in milliseconds, so
                                // repeated captures do not overwrite each other.
                                val mi = File(file, System.currentTimeMillis().toString() + ".png")
                                try {
                                    val out = FileOutputStream(mi)
                                    try {
                                    // If compress reports failure, the method returns without
                                    // scanning the file or showing the toast, though the finally
                                    // block still closes the stream. The quality value has no
                                    // effect on PNG, which is lossless.
                                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) return@launch
                                    MediaScanner(vv.context, mi)
                                    // The toast is posted back on the main dispatcher because it
                                    // touches the UI.
                                    launch(Dispatchers.Main) {
                                        AdsUtils.showToast(
                                            vv.context,
                                            "Successfully Saved in Gallery"
                                        )
                                    }
                                    out.flush()
                                    } finally {
                                    out.close()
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
            } catch (e: Exception) {
            }
        }

        /**
         * Returns null on any failure: a bad data source, extraction errors, or the retriever
         * itself failing. The finally block releases the retriever whether extraction succeeded or
         * not.
         */
        private fun getFrameAtTimeByMMDR(
            videoUri: Uri,
            timeUs: Long,
            mContext: Context
        ): Bitmap? {
            return try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(mContext, videoUri)
                    // OPTION_CLOSEST grabs the frame nearest the time, not the nearest sync frame.
                    mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
                } catch (e: Exception) {
                    Log.i("TAG", "getFrameAtTimeByMMDR: 45545 " + e.message)
                    null
                } finally {
                    mediaMetadataRetriever.release()
                }
            } catch (e: Exception) {
                Log.i("TAG", "getFrameAtTimeByMMDR: 45545 ")
                null
            }
        }

        /**
         * Any saved value other than "0", including no value at all, means unmuted. This sets the
         * player's volume and the icon, not the system stream. When no player exists, only the
         * icon changes.
         */
        fun restoreVolume() {
            val s = SharedHelper.getString(itemView.context, "exovolum")
            Log.e("TAG", "onCreate:ttyutuut     $s ")
            if (s != "0") {
                volumer?.setImageResource(R.drawable.volumeon)
                playerView?.player?.setVolume(1f)
            } else {
                volumer?.setImageResource(R.drawable.volume)
                playerView?.player?.setVolume(0f)
            }
        }

        /**
         * Setting the player to null means the next prepareVideo builds a new player and rewires
         * every listener against it.
         */
        fun release() {
            player?.pause()
            player?.stop()
            player?.release()
            player = null
        }

        /**
         * Pauses without releasing, so the page can resume from the same position.
         */
        fun pausePlayback() {
            player?.pause()
            playIcon?.visibility = View.VISIBLE
            pauseIcon?.visibility = View.GONE
        }

        /**
         * Same retry as the Player.Listener in prepareVideo: re-prepare the media and ask to play.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            Log.i("GoogleIO", "Error: $error")
            player?.prepare()
            player?.setPlayWhenReady(true)
        }


        override fun onDown(e: MotionEvent): Boolean {
            try {
                // Each new gesture starts its accumulated vertical and horizontal scroll from
                // zero.
                Vdy = 0.0f
                Hdx = 0.0f
            } catch (e: Exception) {

            }
            return false
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        // Vertical swipes: left half changes brightness, right half changes volume
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceY is positive when the finger moves up. A step fires only when this event
            // moves more vertically than horizontally and the accumulated |Vdy| exceeds 50 px. Vdy
            // then resets, so steady 20 px moves give a step on every third event.
            Vdy += distanceY
            Hdx += distanceX
            // Uses the whole display's width rather than the view's width. On a 1080 px wide
            // screen, x < 540 controls brightness and anything else controls volume.
            var display = Resources.getSystem().getDisplayMetrics()
            var widthPixels = display.widthPixels
            if (Math.abs(distanceX) < Math.abs(distanceY) && Math.abs(Vdy) > 50) {
                if (e2.x < (widthPixels / 2)) {
                    Log.e(
                        AdsUtils.getLogTag(),
                        "onScroll: 545554  545454   2  "
                    )
                    leftOverlay?.visibility = View.VISIBLE
                    rightOverlay?.visibility = View.GONE
                    var temp = brightness
                    // Brightness moves by 2 within 0..30 and starts at 0, whatever the window's
                    // actual brightness is. A step outside the range, such as 30 + 2, is dropped,
                    // but the current value is applied again anyway.
                    if (distanceY > 0) temp += 2
                    else temp -= 2
                    if (temp in 0 until 31) brightness = temp
                    setScreenBrightness(brightness)

                } else {
                    leftOverlay?.visibility = View.GONE
                    rightOverlay?.visibility = View.VISIBLE
                    // audioManager is set in the adapter's init, so the force-unwrap relies on an
                    // adapter having been built.
                    val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                    // The volume step starts at 0, not at the system's current volume, and moves
                    // by 1 within 0..maxVolume. A value out of range is dropped.
                    var temp = volume


                    if (distanceY > 0) temp += 1
                    else temp -= 1
                    if (temp in 0..maxVolume) volume = temp

                    Log.e(
                        AdsUtils.getLogTag(),
                        "onScroll: 545554  545454   3     maxVolume  $maxVolume  $volume " + getMaxVolume() + "   "
                    )
                    // Passing 0 as the flags changes the music stream without showing the system
                    // volume UI.
                    audioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume, 0
                    )
                    // Uses the maxVolume read in the adapter's init. For example, 7 out of 15
                    // gives 46.67, which truncates to "46%".
                    var i = (volume * 1.0f / getMaxVolume() * 100).toInt()
                    var s = "$i%"
                    Log.e(
                        AdsUtils.getLogTag(),
                        "onScroll: 5465454 56656 4  $s  $i"
                    )

                    // Reaching 0% mutes the player and saves "0", and anything above 0 unmutes it
                    // and saves "1". This keeps the mute button and restoreVolume in step with the
                    // swipe.
                    if (i == 0) {
                        s = "off"
                        SharedHelper.setString(itemView.context, "exovolum", "0")
                        playerView?.player?.setVolume(0f)
                        volumer?.setImageResource(R.drawable.volume)
                    } else {
                        SharedHelper.setString(itemView.context, "exovolum", "1")
                        playerView?.player?.setVolume(1f)
                        volumer?.setImageResource(R.drawable.volumeon)
                    }
                    Log.e(
                        AdsUtils.getLogTag(),
                        "onScroll: 5465454 5 $s"
                    )
                    volumeText?.text = s

                }
                Vdy = 0.0f
            }
            // Returning true tells the detector the scroll was consumed.
            return true
        }


        override fun onPositionDiscontinuity(reason: Int) {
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

        override fun onLoadingChanged(isLoading: Boolean) {
            TODO("Not yet implemented")
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            TODO("Not yet implemented")
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            TODO("Not yet implemented")
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            TODO("Not yet implemented")
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            TODO("Not yet implemented")
        }

        override fun onSeekProcessed() {
            TODO("Not yet implemented")
        }

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

    }

    /**
     * Pauses both the current page and the page that detached last. A released holder has no
     * player, so only its icons change.
     */
    fun pauseHolders() {
        if (mHolder is VideoViewHolder)
            (mHolder as VideoViewHolder).pausePlayback()
        if (mHolder2 is VideoViewHolder)
            (mHolder2 as VideoViewHolder).pausePlayback()
    }

    /**
     * Reapplies the saved mute state to the holder that mHolder points at.
     */
    fun restoreCurrentVolume() {
        if (mHolder is VideoViewHolder)
            (mHolder as VideoViewHolder).restoreVolume()
    }

    /**
     * The cast always holds because onCreateViewHolder creates only VideoViewHolder. Playback is
     * not started here but in onViewAttachedToWindow.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mStatusHelper = mList[position]
        val localHolder = holder as VideoViewHolder
        localHolder.initGestures()
    }

    /**
     * viewType is not used, so video and non-video items share the same holder class and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // video page item layout
        val view =
            LayoutInflater.from(parent.context).inflate(2131558745, parent, false)
        return VideoViewHolder(view)
    }


    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Recorded before the release so that pauseHolders can still reach this page.
        mHolder2 = holder
        if (holder is VideoViewHolder) holder.release()
        // When the tracked holder leaves, mHolder moves to the holder of the pager's current page.
        // That holder is found through the pager's first child, its internal RecyclerView, and is
        // null if it is not found.
        if (mHolder === holder) mHolder = (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pager.currentItem)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Log.e("TAG", "onViewRecycled: 54545454  ")
    }

    /**
     * mHolder is the most recently attached holder, or the current page's holder once that one
     * detaches, which restoreCurrentVolume and pauseHolders act on.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        mHolder = holder
        val file = mList[holder.adapterPosition]
        // Only video items get a player. Other items attach without any playback.
        if (file.isVideo) {
            if (holder is VideoViewHolder) {
                holder.prepareVideo(file)
            }
        }
    }

    /**
     * State here is shared by every holder and every adapter instance. A second adapter's init
     * overwrites audioManager and maxVolume, and brightness and volume carry over from page to
     * page.
     */
    companion object {
        private var activity: Activity? = null
        /**
         * brightness is a step from 0 to 30 used by setScreenBrightness, and volume is a music
         * stream index from 0 to maxVolume.
         */
        private var brightness = 0
        private var volume = 0
        /**
         * These accumulate the scroll distances of the current gesture and are reset in onDown.
         * Hdx is only accumulated and never compared.
         */
        private var Vdy = 0.0f
        private var Hdx = 0.0f
        private var maxVolume = 0
        private var audioManager: AudioManager? = null

        fun getMaxVolume(): Int {
            return maxVolume
        }

        fun getActivity(): Activity? {
            return activity
        }
    }

    init {

        // Runs at construction, so audioManager and maxVolume are set before any holder can
        // receive a swipe.
        audioManager = pager.context.getSystemService(Activity.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!

    }


    fun setItems(list: ArrayList<StatusHelper>) {
        // The caller's list object is kept as is. Later changes to it are shown only after another
        // notify call.
        mList = list
        notifyDataSetChanged()
    }

}
