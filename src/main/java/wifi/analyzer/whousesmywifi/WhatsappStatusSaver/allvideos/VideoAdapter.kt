/*
 * Shows a list of Video items in a RecyclerView, each row with its name, a Glide-loaded thumbnail,
 * a readable size and a selection highlight. setData replaces the backing list and redraws every
 * row. onBindViewHolder hands each row to bindVideo, which fills it and attaches the click
 * listeners. A row tap stores the position in Common's selection fields, rebinds the old and new
 * rows and then calls callback, while the menu button passes the holder, video and position to
 * showmenu. The highlight depends on Common.selectedposition, not on the adapter, so any other
 * write to that field changes which row is drawn as selected.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.allvideos

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.databinding.ItemVideoBinding
import java.math.RoundingMode
import java.text.DecimalFormat
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Video

class VideoAdapter(

    var callback: (Video) -> Unit,
    var showmenu: (VideoViewHolder, Video, Int) -> Unit

    ) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {


    /**
     * Backing list for the rows; setData empties and refills this same list rather than swapping
     * it.
     */
    var videos: ArrayList<Video> = ArrayList()
    private fun onVideoSelected(position: Int, adapter: VideoAdapter, it: Video, video: View) {
        // Both fields take the tapped position. The previous and new rows are rebound so the
        // highlight moves at once.
        val previous = Common.selectedposition
        Common.selectedpositionsaved=position
        Common.selectedposition = position
        // The range check skips the old row when the stored value is outside the current list,
        // such as a negative value or an index from a longer earlier list.
        if (previous in 0 until adapter.itemCount) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        adapter.callback.invoke(it)
    }

    private fun onMenuClicked(
        adapter: VideoAdapter,
        holder: VideoViewHolder,
        it: Video,
        position: Int,
        video: View
    ) {
        adapter.showmenu.invoke(holder, it, position)
    }

    fun bindVideo(holder: VideoViewHolder, position: Int) {
        val video: Video
        try {
            // A position outside the list throws here; the catch returns and leaves the row as it
            // was.
            video = videos[position]
        } catch (e: Exception) {
            return
        }
        try {
            holder.binding.nameText.text = video.name

            Glide.with(holder.itemView.context).asBitmap().load(video.uri)
                .placeholder(R.drawable.img_placeholder).into(holder.binding.thumbnail)

            val str: String

            val df: DecimalFormat
            try {

                // Sizes are scaled by 1024: 2,500,000 becomes 2441.4 KB and then 2.38, shown as
                // "2.4 MB"; 5,000 stays below the second threshold and is shown in KB.
                if (video.size > 1024.0) {

                    val file = video.size / 1024.0
                    if (file > 1024.0) {
                        val size = file / 1024.0
                        str = "%.1f"
                        val format = String.format(str, size)
                        holder.binding.sizeText.setText(format + " MB")
                    } else {
                        // The "#" pattern with FLOOR drops the fraction, so 4.88 KB is shown as "4
                        // KB".
                        df = DecimalFormat("#")
                        df.roundingMode = RoundingMode.FLOOR
                        val format = df.format(file)
                        holder.binding.sizeText.setText(format + " KB")
                    }
                } else {
                    // Values up to 1024 are shown as whole bytes, for example "900 Bytes".
                    df = DecimalFormat("#")
                    df.roundingMode = RoundingMode.FLOOR
                    val format = df.format(video.size)

                    holder.binding.sizeText.setText(format + " Bytes")
                }
            } catch (e: Exception) {
            }

        } catch (e: Exception) {
        }

        try {
            // Every bind sets one of the two backgrounds, so a recycled view never keeps the
            // previous row's highlight.
            if (Common.selectedposition == position) {
                holder.binding.itemLayout.background =
                    holder.itemView.context.getDrawable(R.drawable.square_background)
            } else {
                holder.binding.itemLayout.background =
                    holder.itemView.context.getDrawable(R.drawable.square_background_unselected)
            }
            // The listeners are attached again on each bind, so they capture this row's video and
            // position.
            holder.itemView.setOnClickListener {
                onVideoSelected(position,this, video,it)

            }
            holder.binding.menuButton.setOnClickListener {
                onMenuClicked(this,holder,video,position,it)

            }

        } catch (e: Exception) {
        }


    }

    override fun getItemCount(): Int {

        return if (videos.size > 0) {
            videos.size
        } else
            0
    }

    fun setData(songList: List<Video>) {
        Log.i("tag 3333", "setData: 34344343 34343434  " + songList.size)
        videos.clear()
        videos.addAll(songList)
        // The whole list is replaced with no per-item diff, so every row is rebound.
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

        bindVideo(holder, position)
    }

    override

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {

        val binding: ItemVideoBinding =
            ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }


    inner class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
