/*
 * Shows each BlockHelper in blocks as one RecyclerView item. onCreateViewHolder inflates
 * item_block_page, and BlockViewHolder looks up its image and two text views once per view.
 * onBindViewHolder then copies the block at the given position into those views.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.helper.BlockHelper

/**
 * The guide's pages, one BlockHelper each; the screen sets blocks and then calls
 * notifyDataSetChanged.
 */
class BlockPagerAdapter : RecyclerView.Adapter<BlockPagerAdapter.BlockViewHolder>() {
    /**
     * Changes to this list appear only after the adapter is notified, because getItemCount and
     * onBindViewHolder read it again on each layout.
     */
    var blocks: ArrayList<BlockHelper> = ArrayList()

    override fun getItemCount(): Int = blocks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_block_page, parent, false)
        return BlockViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BlockViewHolder, position: Int) {
        val block = blocks[position]
        // image is a drawable resource id, so it must name a resource that exists in the app.
        holder.imageView.setImageResource(block.image)
        holder.titleView.text = block.title
        holder.descriptionView.text = block.description
    }

    class BlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.block_image)
        val titleView: TextView = itemView.findViewById(R.id.block_title)
        val descriptionView: TextView = itemView.findViewById(R.id.block_description)
    }
}
