/*
 * Shows RecoveryMedia rows in a RecyclerView, and each row appears in one of three forms: a
 * thumbnail for mp4 and jpeg files, an audio row with its own play button, or a document row with
 * name and size. ListAdapter diffs each new list with MediaDiffCallback, matching rows by their
 * File. A tap on a video or image row goes to onUserClick with a short type string, while
 * application types are opened in another app through a FileProvider URI. Audio playback runs
 * through the one mediaPlayer the adapter holds, which both binding and the play button create,
 * release and clear.
 */
package app.messages

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import com.airbnb.lottie.LottieCompositionFactory

import java.io.File
import java.io.IOException
import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

import logging.LogTags

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.RecoveryMedia
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class MediaAdapter(
  private val onUserClick: (list: List<RecoveryMedia>, type: String, position: Int, media: RecoveryMedia) -> Unit,
  private val multiListCallBack: (RecoveryMedia) -> Unit
) :
  ListAdapter<RecoveryMedia, MediaAdapter.MediaViewHolder>(
    MediaDiffCallback
  ) {

    /**
     * Held by the adapter and reached from every holder through the inner class, so all rows share
     * one player reference; a non-null player left by another row is released, unless it is
     * playing, instead of a new one being started.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by the first long press and never cleared in this class, so later long presses keep
     * selectedItems instead of clearing it.
     */
    private var isSelecting = false
    private var selectedItems = ArrayList<RecoveryMedia>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
      val itemView =
        LayoutInflater.from(parent.context).inflate(R.layout.media_item_list_view, parent, false)
      return MediaViewHolder(itemView)
    }

    /**
     * Listeners are set again on every bind, replacing those of the holder's previous item, so
     * each lambda captures this bind's media and position.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
      val media = currentList[position]
      holder.bindData(media)
      Log.e(LogTags.tag(), "onBindViewHolder: 34346  ${media.fileType}")

      holder.itemView.setOnClickListener {
        // Types are matched exactly here, unlike the startsWith checks in bindData: only video/mp4
        // and image/jpeg reach onUserClick, as mp4 and jpg, types starting with application open
        // externally, and all other types, audio included, do nothing on tap.
        if (media.fileType == "video/mp4") {
          onUserClick(currentList,"mp4",position,media)
        } else if (media.fileType == "image/jpeg") {
          onUserClick(currentList,"jpg",position,media)
        }else if (media.fileType.startsWith("application")){
          Log.e(LogTags.tag(), "onBindViewHolder: ertueri ${media.fileType}" )
          openFile(media.file,holder.itemView.context)}

      }

      // Returning true consumes the long press, so no click is delivered after it.
      holder.itemView.setOnLongClickListener {
        if (!isSelecting) {
          isSelecting = true
          selectedItems.clear()
        }
        onItemSelected(media, position)
        true
      }
    }
    fun onItemSelected(media: RecoveryMedia, position: Int) {
    }

    /**
     * Inner so its listeners can read and replace the adapter's mediaPlayer; views are looked up
     * once per holder and reused across binds.
     */
    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      private val videoIcon: ImageView = itemView.findViewById(R.id.vidioIcon)
      private val thumbnail: ImageView = itemView.findViewById(R.id.thumbnailImage)
      private val audioLayout: ConstraintLayout = itemView.findViewById(R.id.audio_item_layout)
      private val playButton: ImageView = itemView.findViewById(R.id.play)
      private val label: TextView = itemView.findViewById(R.id.vidio_pro_t)
      private val audioSize: TextView = itemView.findViewById(R.id.audio_item_size)

      private val documentLayout: ConstraintLayout = itemView.findViewById(R.id.outdocument)
      private val docSize: TextView = itemView.findViewById(R.id.outdocuemntsize)
      private val docName: TextView = itemView.findViewById(R.id.id_document)

      /**
       * Toggled against staticIcon: the animation is shown while audio plays, the static icon
       * otherwise.
       */
      private val animation = itemView.findViewById<LottieAnimationView>(R.id.vidio1)
      private val staticIcon: ImageView = itemView.findViewById(R.id.vidio)

      /**
       * Each branch sets visibility on every layout it switches, because a recycled holder may
       * still show the views of another file type.
       */
      fun bindData(message: RecoveryMedia) {
        Log.e(LogTags.tag(), "bindData: 34644 rerert  ${message.fileType}")

        // Video and image types share the thumbnail branch, where Glide loads the preview from the
        // file path and falls back to the placeholder on error.
        if (message.fileType.startsWith("video/mp4") || message.fileType.startsWith("image/jpeg") || message.fileType.startsWith("image/jpg") ) {

          audioLayout.visibility = View.GONE
          thumbnail.visibility = View.VISIBLE
          videoIcon.visibility = View.VISIBLE
          documentLayout.visibility = View.GONE
          Glide.with(itemView.context)
            .load(message.file.absolutePath).placeholder(R.drawable.placeholder_prof)
            .error(R.drawable.placeholder_prof).into(thumbnail)
          Log.e(LogTags.tag(), "bindData: 233333343563  ${message.fileType}")
        } else if (message.fileType.startsWith("audio")|| message.fileType.startsWith("audio")) {
          audioLayout.visibility = View.VISIBLE
          documentLayout.visibility = View.GONE
          thumbnail.visibility = View.GONE
          videoIcon.visibility = View.GONE
          // Set audio item size
          audioSize.text = formatSize(getFileLength(message.file.path))

          // Binding never touches a player that is playing: with none held, a new one for this
          // file is stored while it prepares; with an idle one held, it is released and cleared.
          if (mediaPlayer == null) {

            val player = MediaPlayer()

            try {

              // setDataSource can throw IOException; the new player is then released and
              // mediaPlayer stays null.
              player.setDataSource(message.file.absolutePath)
              player.prepareAsync()
              player.setOnPreparedListener { mp ->
                mediaPlayer = null
                mp.release()
              }
              // On completion the player is released and this holder's controls return to the
              // static icon and the play image.
              player.setOnCompletionListener { mp ->
                player.release()
                mediaPlayer = null
                animation.visibility = View.INVISIBLE
                staticIcon.visibility = View.VISIBLE
                animation.pauseAnimation()
                playButton.setImageResource(R.drawable.play_btn)
              }

              mediaPlayer = player
            } catch (e: IOException) {
              e.printStackTrace()
              player.release()
            }

          } else if (mediaPlayer?.isPlaying != true) {
            mediaPlayer?.release()
            mediaPlayer = null
          }

        }else{
          audioLayout.visibility = View.GONE
          thumbnail.visibility = View.GONE
          videoIcon.visibility = View.GONE
          documentLayout.visibility = View.VISIBLE
          docName.text=message.file.name

          docSize.text = "${formatSize(getFileLength(message.file.path))}"

        }

        // A tap while the held player is playing stops and releases it, whichever row started it,
        // and resets this row's icons; otherwise the button is themed and a new player is started,
        // or an idle held one is cleared.
        playButton.setOnClickListener {
          Log.e(LogTags.tag(), "onBindViewHolder: 2345678 tryt   ")
              if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer?.release()

                animation.visibility = View.INVISIBLE
                staticIcon.visibility = View.VISIBLE
                mediaPlayer = null
                playButton.setImageResource(R.drawable.play_btn)
              } else {
                // A stored darktheme of true picks the light button, and false or a missing value
                // picks the dark one; any other value keeps the dark image set on the line before.
                var istheme = SharedHelper.getString(itemView.context, "darktheme")?:""
                Log.e(LogTags.tag(), "bindData: 34345  ${istheme}" )
                playButton.setImageResource(R.drawable.play_btn_dark)
                when (istheme) {
                  "true" -> playButton.setImageResource(R.drawable.play_btn_light)
                  "false" -> playButton.setImageResource(R.drawable.play_btn_dark)
                  "" -> playButton.setImageResource(R.drawable.play_btn_dark)
                }

                if (mediaPlayer == null) {
                  val player = MediaPlayer()
                  try {

                    player.setDataSource(message.file.absolutePath)
                    player.prepareAsync()
                    // The Lottie composition loads asynchronously, so its listener first checks
                    // that mediaPlayer is still this player before touching the views.
                    player.setOnPreparedListener { mp ->
                      LottieCompositionFactory.fromAsset(itemView.context, "statussaver.json")
                        .addListener { result ->
                          if (mediaPlayer !== player) return@addListener
                          val duration = result.duration.toLong()
                          // Speed is the composition duration over the track duration, so one
                          // animation run lasts about as long as the audio; for example, 2000 ms
                          // of animation over a 4000 ms track gives 0.5.
                          animation.setSpeed((duration.toFloat() / mediaPlayer!!.duration))
                          animation.visibility = View.VISIBLE
                          staticIcon.visibility = View.INVISIBLE
                          animation.playAnimation()
                          mediaPlayer!!.start()
                        }
                      player.start()

                    }

                    player.setOnCompletionListener { mp ->
                      player.release()
                      animation.visibility = View.INVISIBLE
                      staticIcon.visibility = View.VISIBLE
                      mediaPlayer = null
                      playButton.setImageResource(R.drawable.play_btn)

                    }

                    mediaPlayer = player
                  } catch (e: IOException) {
                    e.printStackTrace()
                    player.release()
                  }
                } else {
                  // Reached only when a player is held but not playing, such as one still
                  // preparing; it is released and the icons reset without starting playback.
                  mediaPlayer?.release()
                  animation.visibility = View.INVISIBLE
                  staticIcon.visibility = View.VISIBLE
                  mediaPlayer = null
                }
              }
            }

          // Runs after the branches so the video badge shows only for mp4, overriding the VISIBLE
          // set for image thumbnails above.
          if (message.fileType.startsWith("video/mp4")) {
            videoIcon.visibility = View.VISIBLE
          } else {
            videoIcon.visibility = View.GONE
          }

        }

      /**
       * The unit comes from the base-1024 logarithm: 1536 bytes gives a ratio near 1.06, so group
       * 1, and 1536 / 1024 = 1.5 formats as 1.5 KB. Zero or negative sizes return 0 B before the
       * logarithm is taken.
       */
      fun formatSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
      }

      /**
       * A missing file gives 0, which formatSize shows as 0 B.
       */
      fun getFileLength(filePath: String): Long {
        val file = File(filePath)
        return if (file.exists()) {
          file.length()
        } else {
          0
        }
      }
    }
    /**
     * Rows are the same item when they hold an equal File, and their contents match when
     * RecoveryMedia's equals says so.
     */
    object MediaDiffCallback : DiffUtil.ItemCallback<RecoveryMedia>() {
      override fun areItemsTheSame(oldItem: RecoveryMedia, newItem: RecoveryMedia): Boolean {
        return oldItem.file == newItem.file
      }

      override fun areContentsTheSame(oldItem: RecoveryMedia, newItem: RecoveryMedia): Boolean {
        return oldItem == newItem
      }
    }

  /**
   * The extension is read from the path as if it were a URL, and the result is null for an unknown
   * extension, which leaves the intent's type null.
   */
  fun getMimeType(url: String): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
  }
  /**
   * The authority must match a FileProvider declared as packageName plus .fileprovider, or
   * getUriForFile throws IllegalArgumentException; the read grant lets the receiving app open the
   * content URI.
   */
  fun openFile(file: File, context: Context) {
    val uri = FileProvider.getUriForFile(
      context,
      context.packageName + ".fileprovider",
      file
    )
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, getMimeType(file.path))
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // A null resolveActivity means no installed app handles this type, so a toast replaces
    // startActivity, which would otherwise throw ActivityNotFoundException.
    if (intent.resolveActivity(context.packageManager) != null) {
      context.startActivity(intent)
    } else {
      Toast.makeText(context, "No application to open this document", Toast.LENGTH_SHORT).show()
    }
  }

}
